/*
 * Shows the outcome of a project application that the user joined or created: a pending, approved
 * or rejected screen, chosen from the history item in the intent extra "data". initViews routes
 * that item by its state code to one renderer per case. Each renderer fills the shared background,
 * icon, title, tip and single action button. Join approvals and rejections first fetch join
 * details over the network; created items render straight away. The button closes the screen,
 * opens an edit screen for a result, or loads the project list and passes the matching project to
 * the master-center chooser. onActivityResult then refetches using itemId and routes again.
 */
package com.briravik.android.doctor.activity.item;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.activity.IocAppCompatActivity;
import com.briravik.android.doctor.activity.login.ChooseMasterCenterActivity;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.domain.BaseResponse;
import com.briravik.android.doctor.domain.item.request.ItemCreateRequest;
import com.briravik.android.doctor.domain.item.request.ItemJoinRequest;
import com.briravik.android.doctor.domain.item.request.ItemListRequest;
import com.briravik.android.doctor.domain.item.response.ItemCreatedHistoryInfoResponse;
import com.briravik.android.doctor.domain.item.response.ItemCreatedHistoryResponse;
import com.briravik.android.doctor.domain.item.response.ItemJoinedHistoryInfoResponse;
import com.briravik.android.doctor.domain.item.response.ItemJoinedHistoryResponse;
import com.briravik.android.doctor.domain.item.response.ItemListResponse;
import com.briravik.android.doctor.engineers.RequestEngineer;
import com.briravik.android.doctor.utils.ActivityAnimUtils;
import com.briravik.android.doctor.utils.AlertUtils;
import com.briravik.android.doctor.utils.toast.CustomToast;

import java.net.SocketTimeoutException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * All renderers write into the same five bound views and toolbarContainer, so whichever state was
 * routed last decides what the screen shows.
 */
public class HistoryInfoActivity extends IocAppCompatActivity {
  @BindView(R.id.sdv_bg)
  public SimpleDraweeView sdvBg;
  @BindView(R.id.sdv_icon)
  public SimpleDraweeView sdvIcon;
  @BindView(R.id.tv_item_history_title)
  public TextView tvTitle;
  @BindView(R.id.tv_item_history_tips)
  public TextView tvTips;
  @BindView(R.id.btn_action)
  public Button btn;

  /**
   * Id of the history record now on screen; every renderer sets it, and onActivityResult falls
   * back to it when refetching after an edit screen returns.
   */
  private String itemId;

  /**
   * Looked up once in initViews; renderers set its background image to match the background
   * drawee, and the toolbar color is transparent so that image shows through.
   */
  private View toolbarContainer;

  /**
   * Rebuilt on every join-info request rather than reused, so each request carries only the id
   * chosen for that call.
   */
  private ItemJoinRequest.ItemJoinInfoReqArgs joinInfoArgs;

  /**
   * Only filled in onActivityResult for request code 2, right before the created-history info
   * request.
   */
  private ItemCreateRequest.ItemCreatedHistoryInfoReqArgs createInfoArgs;

  @Override
  protected int getLayoutResId() {
    return R.layout.activity_history_info;
  }

  @Override
  protected View createChildToolbar(LayoutInflater inflater, ViewGroup parent) {
    // Inflated with a null parent, so the root's layout params from XML are not applied here; the
    // base class decides where the view is attached.
    return inflater.inflate(R.layout.layout_header_item_history_info, null, false);
  }

  @Override
  protected View createContentView(LayoutInflater inflater, ViewGroup parent) {
    return inflater.inflate(R.layout.layout_view_item_history_info, parent, false);
  }

  @Override
  protected View createBottomNav(LayoutInflater inflater, ViewGroup parent) {
    // Supplies no bottom navigation view for this screen.
    return null;
  }

  @Override
  protected int getToolbarColor() {
    // Transparent so the background image that renderers put on toolbarContainer stays visible
    // behind the toolbar.
    return CommonUtils.getColor2(this, R.color.transparent);
  }

  @SuppressLint("RestrictedApi")
  @Override
  protected void initViews() {
    // Binding has to run before dispatchIntentHistoryItem(), because the state renderers write into
    // the bound views.
    ButterKnife.bind(this, this);
    // 顶部Toolbar的view
    toolbarContainer = findViewById(R.id.fl_child_toolbar_container);
    // toolbarContainer must already be found here, because every renderer calls
    // setBackgroundResource on it.
    dispatchIntentHistoryItem();
    // 更新Toolbar属性
    final ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setHomeAsUpIndicator(R.drawable.icon_action_bar_back_btn);
      actionBar.setDefaultDisplayHomeAsUpEnabled(true);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // The codes match the startActivityForResult calls below: 1 from the join edit screens, 2 from
    // the create edit screen and the master-center chooser. resultCode is not checked, so a
    // cancelled edit screen also triggers a refetch.
    switch (requestCode) {
      case 1:
        // 重新获取加入项目的信息
        ItemJoinRequest itemJoinRequest = RequestEngineer.createService(ItemJoinRequest.class);
        // 使用原有的itemId继续请求
        this.joinInfoArgs = new ItemJoinRequest.ItemJoinInfoReqArgs();
        // itemId holds the id of the record last rendered; a non-empty "id" extra from the edit
        // screen replaces it, for example after a resubmission creates a new record.
        joinInfoArgs.id = itemId;
        // 如果编辑界面有返回新的id，使用最新的id
        if (data != null) {
          final String newItemId = data.getStringExtra("id");
          if (!TextUtils.isEmpty(newItemId)) {
            joinInfoArgs.id = newItemId;
          }
        }
        // The fresh response is rendered through refreshJoinInfo; failures are only logged, so the
        // previous screen contents stay.
        RequestEngineer.executeRequest(itemJoinRequest.getJoinInfo(joinInfoArgs),
            this::refreshJoinInfo, LogUtils::logStackTrace);
        break;
      case 2:
        // 重新获取新建项目的信息
        ItemCreateRequest itemCreateRequest = RequestEngineer.createService(ItemCreateRequest.class);
        // 使用原有的itemId继续请求
        this.createInfoArgs = new ItemCreateRequest.ItemCreatedHistoryInfoReqArgs();
        // Unlike case 1, no id is read from the returned intent, so the created record is always
        // refetched by the id already shown.
        createInfoArgs.id = itemId;
        RequestEngineer.executeRequest(itemCreateRequest.getCreatedHistoryInfo(createInfoArgs),
            this::refreshCreateInfo, LogUtils::logStackTrace);
        break;
      default:
        break;
    }
    // Called after the refetch is started; the request is asynchronous, so its callback runs
    // later.
    super.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * Copies the fresh join info into a list-item object. That type carries the stateCode() that
   * dispatchHistoryItem switches on.
   */
  private void refreshJoinInfo(ItemJoinedHistoryInfoResponse response) {
    // 重新保存最新的信息
    getIntent().putExtra("data", response.data);
    // The copy carries only the listed fields. Any other field of the joined-history item keeps
    // its default value when the state renderers read it.
    ItemJoinedHistoryResponse.ItemJoinedHistoryData.ItemJoinedHistoryItem
        joinedHistoryItem = new ItemJoinedHistoryResponse.ItemJoinedHistoryData.ItemJoinedHistoryItem();
    joinedHistoryItem.id = response.data.id;
    joinedHistoryItem.siteName = response.data.siteName;
    joinedHistoryItem.projectId = response.data.projectId;
    joinedHistoryItem.studyName = response.data.studyName;
    joinedHistoryItem.state = response.data.state;
    joinedHistoryItem.createdAt = response.data.createdAt;
    joinedHistoryItem.reason = response.data.reason;
    joinedHistoryItem.updateTime = response.data.updateTime;
    joinedHistoryItem.auditTime = response.data.auditTime;
    joinedHistoryItem.remark = response.data.remark;
    dispatchHistoryItem(joinedHistoryItem);
  }

  /**
   * Replaces the "data" extra with the fresh record and routes it again; only if that object is
   * one of the two item types tested in dispatchIntentHistoryItem does the screen change.
   */
  private void refreshCreateInfo(ItemCreatedHistoryInfoResponse response) {
    // 重新保存最新的信息
    getIntent().putExtra("data", response.data);
    dispatchIntentHistoryItem();
  }

  /**
   * If the extra is missing or of any other type, neither branch matches and the views keep their
   * layout defaults.
   */
  private void dispatchIntentHistoryItem() {
    // 获取传递过来的对象
    Parcelable parcelable = getIntent().getParcelableExtra("data");
    if (parcelable instanceof ItemJoinedHistoryResponse.ItemJoinedHistoryData
        .ItemJoinedHistoryItem) {
      // 我加入的项目
      ItemJoinedHistoryResponse.ItemJoinedHistoryData.ItemJoinedHistoryItem item =
          (ItemJoinedHistoryResponse.ItemJoinedHistoryData.ItemJoinedHistoryItem) parcelable;
      // Code 0 renders at once, 1 fetches details before showing success, and every other value,
      // for example 2, goes to the rejected path, which also fetches details first.
      switch (item.stateCode()) {
        case 0:
          // 未提交，申请中
          showJoinPlanning(item);
          break;
        case 1:
          // 申请通过
          requestJoinInfoApproved(item);
          break;
        default:
          // 重新编辑
          requestJoinInfo(item);
          break;
      }
    } else if (parcelable instanceof ItemCreatedHistoryResponse.ItemCreatedHistoryData
        .ItemCreatedHistoryItem) {
      // 我创建的项目
      ItemCreatedHistoryResponse.ItemCreatedHistoryData.ItemCreatedHistoryItem item =
          (ItemCreatedHistoryResponse.ItemCreatedHistoryData.ItemCreatedHistoryItem) parcelable;
      // Created items need no extra request: 0 is pending, 1 approved, and any other value
      // rejected.
      switch (item.getStateCode()) {
        case 0:
          // 未提交，申请中
          showCreatePlanning(item);
          break;
        case 1:
          // 申请通过
          showCreateApproved(item);
          break;
        default:
          // 重新编辑
          showCreateRejected(item);
          break;
      }
    }
  }

  /**
   * Uses the same routing as dispatchIntentHistoryItem, but on the object passed in rather than on
   * the intent extra.
   */
  private void dispatchHistoryItem(Parcelable parcelable) {
    // Called from refreshJoinInfo with a freshly built item, so the intent extra is bypassed; the
    // branches must stay in step with dispatchIntentHistoryItem.
    if (parcelable instanceof ItemJoinedHistoryResponse.ItemJoinedHistoryData
        .ItemJoinedHistoryItem) {
      // 我加入的项目
      ItemJoinedHistoryResponse.ItemJoinedHistoryData.ItemJoinedHistoryItem item =
          (ItemJoinedHistoryResponse.ItemJoinedHistoryData.ItemJoinedHistoryItem) parcelable;
      switch (item.stateCode()) {
        case 0:
          // 未提交，申请中
          showJoinPlanning(item);
          break;
        case 1:
          // 申请通过
          requestJoinInfoApproved(item);
          break;
        default:
          // 重新编辑
          requestJoinInfo(item);
          break;
      }
    } else if (parcelable instanceof ItemCreatedHistoryResponse.ItemCreatedHistoryData
        .ItemCreatedHistoryItem) {
      // 我创建的项目
      ItemCreatedHistoryResponse.ItemCreatedHistoryData.ItemCreatedHistoryItem item =
          (ItemCreatedHistoryResponse.ItemCreatedHistoryData.ItemCreatedHistoryItem) parcelable;
      switch (item.getStateCode()) {
        case 0:
          // 未提交，申请中
          showCreatePlanning(item);
          break;
        case 1:
          // 申请通过
          showCreateApproved(item);
          break;
        default:
          // 重新编辑
          showCreateRejected(item);
          break;
      }
    }
  }

  /**
   * 审核中，等待管理员审核
   */
  private void showCreatePlanning(
      ItemCreatedHistoryResponse.ItemCreatedHistoryData.ItemCreatedHistoryItem createdItem) {
    // Recorded so that onActivityResult can refetch this record later.
    itemId = createdItem.id;
    final String bgUrl = CommonUtils.getResourceUri(this,
        R.mipmap.pic_bg_item_history_planning);
    sdvBg.setImageURI(bgUrl);
    final String iconUrl = CommonUtils.getResourceUri(this,
        R.mipmap.pic_item_history_planning);
    sdvIcon.setImageURI(iconUrl);
    // The toolbar area gets the same image as sdvBg, so header and content show one continuous
    // background.
    toolbarContainer.setBackgroundResource(
        R.mipmap.pic_bg_item_history_planning);
    tvTitle.setText("提交成功，请等待管理员审核！");
    tvTips.setText("您提交的审核，预计1个工作日审核时间，请您耐心等待，如有疑问请您咨询客服。");
    btn.setText("关闭");
    // Pending state only offers closing the screen; nothing is refetched.
    btn.setOnClickListener(this::closeOnCreatePlanning);
  }

  private void closeOnCreatePlanning(View view) {
    // 关闭页面
    finish();
  }

  /**
   * 审核中，等待管理员审核
   */
  private void showJoinPlanning(
      ItemJoinedHistoryResponse.ItemJoinedHistoryData.ItemJoinedHistoryItem joinedItem) {
    itemId = joinedItem.id;
    final String bgUrl = CommonUtils.getResourceUri(this,
        R.mipmap.pic_bg_item_history_planning);
    sdvBg.setImageURI(bgUrl);
    final String iconUrl = CommonUtils.getResourceUri(this,
        R.mipmap.pic_item_history_planning);
    sdvIcon.setImageURI(iconUrl);
    toolbarContainer.setBackgroundResource(
        R.mipmap.pic_bg_item_history_planning);
    tvTitle.setText("提交成功，请等待管理员审核！");
    tvTips.setText("您提交的审核，预计1个工作日审核时间，请您耐心等待，如有疑问请您咨询客服。");
    btn.setText("关闭");
    btn.setOnClickListener(this::closeOnJoinPlanning);
  }

  private void closeOnJoinPlanning(View view) {
    // 关闭页面
    finish();
  }

  /**
   * 审核通过，进入项目
   */
  private void showCreateApproved(
      ItemCreatedHistoryResponse.ItemCreatedHistoryData.ItemCreatedHistoryItem createdItem) {
    itemId = createdItem.id;
    final String bgUrl = CommonUtils.getResourceUri(this,
        R.mipmap.pic_bg_item_history_success);
    sdvBg.setImageURI(bgUrl);
    final String iconUrl = CommonUtils.getResourceUri(this,
        R.mipmap.pic_item_history_success);
    sdvIcon.setImageURI(iconUrl);
    toolbarContainer.setBackgroundResource(
        R.mipmap.pic_bg_item_history_success);
    tvTitle.setText("恭喜您，您的审核已通过！");
    // getStudyName() is concatenated directly; a null name would appear as the text "null".
    tvTips.setText("您已成功创建您申请的项目 " + createdItem.getStudyName() + "，您随时可以开始您的随访，如果对此有疑问，请咨询客服。");
    btn.setText("进入项目");
    // The lambda captures this createdItem, so a later re-render installs a new listener with the
    // newer item.
    btn.setOnClickListener(view -> enterCreatedItem(createdItem, view));
  }

  /**
   * The project lookup is driven by createdItem.projectId inside loadCreatedMatch, not by the
   * local read here.
   */
  private void enterCreatedItem(
      ItemCreatedHistoryResponse.ItemCreatedHistoryData.ItemCreatedHistoryItem createdItem,
      View view) {
    String objectPuid = createdItem.projectId;
    // 获取匹配的项目，然后进入随访中心
    loadCreatedMatch(createdItem);
  }

  /**
   * 重新编辑
   */
  private void showCreateRejected(
      ItemCreatedHistoryResponse.ItemCreatedHistoryData.ItemCreatedHistoryItem createdItem) {
    itemId = createdItem.id;
    final String bgUrl = CommonUtils.getResourceUri(this,
        R.mipmap.pic_bg_item_history_failure);
    sdvBg.setImageURI(bgUrl);
    final String iconUrl = CommonUtils.getResourceUri(this,
        R.mipmap.pic_item_history_failure);
    sdvIcon.setImageURI(iconUrl);
    toolbarContainer.setBackgroundResource(
        R.mipmap.pic_bg_item_history_failure);
    tvTitle.setText("抱歉，您的审核未通过");
    // reason is concatenated as-is; a null value shows as the text "null" in the tip.
    tvTips.setText("原因为：" + createdItem.reason + "。\n您可以修改您的信息再次提交，如果有疑问，请咨询客服。");
    btn.setText("修改信息");
    btn.setOnClickListener(view -> openEditCreateItem(createdItem, view));
  }

  /**
   * Started with request code 2, so on return onActivityResult refetches the created record by
   * itemId.
   */
  private void openEditCreateItem(
      ItemCreatedHistoryResponse.ItemCreatedHistoryData.ItemCreatedHistoryItem createdItem,
      View view) {
    Intent intent = new Intent(this, ItemCreateItemActivity.class);
    // Requires the created item to be Parcelable, which holds because dispatch reached it through
    // a Parcelable instanceof check.
    intent.putExtra("createHistory", createdItem);
    ActivityAnimUtils.startActivityForResult(this, intent, 2);
  }

  /**
   * 审核通过，进入项目
   */
  private void requestJoinInfoApproved(
      ItemJoinedHistoryResponse.ItemJoinedHistoryData.ItemJoinedHistoryItem joinedItem) {
    // Set before the request, so itemId is valid even when the request fails.
    itemId = joinedItem.id;
    ItemJoinRequest itemJoinRequest = RequestEngineer.createService(ItemJoinRequest.class);
    this.joinInfoArgs = new ItemJoinRequest.ItemJoinInfoReqArgs();
    joinInfoArgs.id = joinedItem.id;
    Observable<ItemJoinedHistoryInfoResponse> observable = itemJoinRequest
        .getJoinInfo(joinInfoArgs);
    // On failure only the generic network message is shown and no renderer runs, so the layout
    // defaults remain.
    RequestEngineer.executeRequest(observable,
        response -> showJoinApproved(joinedItem, response), throwable -> logError(throwable));
  }

  /**
   * Needs both arguments: the list item supplies the study name for the text, and the response
   * supplies the data used when entering the project.
   */
  private void showJoinApproved(
      ItemJoinedHistoryResponse.ItemJoinedHistoryData.ItemJoinedHistoryItem joinedItem,
      ItemJoinedHistoryInfoResponse response) {
    final String bgUrl = CommonUtils.getResourceUri(this,
        R.mipmap.pic_bg_item_history_success);
    sdvBg.setImageURI(bgUrl);
    final String iconUrl = CommonUtils.getResourceUri(this,
        R.mipmap.pic_item_history_success);
    sdvIcon.setImageURI(iconUrl);
    toolbarContainer.setBackgroundResource(
        R.mipmap.pic_bg_item_history_success);
    // These rejected-state texts are replaced a few lines below by the approved-state title, tip
    // and button text, which are what remain on screen.
    tvTitle.setText("抱歉，您的审核未通过");
    tvTips.setText("原因为：" + joinedItem.reason + "。\n您可以修改您的信息再次提交，如果有疑问，请咨询客服。");
    btn.setText("修改信息");

    tvTitle.setText("恭喜您，您的审核已通过！");
    tvTips.setText(
        "您已成功加入您申请的项目 " + joinedItem.getStudyName() + " 中，您随时可以开始您的随访，如果对此有疑问，请咨询客服。");
    btn.setText("进入项目");
    // Entering uses the freshly fetched response data, whose study id is what the project-list
    // lookup matches on.
    btn.setOnClickListener(view -> enterJoinedItem(response, view));
  }

  /**
   * matchJoinedMasterCenter receives the whole response data; its study.id, not projectId, selects
   * the project.
   */
  private void enterJoinedItem(ItemJoinedHistoryInfoResponse response, View view) {
    String projectId = response.data.projectId;
    // 获取匹配的项目，然后进入随访中心
    matchJoinedMasterCenter(response.data);
  }

  /**
   * 审核未通过，获取加入信息
   */
  private void requestJoinInfo(
      ItemJoinedHistoryResponse.ItemJoinedHistoryData.ItemJoinedHistoryItem joinedItem) {
    // Recorded before the network call so onActivityResult can refetch even if this request fails.
    itemId = joinedItem.id;
    ItemJoinRequest itemJoinRequest = RequestEngineer.createService(ItemJoinRequest.class);
    this.joinInfoArgs = new ItemJoinRequest.ItemJoinInfoReqArgs();
    joinInfoArgs.id = joinedItem.id;
    Observable<ItemJoinedHistoryInfoResponse> observable = itemJoinRequest
        .getJoinInfo(joinInfoArgs);
    // Unlike the approved path, a failure here does not just show a message; it sends the user
    // straight to the join edit screen.
    RequestEngineer.executeRequest(observable,
        response -> showJoinRejected(joinedItem, response), throwable -> onJoinInfoError(joinedItem, throwable));
  }

  /**
   * Passes the list item, not a fetched response, as "joinHistory", since no response is available
   * on this path.
   */
  private void onJoinInfoError(ItemJoinedHistoryResponse.ItemJoinedHistoryData.ItemJoinedHistoryItem joinedItem, Throwable throwable) {
    // 获取加入历史记录失败直接进新的页面
    Intent intent = new Intent(this, ItemJoinItemActivity.class);
    intent.putExtra("studyName", joinedItem.studyName);
    intent.putExtra("joinHistory", joinedItem);
    ActivityAnimUtils.startActivityForResult(this, intent, 1);
    // Hidden so that, after returning from the edit screen, the stale rejected page offers no
    // button until a refresh renders a state again.
    btn.setVisibility(View.GONE);
  }

  /**
   * Text comes from the list item, but the button passes the fetched response, so editing starts
   * from the server's current copy of the application.
   */
  private void showJoinRejected(
      ItemJoinedHistoryResponse.ItemJoinedHistoryData.ItemJoinedHistoryItem joinedItem,
      ItemJoinedHistoryInfoResponse response) {
    final String bgUrl = CommonUtils.getResourceUri(this,
        R.mipmap.pic_bg_item_history_failure);
    sdvBg.setImageURI(bgUrl);
    final String iconUrl = CommonUtils.getResourceUri(this,
        R.mipmap.pic_item_history_failure);
    sdvIcon.setImageURI(iconUrl);
    toolbarContainer.setBackgroundResource(
        R.mipmap.pic_bg_item_history_failure);
    tvTitle.setText("抱歉，您的审核未通过");
    tvTips.setText("原因为：" + joinedItem.reason + "。\n您可以修改您的信息再次提交，如果有疑问，请咨询客服。");
    btn.setText("修改信息");
    // Each render installs a new listener, replacing the previous one on the same button.
    btn.setOnClickListener(view -> openEditJoinItem(response, view));
  }

  /**
   * response.data.study must be non-null here; its id is sent as "puid".
   */
  private void openEditJoinItem(ItemJoinedHistoryInfoResponse response, View view) {
    Intent intent = new Intent(this, ItemJoinItemActivity.class);
    intent.putExtra("puid", response.data.study.id);
    intent.putExtra("studyName", response.data.studyName);
    // Puts the whole response, not its data, under "joinHistory", while onJoinInfoError puts a
    // list item under the same key.
    intent.putExtra("joinHistory", response);
    ActivityAnimUtils.startActivityForResult(this, intent, 1);
  }

  /**
   * The throwable is not inspected; every failure shows the same generic network message.
   */
  private static void logError(Throwable throwable) {
    AlertUtils.showFailure("网络异常，请稍后再试");
  }

  /**
   * Fetches the full project list, keeps the entry whose id equals createdItem.projectId and opens
   * the master-center chooser with it; a loading toast stays up until a terminal callback.
   */
  private void loadCreatedMatch(
      ItemCreatedHistoryResponse.ItemCreatedHistoryData.ItemCreatedHistoryItem createdItem) {
    // 记录id的值，刷新使用
    itemId = createdItem.id;
    ItemListRequest itemInfoRequest = RequestEngineer.createService(ItemListRequest.class);
    ItemListRequest.ItemListRequestArgs itemListRequestArgs = new ItemListRequest.ItemListRequestArgs();
    // Shown before subscribing; each of the three subscriber callbacks dismisses it, so every path
    // that ends the stream removes it.
    CustomToast toast = AlertUtils.showLoading(0);

    // A non-OK response or no matching project both become SocketTimeoutException, so
    // onCreateMatchError shows the network message for them too. Work runs on the io scheduler and
    // results arrive on the main thread.
    itemInfoRequest
        .getItemList(itemListRequestArgs)
        .flatMap(HistoryInfoActivity::toCreatedItemObservable)
        .filter(item -> isSameCreatedItem(createdItem, item))
        .switchIfEmpty(Observable.error(new SocketTimeoutException("网络异常，请稍后再试")))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .subscribe(item -> onCreatedMasterMatched(toast, item),
            throwable -> onCreateMatchError(toast, throwable),
            () -> dismissCreateToast(toast));
  }

  /**
   * Flattens one list response into its items, so the filter below sees each project separately.
   */
  private static Observable<ItemListResponse.Item.ItemData> toCreatedItemObservable(
      ItemListResponse response) {
    // Both the status field and isSuccessful() must pass; if either fails, the stream errors
    // instead of emitting an empty list.
    if (response.getStatus() == BaseResponse.STATUS.OK && response.isSuccessful()) {
      return Observable.from(response.item.items);
    }
    return Observable.error(new SocketTimeoutException("网络异常，请稍后再试"));
  }

  /**
   * Compares the list entry's id with projectId; TextUtils.equals treats two nulls as equal.
   */
  private static Boolean isSameCreatedItem(
      ItemCreatedHistoryResponse.ItemCreatedHistoryData.ItemCreatedHistoryItem createdItem,
      ItemListResponse.Item.ItemData item) {
    return TextUtils.equals(item.id, createdItem.projectId);
  }

  /**
   * Finishing right after starting the chooser means its result with code 2 goes to no live
   * instance of this screen.
   */
  private void onCreatedMasterMatched(CustomToast toast, ItemListResponse.Item.ItemData item) {
    if (toast != null) {
      toast.dismiss();
    }
    ChooseMasterCenterActivity.Builder builder = new ChooseMasterCenterActivity.Builder();
    builder.setItemData(item);
    // Request code 2 is the same code onActivityResult uses for the created-item refetch.
    builder.startForResult(this, 2);
    finish();
  }

  /**
   * Errors that are not SocketTimeoutException only dismiss the toast and show nothing to the
   * user.
   */
  private static void onCreateMatchError(CustomToast toast, Throwable throwable) {
    if (toast != null) {
      toast.dismiss();
    }
    // This catches real timeouts as well as the failed-response and no-match cases, which the
    // pipeline maps to this type.
    if (throwable instanceof SocketTimeoutException) {
      AlertUtils.showFailure("网络异常，请稍后再试");
    }
  }

  /**
   * Runs on normal completion; after a match onCreatedMasterMatched has already dismissed the
   * toast, hence the null check and repeated dismiss.
   */
  private static void dismissCreateToast(CustomToast toast) {
    if (toast != null) {
      toast.dismiss();
    }
  }

  /**
   * Same pipeline as loadCreatedMatch, but the project is matched on the join data's study.id, so
   * study must be non-null.
   */
  private void matchJoinedMasterCenter(ItemJoinedHistoryInfoResponse.ItemJoinedHistoryInfoData joinedItem) {
    // 记录id的值，刷新使用
    itemId = joinedItem.id;
    ItemListRequest itemInfoRequest = RequestEngineer.createService(ItemListRequest.class);
    ItemListRequest.ItemListRequestArgs itemListRequestArgs = new ItemListRequest.ItemListRequestArgs();
    CustomToast toast = AlertUtils.showLoading(0);

    itemInfoRequest
        .getItemList(itemListRequestArgs)
        .flatMap(HistoryInfoActivity::toJoinedItemObservable)
        .filter(item -> isSameJoinedItem(joinedItem, item))
        .switchIfEmpty(Observable.error(new SocketTimeoutException("网络异常，请稍后再试")))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .subscribe(item -> onJoinedMasterMatched(toast, item),
            throwable -> onJoinMatchError(toast, throwable),
            () -> dismissJoinToast(toast));
  }

  /**
   * Kept separate from toCreatedItemObservable but identical: status OK and successful emits each
   * item, anything else errors.
   */
  private static Observable<ItemListResponse.Item.ItemData> toJoinedItemObservable(
      ItemListResponse response) {
    if (response.getStatus() == BaseResponse.STATUS.OK && response.isSuccessful()) {
      return Observable.from(response.item.items);
    }
    return Observable.error(new SocketTimeoutException("网络异常，请稍后再试"));
  }

  /**
   * For joined projects the list entry's id is compared with study.id rather than with projectId.
   */
  private static Boolean isSameJoinedItem(
      ItemJoinedHistoryInfoResponse.ItemJoinedHistoryInfoData joinedItem,
      ItemListResponse.Item.ItemData item) {
    return TextUtils.equals(item.id, joinedItem.study.id);
  }

  /**
   * As in the created path, the chooser is started with code 2 and this screen finishes at once.
   */
  private void onJoinedMasterMatched(CustomToast toast, ItemListResponse.Item.ItemData item) {
    if (toast != null) {
      toast.dismiss();
    }
    ChooseMasterCenterActivity.Builder builder = new ChooseMasterCenterActivity.Builder();
    builder.setItemData(item);
    builder.startForResult(this, 2);
    finish();
  }

  /**
   * Only SocketTimeoutException, which also stands for a failed response or no match, produces a
   * visible message.
   */
  private static void onJoinMatchError(CustomToast toast, Throwable throwable) {
    if (toast != null) {
      toast.dismiss();
    }
    if (throwable instanceof SocketTimeoutException) {
      AlertUtils.showFailure("网络异常，请稍后再试");
    }
  }

  /**
   * Completion callback; on the matched path the toast was already dismissed in
   * onJoinedMasterMatched.
   */
  private static void dismissJoinToast(CustomToast toast) {
    if (toast != null) {
      toast.dismiss();
    }
  }
}

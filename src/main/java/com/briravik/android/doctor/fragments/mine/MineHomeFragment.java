/*
 * Builds the profile tab of the doctor app and routes its rows to other screens. The layout is
 * inflated and bound once, and later view creations reuse it. User info fetched through
 * UserInfoManager fills in the avatar, name and role, while the chosen item and sub-centre are
 * read back from JSON kept in SPUtils. One switch sends the allow-consulting setting to the server
 * and rolls the switch back if the call fails. Logout clears the stored session and restarts at
 * the login screen. When LogUtils is enabled, two extra switches toggle observer mode and the
 * server in use, and each then recreates or restarts the app.
 */
package com.briravik.android.doctor.fragments.mine;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.umeng.analytics.MobclickAgent;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.activity.home.notify.NotifyListActivity;
import com.briravik.android.doctor.activity.item.ItemListActivity;
import com.briravik.android.doctor.activity.login.ChooseMasterCenterActivity;
import com.briravik.android.doctor.activity.login.LoginFragmentActivity;
import com.briravik.android.doctor.activity.mine.ActionHistoryActivity;
import com.briravik.android.doctor.activity.mine.ItemInfoActivity;
import com.briravik.android.doctor.activity.mine.MasterCenterAllPeopleActivity;
import com.briravik.android.doctor.activity.mine.OutpatientActivity;
import com.briravik.android.doctor.activity.mine.SettingActivity;
import com.briravik.android.doctor.activity.patient.info.records.RecordUploadTaskActivity;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.dialogs.YesOrNoDialogFragment;
import com.briravik.android.doctor.dialogs.other.QRCodeDialogForHomeFragment;
import com.briravik.android.doctor.dialogs.other.TipsDialogFragment;
import com.briravik.android.doctor.domain.BaseResponse;
import com.briravik.android.doctor.domain.item.response.ItemListResponse;
import com.briravik.android.doctor.domain.item.response.MasterCenterResponse;
import com.briravik.android.doctor.domain.user.request.AllowAskRequest;
import com.briravik.android.doctor.domain.user.response.AllowAskResponse;
import com.briravik.android.doctor.domain.user.response.UserInfoResponse;
import com.briravik.android.doctor.engineers.RequestEngineer;
import com.briravik.android.doctor.fragments.BaseHomeFragment;
import com.briravik.android.doctor.globals.Constants;
import com.briravik.android.doctor.globals.DoctorApplication;
import com.briravik.android.doctor.globals.URLConstants;
import com.briravik.android.doctor.services.AuthorityManager;
import com.briravik.android.doctor.services.UserInfoManager;
import com.briravik.android.doctor.utils.ActivityAnimUtils;
import com.briravik.android.doctor.utils.AlertUtils;
import com.briravik.android.doctor.utils.SPUtils;
import com.briravik.android.doctor.utils.toast.CustomToast;
import com.briravik.speech.activity.QuestionTypeListActivity;

/**
 * Serves as the click listener for every row and as the checked-change listener for the consulting
 * switch. The two debug switches start with their own lambdas instead.
 */
public class MineHomeFragment extends BaseHomeFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.sdv_mine_home_face)
    public SimpleDraweeView sdvFace;
    @BindView(R.id.tv_mine_home_nickname)
    public TextView tvNickname;
    @BindView(R.id.tv_mine_home_role)
    public TextView tvRole;
    @BindView(R.id.rl_mine_home_master_center_all_people)
    public View rlMasterCenterPeople;
    @BindView(R.id.switch_mine_home)
    public SwitchCompat switchQuestion;

    @BindView(R.id.fragment_mine_home_project)
    public TextView mMineHomeProject;

    @BindView(R.id.fragment_mine_home_site)
    public TextView mMineHomeSite;

    @BindView(R.id.rl_mine_home_time)
    public View rlTime;

    @BindView(R.id.btn_mine_home_logout)
    public Button btnLogout;

    @BindView(R.id.rl_mine_home_choose_item)
    public View rlChooseItem;

    @BindView(R.id.rl_mine_home_choose_master_center)
    public View rlChooseMasterCenter;

    @BindView(R.id.rl_mine_item_info)
    public View rlItemInfo;

    @BindView(R.id.rl_mine_home_team)
    public View rlTeam;

    @BindView(R.id.rl_mine_home_called_record_list)
    public View rlCalledRecordList;

    @BindView(R.id.rl_mine_home_notify_item)
    public View rlNotifyItem;

    @BindView(R.id.rl_mine_action_history)
    public ViewGroup rlActionHistory;

    @BindView(R.id.tv_notify_number)
    public TextView tvNb;

    @BindView(R.id.rl_mine_home_share_app)
    public ViewGroup rlShareApp;

    @BindView(R.id.rl_mine_home_quick_form_selected_module)
    public View rlQuickFormSelectedModule;

    @BindView(R.id.rl_mine_home_quick_form_download_excel)
    public View rlQuickFormDownloadExcel;

    @BindView(R.id.switch_mine_home_observer)
    public SwitchCompat scObserver;

    @BindView(R.id.tv_mine_home_tips_observer)
    public TextView tvObserverTips;

    @BindView(R.id.rl_mine_home_is_test)
    public ViewGroup rlIsTest;

    @BindView(R.id.rl_mine_home_observer)
    public ViewGroup rlObserver;

    @BindView(R.id.switch_mine_home_is_test)
    public SwitchCompat scIsTest;

    @BindView(R.id.tv_mine_home_tips_is_test)
    public TextView tvIsTestTips;

    /**
     * Closed in onStart and onPause whenever it is set; onStart also drops the reference.
     */
    protected CustomToast toast;
    /**
     * Cached inflated layout, so that a second createContentView call hands back the same bound
     * views instead of inflating again.
     */
    private View contentView;
    /**
     * Read once, when the fragment is constructed: any authority other than ALL counts as
     * observer. applyObserverMode recreates the activity so that a new fragment reads the updated
     * status.
     */
    private boolean isObserver = AuthorityManager.getInstance().getStatus() != AuthorityManager.Authority.ALL;

    @Override
    protected View createContentView(ViewGroup container, Bundle savedInstanceState) {
        hideToolbarLayout();
        View view = inflateView(container, savedInstanceState);
        // If the fragment is already visible, the hint is sent again so that the toolbar hiding
        // and user-info load in setUserVisibleHint run now that the views exist.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
        // User info is loaded on every view creation, not only when the fragment becomes visible,
        // so the header is filled even if no visibility change comes later.
        UserInfoManager.getInstance(getContext())
                .getUserInfo(this::onObserverUserInfoLoaded, MineHomeFragment::logObserverError);
        // The debug rows show and get wired only when logging is enabled. Each switch gets its
        // initial state before its listener is attached, so that setChecked does not start a mode
        // change.
        if (LogUtils.isEnabled()) {
            scIsTest.setChecked(URLConstants.isDevServerEnabled());
            scObserver.setChecked(isObserver);
            scObserver.setOnCheckedChangeListener(this::onObserverSwitchChanged);
            scIsTest.setOnCheckedChangeListener(this::onIsTestSwitchChanged);
            rlObserver.setVisibility(View.VISIBLE);
            rlIsTest.setVisibility(View.VISIBLE);
        } else {
            rlObserver.setVisibility(View.GONE);
            rlIsTest.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Last user info received. The consulting response handler updates its isAllowConsulting flag
     * so the cached copy matches what the server accepted.
     */
    private UserInfoResponse.UserInfoData userInfoData;

    /**
     * Stores the loaded data and renders it, in the same way as onUserInfoLoaded.
     */
    private void onObserverUserInfoLoaded(UserInfoResponse userInfoResponse) {
        userInfoData = userInfoResponse.data;
        renderUserInfo(userInfoResponse.data);
    }

    private static void logObserverError(Throwable throwable) {
        LogUtils.logError(throwable, LogUtils.getTag());
    }

    /**
     * The mode change only runs from the info alert's callback, after the user has seen the notice
     * that the window will flash while it reloads.
     */
    private void onObserverSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        if (LogUtils.isEnabled()) {
            AlertUtils.showInfo(
                    "切换成功！\n之后会出现窗口闪烁，\n此为重启并加载该界面设置，\n这是正常现象。",
                    2, () -> applyObserverMode(isChecked));
        }
        scObserver.setOnCheckedChangeListener(this);
    }

    /**
     * A checked switch stores HIDE, so isObserver comes out true after the reload, and an
     * unchecked switch stores ALL. recreate() then rebuilds the activity so the new status takes
     * effect in every screen.
     */
    private void applyObserverMode(boolean isChecked) {
        AuthorityManager authorityManager = AuthorityManager.getInstance();
        authorityManager.setStatus((isChecked ? AuthorityManager.Authority.HIDE : AuthorityManager.Authority.ALL).getValue());
        String tips;
        if (isChecked) {
            tips = "是否切换至研究者模式（仅调试模式可见）";
        } else {
            tips = "是否切换至观察者模式（仅调试模式可见）";
        }
        tvObserverTips.setText(tips);
        Activity activity = getActivity();
        activity.recreate();
    }

    private void onIsTestSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        if (LogUtils.isEnabled()) {
            AlertUtils.showInfo(
                    "切换成功！\n之后会要求重新登录，\n这是正常现象。",
                    2, () -> applyIsTestMode(isChecked));
        }
        scIsTest.setOnCheckedChangeListener(this);
    }

    /**
     * Switching servers drops the cached user info and all stored preferences. This ends the
     * session, and the user is sent to log in again.
     */
    private void applyIsTestMode(boolean isChecked) {
        String tips;
        if (isChecked) {
            tips = "是否切换至线下服务器（仅调试模式可见）";
        } else {
            tips = "是否切换至线上服务器（仅调试模式可见）";
        }
        tvIsTestTips.setText(tips);
        // The user info manager is reset and preferences are cleared before the new server is
        // chosen, so no token or profile from the old server is carried over.
        UserInfoManager.getInstance(getContext()).resetUserInfoManager();
        SPUtils.clear();
        // The dev server is used when the switch is checked and production otherwise. The saved API
        // base URL is then rebuilt from the console URL of the newly chosen server.
        URLConstants.setUsedServer(isChecked ? URLConstants.SERVER_DEV : URLConstants.SERVER_PRODUCTION);
        URLConstants.saveNewServerUrl(URLConstants.getConsoleBaseUrl() + "/api/v1/");
        Intent intent = new Intent(getContext(), LoginFragmentActivity.class);
        // CLEAR_TASK together with NEW_TASK leaves the login screen as the only activity in a
        // fresh task, and finishing the current activity drops this screen as well.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityAnimUtils.startWithAnim(this, intent);
        Activity activity = getActivity();
        activity.finish();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        DoctorApplication.getMainHandler();
        if (isVisibleToUser) {
            Activity activity = getActivity();
            // Stops early while the fragment is not attached, because the toolbar lookup and the
            // context-based manager both need an activity.
            if (activity == null) {return;}
            hideToolbarLayout();
            UserInfoManager.getInstance(getContext())
                    .getUserInfo(this::onUserInfoLoaded, MineHomeFragment::logUserInfoError);
        }
    }

    private void onUserInfoLoaded(UserInfoResponse userInfoResponse) {
        userInfoData = userInfoResponse.data;
        renderUserInfo(userInfoResponse.data);
    }

    private static void logUserInfoError(Throwable throwable) {
        LogUtils.logError(throwable, LogUtils.getTag());
    }

    /**
     * Fills the header from user info. Null data leaves the screen as it was; a non-null value is
     * expected to carry a non-null workerProfile.
     */
    private void renderUserInfo(UserInfoResponse.UserInfoData data) {
        if (data == null) {
            return;
        }
        if (switchQuestion != null) {
            // 1 means patients may consult, and any other value means they may not. The flag is
            // saved and reloaded into the application before the switch is updated.
            int isAllowAsk = data.workerProfile.isAllowConsulting;
            SPUtils.put("IS_ALLOW_PATIENT_ASK", isAllowAsk == 1);
            DoctorApplication.loadAllowPatientAsk();
            // The listener is detached while the switch is set from code, so the update does not
            // send another allow-consulting request. It is attached again afterwards.
            switchQuestion.setOnCheckedChangeListener(null);
            // In observer mode the switch always shows off, whatever the server says, because the
            // user cannot change it in that mode.
            if (isObserver) {
                switchQuestion.setChecked(false);
            } else {
                switchQuestion.setChecked(isAllowAsk == 1);
            }
            switchQuestion.setOnCheckedChangeListener(this);
        }
        // Name and avatar URL are also kept in preferences. An empty avatar URL leaves both the
        // stored URL and the image unchanged.
        SPUtils.put("NICK_NAME", data.workerProfile.name);
        if (!TextUtils.isEmpty(data.avatar)) {
            SPUtils.put("USER_FACE_URL", data.avatar);
            ImageRequest imageRequest = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(data.avatar))
                    .setProgressiveRenderingEnabled(true) .build();
            AbstractDraweeController draweeController = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(imageRequest)
                    .setOldController(sdvFace.getController()).build();
            if (sdvFace != null) {
                sdvFace.setController(draweeController);
                sdvFace.setImageURI(Uri.parse(data.avatar));
            }
        }
        if (tvNickname != null) {tvNickname.setText(data.workerProfile.name);}
        if (tvRole != null) {tvRole.setText(data.role);}
        // Keeps the debug observer switch and its prompt in step with isObserver. The prompt
        // offers the mode the user would switch to.
        if (LogUtils.isEnabled()) {
            scObserver.setChecked(isObserver);
            String tips;
            if (isObserver) {
                tips = "是否切换至研究者模式（仅调试模式可见）";
            } else {
                tips = "是否切换至观察者模式（仅调试模式可见）";
            }
            tvObserverTips.setText(tips);
        }

        // The selected item is read from the JSON saved under ITEM_INFO. When nothing is stored,
        // the empty default makes Gson return null, and the label keeps its current text.
        if (mMineHomeProject != null) {
            String itemDataJson = SPUtils.getString("ITEM_INFO", "");
            Gson gson = new GsonBuilder()
                    .excludeFieldsWithoutExposeAnnotation()
                    .setVersion(1.0)
                    .create();
            // With this Gson setup, only fields marked @Expose are read, and fields whose @Since
            // version is above 1.0 are skipped.
            ItemListResponse.Item.ItemData itemData = gson.fromJson(itemDataJson, ItemListResponse.Item.ItemData.class);
            if (itemData != null) {
                SpannableString text = buildItemLabel(itemData);
                mMineHomeProject.setText(text);
            }
        }

        // The sub-centre name comes from the saved MASTER_CENTER_INFO JSON in the same way, with
        // the same Gson settings.
        if (mMineHomeSite != null) {
            String masterCenterJson = SPUtils.getString("MASTER_CENTER_INFO", "");
            Gson gson = new GsonBuilder()
                    .excludeFieldsWithoutExposeAnnotation()
                    .setVersion(1.0)
                    .create();
            MasterCenterResponse.MasterCenterData.MasterCenterItem masterCenterItem = gson.fromJson(masterCenterJson, MasterCenterResponse.MasterCenterData.MasterCenterItem.class);
            if (masterCenterItem != null) {
                String masterCenterName = masterCenterItem.name;
                mMineHomeSite.setText(String.format("分中心名字: %s", masterCenterName));
            }
        }

    }

    @NonNull
    private SpannableString buildItemLabel(ItemListResponse.Item.ItemData itemData) {
        if (itemData.code == null) {
            itemData.code = "";
        }
        // For example, code "A12" with name "Study" gives "[A12]Study". The span covers indices 0
        // to 5, which is "[A12]". A null code becomes "[]" followed by the name, and only the two
        // brackets are coloured.
        String itemDataCode = String.format("[%s]%s", itemData.code, itemData.name);
        SpannableString text = new SpannableString(itemDataCode);
        int doctorBlue = CommonUtils.getColor2(getContext(), R.color.doctorBlue);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(doctorBlue);
        // Colour the bracketed code, brackets included
        text.setSpan(colorSpan, 0, itemData.code.length() + 2, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        return text;
    }

    private void hideToolbarLayout() {
        // Does nothing while the fragment is not visible, so an off-screen tab cannot hide the
        // toolbar that the visible tab is using.
        if (!getUserVisibleHint()) {return;}
        if (getToolbar() != null) {
            View viewById = getToolbar().findViewById(R.id.toolbar_layout);
            if (viewById != null) {viewById.setVisibility(View.GONE);}
        }
    }

    /**
     * On reuse, the cached view is detached from its old parent so it can be attached again; the
     * listeners and visibility rules set on the first inflation stay in place.
     */
    private View inflateView(ViewGroup container, Bundle savedInstanceState) {
        if (contentView != null) {
            // Reuse the already inflated view
            CommonUtils.removeFromParent(contentView);
        } else {
            contentView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_mine_home, container, false);
            ButterKnife.bind(this, contentView);
            // Until user info arrives, the switch shows the stored flag, or on if no flag has been
            // saved yet.
            boolean isOpened = SPUtils.getBoolean("IS_ALLOW_PATIENT_ASK", true);
            if (switchQuestion != null) {
                switchQuestion.setOnCheckedChangeListener(null);
                switchQuestion.setChecked(isOpened);
                switchQuestion.setOnCheckedChangeListener(this);
            }
            rlTime.setOnClickListener(this);
            rlChooseItem.setOnClickListener(this);
            rlChooseMasterCenter.setOnClickListener(this);
            rlItemInfo.setOnClickListener(this);
            rlTeam.setOnClickListener(this);
            rlCalledRecordList.setOnClickListener(this);
            rlTeam.setVisibility(View.GONE);
            btnLogout.setOnClickListener(this);
            switchQuestion.setOnCheckedChangeListener(this);
            rlNotifyItem.setOnClickListener(this);
            rlMasterCenterPeople.setOnClickListener(this);
            rlActionHistory.setOnClickListener(this);
            rlShareApp.setOnClickListener(this);
            rlQuickFormSelectedModule.setOnClickListener(this);
            rlQuickFormDownloadExcel.setOnClickListener(this);
            // The quick-form rows show only for accounts that CommonUtils.isDebugAccount accepts.
            // The team and called-record rows are always hidden.
            String puid = SPUtils.getString("PUID", "");
            if (CommonUtils.isDebugAccount(puid)) {
                rlQuickFormDownloadExcel.setVisibility(View.VISIBLE);
                rlQuickFormSelectedModule.setVisibility(View.VISIBLE);
            } else {
                rlQuickFormSelectedModule.setVisibility(View.GONE);
                rlQuickFormDownloadExcel.setVisibility(View.GONE);
            }
            rlCalledRecordList.setVisibility(View.GONE);
            contentView.findViewById(R.id.rl_mine_home_setting_item).setOnClickListener(this);
            // If the stored count cannot be parsed as a number, the error is logged and the count
            // stays 0. A count below 1 hides the badge; any other count is shown as text.
            int notificationCount = 0;
            try {
                notificationCount = SPUtils.getInt("NOTIFICATION_COUNT", notificationCount);

            } catch (NumberFormatException e) {
                LogUtils.logException(e);
            }
            if (notificationCount < 1) {
                tvNb.setVisibility(View.GONE);
            } else {
                tvNb.setText(CommonUtils.formatObjects(notificationCount));
            }
        }

        return contentView;
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. Ids that have no case here do nothing.
        switch (v.getId()) {
            case R.id.rl_mine_home_quick_form_selected_module:
                // Opens the form-module editor in edit-only mode and passes the stored token and
                // puid plus the two app keys from Constants.
                Intent intent = new Intent(getActivity(), QuestionTypeListActivity.class);
                intent.putExtra("is_only_edit_selected_module", true);
                intent.putExtra("token", SPUtils.getString("TOKEN", ""));
                intent.putExtra("puid", SPUtils.getString("PUID", ""));
                intent.putExtra("planId", Constants.getPrimaryAppKey());
                intent.putExtra("subjectId", Constants.getSecondaryAppKey());
                startActivity(intent);
                break;
            case R.id.rl_mine_home_quick_form_download_excel:
                Intent intentForExcel = new Intent();
                intentForExcel.setAction("android.intent.action.VIEW");
                // The export URL uses the console base URL and puts the stored puid and access
                // token in the query string, so the browser can download without a session.
                Uri uri = Uri.parse(CommonUtils.format2("%s/api/v1/fast/export-variable?puid=%s&access-token=%s",
                        new Object[]{URLConstants.getConsoleBaseUrl(),
                        SPUtils.getString("PUID", ""),
                        SPUtils.getString("TOKEN", "")}));
                intentForExcel.setData(uri);
                // If no installed activity can handle the VIEW intent, a tips dialog without an
                // icon is shown instead, and it closes itself when OK is tapped.
                if (intentForExcel.resolveActivity(getActivity().getPackageManager()) != null) {
                    startActivity(intentForExcel);
                } else {
                    TipsDialogFragment tipsDialogFragment = new TipsDialogFragment();
                    tipsDialogFragment.setTips("您的手机没有安装浏览器，请安装浏览器后再试");
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isShowIcon", false);
                    tipsDialogFragment.setArguments(bundle);
                    tipsDialogFragment.setOnOkClickListener(view -> tipsDialogFragment.dismiss());
                    tipsDialogFragment.show(getChildFragmentManager(), "NO_BROWSER_TIPS_DIALOG");
                }
                break;
            case R.id.rl_mine_home_share_app:
                // The share dialog closes itself from its own dismiss listener.
                QRCodeDialogForHomeFragment qrCodeDialogFragment = new QRCodeDialogForHomeFragment();
                qrCodeDialogFragment.setDismissListener(dialog -> qrCodeDialogFragment.dismiss());
                qrCodeDialogFragment.show(getChildFragmentManager(), "SHARE_APP_DIALOG_FRAGMENT");
                break;
            case R.id.rl_mine_home_time:
                openOutpatient();
                break;
            case R.id.rl_mine_home_choose_item:
                openChooseItem();
                break;
            case R.id.rl_mine_home_choose_master_center:
                openChooseMasterCenter();
                break;
            case R.id.rl_mine_home_master_center_all_people:
                openMasterCenterAllPeople();
                break;
            case R.id.btn_mine_home_logout:
                showLogoutDialog();
                break;
            case R.id.rl_mine_item_info:
                openItemInfo();
                break;
            case R.id.rl_mine_home_setting_item:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.rl_mine_home_called_record_list:
                startActivity(new Intent(getActivity(), RecordUploadTaskActivity.class));
                break;
            case R.id.rl_mine_home_notify_item:
                Intent intentToInbox = new Intent(getActivity(), NotifyListActivity.class);
                // The notification list is started with NEW_TASK, using the host activity as the
                // context.
                intentToInbox.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ActivityAnimUtils.startWithAnim(getActivity(), intentToInbox);
                break;
            case R.id.rl_mine_action_history:
                Intent historyIntent = new Intent(getActivity(), ActionHistoryActivity.class);
                startActivity(historyIntent);
                break;
        }

    }

    private void showLogoutDialog() {
        // Logout runs only from the dialog's positive button; the other choice just closes the
        // dialog.
        YesOrNoDialogFragment fragment = new YesOrNoDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tips", "请问您是否需要退出此帐户的登录？");
        fragment.setArguments(bundle);
        fragment.setPositiveCallback((dialog, which) -> logout());
        fragment.show(getChildFragmentManager(), "IS_LOGOUT_DIALOG");
    }

    private void openMasterCenterAllPeople() {
        Intent intent = new Intent(getActivity(), MasterCenterAllPeopleActivity.class);
        ActivityAnimUtils.startWithAnim(this, intent);
    }

    private void openChooseMasterCenter() {
        // If either the stored puid or the stored item JSON is empty, the login data cannot be
        // trusted. The user is told and logged out after the alert, and the chooser is not opened.
        ChooseMasterCenterActivity.Builder builder = new ChooseMasterCenterActivity.Builder();
        String puid = SPUtils.getString("PUID", "");
        if (TextUtils.isEmpty(puid)) {
            AlertUtils.showInfo("登录数据异常，请您重新登录", this::logout);
            return;
        }
        String itemInfo = SPUtils.getString("ITEM_INFO", "");
        if (TextUtils.isEmpty(itemInfo)) {
            AlertUtils.showInfo("登录数据异常，请您重新登录", this::logout);
            return;
        }
        // serializeNulls and pretty printing only change output; for this fromJson call, only the
        // @Expose filtering matters. When the JSON parses to null, the chooser opens without item
        // data.
        Gson gson = new GsonBuilder()
                .serializeNulls()
                .excludeFieldsWithoutExposeAnnotation()
                .setPrettyPrinting()
                .create();
        ItemListResponse.Item.ItemData itemData = gson.fromJson(itemInfo, ItemListResponse.Item.ItemData.class);
        if (itemData != null) {builder.setItemData(itemData);}
        builder.startFromFragment(this);
    }

    public void openItemInfo() {
        Intent intent = new Intent(getActivity(), ItemInfoActivity.class);
        intent.putExtra("isItemInfo", true);
        ActivityAnimUtils.startWithAnim(getActivity(), intent);
    }

    private void logout() {
        // Resets the cached user info and clears every stored preference, which removes the token
        // and puid, before the login screen is started.
        UserInfoManager.getInstance(getContext()).resetUserInfoManager();
        SPUtils.clear();
        Intent intent = new Intent(getContext(), LoginFragmentActivity.class);
        // The login screen becomes the only activity in a new task, and the current activity is
        // finished.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityAnimUtils.startWithAnim(this, intent);
        Activity activity = getActivity();
        activity.finish();
    }

    private void openChooseItem() {
        Intent intent = new Intent(getContext(), ItemListActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addCategory("com.briravik.android.doctor.globals.Category.CHOOSE_ITEM_CATEGORY");
        ActivityAnimUtils.startWithAnim(this, intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (toast != null) {
            toast.close();
            toast = null;
        }
    }

    private void openOutpatient() {
        Intent intent = new Intent(getActivity(), OutpatientActivity.class);
        startActivity(intent);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the consulting switch is handled here; changes from any other switch that reach
        // this method are ignored.
        switch (buttonView.getId()) {
            case R.id.switch_mine_home:
                // Observers cannot change the setting: an alert is shown, the switch goes back to
                // off, and no request is sent.
                if (isObserver) {
                    AlertUtils.showInfo("查看模式，无法完成操作");
                    buttonView.setChecked(false);
                    buttonView.setOnCheckedChangeListener(this);
                    break;
                }
                // Builds the request service against the current API base URL and sends "1" or "0"
                // with the stored puid. Errors are logged, and the switch is left where the user
                // put it.
                AllowAskRequest allowAskRequest = RequestEngineer.createService(URLConstants.getApiBaseUrl(), AllowAskRequest.class);
                AllowAskRequest.AllowAskRequestArgs allowAskRequestArgs = new AllowAskRequest.AllowAskRequestArgs();
                allowAskRequestArgs.allowConsulting = isChecked ? "1" : "0";
                allowAskRequestArgs.puid = SPUtils.getString("PUID", "");
                RequestEngineer.executeRequest(allowAskRequest.setAllowConsulting(allowAskRequestArgs), allowAskResponse -> onAllowAskResponse(isChecked, buttonView, allowAskResponse), LogUtils::logException);
                break;
        }
    }

    private void onAllowAskResponse(boolean isChecked, CompoundButton buttonView, AllowAskResponse allowAskResponse) {
        // When the status is OK, the new flag is saved, pushed to the application, written into
        // the cached user info, and then followed by a fresh user-info load.
        if (allowAskResponse.getStatus() == BaseResponse.STATUS.OK) {
            SPUtils.put("IS_ALLOW_PATIENT_ASK", isChecked);
            DoctorApplication.loadAllowPatientAsk();
            if (userInfoData != null) {
                userInfoData.workerProfile.isAllowConsulting = isChecked ? 1 : 0;
            }
            UserInfoManager.getInstance(getContext())
                    .getUserInfo(userInfoResponse -> onAllowAskUserInfo(isChecked, userInfoResponse));
            AlertUtils.showSuccess(CommonUtils.getString(getContext(), R.string.set_success));
        } else {
            AlertUtils.showFailure("设置失败");
            // On failure the switch is flipped back with its listener detached, so the revert does
            // not send a second request.
            buttonView.setOnCheckedChangeListener(null);
            buttonView.setChecked(!isChecked);
            buttonView.setOnCheckedChangeListener(this);
        }
    }

    /**
     * The accepted value is forced into the freshly loaded data before rendering, so the switch
     * shows what the server just accepted.
     */
    private void onAllowAskUserInfo(boolean isChecked, UserInfoResponse userInfoResponse) {
        userInfoData = userInfoResponse.data;
        userInfoResponse.data.workerProfile.isAllowConsulting = isChecked ? 1 : 0;
        renderUserInfo(userInfoResponse.data);
    }

    @Override
    @CallSuper
    public void onResume() {
        // Marks the page start for analytics and attaches the switch listener again, after onPause
        // removed it.
        super.onResume();
        MobclickAgent.onPageStart("我的");
        if (switchQuestion != null) {
            switchQuestion.setOnCheckedChangeListener(this);
        }
    }

    @Override
    @CallSuper
    public void onPause() {
        // The switch listener is removed while the fragment is paused, so state restored or set
        // from code in the background does not send a request. Any open toast is closed.
        super.onPause();
        MobclickAgent.onPageEnd("我的");
        if (switchQuestion != null) {
            switchQuestion.setOnCheckedChangeListener(null);
        }
        if (toast != null) {
            toast.close();
        }
    }
}

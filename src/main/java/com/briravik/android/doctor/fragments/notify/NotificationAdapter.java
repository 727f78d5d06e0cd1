/*
 * Displays notification records in a RecyclerView list and lets the user approve or refuse those
 * that await a decision. onBindViewHolder sends items whose tipType is NEWS to a
 * picture-and-message layout and all others to bindStandardItem, where buildResult picks a
 * NotificationUtils text builder by the upper-cased type and may add buttons or status text.
 * Approve and refuse clicks recover the holder from the clicked view's tag, look the item up by
 * its current adapter position and pass its id to submitOperation, which sends the request and
 * shows a pending status. The response handlers either record the new operateStatus in the shared
 * items list or restore the decision buttons through applyApprovalState.
 */
package com.briravik.android.doctor.fragments.notify;

import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.domain.BaseResponse;
import com.briravik.android.doctor.domain.home.request.NotifyListRequest;
import com.briravik.android.doctor.domain.home.response.NotificationListResponse;
import com.briravik.android.doctor.domain.home.response.NotificationOperateResponse;
import com.briravik.android.doctor.engineers.NotificationUtils;
import com.briravik.android.doctor.engineers.RequestEngineer;
import com.briravik.android.doctor.globals.DoctorApplication;
import com.briravik.android.doctor.globals.URLConstants;
import com.briravik.android.doctor.services.AuthorityManager;
import com.briravik.android.doctor.utils.AlertUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;

class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The same list instance the owning fragment clears and refills, so the adapter never copies
     * it, and positions from getAdapterPosition index straight into it.
     */
    private final List<NotificationListResponse.NotificationData.NotificationItem> items;

    private WeakReference<Fragment> fragmentRef;
    /**
     * Read once when the adapter is created; any authority other than ALL makes submitOperation
     * show a notice and return before a request is built.
     */
    private boolean readOnly = AuthorityManager.getInstance().getStatus() != AuthorityManager.Authority.ALL;

    public NotificationAdapter(Fragment fragment, List<NotificationListResponse.NotificationData.NotificationItem> items) {
        this.fragmentRef = new WeakReference<>(fragment);
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_notification, parent, false);
        return new HomeViewHolder(view);
    }

    /**
     * The type test ignores case, so "news" and "News" both take the news path.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        holder.getItemViewType();
        NotificationListResponse.NotificationData.NotificationItem item = this.items.get(position);

        HomeViewHolder viewHolder = (HomeViewHolder) holder;

        // A null tipType is not news, matching bindStandardItem, which treats null as an empty type.
        if (!TextUtils.equals(item.tipType == null ? null : item.tipType.toUpperCase(), "NEWS")) {
            bindStandardItem(viewHolder, item, position);
        } else {
            bindNewsItem(viewHolder, item, position);
        }
    }

    /**
     * Shows only the first content entry: its pic is turned into a media URL and its msg becomes
     * the body, and the header uses updatedAt where standard items use createdAt. Actions are
     * cleared before the single view button is added, so a recycled holder keeps no buttons from
     * the item it showed before.
     */
    private void bindNewsItem(HomeViewHolder viewHolder, NotificationListResponse.NotificationData.NotificationItem item, int position) {
        viewHolder.mItem.setHeader(R.mipmap.icon_small_home_news, item.title, item.subTitle, item.updatedAt);

        NotificationListResponse.NotificationData.NotificationItem.NotificationContent notificationContent = item.content.get(0);

        viewHolder.mItem.setContent(URLConstants.buildMediaUrl(notificationContent.pic), notificationContent.msg, "", item.createdAt);

        viewHolder.mItem.resetActions();
        viewHolder.mItem.addButton("查看", v -> onNewsViewClick(v));
    }

    private static void onNewsViewClick(View v) {

    }

    private void bindStandardItem(HomeViewHolder viewHolder, NotificationListResponse.NotificationData.NotificationItem item, int position) {
        // A null type becomes an empty string, so the switch in buildResult falls to its default
        // branch instead of failing on a null switch value.
        String type = (item.tipType == null ? "" : item.tipType.toUpperCase());
        // Clearing must come before buildResult, because several of its cases add buttons or
        // listeners; clearing later would wipe them, and not clearing would leave a recycled
        // holder with the previous item's buttons.
        viewHolder.mItem.resetActions();

        NotificationUtils.ResultContainer tmp = buildResult(viewHolder, item, type);
        int icon = tmp.iconRes;
        SpannableString result = tmp.text;

        // The icon comes from the builder result, so the header icon depends on the type.
        viewHolder.mItem.setHeader(icon, item.title, item.subTitle, item.createdAt);

        viewHolder.mItem.setUpMiddleType1(result);
    }

    /**
     * Builds the styled body text for one notification type and, for some types, sets up the row's
     * buttons or status as a side effect. Types not listed get the empty ResultContainer created
     * before the switch.
     */
    private NotificationUtils.ResultContainer buildResult(HomeViewHolder viewHolder, NotificationListResponse.NotificationData.NotificationItem item, String type) {
        // Empty placeholders, so every builder receives non-null arguments even when the server
        // sends fewer content entries than that builder reads.
        NotificationListResponse.NotificationData.NotificationItem.NotificationContent content1 = new NotificationListResponse.NotificationData.NotificationItem.NotificationContent();
        NotificationListResponse.NotificationData.NotificationItem.NotificationContent content2 = new NotificationListResponse.NotificationData.NotificationItem.NotificationContent();
        NotificationListResponse.NotificationData.NotificationItem.NotificationContent content3 = new NotificationListResponse.NotificationData.NotificationItem.NotificationContent();
        NotificationListResponse.NotificationData.NotificationItem.NotificationContent content4 = new NotificationListResponse.NotificationData.NotificationItem.NotificationContent();
        NotificationListResponse.NotificationData.NotificationItem.NotificationContent content5 = new NotificationListResponse.NotificationData.NotificationItem.NotificationContent();

        // A null content list behaves like an empty one and leaves all five placeholders in place.
        List<NotificationListResponse.NotificationData.NotificationItem.NotificationContent> contents = item.content != null ? item.content : new ArrayList<>();

        // Only a list of exactly five entries fills all five slots; three, four, or six or more
        // fill just the first three. For example, a list of four leaves content4 and content5 as
        // empty placeholders, so the five-part builders see blanks for the last two.
        if (contents.size() == 5) {
            content1 = contents.get(0);
            content2 = contents.get(1);
            content3 = contents.get(2);
            content4 = contents.get(3);
            content5 = contents.get(4);
        } else if (contents.size() >= 3) {
            content1 = contents.get(0);
            content2 = contents.get(1);
            content3 = contents.get(2);
        } else if (contents.size() == 2) {
            content1 = contents.get(0);
            content2 = contents.get(1);
        } else if (contents.size() == 1) {
            content1 = contents.get(0);
        }

        NotificationUtils.ResultContainer result = new NotificationUtils.ResultContainer();
    switch (type) {
        case "TOBE_OUT_OF_WINDOW":
            result = NotificationUtils.buildOutWindowBlueTail(content1, content2, content3);
            break;

        case "OUT_OF_WINDOW":
            result = NotificationUtils.buildOutWindowRedTail(content1, content2, content3);
            break;

        case "RECRUIT_APPROVE":
            result = NotificationUtils.buildStudyPlain(content1, content2, content3);
            break;

        case "RECRUIT_REFUSE":
            result = NotificationUtils.buildStudyRedTail(content1, content2, content3);
            break;

        // Types that await a decision call applyApprovalState, which either shows the final status
        // or wires the approve and refuse buttons.
        case "JOIN_APPOINTMENT":
            result = NotificationUtils.buildPlanBlueHeadFirst(content1, content2, content3);
            applyApprovalState(viewHolder, item);
            break;

        case "DOCTOR_JOIN_APPOINTMENT":
            result = NotificationUtils.buildPlanBlueHeadSecond(content1, content2, content3);
            applyApprovalState(viewHolder, item);
            break;

        case "APPOINTMENT_APPROVE":
            result = NotificationUtils.buildPlanBlueHeadThird(content1, content2, content3);
            break;

        case "APPOINTMENT_REFUSE":
            result = NotificationUtils.buildPlanThreePartSpans(content1, content2, content3);
            break;

        case "RELATIVES_BIND":
            result = NotificationUtils.buildBindBlueHead(content1, content2, content3);
            applyApprovalState(viewHolder, item);
            break;

        case "RELATIVES_BIND_APPROVE":
            result = NotificationUtils.buildBindEmptySpan(content1, content2, content3);
            // The holder is stored as the button tag so a click handler can read it back from the
            // clicked view.
            viewHolder.mItem.setBottomBtnTag(viewHolder);
            break;

        case "RELATIVES_BIND_REFUSE":
            result = NotificationUtils.buildBindThreePartSpans(content1, content2, content3);
            break;

        case "SCORE_CONVERT":
            result = NotificationUtils.buildScorePlain(content1, content2, content3);
            break;

        case "TAKE_DRUG":
            result = NotificationUtils.buildDrugPlain(content1, content2, content3);
            viewHolder.mItem.setBottomBtnTag(viewHolder);
            // onApprove reads the holder back from the tag set just above, and uses it to find the
            // item and show progress.
            viewHolder.mItem.addButton("已服药", v -> onApprove(v));
            break;

        case "RELATIVES_TAKE_DRUG":
            result = NotificationUtils.buildDrugThreePartMiddle(content1, content2, content3);
            viewHolder.mItem.setBottomBtnTag(viewHolder);
            viewHolder.mItem.addButton("提醒他", v -> onApprove(v));
            break;

        case "APPLY_FRIEND":
            result = NotificationUtils.buildBindBlueHeadAlt(content1, content2, content3);
            applyApprovalState(viewHolder, item);
            break;

        case "APPLY_FRIEND_APPROVE":
            result = NotificationUtils.buildBindEmptySpanAlt(content1, content2, content3);
            viewHolder.mItem.setBottomBtnTag(viewHolder);
            break;

        case "APPLY_FRIEND_REFUSE":
            result = NotificationUtils.buildBindThreePartSpansAlt(content1, content2, content3);
            break;

        case "DRAW_CASH_SUCCESS":
            result = NotificationUtils.buildMoneyPlain(content1, content2, content3);
            break;

            case "BIND_SUBJECT_SUCCESS":
                result = NotificationUtils.buildStudyThreePartMiddle(content1, content2, content3);
                viewHolder.mItem.addButton("", null);
                viewHolder.mItem.resetActions();
                break;

        case "DOCTOR_APPOINTMENT_APPROVE":
            result = NotificationUtils.buildPlanBlueRedPair(content1, content2, content3);
            break;

        case "APPOINTMENT_GIVEUP":
            result = NotificationUtils.buildPlanBlueRedPairSecond(content1, content2, content3);
            break;

        case "DOCTOR_APPOINTMENT_REFUSE":
            result = NotificationUtils.buildPlanBlueRedPairAlt(content1, content2, content3);
            break;

        case "DOCTOR_VISIT_BEFORE":
            result = NotificationUtils.buildPlanRedBlueTail(content1, content2, content3);
            break;

        case "DOCTOR_APPOINTMENT_BEFORE":
            result = NotificationUtils.buildPlanRedTail(content1, content2, content3);
            break;

        case "DOCTOR_APPOINTMENT_COMPLETED":
            result = NotificationUtils.buildPlanRedTailAlt(content1, content2, content3);
            break;

        case "DOCTOR_VISIT_NO_COMPLETED":
            result = NotificationUtils.buildPlanFivePartSpans(content1, content2, content3, content4, content5);
            break;

        case "DOCTOR_VISIT_FORMS_NO_COMPLETE":
        // Both spellings of this type share one builder.
        case "DOCTOR_VISIT_FORMS_NO_COMPLETED":
            result = NotificationUtils.buildPlanFivePartSpansAlt(content1, content2, content3, content4, content5);
            break;

        case "DOCTOR_OUT_OF_WINDOW":
            result = NotificationUtils.buildPlanRedTailBlueEnd(content1, content2, content3);
            break;

        case "DOCTOR_TOBE_OUT_OF_WINDOW":
            result = NotificationUtils.buildPlanRedTailBlueEndAlt(content1, content2, content3);
            break;

        // Unknown types keep the empty container created above.
        default:
            break;
    }

        return result;
    }

    /**
     * The position is taken at click time rather than bind time, so it still points at the right
     * entry if the list shifted after binding.
     */
    private void onApprove(View v) {
        HomeViewHolder holder = (HomeViewHolder) v.getTag();

        int position = holder.getAdapterPosition();

        NotificationListResponse.NotificationData.NotificationItem item = items.get(position);

        submitOperation(holder, item.id, "approve");
    }

    /**
     * Uses operateStatus to show either the fixed approved text in blue or the refused text in
     * red. For any other value, including null, it tags both bottom buttons with the holder and
     * wires them to onPositiveClick and onRefuseClick. It is also called after a failed operation,
     * when operateStatus is still unchanged, so the buttons come back for another try.
     */
    private void applyApprovalState(HomeViewHolder viewHolder, NotificationListResponse.NotificationData.NotificationItem item) {
        if (TextUtils.equals(item.operateStatus, "approve")) {
            int greenColor = CommonUtils.getColor2(DoctorApplication.getInstance(), R.color.doctorBlue);
            viewHolder.mItem.setStatusText("您已经同意该请求", greenColor);
        } else if (TextUtils.equals(item.operateStatus, "refuse")) {
            int redColor = CommonUtils.getColor2(DoctorApplication.getInstance(), R.color.FF5252_RED);
            viewHolder.mItem.setStatusText("您已经拒绝该请求", redColor);

        } else  {
            viewHolder.mItem.setBottomPositiveBtnTag(viewHolder);
            viewHolder.mItem.setBottomNavigateBtnTag(viewHolder);

            viewHolder.mItem.setActionListeners(
                    this::onPositiveClick,
                    this::onRefuseClick
            );
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Mirrors onApprove but sends "refuse" as the status.
     */
    private void onRefuseClick(View v) {
        HomeViewHolder holder = (HomeViewHolder) v.getTag();
        int position = holder.getAdapterPosition();

        NotificationListResponse.NotificationData.NotificationItem item = items.get(position);

        submitOperation(holder, item.id, "refuse");

    }

    /**
     * Sends the chosen status for one notification id. In read-only mode it stops before building
     * any request. The pending text stays until onOperateResponse or onOperateError rewrites it.
     * When holder is null, executeRequest is not called, but the click is still logged.
     */
    private void submitOperation(HomeViewHolder holder, String id, String status) {
        if (readOnly) {
            AlertUtils.showInfo("查看模式无法操作");
            return;
        }
        NotifyListRequest.OperateNotificationReqArgs args = new NotifyListRequest.OperateNotificationReqArgs();
        args.tipId = id;
        args.status = status;

        NotifyListRequest request = RequestEngineer.createService(NotifyListRequest.class);
        Observable<NotificationOperateResponse> observable = request.operateTips(args);

        if (holder != null) {
            int blueColor = CommonUtils.getColor2(DoctorApplication.getInstance(), R.color.doctorBlue);
            holder.mItem.setStatusText("操作中，请稍后.....", blueColor);

            RequestEngineer.executeRequest(observable, response -> onOperateResponse(status, holder, response),
                    err -> onOperateError(holder, err));
        }

        LogUtils.log(status + " BTN CLICK", "=== ID: " + id + " =======", 3);
    }

    /**
     * A thrown error leaves the item's stored operateStatus untouched, so applyApprovalState puts
     * the decision buttons back.
     */
    private void onOperateError(HomeViewHolder holder, Throwable throwable) {
        AlertUtils.showFailure("操作失败，原因为：\n" + throwable.getMessage());
        applyApprovalState(holder, items.get(holder.getAdapterPosition()));
    }

    /**
     * On success, the displayed text changes and item.operateStatus is updated, so a rebind keeps
     * the new state.
     */
    private void onOperateResponse(String status, HomeViewHolder holder, NotificationOperateResponse response) {
        // There are two levels of failure. If isSuccessful is false, a network message is shown.
        // If the reply arrives but its status is not OK, the server's message is shown. Both cases
        // restore the buttons.
        if (response.isSuccessful()) {
            if (response.getStatus() == BaseResponse.STATUS.OK) {
                int position = holder.getAdapterPosition();
                // A holder that is no longer attached reports NO_POSITION; the list write is then
                // skipped, but the status text is still updated.
                if (position != RecyclerView.NO_POSITION) {
                    items.get(position).operateStatus = status;
                }
                // update UI
                if (TextUtils.equals(status, "approve")) {
                    int greenColor = CommonUtils.getColor2(DoctorApplication.getInstance(), R.color.doctorBlue);
                    holder.mItem.setStatusText("您已经同意该请求", greenColor);
                } else {
                    int redColor = CommonUtils.getColor2(DoctorApplication.getInstance(), R.color.FF5252_RED);
                    holder.mItem.setStatusText("您已经拒绝该请求", redColor);
                }
            } else {
                AlertUtils.showFailure("操作失败，原因为：\n" + response.getMessage());
                applyApprovalState(holder, items.get(holder.getAdapterPosition()));
            }
        } else {
            AlertUtils.showFailure("网络异常，请您稍候再试");
            applyApprovalState(holder, items.get(holder.getAdapterPosition()));
        }
    }

    /**
     * The positive button follows the same approve path.
     */
    private void onPositiveClick(View v) {
        onApprove(v);
    }

}

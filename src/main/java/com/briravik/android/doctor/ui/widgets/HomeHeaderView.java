/*
 * Shows the home screen header: three badged shortcut buttons, up to two notification rows with a
 * no-data mask, a visit statistics bar chart, an action line chart and a master center manager
 * panel. Construction inflates one layout, binds its views into the two holder objects HeadViews
 * and MasterCenterManagerViews, and registers this view as the click listener of every clickable
 * area. Every click therefore goes through onClick, which forwards by view id to whichever
 * external listener a setter stored. Callers push data in through the bind and set methods, and
 * the header numbers and line chart are filled by helper classes that receive the holder or the
 * chart. The holders must be bound before any other method runs, and both constructors ensure
 * that.
 */
package com.briravik.android.doctor.ui.widgets;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.readystatesoftware.viewbadger.BadgeView;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.domain.home.response.ActionStatisticalDataResponse;
import com.briravik.android.doctor.domain.home.response.MasterCenterManagerResponse;
import com.briravik.android.doctor.domain.home.response.NotificationListResponse;
import com.briravik.android.doctor.ui.widgets.helpers.HomeActionStatisticalUIHelper;
import com.briravik.android.doctor.ui.widgets.helpers.HomeNumUIHelpers;

import java.util.List;

public class HomeHeaderView extends FrameLayout implements View.OnClickListener {
    /**
     * Root of the inflated header layout, added as a child of this frame by initView.
     */
    private View mView;
    /**
     * External click handlers, one per clickable area; each stays null until its setter runs, and
     * onClick skips null ones.
     */
    private View.OnClickListener onChangeItemAndMasterCenterClickListener;
    private View.OnClickListener onBtn1NeedPlanClickListener;
    private View.OnClickListener onBtn3NeedFillFormClickListener;
    private View.OnClickListener onBtn2QuickRecordClickListener;
    private View.OnClickListener onVgNotifyClickListener;
    private View.OnClickListener onVgHbcContainerClickListener;
    private View.OnClickListener onMasterCenterManagerClickListener;
    /**
     * Holders that ButterKnife fills in initView; their view fields are null until then.
     */
    private MasterCenterManagerViews mMasterCenterManagerViews = new MasterCenterManagerViews();
    private HeadViews mHeadViews = new HeadViews();
    /**
     * Display names set by setCenterInfo; the constructors call it with defaults, so neither is
     * null after construction.
     */
    public String subDivisionName, masterCenterName;


    public HomeHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HomeHeaderView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates with attachToRoot false and adds the view afterwards, so binding and listener
     * wiring happen on the tree before it joins this frame. Binding must come before
     * bindClickListeners, which reads the bound fields.
     */
    public void initView(Context context) {
        mView = LayoutInflater.from(context).inflate(R.layout.layout_view_home_header_v13, this, false);
        ButterKnife.bind(mHeadViews, mView);
        ButterKnife.bind(mMasterCenterManagerViews, mView);
        bindClickListeners();
        addView(mView);

        // Fills both name fields with their placeholder defaults.
        setCenterInfo(null, null);
    }

    /**
     * The second button always gets 0, which setBadge hides. Example: (5, 3, 120) shows 5 on the
     * first button, no badge on the second and 99 on the third.
     */
    public void setButtonBadges(int inJobNum, int quickRecordNum, int scaleNum) {
        setBadge(mHeadViews.mBtn1NeedPlan, inJobNum);
        setBadge(mHeadViews.mBtn2Planed, 0);
        setBadge(mHeadViews.mBtn3NeedFillForm, scaleNum);
    }

    public void hideMasterCenterManager() {
        // Only visibility changes; the texts already bound stay in the views.
        mMasterCenterManagerViews.mRlMasterCenterManager.setVisibility(View.GONE);
    }

    public void showMasterCenterManager() {
        mMasterCenterManagerViews.mRlMasterCenterManager.setVisibility(View.VISIBLE);
    }

    /**
     * Writes the default name back into the passed data object, so the caller sees the change.
     * completedNum and allotSubjectNum must be non-null, because their lengths bound the
     * colored spans.
     */
    public void bindMasterCenterManager(MasterCenterManagerResponse.MasterCenterManagerData masterCenterManagerData) {
        if (TextUtils.isEmpty(masterCenterManagerData.currentPlan)) {
            masterCenterManagerData.currentPlan = "未开始";
        }
        mMasterCenterManagerViews.mOnGoingVisitName.setText(masterCenterManagerData.currentPlan);
        // siteUserNum is concatenated as text with a unit suffix.
        mMasterCenterManagerViews.mTvDoctorsNum.setText(masterCenterManagerData.siteUserNum + "人");
        String completedNum = masterCenterManagerData.completedNum;
        // Builds "completed/total" and colors only the completed part. Example: completedNum "12"
        // and a total of 40 give "12/40", with characters 0 to 2 in the first color.
        SpannableStringBuilder visitsText = new SpannableStringBuilder(completedNum);
        visitsText.append("/");
        visitsText.append(masterCenterManagerData.totalVisitsNum);
        visitsText.setSpan(new ForegroundColorSpan(Color.parseColor("#8BBA38")), 0, completedNum.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mMasterCenterManagerViews.mTvFinishVisitsNum.setText(visitsText);
        String allotSubjectNum = masterCenterManagerData.allotSubjectNum;
        // Same pattern for subjects: allotSubjectNum "3" and subjectNum 10 give "3/10", with only
        // "3" in the second color.
        SpannableStringBuilder subjectsText = new SpannableStringBuilder(allotSubjectNum);
        subjectsText.append("/");
        subjectsText.append(masterCenterManagerData.subjectNum);
        subjectsText.setSpan(new ForegroundColorSpan(Color.parseColor("#38B8FF")), 0, allotSubjectNum.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mMasterCenterManagerViews.mTvAlreadyDistribute.setText(subjectsText);
    }

    /**
     * One item shows only the first row. Two or more items show the first two rows, and any extra
     * items are ignored. An empty list, or a null in the slots used, leaves the mask shown. The
     * data, items and each content list must be non-null.
     */
    public void bindNotifications(NotificationListResponse notificationListResponse) {
        // Stays false when neither branch matches, and that is what brings up the mask.
        boolean isContent = false;
        List<NotificationListResponse.NotificationData.NotificationItem> list = notificationListResponse.data.items;
        // Example: a list [A, B, C] skips this branch and takes the next one, showing A and B
        // while C is dropped.
        if (list.size() == 1 && list.get(0) != null) {
            List<NotificationListResponse.NotificationData.NotificationItem.NotificationContent> content = list.get(0).content;
            StringBuilder builder = new StringBuilder();
            // Message parts are joined in list order with no separator.
            for (NotificationListResponse.NotificationData.NotificationItem.NotificationContent part : content) {
                builder.append(part.msg);
            }
            // Hides the second row as well, so a list that earlier had two items leaves no stale
            // second row.
            mHeadViews.mVgNoDataMask.setVisibility(View.GONE);
            mHeadViews.mVgNotify2.setVisibility(View.GONE);
            mHeadViews.mVgNotify1.setVisibility(View.VISIBLE);
            mHeadViews.mTvNotify1.setText(builder.toString());
            mHeadViews.mTvNotify1Date.setText(list.get(0).createdAt);
            isContent = true;
        } else if (list.size() > 1 && list.get(0) != null && list.get(1) != null) {
            List<NotificationListResponse.NotificationData.NotificationItem.NotificationContent> content = list.get(0).content;
            StringBuilder builder = new StringBuilder();
            for (NotificationListResponse.NotificationData.NotificationItem.NotificationContent part : content) {
                builder.append(part.msg);
            }
            mHeadViews.mVgNoDataMask.setVisibility(View.GONE);
            mHeadViews.mVgNotify1.setVisibility(View.VISIBLE);
            mHeadViews.mVgNotify2.setVisibility(View.VISIBLE);
            mHeadViews.mTvNotify1.setText(builder.toString());
            mHeadViews.mTvNotify1Date.setText(list.get(0).createdAt);
            List<NotificationListResponse.NotificationData.NotificationItem.NotificationContent> content2 = list.get(1).content;
            StringBuilder builder2 = new StringBuilder();
            for (NotificationListResponse.NotificationData.NotificationItem.NotificationContent part : content2) {
                builder2.append(part.msg);
            }
            mHeadViews.mTvNotify2.setText(builder2.toString());
            mHeadViews.mTvNotify2Date.setText(list.get(1).createdAt);
            isContent = true;
        }

        // Only the mask is made visible; rows shown by an earlier bind keep their visibility and
        // text underneath it.
        if (!isContent) showNoDataMask();
    }

    public void showNoDataMask() {
        mHeadViews.mVgNoDataMask.setVisibility(VISIBLE);
    }

    /**
     * Setup click listeners.
     */
    private void bindClickListeners() {
        // Every area gets this same listener, so onClick tells them apart by view id.
        mHeadViews.mBtn1NeedPlan.setOnClickListener(this);
        mHeadViews.mBtn2Planed.setOnClickListener(this);
        mHeadViews.mBtn3NeedFillForm.setOnClickListener(this);
        mHeadViews.mVgNotify.setOnClickListener(this);
        mHeadViews.mVgHbcContainer.setOnClickListener(this);
        mMasterCenterManagerViews.mFlEnterMasterCenterManager.setOnClickListener(this);
    }

    public void setOnMasterCenterManagerOnClickListener(OnClickListener onClickListener) {
        this.onMasterCenterManagerClickListener = onClickListener;
    }


    /**
     * Click listener.
     *
     * @param v View clicked
     */
    @Override
    public void onClick(View v) {
        // Each case passes the original clicked view to the stored listener; when that listener is
        // null the click does nothing.
        switch (v.getId()) {
            case R.id.ib_change_item_and_master_center:
                if (onChangeItemAndMasterCenterClickListener != null) onChangeItemAndMasterCenterClickListener.onClick(v);
                break;
            case R.id.btn_home_icon_1_need_plan:
                if (onBtn1NeedPlanClickListener != null) onBtn1NeedPlanClickListener.onClick(v);
                break;
            // The quick record id maps to onBtn2QuickRecordClickListener, which
            // setOnBtn3QuickRecordOnClickListener stores.
            case R.id.btn_home_icon_3_quick_record:
                if (onBtn2QuickRecordClickListener != null) onBtn2QuickRecordClickListener.onClick(v);
                break;
            // The fill-form id maps to onBtn3NeedFillFormClickListener, which
            // setOnBtn2NeedFillFormOnClickListener stores.
            case R.id.btn_home_icon_2_need_fill_form:
                if (onBtn3NeedFillFormClickListener != null) onBtn3NeedFillFormClickListener.onClick(v);
                break;
            case R.id.rl_notify:
                if (onVgNotifyClickListener != null) onVgNotifyClickListener.onClick(v);
                break;
            case R.id.ll_hbc_container:
                if (onVgHbcContainerClickListener != null) onVgHbcContainerClickListener.onClick(v);
                break;
            case R.id.fl_enter_master_center_manager:
                if (onMasterCenterManagerClickListener != null) onMasterCenterManagerClickListener.onClick(v);
                break;
            default:
                break;
        }
    }

    /**
     * Replaces any earlier listener; passing null turns forwarding off for that area.
     */
    public void setOnChangeItemAndMasterCenterOnClickListener(OnClickListener onClickListener) {
        this.onChangeItemAndMasterCenterClickListener = onClickListener;
    }

    public void setOnBtn1NeedPlanOnClickListener(OnClickListener onClickListener) {
        this.onBtn1NeedPlanClickListener = onClickListener;
    }

    public void setOnBtn3QuickRecordOnClickListener(OnClickListener onClickListener) {
        this.onBtn2QuickRecordClickListener = onClickListener;
    }

    public void setOnBtn2NeedFillFormOnClickListener(OnClickListener onClickListener) {
        this.onBtn3NeedFillFormClickListener = onClickListener;
    }

    public void setOnVgNotifyOnClickListener(OnClickListener onClickListener) {
        this.onVgNotifyClickListener = onClickListener;
    }

    public void setOnVgHbcContainerOnClickListener(OnClickListener onClickListener) {
        this.onVgHbcContainerClickListener = onClickListener;
    }

    /**
     * Sets the bar chart's no-data text and color on every call; with a null argument it stops
     * there and leaves the numbers untouched.
     */
    public void bindHeaderViewNum(HeaderViewNum headerViewNum) {
        HorizontalBarChart hbcVisitsStatistical = mHeadViews.mHbcVisitsStatistical;
        hbcVisitsStatistical.setNoDataText("您还没有开始访视或尚未绑定受试者");
        // CommonUtils.getColor2 resolves the color resource against this view's context.
        hbcVisitsStatistical.setNoDataTextColor(CommonUtils.getColor2(getContext(), R.color.lighterGray));
        if (headerViewNum != null) fillNumViews(headerViewNum);
    }

    private void setBadge(View view, int num) {
        // A null view is skipped without error.
        if (view == null)
            return;
        BadgeView badgeView;
        // The BadgeView is cached in the target view's tag, so repeated calls restyle one badge
        // instead of creating a new one; the cast expects nothing else to be stored in that tag.
        Object tag = view.getTag();
        if (tag != null) {
            badgeView = (BadgeView) tag;
        } else {
            badgeView = new BadgeView(getContext(), view);
            view.setTag(badgeView);
        }
        String text;
        // Counts above 99 are capped, so 250 shows as "99".
        if (num > 99) text = "99";
        else text = CommonUtils.formatObjects(num);
        badgeView.setText(text);
        badgeView.setText(text);
        badgeView.setBadgePosition((2));
        badgeView.setBadgeMargin(CommonUtils.dpToPx(getContext(), 8F), -CommonUtils.dpToPx(getContext(), 1F));
        badgeView.setBadgeBackgroundColor(Color.RED);
        badgeView.setTextColor(Color.WHITE);
        badgeView.setTextSize(9);
        badgeView.setBackgroundResource(R.drawable.shap_home_btn_badge);
        badgeView.setGravity(Gravity.CENTER);
        // The cast to FrameLayout.LayoutParams throws ClassCastException if the badge's params are
        // of another type; the params are then centered and set back on the badge.
        LayoutParams layoutParams = (LayoutParams) badgeView.getLayoutParams();
        layoutParams.gravity = Gravity.CENTER;
        badgeView.setLayoutParams(layoutParams);
        // Zero or negative counts hide the badge after it has been styled; any count of 1 or more
        // shows it.
        if (num < 1) badgeView.hide();
        else badgeView.show();
    }

    /**
     * Only the two public fields change here, and no view is updated. masterCenterName always gets
     * a fixed prefix, so ("", "East") stores the placeholder for subDivisionName and the prefix
     * followed by East for masterCenterName.
     */
    public void setCenterInfo(String subDivision, String masterCenter) {
        if (TextUtils.isEmpty(subDivision)) {
            subDivision = "未设定";
        }
        if (TextUtils.isEmpty(masterCenter)) {
            masterCenter = "未设定";
        }
        this.subDivisionName = subDivision;
        this.masterCenterName = "分中心：" + masterCenter;

    }


    /**
     * Passes the whole holder to HomeNumUIHelpers, which picks the bound views that take the
     * numbers; calling this directly skips the chart setup that bindHeaderViewNum does first.
     */
    public void fillNumViews(HeaderViewNum headerViewNum) {
        HomeNumUIHelpers.fillNumViews(headerViewNum, mHeadViews);
    }

    public void bindActionStatistics(ActionStatisticalDataResponse actionStatisticalDataResponse) {
        // Hands this view's context, the bound line chart and the response to
        // HomeActionStatisticalUIHelper.
        HomeActionStatisticalUIHelper.showStatistics(getContext(), mHeadViews.mLcActionStatistical, actionStatisticalDataResponse);
    }


    /**
     * Holder for the manager panel; the generated MasterCenterManagerViews binding assigns these
     * annotated fields, so they must not become private.
     */
    public static class MasterCenterManagerViews {
        @BindView(R.id.rl_master_center_manager)
        public ViewGroup mRlMasterCenterManager;
        @BindView(R.id.tv_master_center_doctors_num)
        public TextView mTvDoctorsNum;
        @BindView(R.id.tv_finish_visits_num)
        public TextView mTvFinishVisitsNum;
        @BindView(R.id.tv_on_going_visits_name)
        public TextView mOnGoingVisitName;
        @BindView(R.id.tv_already_distribute)
        public TextView mTvAlreadyDistribute;
        @BindView(R.id.fl_enter_master_center_manager)
        public View mFlEnterMasterCenterManager;

    }

    /**
     * Holder for the rest of the header; the field named mBtn2Planed takes the quick record
     * button.
     */
    public static class HeadViews {
        @BindView(R.id.btn_home_icon_1_need_plan)
        public Button mBtn1NeedPlan;
        @BindView(R.id.btn_home_icon_3_quick_record)
        public Button mBtn2Planed;
        @BindView(R.id.btn_home_icon_2_need_fill_form)
        public Button mBtn3NeedFillForm;
        @BindView(R.id.rl_notify)
        public ViewGroup mVgNotify;
        @BindView(R.id.ll_notify_1)
        public ViewGroup mVgNotify1;
        @BindView(R.id.tv_notify_1)
        public TextView mTvNotify1;
        @BindView(R.id.tv_notify_1_date)
        public TextView mTvNotify1Date;
        @BindView(R.id.ll_notify_2)
        public ViewGroup mVgNotify2;
        @BindView(R.id.tv_notify_2)
        public TextView mTvNotify2;
        @BindView(R.id.tv_notify_2_date)
        public TextView mTvNotify2Date;
        @BindView(R.id.ll_notify_no_data_mask)
        public ViewGroup mVgNoDataMask;
        @BindView(R.id.hbc_visits_statistical)
        public HorizontalBarChart mHbcVisitsStatistical;
        @BindView(R.id.lc_action_statistical)
        public LineChart mLcActionStatistical;

        @BindView(R.id.ll_hbc_container)
        public ViewGroup mVgHbcContainer;
    }

    public static class HeaderViewNum {
        @SerializedName("tobe_start_num")
        @Expose
        public int tobeStartNum;
        @Expose
        @SerializedName("completed_num")
        public int completedNum;
        @Expose
        @SerializedName("ongoing_visit_num")
        public int ongoingVisitNum;
        @Expose
        @SerializedName("out_of_window_num")
        public int outOfWindowNum;
    }
}

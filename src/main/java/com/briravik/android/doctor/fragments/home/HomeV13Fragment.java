/*
 * Builds the home screen. It inflates the layout, binds the fragment's own views and a separate
 * TopHeader holder, and wires the header widget's buttons to screens and a dialog. refreshData is
 * the single reload path: it shows the locally stored item and master-center names at once, then
 * fires several network requests whose callbacks fill the header widget and persist counters and
 * settings through SPUtils. It runs from onCreateView, on every onResume, when the fragment
 * becomes visible after its view exists, and when a screen started with request code 1 returns
 * RESULT_OK. Scrolling the app bar cross-fades the child toolbar container against the toolbar.
 */
package com.briravik.android.doctor.fragments.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.tencent.bugly.crashreport.CrashReport;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.activity.home.follow_up.HomeFollowUpActivity;
import com.briravik.android.doctor.activity.home.follow_up.HomeNeedFillFormActivity;
import com.briravik.android.doctor.activity.home.manager.DoctorListActivity;
import com.briravik.android.doctor.activity.home.notify.NotifyListActivity;
import com.briravik.android.doctor.activity.home.quick_record.HomeQuickRecordActivity;
import com.briravik.android.doctor.activity.item.ItemListActivity;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.dialogs.home.ChooseFollowUpAtyDialog;
import com.briravik.android.doctor.domain.BaseResponse;
import com.briravik.android.doctor.domain.home.request.HomeRequest;
import com.briravik.android.doctor.domain.home.request.MasterCenterManagerRequest;
import com.briravik.android.doctor.domain.home.request.NotifyListRequest;
import com.briravik.android.doctor.domain.home.response.ActionStatisticalDataResponse;
import com.briravik.android.doctor.domain.home.response.HomeResponse;
import com.briravik.android.doctor.domain.home.response.MasterCenterManagerResponse;
import com.briravik.android.doctor.domain.home.response.NotificationListResponse;
import com.briravik.android.doctor.domain.home.response.NotifyCountResponse;
import com.briravik.android.doctor.domain.home.response.RoleResponse;
import com.briravik.android.doctor.domain.item.response.ItemListResponse;
import com.briravik.android.doctor.domain.item.response.MasterCenterResponse;
import com.briravik.android.doctor.domain.user.response.UserInfoResponse;
import com.briravik.android.doctor.engineers.CallPhoneEngineer;
import com.briravik.android.doctor.engineers.RequestEngineer;
import com.briravik.android.doctor.enumerations.FollowUpPlanStatus;
import com.briravik.android.doctor.enumerations.FollowUpType;
import com.briravik.android.doctor.fragments.BaseFragment;
import com.briravik.android.doctor.services.RoleManager;
import com.briravik.android.doctor.services.UserInfoManager;
import com.briravik.android.doctor.ui.view.LockedScrollViewPager;
import com.briravik.android.doctor.ui.widgets.HomeHeaderView;
import com.briravik.android.doctor.utils.ActivityAnimUtils;
import com.briravik.android.doctor.utils.BeanCopyUtils;
import com.briravik.android.doctor.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

import static android.app.Activity.RESULT_OK;

public class HomeV13Fragment extends BaseFragment
{
    /**
     * Recreated on every refreshData call, and that same instance is handed to each loader that
     * takes a request argument.
     */
    private HomeRequest homeRequest;
    /**
     * Public, and sent unchanged as the promotions request argument on every reload.
     */
    public HomeRequest.HomePromotionsReqArgs promotionsReqArgs;
    private HomeRequest.HomeNotifyReqArgs notifyReqArgs;

    /**
     * Set in onCreateView; setUserVisibleHint treats a non-null value as the sign that the view
     * exists.
     */
    public View rootView;
    private ViewGroup headerContainer;
    /**
     * Taken from the hosting activity's layout, not from rootView.
     */
    private ViewPager viewPager;
    /**
     * Each loadHomeData and loadNotifyCount call appends its subscription, so the list grows by
     * two per refresh; the other loaders keep no handle.
     */
    private List<Subscription> subscriptions = new ArrayList<>();
    @BindView(R.id.sv) public NestedScrollView sv;
    @BindView(R.id.appBarLayout) public AppBarLayout mAppBarLayout;
    /**
     * Bound from the fragment layout, but replaced by the activity's toolbar once setupToolbar
     * gets past its guard, so the scroll fade acts on whichever toolbar is current.
     */
    @BindView(R.id.toolbar) public Toolbar mToolbar;
    @BindView(R.id.home_header_view) public HomeHeaderView mHomeHeaderView;
    /**
     * Header views bound with their own ButterKnife.bind(topHeader, rootView) call, so they come
     * from the same inflated layout as the fragment's fields.
     */
    public static class TopHeader
    {
        @BindView(R.id.rl_hide_at_scroll_up_container)
        public ViewGroup mVgHideAtScrollUpContainer;
        @BindView(R.id.tv_item_name)
        public TextView mTvItemName;
        @BindView(R.id.ib_change_item_and_master_center)
        public ImageButton mIbChangeItemAndMasterCenter;
        @BindView(R.id.tv_master_center_name)
        public TextView mTvMasterCenterName;
        @BindView(R.id.fl_child_toolbar_container)
        public ViewGroup mFlChildTbContainer;
    }
    /**
     * Created with the fragment; its fields stay null until onCreateView binds it.
     */
    private TopHeader topHeader = new TopHeader();

    /**
     * Last home response received; it is read only while saving its settings.
     */
    private HomeResponse homeResponse;
    private NotifyCountResponse notifyCountResponse;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Done before inflate, so the inflate call below runs on an inflater that already has the
        // tint color set up.
        CommonUtils.installTintingFactory(inflater, CommonUtils.getColor2(this.getContext(), R.color.doctorBlue));
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        // Must follow inflate and precede anything that touches mAppBarLayout, mToolbar or
        // mHomeHeaderView.
        ButterKnife.bind(this, rootView);

        Bundle bundle = getArguments();
        if (bundle != null)
        {
            ItemListResponse.Item.ItemData data = bundle.getParcelable("item");
        }
        viewPager = (LockedScrollViewPager) getActivity().findViewById(R.id.vp_main);
        // Has to run before refreshData, because showLocalItemInfo writes to topHeader's text
        // views immediately.
        ButterKnife.bind(topHeader, rootView);
        refreshData();
        setupToolbar();
        initHeaderListeners();
        topHeader.mIbChangeItemAndMasterCenter.setOnClickListener(this::openItemListFromButton);
        // The toolbar starts fully transparent and only fades in as the app bar collapses.
        if (mToolbar != null)
        {
            mToolbar.setAlpha(0f);
        }
        // The cast picks which AppBarLayout listener interface the method reference implements.
        mAppBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) this::onAppBarOffsetChanged);
        // Looked up directly in rootView rather than through a binding.
        rootView.findViewById(R.id.btn_change_master_center).setOnClickListener(this::onMasterCenterButtonClick);
        return rootView;
    }


    /**
     * Click target for the top header's change button; it opens the same item picker as the other
     * change handlers.
     */
    private void openItemListFromButton(View view) {
        openItemListPicker();
    }


    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // factor is the collapsed fraction. With a total scroll range of 200 and an offset of -50
        // it is 0.25, giving the child container alpha 0.5 and the toolbar 0.25. The container
        // reaches 0 at half collapse (offset -100) and goes negative beyond it, while the toolbar
        // reaches 1 only when fully collapsed. With a scroll range of 0 the float division gives
        // NaN or infinity instead of throwing.
        float factor = Math.abs(verticalOffset) * 1.0f / appBarLayout.getTotalScrollRange();
        topHeader.mFlChildTbContainer.setAlpha(1.0f - 2 * factor);
        mToolbar.setAlpha(factor);
    }


    private void onMasterCenterButtonClick(View view) {
        openItemListPicker();
    }


    /**
     * Attaches every header widget callback. Three start activities through startActivityForResult
     * with code 1 and two pass 1 to a builder's start, matching the code onActivityResult checks
     * before reloading.
     */
    private void initHeaderListeners()
    {
        mHomeHeaderView.setOnChangeItemAndMasterCenterOnClickListener(this::onHeaderChangeItemClick);
        mHomeHeaderView.setOnBtn1NeedPlanOnClickListener(this::openFollowUpList);
        mHomeHeaderView.setOnBtn3QuickRecordOnClickListener(this::openQuickRecord);
        mHomeHeaderView.setOnBtn2NeedFillFormOnClickListener(this::openNeedFillForm);
        mHomeHeaderView.setOnVgNotifyOnClickListener(this::openNotifyList);
        mHomeHeaderView.setOnVgHbcContainerOnClickListener(this::chooseFollowUpAty);
        mHomeHeaderView.setOnMasterCenterManagerOnClickListener(this::openDoctorList);
    }


    private void onHeaderChangeItemClick(View view) {
        openItemListPicker();
    }


    private void openFollowUpList(View view)
    {
        HomeFollowUpActivity.Builder builder = new HomeFollowUpActivity.Builder();
        builder.setFollowUpType(FollowUpType.ONGOING_AND_OUT_OF_WINDOW);
        // Same follow-up type as openNeedFillForm, but with plan status NON where that one uses
        // ALL.
        builder.setPlanStatus(FollowUpPlanStatus.NON);
        builder.setTitle(CommonUtils.getString(getContext(), R.string.follow_up_list));
        builder.start(this, 1);
    }

    private void openQuickRecord(View view)
    {
        Intent intent = new Intent(getActivity(), HomeQuickRecordActivity.class);
        intent.putExtra("title", CommonUtils.getString(getContext(), R.string.quick_record));
        ActivityAnimUtils.startActivityForResult(this, intent, 1);
    }

    private void openNeedFillForm(View view)
    {
        HomeNeedFillFormActivity.Builder builder = new HomeNeedFillFormActivity.Builder();
        builder.setFollowUpType(FollowUpType.ONGOING_AND_OUT_OF_WINDOW);
        builder.setPlanStatus(FollowUpPlanStatus.ALL);
        builder.setTitle("需录入表单列表");
        builder.start(this, 1);
    }

    private void openNotifyList(View view)
    {
        Intent intent = new Intent(this.getActivity(), NotifyListActivity.class);
        ActivityAnimUtils.startActivityForResult(this, intent, 1);
    }

    private void chooseFollowUpAty(View view)
    {
        // Showing the dialog needs a live fragment manager; when it is absent or destroyed the
        // click is ignored.
        if ((getFragmentManager() == null) || getFragmentManager().isDestroyed())
        {
            return;
        }
        ChooseFollowUpAtyDialog dialog = new ChooseFollowUpAtyDialog();
        dialog.setSourceFragment(this);
        dialog.show(getFragmentManager(), "CHOOSE_FOLLOW_UP_ATY");
    }

    private void openDoctorList(View view)
    {
        Intent intent = new Intent(this.getActivity(), DoctorListActivity.class);
        ActivityAnimUtils.startActivityForResult(this, intent, 1);
    }


    /**
     * Uses startActivity without a result, so returning from the picker never passes through
     * onActivityResult; the page reloads through onResume instead. The intent carries the VIEW
     * action, the default category and the app's choose-item category along with the explicit
     * class.
     */
    private void openItemListPicker() {
        Intent toChooseIntent = new Intent(getContext(), ItemListActivity.class);
        toChooseIntent.setAction("android.intent.action.VIEW");
        toChooseIntent.addCategory("android.intent.category.DEFAULT");
        toChooseIntent.addCategory("com.briravik.android.doctor.globals.Category.CHOOSE_ITEM_CATEGORY");
        ActivityAnimUtils.startActivity(this, toChooseIntent);
    }


    private void setupToolbar()
    {
        // Returns without touching the activity while headerContainer is null.
        if (headerContainer == null)
        {
            return;
        }
        if (getActivity() != null) {
            // Show the activity's toolbar layout and hide its support action bar
            View toolbar_layout = getActivity().findViewById(R.id.toolbar_layout);
            toolbar_layout.setVisibility(View.VISIBLE);
            toolbar_layout.requestLayout();
            // From here on, mToolbar points at the activity's toolbar instead of the one bound
            // from rootView.
            mToolbar = getActivity().findViewById(R.id.toolbar);
            AppCompatActivity mActivity = (AppCompatActivity) getActivity();
            // The toolbar is installed as the support action bar only long enough to hide it
            // through the ActionBar. It is then detached, so the activity ends with no support
            // action bar.
            mActivity.setSupportActionBar(mToolbar);
            ActionBar ab = mActivity.getSupportActionBar();
            if (ab != null) {
                ab.hide();
            }
            mActivity.setSupportActionBar(null);
        }
    }


    private void refreshData() {
        // A new service per refresh, shared by the three loaders that take it as an argument.
        homeRequest = RequestEngineer.createService(HomeRequest.class);
        // Runs synchronously before any request is issued, so the stored names appear before
        // responses arrive; none of the loaders below reads another's result.
        showLocalItemInfo();
        loadNotifyCount(homeRequest);
        loadHomeData(homeRequest);
        loadMasterCenterData();
        loadActionStatistics(homeRequest);
        loadNotifications();
        // Both role callbacks are empty, so only issuing the request has any effect here.
        RoleManager.getInstance().getRoleList(HomeV13Fragment::onRoleLoaded,
                HomeV13Fragment::onRoleListError, true);
    }

    private static void onRoleLoaded(RoleResponse roleResponse) {
    }


    private static void onRoleListError(Throwable throwable) {}

    private void loadMasterCenterData() {
        MasterCenterManagerRequest.MasterCenterHomeDataReqArgs args = new MasterCenterManagerRequest.MasterCenterHomeDataReqArgs();
        MasterCenterManagerRequest request = RequestEngineer.createService(MasterCenterManagerRequest.class);
        RequestEngineer.executeRequest(request.getSiteManage(args), this::onMasterCenterLoaded, HomeV13Fragment::onMasterCenterError);
    }


    private static void onMasterCenterError(Throwable throwable) {}

    private void onMasterCenterLoaded(MasterCenterManagerResponse masterCenterManagerResponse) {
        // User info is fetched only after the master-center data arrives, because showing that
        // block depends on the user's role. A user-info error leaves the header as it was.
        UserInfoManager.getInstance(getContext()).getUserInfo(userInfoResponse -> applyMasterCenterInfo(masterCenterManagerResponse, userInfoResponse), HomeV13Fragment::onUserInfoError);
    }


    private void applyMasterCenterInfo(MasterCenterManagerResponse managerResponse, UserInfoResponse userInfoResponse) {
        // The role is lowercased before comparing, so "SITE_PI" or "Site_PI" also show the
        // master-center block; any other role hides it.
        if (TextUtils.equals("site_pi", userInfoResponse.data.role.toLowerCase())) {
            mHomeHeaderView.bindMasterCenterManager(managerResponse.data);
            mHomeHeaderView.showMasterCenterManager();
        } else {
            mHomeHeaderView.hideMasterCenterManager();
        }
    }


    private static void onUserInfoError(Throwable throwable) {}

    private void loadActionStatistics(HomeRequest request)
    {
        HomeRequest.ActionStatisticalDataReqArgs args = new HomeRequest.ActionStatisticalDataReqArgs();
        RequestEngineer.executeRequest(request.getActionStatistics(args), this::onActionStatisticsLoaded, HomeV13Fragment::onActionStatisticsError);
    }

    private static void onActionStatisticsError(Throwable throwable) {}

    private void onActionStatisticsLoaded(ActionStatisticalDataResponse actionStatisticalDataResponse) {
        mHomeHeaderView.bindActionStatistics(actionStatisticalDataResponse);
    }


    private void loadHomeData(HomeRequest request) {
        // Unlike most loaders, this call passes false and a completion callback, and its
        // subscription is kept in subscriptions.
        Subscription subscription = RequestEngineer.executeRequest(request.getHomePromotions(promotionsReqArgs), false, this::onHomeDataLoaded, HomeV13Fragment::logHomeDataError, HomeV13Fragment::onLoadComplete);
        subscriptions.add(subscription);
    }


    private static void onLoadComplete() {
    }


    /**
     * Stores the response and persists the area phone when one is present. It then saves the
     * settings whether or not a phone came back.
     */
    private void onHomeDataLoaded(HomeResponse homeResponse) {
        this.homeResponse = homeResponse;
        if (homeResponse.data != null && homeResponse.data.areaPhone != null) {
            SPUtils.put("MASTER_CENTER_SYSTEM_PHONE_AREA_CODE", this.homeResponse.data.areaPhone.areaCode);
            SPUtils.put("MASTER_CENTER_SYSTEM_PHONE_NUMBER", this.homeResponse.data.areaPhone.phone);
            // The phone is written to SPUtils and handed to CallPhoneEngineer together, so both
            // hold the same value.
            CallPhoneEngineer.setAreaPhone(homeResponse.data.areaPhone);
        }
        saveHomeSettings(this.homeResponse);
    }

    /**
     * Errors are only logged; the header keeps whatever it showed before.
     */
    private static void logHomeDataError(Throwable throwable) {
        LogUtils.logException(throwable, LogUtils.getLogLevel());
    }

    private void loadNotifyCount(HomeRequest request) {
        Subscription subscription = RequestEngineer.executeRequest(request.getHomeNotify(notifyReqArgs), false, this::onNotifyCountLoaded, HomeV13Fragment::logNotifyCountError);
        subscriptions.add(subscription);
    }

    private void onNotifyCountLoaded(NotifyCountResponse notifyCountResponse) {
        // Only OK responses are kept. saveNotifyCounts then also requires isSuccessful before it
        // writes anything.
        if (notifyCountResponse.getStatus() == BaseResponse.STATUS.OK) {
            this.notifyCountResponse = notifyCountResponse;
            saveNotifyCounts(this.notifyCountResponse);
        }
    }

    private static void logNotifyCountError(Throwable throwable) {
        LogUtils.logException(throwable, LogUtils.getLogLevel());
    }

    private void loadNotifications()
    {
        NotifyListRequest request = RequestEngineer.createService(NotifyListRequest.class);
        NotifyListRequest.NotificationListReqArgs args = new NotifyListRequest.NotificationListReqArgs();
        args.type = "2";
        RequestEngineer.executeRequest(request.getTips(args), this::onNotificationsLoaded, this::onNotificationsError);
    }

    private void onNotificationsLoaded(NotificationListResponse notifyListResponse)
    {
        // Both checks must pass. Any other response, like a thrown error below, replaces the
        // notification area with the no-data mask.
        if (notifyListResponse.getStatus() == BaseResponse.STATUS.OK && notifyListResponse.isSuccessful())
        {
            mHomeHeaderView.bindNotifications(notifyListResponse);
        }
        else
        {
            mHomeHeaderView.showNoDataMask();
        }
    }

    private void onNotificationsError(Throwable throwable)
    {
        // Posted to Bugly's crash reporting as a caught exception before the mask is shown.
        CrashReport.postCatchedException(throwable);
        mHomeHeaderView.showNoDataMask();
    }

    /**
     * Copies the counters into SPUtils keys first and updates the header widget afterwards.
     * Nothing is written for a null or unsuccessful response, so previously stored values remain.
     */
    private void saveNotifyCounts(NotifyCountResponse response) {
        if (response != null && response.isSuccessful()) {
            NotifyCountResponse.NotifyCountData data = response.data;
            int alreadyOutWindow, willOutWindow, willStartFollowUp,
                onGoingPatient, onGoingFollowUp,
                alreadyOutWindowPatient,
                alreadyOutWindowSite, alreadyOutWindowPatientSite, willOutWindowSite, willOutWindowPatientSite,
                onGoingFollowUpSite, onGoingPatientSite,
                completed, unreadTips;
            alreadyOutWindow = data.outOfWindowNum;
            willOutWindow = data.tobeOutOfWindowNum;
            willStartFollowUp = data.tobeStartNum;
            alreadyOutWindowPatient = data.outOfSubjectNum;
            onGoingFollowUp = data.ongoingVisitNum;
            onGoingPatient = data.ongoingSubjectNum;
            alreadyOutWindowSite = data.siteOutOfWindowNum;
            alreadyOutWindowPatientSite = data.siteOutOfSubjectNum;
            willOutWindowSite = data.siteTobeOutOfVisitNum;
            willOutWindowPatientSite = data.siteTobeOutOfSubjectNum;
            onGoingFollowUpSite = data.siteOngoingVisitNum;
            onGoingPatientSite = data.siteOngoingSubjectNum;
            completed = data.completedNum;
            unreadTips = data.noReadTipsNum;
            // Counts for the user's own visits, patients, completions and unread tips.
            SPUtils.put("ALREADY_OUT_WINDOW_NUM", alreadyOutWindow);
            SPUtils.put("ALREADY_OUT_WINDOW_PATIENT_NUM", alreadyOutWindowPatient);
            SPUtils.put("ON_GOING_VISIT_NUM", onGoingFollowUp);
            SPUtils.put("ON_GOING_PATIENT_NUM", onGoingPatient);
            SPUtils.put("COMPLETED_NUM", completed);
            SPUtils.put("NO_READ_TIPS_NUM", unreadTips);

            // The data fields prefixed with site are stored under MASTER_CENTER keys.
            SPUtils.put("MASTER_CENTER_OUT_WINDOW_VISIT_NUM", alreadyOutWindowSite);
            SPUtils.put("MASTER_CENTER_OUT_WINDOW_PATIENT_NUM", alreadyOutWindowPatientSite);
            SPUtils.put("MASTER_CENTER_WILL_OUT_WINDOW_VISIT_NUM", willOutWindowSite);
            SPUtils.put("MASTER_CENTER_WILL_OUT_WINDOW_PATIENT_NUM", willOutWindowPatientSite);
            SPUtils.put("MASTER_CENTER_ONGOING_VISIT_NUM", onGoingFollowUpSite);
            SPUtils.put("MASTER_CENTER_ONGOING_PATIENT_NUM", onGoingPatientSite);

            SPUtils.put("WILL_OUT_WINDOW_NUM", willOutWindow);
            SPUtils.put("WILL_START_FOLLOW_UP_NUM", willStartFollowUp);
            // sysNum is stored directly, without passing through a local.
            SPUtils.put("NOTIFICATION_COUNT", data.sysNum);

            HomeHeaderView.HeaderViewNum vnum = new HomeHeaderView.HeaderViewNum();
            // The header's number holder is filled by BeanCopyUtils from the response data rather
            // than field by field.
            BeanCopyUtils.copyFields(data, vnum);

            // The three badge values come from fields that are not among those saved above.
            mHomeHeaderView.setButtonBadges(data.visitPlanNum, data.appointmentNum, data.pendingEntryFormNum);
            mHomeHeaderView.bindHeaderViewNum(vnum);
        }
    }


    private void showLocalItemInfo() {
        ItemListResponse.Item.ItemData itemData = UserInfoManager.getLocalItemData();
        MasterCenterResponse.MasterCenterData.MasterCenterItem masterCenterItem = UserInfoManager.getLocalMasterCenterItem();
        // Both the stored item and the stored master-center entry must exist; if either is
        // missing, nothing changes and the earlier text stays.
        if (itemData != null && masterCenterItem != null) {
            mHomeHeaderView.setCenterInfo(itemData.name, masterCenterItem.name);
            topHeader.mTvItemName.setText(itemData.name);
            topHeader.mTvMasterCenterName.setText(masterCenterItem.name);
            // The title is set only when rootView contains this view.
            TextView toolbartitle = this.rootView.findViewById(R.id.tv_activity_title);
            if (toolbartitle != null)
            {
                toolbartitle.setText(itemData.name);
            }
        }
    }

    private void saveHomeSettings(HomeResponse response) {
        if (response != null && response.isSuccessful()) {
            if (response.data.StudyGroup != null) {
                String id = response.data.StudyGroup.groupId;
                String name = response.data.StudyGroup.groupName;
                // The id is stored only when non-blank, so a blank id leaves any earlier value in
                // place. For example, " " is not empty but trims to "", so it is skipped.
                if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(id.trim())) {
                    SPUtils.put("STUDY_GROUP_ID", (Object) id);
                }
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(name.trim())) {
                    SPUtils.put("STUDY_GROUP_NAME", (Object) name);
                } else {
                    // A blank or missing name stores a fixed default label instead, so
                    // STUDY_GROUP_NAME is always written when StudyGroup is present.
                    SPUtils.put("STUDY_GROUP_NAME", (Object) "讨论组");
                }
            }
            // ROLE is written for every successful response, even without a StudyGroup. The
            // (Object) casts make these calls resolve to a put overload taking Object.
            SPUtils.put("ROLE", (Object) response.data.role);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser)
        {
            // Reloads only when the fragment becomes visible after onCreateView. Calls made before
            // the view exists see a null rootView and do nothing.
            if (rootView != null)
            {
                // Here setupToolbar runs before refreshData, the reverse of onCreateView's order.
                setupToolbar();
                refreshData();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only request code 1 with RESULT_OK triggers a reload here. Cancelled returns do nothing
        // in this method, though onResume still refreshes.
        if ((requestCode == 1) && (resultCode == RESULT_OK))
        {
            refreshData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Runs on every resume, so the first display loads twice (here and in onCreateView), and
        // an OK result from a header screen adds another reload.
        refreshData();
    }
}

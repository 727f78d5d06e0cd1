/*
 * Hosts the follow-up list screen in the shared toolbar layout, reading its filters from Intent
 * extras and handing them to a HomeFollowUpContainerFragment. The nested Builder writes those
 * extras (time, type, plan status, will-out-window flag, plan id and title) and starts the
 * activity from a fragment. createFragment and getCustomTitle read the same keys back, so renaming
 * a key on one side breaks the other. A checked-mode bottom bar is built with three clickable
 * views, and all of them forward to the one listener registered through setClickListener.
 */
package com.briravik.android.doctor.activity.home.follow_up;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.activity.IocAppCompatActivity;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.enumerations.FollowUpPlanStatus;
import com.briravik.android.doctor.enumerations.FollowUpTime;
import com.briravik.android.doctor.enumerations.FollowUpType;
import com.briravik.android.doctor.fragments.home.follow_up.HomeFollowUpContainerFragment;
import com.briravik.android.doctor.globals.DoctorApplication;
import com.briravik.android.doctor.utils.ActivityAnimUtils;

public class HomeFollowUpActivity extends IocAppCompatActivity {

    private BottomViews bottomViews = new BottomViews();
    /**
     * Single receiver for next, cancel and filter clicks, which can tell them apart only by the
     * View passed in. While it is null, clicks are dropped.
     */
    private View.OnClickListener clickListener;

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    protected String getPageName() {
        return "随访列表";
    }

    @Override
    protected void initExtras(Bundle savedInstanceState) {
        CommonUtils.installTintingFactory(this, CommonUtils.getColor2(this, R.color.doctorBlue));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_with_toolbar_menu_color;
    }

    @Override
    protected View createChildToolbar(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    protected View createBottomNav(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.layout_bottom_home_follow_up_checked_mode, container, false);
        // Binding has to come before the listener calls below, because the three fields stay null
        // until ButterKnife fills them from view.
        ButterKnife.bind(bottomViews, view);
        // The lambdas read clickListener when a click happens, so setClickListener can be called
        // after the bar is built.
        bottomViews.btnNext.setOnClickListener(view1 -> onNextClick(view1));
        bottomViews.btnCancel.setOnClickListener(view1 -> onCancelClick(view1));
        bottomViews.filterView.setOnClickListener(view1 -> onFilterClick(view1));
        return view;
    }

    private void onNextClick(View view) {
        if (clickListener != null)
            clickListener.onClick(view);
    }

    private void onCancelClick(View view) {
        if (clickListener != null)
            clickListener.onClick(view);
    }

    private void onFilterClick(View view) {
        if (clickListener != null)
            clickListener.onClick(view);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    protected void initViews() {
        // The checked-mode bar starts out hidden, and nothing in this class shows it again.
        hideBottomNav();
    }

    @Override
    public String getCustomTitle() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        // A missing or empty title extra falls back to the base-class title. A Builder whose
        // setTitle was never called writes a null title and also ends up here.
        if (!TextUtils.isEmpty(title))
            return title;
        return super.getCustomTitle();
    }

    /**
     * Return the RootFragment Instance
     */
    @Override
    protected Fragment createFragment() {
        Intent intent = getIntent();
        final String planId = intent.getStringExtra("planId");
        // An absent int extra reads as 0, so fromCode receives 0 when the activity was not started
        // through Builder. Builder.putExtras writes every key read here.
        final int timeCode = intent.getIntExtra("time", 0);
        final int typeCode = intent.getIntExtra("followUpType", 0);
        final int planStatusCode = intent.getIntExtra("followUpPlanStatus", 0);
        final boolean isForWillOutWindow = intent.getBooleanExtra("isForWillOutWindow", false);
        HomeFollowUpContainerFragment.Builder builder = new HomeFollowUpContainerFragment.Builder();
        builder.setPlanId(planId);
        // Codes are turned back into enums with fromCode, the reverse of getCode in
        // Builder.putExtras, so the two must agree for a filter to survive the round trip.
        builder.setFollowUpType(FollowUpType.fromCode(typeCode));
        builder.setPlanStatus(FollowUpPlanStatus.fromCode(planStatusCode));
        builder.setTime(FollowUpTime.fromCode(timeCode));
        builder.setWillOutWindow(isForWillOutWindow);
        return builder.build();
    }

    public static class Builder {
        private String planId;
        private String title;
        // 是否只是单独为即将出窗的随访进行筛选
        private boolean forWillOutWindow;
        /**
         * Filters default to ALL, so a Builder with no setters called still writes a code for each
         * one.
         */
        private FollowUpTime time = FollowUpTime.ALL;
        private FollowUpType followUpType = FollowUpType.ALL;
        private FollowUpPlanStatus planStatus = FollowUpPlanStatus.ALL;

        public Builder setTime(FollowUpTime time) {
            this.time = time;
            return this;
        }

        public Builder setFollowUpType(FollowUpType followUpType) {
            this.followUpType = followUpType;
            return this;
        }

        public Builder setPlanStatus(FollowUpPlanStatus planStatus) {
            this.planStatus = planStatus;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setForWillOutWindow(boolean forWillOutWindow) {
            this.forWillOutWindow = forWillOutWindow;
            return this;
        }

        private Intent createIntent(Fragment fragment) {
            Intent intent;
            // When the fragment has a host activity, that activity is the context. A null or
            // detached fragment falls back to the application context, which needs
            // FLAG_ACTIVITY_NEW_TASK to start an activity.
            if (fragment != null && fragment.getActivity() != null) {
                intent = new Intent(fragment.getActivity(), HomeFollowUpActivity.class);
            } else {
                intent = new Intent(DoctorApplication.getInstance(), HomeFollowUpActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
            }

            putExtras(intent);
            return intent;
        }

        private void putExtras(Intent intent) {
            intent.putExtra("time", this.time.getCode());
            intent.putExtra("followUpType", this.followUpType.getCode());
            intent.putExtra("followUpPlanStatus", this.planStatus.getCode());
            intent.putExtra("isForWillOutWindow", this.forWillOutWindow);
            intent.putExtra("planId", this.planId);
            intent.putExtra("title", this.title);
        }

        public void start(Fragment fragment, int requestCode) {
            ActivityAnimUtils.startActivityForResult(fragment, createIntent(fragment), requestCode);
        }
    }

    /**
     * Inner holder for the bottom bar's views. Its fields are set by
     * HomeFollowUpActivity$BottomViews_ViewBinding and stay null until createBottomNav binds it.
     */
    public class BottomViews {
        @BindView(R.id.fragment_home_follow_up_subject_filter)
        public View filterView;
        @BindView(R.id.btn_home_follow_up_checked_mode_next)
        public Button btnNext;
        @BindView(R.id.btn_home_follow_up_checked_mode_cancel)
        public Button btnCancel;
    }
}

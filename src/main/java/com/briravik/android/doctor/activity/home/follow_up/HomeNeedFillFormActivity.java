/*
 * Hosts the list of follow-ups whose forms still need completing. It reads its filters from Intent
 * extras and passes them to a HomeNeedFillFormContainerFragment. The nested Builder writes those
 * extras and starts the activity from a fragment, and createFragment and getCustomTitle read the
 * same key names back. A checked-mode bottom bar with next, cancel and filter views is built
 * hidden, and every click on it goes to the one listener set through setClickListener.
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
import com.briravik.android.doctor.fragments.home.follow_up.HomeNeedFillFormContainerFragment;
import com.briravik.android.doctor.globals.DoctorApplication;
import com.briravik.android.doctor.utils.ActivityAnimUtils;

public class HomeNeedFillFormActivity extends IocAppCompatActivity {

    private BottomViews bottomViews = new BottomViews();
    /**
     * Shared target for all three bottom-bar clicks, which must tell them apart by the clicked
     * View. Clicks are ignored while it is null.
     */
    private View.OnClickListener clickListener;

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    protected String getPageName() {
        return "需完善表单列表";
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
        // ButterKnife fills btnNext, btnCancel and filterView here, so the listener calls below
        // depend on this line running first.
        ButterKnife.bind(bottomViews, view);
        // clickListener is looked up at click time, not when the lambda is created, so registering
        // it later still works.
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
        // The bottom bar starts hidden once the views are set up.
        hideBottomNav();
    }

    @Override
    public String getCustomTitle() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        // An empty or absent title extra defers to the base class's title.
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
        // Missing extras default to 0 before fromCode converts them. Builder.putExtras writes
        // every one of these keys, so 0 arrives only when the activity is started some other way.
        final int timeCode = intent.getIntExtra("time", 0);
        final int typeCode = intent.getIntExtra("followUpType", 0);
        final int planStatusCode = intent.getIntExtra("followUpPlanStatus", 0);
        final boolean isForWillOutWindow = intent.getBooleanExtra("isForWillOutWindow", false);
        HomeNeedFillFormContainerFragment.Builder builder = new HomeNeedFillFormContainerFragment.Builder();
        builder.setPlanId(planId);
        builder.setFollowUpType(FollowUpType.fromCode(typeCode));
        builder.setPlanStatus(FollowUpPlanStatus.fromCode(planStatusCode));
        builder.setTime(FollowUpTime.fromCode(timeCode));
        // Unlike HomeFollowUpActivity, this container builder is given the will-out-window flag
        // through setForWillOutWindow.
        builder.setForWillOutWindow(isForWillOutWindow);
        return builder.build();
    }

    public static class Builder {
        private String planId;
        private String title;
        // 是否只是单独为即将出窗的随访进行筛选
        private boolean forWillOutWindow;
        /**
         * This Builder has no setter for time or forWillOutWindow, so its intents always carry
         * FollowUpTime.ALL and false for them.
         */
        private FollowUpTime time = FollowUpTime.ALL;
        private FollowUpType followUpType = FollowUpType.ALL;
        private FollowUpPlanStatus planStatus = FollowUpPlanStatus.ALL;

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

        private Intent createIntent(Fragment fragment) {
            Intent intent;
            // With a host activity the intent uses it as context. Otherwise the application
            // context is used, and that requires FLAG_ACTIVITY_NEW_TASK to launch an activity.
            if (fragment != null && fragment.getActivity() != null) {
                intent = new Intent(fragment.getActivity(), HomeNeedFillFormActivity.class);
            } else {
                intent = new Intent(DoctorApplication.getInstance(), HomeNeedFillFormActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
            }

            putExtras(intent);
            return intent;
        }

        private void putExtras(Intent intent) {
            // These keys must match the getXxxExtra keys in createFragment and getCustomTitle.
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
     * Holds the bottom-bar views after createBottomNav binds them; they are null before that.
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

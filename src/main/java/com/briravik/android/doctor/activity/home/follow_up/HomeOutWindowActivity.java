/*
 * Hosts the out-of-window list in the shared toolbar layout with a HomeOutWindowContainerFragment
 * as its body. It reuses the checked-mode bottom bar but wires only next and cancel, both of which
 * forward to one listener set through setClickListener. No Intent extras shape the fragment here;
 * only an optional title extra is read, for the toolbar.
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
import com.briravik.android.doctor.fragments.home.follow_up.HomeOutWindowContainerFragment;

public class HomeOutWindowActivity extends IocAppCompatActivity {

    private BottomViews bottomViews = new BottomViews();
    /**
     * Receives both next and cancel clicks and must tell them apart by the View. A null listener
     * means clicks are dropped.
     */
    private View.OnClickListener clickListener;

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    protected String getPageName() {
        return "超窗列表";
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
        ButterKnife.bind(bottomViews, view);
        // Both lambdas read clickListener on each click, so it can be set after the bar is
        // created.
        bottomViews.btnNext.setOnClickListener(view1 -> onNextClick(view1));
        bottomViews.btnCancel.setOnClickListener(view1 -> onCancelClick(view1));
        // The filter view gets no listener here, so it is hidden, and the checked row, which
        // HomeOutWindowActivity$BottomViews_ViewBinding requires, is shown in its place.
        bottomViews.filterView.setVisibility(View.GONE);
        bottomViews.rlChecked.setVisibility(View.VISIBLE);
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

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    protected void initViews() {
        // The bottom bar starts hidden.
        hideBottomNav();
    }

    @Override
    public String getCustomTitle() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        // Falls back to the base title when the title extra is missing or empty.
        if (!TextUtils.isEmpty(title))
            return title;
        return super.getCustomTitle();
    }

    /**
     * Return the RootFragment Instance
     */
    @Override
    protected Fragment createFragment() {
        HomeOutWindowContainerFragment fragment = new HomeOutWindowContainerFragment();
        // The fragment is given an empty Bundle rather than no arguments, and no filter values are
        // passed from the intent.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    public class BottomViews {
        @BindView(R.id.fragment_home_follow_up_subject_filter)
        public View filterView;
        @BindView(R.id.btn_home_follow_up_checked_mode_next)
        public Button btnNext;
        @BindView(R.id.btn_home_follow_up_checked_mode_cancel)
        public Button btnCancel;
        @BindView(R.id.rl_home_follow_up_bottom_checked)
        public View rlChecked;
    }
}

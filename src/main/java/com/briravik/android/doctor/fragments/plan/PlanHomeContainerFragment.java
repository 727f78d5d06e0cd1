/*
 * Hosts a two-page tab pager and a button that opens the group plan creation screen for a result.
 * createContentView inflates the layout, binds the Views holder, wires the pager adapter to the
 * tab layout and sets the title text. A java.util.Observable relays results: a result with request
 * code 2 registers the Observer passed in its "observer" extra, any result with request code 1
 * notifies every registered observer, and onDestroy removes them all.
 */
package com.briravik.android.doctor.fragments.plan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.activity.plan.GroupPlanCreateActivity;
import com.briravik.android.doctor.adapter.plan.PlanContainerFRGAdapter;
import com.briravik.android.doctor.fragments.BaseHomeFragment;
import com.briravik.android.doctor.utils.ActivityAnimUtils;

import java.util.Observable;
import java.util.Observer;

public class PlanHomeContainerFragment extends BaseHomeFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    public View rootView2;
    private Views views;
    @Override
    protected View createContentView(ViewGroup container, Bundle savedInstanceState) {

        rootView2 = LayoutInflater.from(getContext()).inflate(R.layout.appointment_manager_activity, container, false);
        // init inject
        views = new Views();
        ButterKnife.bind(views, rootView2);
        pagerAdapter = new PlanContainerFRGAdapter(getChildFragmentManager());
        // The page count is set before the adapter is attached to the pager, so the pager sees two
        // pages from the start.
        pagerAdapter.setCount(2);
        views.viewPager.setAdapter(pagerAdapter);
        // Called after setAdapter so the tabs are built from the pager's pages.
        views.tabLayout.setupWithViewPager(views.viewPager);
        pagerAdapter.setFragmentRef(this);

        setupFab();
        setTitleText("批量预约");
        this.getToolbar().setTitle("批量预约");
        getActivity().setTitle("批量预约");
        setActivityTitle("批量预约");
        // The title is centred only when the fragment is already visible at creation; later
        // visibility changes go through setUserVisibleHint.
        if (getUserVisibleHint()) {
            this.setTitleMode(TitleMode.CENTER);
            this.setUserVisibleHint(true);
        }
        return rootView2;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private PlanContainerFRGAdapter pagerAdapter;

    private Observable observable = new Observable() {
        @Override
        public void notifyObservers() {
            // java.util.Observable notifies only after setChanged.
            setChanged();
            super.notifyObservers();
        }
    };

    /**
     * Starts false, so setupFab shows the button unless this is set before it runs.
     */
    private boolean fabHidden;

    private void setupFab() {
        views.floatingActionButton.setAlpha(0.8f);
        views.floatingActionButton.setOnClickListener(this::onFabClick);
        if (!fabHidden) {
            views.floatingActionButton.setVisibility(View.VISIBLE);
        } else {
            views.floatingActionButton.setVisibility(View.GONE);
        }
    }

    private void onFabClick(View button) {
        Intent intent = new Intent(getContext(), GroupPlanCreateActivity.class);
        intent.putExtra("title", getString(R.string.add_plan));
        // Request code 1 is the code onActivityResult answers by notifying observers.
        ActivityAnimUtils.startActivityForResult(this, intent, 1);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            this.setActivityTitle("批量预约");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2 && resultCode == Activity.RESULT_OK && data != null) {
            // addObserver throws NullPointerException for a null observer, so a result with code 2
            // needs this extra.
            Observer observer = data.getParcelableExtra("observer");
            if (observable != null) {
                observable.addObserver(observer);
            }
        } else if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (observable != null) {
                observable.notifyObservers();
            }
        } else if (requestCode == 1) {
            if (observable != null) {
                observable.notifyObservers();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (observable != null) {
            // Drops all observers so none is notified after the fragment is gone.
            observable.deleteObservers();
        }
    }

    /**
     * Holder for the three views found by id; its fields are filled by the binding and set to null
     * on unbind.
     */
    public static class Views {
        @BindView(R.id.viewPager)
        public ViewPager viewPager;
        @BindView(R.id.tabLayout)
        public TabLayout tabLayout;

        @BindView(R.id.fab)
        public TextView floatingActionButton;
    }
}

/*
 * Hosts plan pages in a tab layout tied to a view pager and passes filters on to the page adapter.
 * In onCreateView the adapter gets the filter and tab from the 'args' and 'type' bundle entries,
 * then any filter stored earlier through setFilterArgs, before it is attached to the pager and
 * tabs.
 */
package com.briravik.android.doctor.fragments.home.plan;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.domain.home.plan.local.PlanFilterArgs;
import com.briravik.android.doctor.fragments.BaseFragment;
import com.briravik.android.doctor.ui.view.LockedScrollViewPager;
import com.briravik.android.doctor.ui.widgets.CustomTabLayout;

public class HomePlanContainerFragment extends BaseFragment {
    @BindView(R.id.vp)
    public LockedScrollViewPager mVp;
    @BindView(R.id.tb)
    public CustomTabLayout mTb;

    public PlanPageAdapter pagerAdapter;
    public PlanFilterArgs filterArgs;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_plan_container, container, false);
        ButterKnife.bind(this, view);
        this.pagerAdapter = new PlanPageAdapter(getChildFragmentManager());
        Bundle arguments = getArguments();
        if (arguments != null) {
            Parcelable args = arguments.getParcelable("args");
            // The bundle's filter goes only to the adapter, for the pager's current item; the
            // filterArgs field is not set from it.
            if (args != null && args instanceof PlanFilterArgs) {
                PlanFilterArgs filterArgs = (PlanFilterArgs) args;
                this.pagerAdapter.updateFilter(filterArgs, this.mVp.getCurrentItem());
            }
            // getInt gives 0 when 'type' is absent, so setCurrentTab then receives 0.
            int type = arguments.getInt("type");
            this.pagerAdapter.setCurrentTab(type);
        }
        if (this.filterArgs != null) this.pagerAdapter.updateFilter(this.filterArgs, this.mVp.getCurrentItem());
        this.mVp.setAdapter(this.pagerAdapter);
        this.mTb.setupWithViewPager(this.mVp);
        this.mVp.setCanScroll(false);
        return view;
    }

    public void setFilterArgs(PlanFilterArgs filterArgs) {
        this.filterArgs = filterArgs;
        // Before onCreateView runs, pagerAdapter is null, so the filter is only stored and gets
        // applied later in onCreateView.
        if (this.pagerAdapter != null) this.pagerAdapter.updateFilter(filterArgs, this.mVp.getCurrentItem());
    }

    public void refreshPages() {
        // Needs onCreateView to have run first, because pagerAdapter is null until then.
        this.pagerAdapter.refreshFragment(this.mVp.getCurrentItem());
    }
}

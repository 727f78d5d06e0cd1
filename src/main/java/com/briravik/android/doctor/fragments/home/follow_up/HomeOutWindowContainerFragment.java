/*
 * Builds the follow-up container's view by inflating its layout and binding the two annotated
 * fields through ButterKnife. It then sets a fresh HomeFollowUpPagerAdapter on the pager, links
 * the TabLayout to it and calls setCanScroll(false) on the pager.
 */
package com.briravik.android.doctor.fragments.home.follow_up;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.adapter.home.follow_up.HomeFollowUpPagerAdapter;
import com.briravik.android.doctor.fragments.BaseFragment;
import com.briravik.android.doctor.ui.view.LockedScrollViewPager;

/**
 * 首页-随访 容器Fragment，包含TabLayout与不可滑动的ViewPager
 */
public class HomeOutWindowContainerFragment extends BaseFragment {
  // region 成员变量

  @BindView(R.id.tl_home_follow_up) public TabLayout tl;
  @BindView(R.id.vp_home_follow_up) public LockedScrollViewPager vp;

  /**
   * A new adapter is created on every onCreateView, so it never outlives the view it serves.
   */
  private HomeFollowUpPagerAdapter pagerAdapter;

  // endregion

  // region OverrideFunc

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager attaches the returned view itself.
    final View view = inflater.inflate(R.layout.fragment_home_out_window_container, container, false);

    // The bound fields are null until this call, so it must come before any use of them.
    ButterKnife.bind(this, view);

    // The child fragment manager nests the page fragments under this fragment's lifecycle.
    pagerAdapter = new HomeFollowUpPagerAdapter(getChildFragmentManager());

    vp.setAdapter(pagerAdapter);
    // The adapter must already be set, because setupWithViewPager builds the tabs from its pages.
    tl.setupWithViewPager(vp);
    vp.setCanScroll(false);

    return view;
  }

  // endregion
}

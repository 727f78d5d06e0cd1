/*
 * Inflates the right navigation drawer layout and keeps references to a drawer view and its
 * DrawerLayout, with analytics page tracking under a fixed name.
 */
package com.briravik.android.doctor.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;

import com.umeng.analytics.MobclickAgent;
import com.briravik.android.doctor.R;

public class NavigationDrawerFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_right_navigation_drawer_layout, container, false);
    }

    private DrawerLayout drawerLayout;
    private View drawerView;

    /**
     * Must be called while attached, since getActivity() is used directly; drawerId is looked up
     * across the whole activity hierarchy, not this fragment's view.
     */
    public void bindDrawer(@IdRes int drawerId, DrawerLayout layout) {
        drawerView = getActivity().findViewById(drawerId);
        drawerLayout = layout;
    }

    @Override
    @CallSuper
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("抽屉");
    }

    @Override
    @CallSuper
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("抽屉");
    }

}

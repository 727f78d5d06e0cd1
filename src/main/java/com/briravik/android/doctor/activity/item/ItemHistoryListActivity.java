/*
 * Builds a pager with two tabs labelled from TITLES, whose pages are new fragments for joined and
 * created applications. It then links the tab strip to the pager, so tapping a tab or swiping
 * switches the page.
 */
package com.briravik.android.doctor.activity.item;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.activity.IocAppCompatActivity;
import com.briravik.android.doctor.fragments.items.ItemCreatedHistoryWithRequestFragment;
import com.briravik.android.doctor.fragments.items.ItemJoinedHistoryWithRequestFragment;

/**
 * 我的申请: the studies I asked to create and the studies I asked to join, one tab each.
 */
public class ItemHistoryListActivity extends IocAppCompatActivity {
    /**
     * Order matters: index 0 labels the joined page and index 1 the created page, matching
     * getItem. The array length also sets the page count.
     */
    private static final String[] TITLES = {"加入的项目", "创建的项目"};

    @Override
    public String getCustomTitle() {
        return "我的申请";
    }

    @Override
    protected View createChildToolbar(LayoutInflater inflater, ViewGroup parent) {
        return null;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.activity_item_history_list, parent, false);
    }

    @Override
    protected View createBottomNav(LayoutInflater inflater, ViewGroup parent) {
        return null;
    }

    @Override
    protected void initViews() {
        ViewPager pager = findViewById(R.id.vp_item_history);
        // The adapter keeps its fragments in the support fragment manager and calls getItem only
        // for a page that has none yet. This behaviour flag reports page visibility through
        // setUserVisibleHint.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Any position other than 0 gives the created list, so with a count of 2, position
                // 1 is that page.
                return position == 0 ? new ItemJoinedHistoryWithRequestFragment() : new ItemCreatedHistoryWithRequestFragment();
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        ((TabLayout) findViewById(R.id.tl_item_history)).setupWithViewPager(pager);
    }
}

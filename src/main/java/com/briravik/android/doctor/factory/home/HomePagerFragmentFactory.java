/*
 * Supplies the three main tab fragments by index: home, statistics and the user's own page. The
 * home fragment gets the item stored through setItem, so setItem must run before page 0 is created
 * for the item to reach it. The activity and pager are held only as weak references, so this class
 * does not keep them from being collected.
 */
package com.briravik.android.doctor.factory.home;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.briravik.android.doctor.domain.item.response.ItemListResponse;
import com.briravik.android.doctor.fragments.EmptyFragment;
import com.briravik.android.doctor.fragments.home.HomeV27Fragment;
import com.briravik.android.doctor.fragments.mine.MineHomeFragment;
import com.briravik.android.doctor.fragments.statistical.StatisticalHomeFragment;
import com.briravik.android.doctor.ui.view.LockedScrollViewPager;

import java.lang.ref.WeakReference;

public abstract class HomePagerFragmentFactory {
    private static WeakReference<AppCompatActivity> activity;
    private static WeakReference<LockedScrollViewPager> pager;
    /**
     * Static and shared. It stays null until setItem is called, in which case page 0 receives a
     * null "item".
     */
    private static ItemListResponse.Item.ItemData item;

    public static Fragment createFragment(int index) {
        switch (index) {
            case 0:
                Fragment fragment0 = new HomeV27Fragment();
                Bundle args = new Bundle();
                // The item is copied into the Bundle when the page is created, so a later setItem
                // does not update a page that already exists.
                args.putParcelable("item", item);
                fragment0.setArguments(args);
                return fragment0;
            case 1:
                Fragment fragment1 = new StatisticalHomeFragment();
                Bundle arg1 = new Bundle();
                fragment1.setArguments(arg1);
                return fragment1;
            case 2:
                return new MineHomeFragment();
            // Any index outside 0–2, including negative ones, yields an EmptyFragment rather than
            // null.
            default:
                return new EmptyFragment();
        }
    }

    public static void setItem(ItemListResponse.Item.ItemData item) {
        HomePagerFragmentFactory.item = item;
    }

    /**
     * Must match the cases 0–2 above. Raising it without adding a case would show EmptyFragment
     * pages.
     */
    public static int getPageCount() {
        return 3;
    }

    public static void setActivity(AppCompatActivity activity) {
        HomePagerFragmentFactory.activity = new WeakReference<>(activity);
    }

    public static void setPager(LockedScrollViewPager pager) {
        HomePagerFragmentFactory.pager = new WeakReference<>(pager);
    }
}

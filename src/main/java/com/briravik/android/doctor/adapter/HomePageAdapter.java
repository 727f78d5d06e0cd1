/*
 * ViewPager adapter whose pages and page count come from static state in HomePagerFragmentFactory;
 * updateItemData only hands the item to that factory. getItem weakly records each page it creates
 * in fragmentRefs by position, replacing any earlier entry at that position.
 */
package com.briravik.android.doctor.adapter;

import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.briravik.android.doctor.domain.item.response.ItemListResponse;
import com.briravik.android.doctor.factory.home.HomePagerFragmentFactory;

import java.lang.ref.WeakReference;

public class HomePageAdapter extends FragmentStatePagerAdapter {
	private SparseArray<WeakReference<Fragment>> fragmentRefs = new SparseArray<>();

	public HomePageAdapter(FragmentManager fm) {
		super(fm);
	}

	public void updateItemData(ItemListResponse.Item.ItemData item) {
		HomePagerFragmentFactory.setItem(item);
	}

	@Override public Fragment getItem(int position) {
		Fragment result = HomePagerFragmentFactory.createFragment(position);
		fragmentRefs.put(position, new WeakReference<>(result));
		return result;
	}

	@Override public int getCount() {
		return HomePagerFragmentFactory.getPageCount();
	}
}

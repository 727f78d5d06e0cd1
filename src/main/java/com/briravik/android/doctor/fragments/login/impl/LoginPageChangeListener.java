/*
 * Keeps a RadioGroup in step with a ViewPager and slides an indicator view as pages scroll. The
 * indicator's translation is the offset from setIndicatorOffset times the scroll fraction. Until
 * that setter is called, the offset is 0 and the indicator does not move.
 */
package com.briravik.android.doctor.fragments.login.impl;

import android.view.View;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

public class LoginPageChangeListener implements ViewPager.OnPageChangeListener {
	private RadioGroup      radioGroup;
	private int[]           radioIds;
	private View            indicatorView;
	private int indicatorOffset;

	public LoginPageChangeListener(RadioGroup group, View indicatorWrapperView, int[] ids) {
		radioGroup = group;
		radioIds = ids;
		indicatorView = indicatorWrapperView;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (positionOffset > 0) {
			// Example: an offset of 300 and a fraction of 0.5 move the indicator 150 px.
			indicatorView.setTranslationX(indicatorOffset * positionOffset);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// A position past the end of radioIds passes 0 instead of indexing out of bounds.
		radioGroup.check(radioIds.length > position ? radioIds[position] : 0);
	}

	public void setIndicatorOffset(int offset) {
		indicatorOffset = offset;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

    }
}

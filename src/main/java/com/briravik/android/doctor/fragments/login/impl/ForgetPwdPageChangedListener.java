/*
 * Drives a two-tab pager header. While the pager scrolls, an indicator image slides by the scroll
 * fraction times the horizontal gap between the two tab icons. On selection, the active tab's
 * label turns dark and the other light. Views and an optional scroll-state callback come in
 * through the Args holder. The scroll path null-checks both args and views. onPageSelected and
 * onPageScrollStateChanged read args directly.
 */
package com.briravik.android.doctor.fragments.login.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.globals.DoctorApplication;

import rx.functions.Action1;

public class ForgetPwdPageChangedListener implements ViewPager.OnPageChangeListener {
	private View focusView;
    private Args args;
    private int translationDistance;
    private int leftA;
    private int leftB;

    public ForgetPwdPageChangedListener(Args args) {
        this.args = args;
    }

    @Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// A zero offset means the pager is resting on a page, so the indicator keeps its last
		// translation.
		if (positionOffset == 0) {
			return;
		}
        if (args == null) {
            return;
        }
        // move the indicator by the scroll offset across the distance between the two icons
        if (args.leftIcon != null && args.rightIcon != null && args.indicator != null) {
            // Icon positions are re-read on every scroll frame, so layout changes are picked up.
            // Example: icon lefts of 40 and 240 give a distance of 200, so an offset of 0.25
            // shifts the indicator 50 px.
            leftA = args.leftIcon.getLeft();
            leftB = args.rightIcon.getLeft();
            translationDistance = Math.abs(leftB - leftA);
            args.indicator.setTranslationX(positionOffset * translationDistance);
			focusView = args.tabView;
        }
	}

	@Override
	public void onPageSelected(int position) {
        if (args.rightText != null && args.leftText != null) {
            // Only positions 0 and 1 change colors; any other position leaves both labels as they
            // are.
            switch (position) {
                case 0:
                    args.leftText.setTextColor(CommonUtils.getColor2(DoctorApplication.getInstance(), R.color.darkestGray));
                    args.rightText.setTextColor(CommonUtils.getColor2(DoctorApplication.getInstance(), R.color.lightGray));
                    break;
                case 1:
                    args.leftText.setTextColor(CommonUtils.getColor2(DoctorApplication.getInstance(), R.color.lightGray));
                    args.rightText.setTextColor(CommonUtils.getColor2(DoctorApplication.getInstance(), R.color.darkestGray));
                    break;
                default:
                    break;
            }
        }
	}

	@Override
	public void onPageScrollStateChanged(int state) {
        // Passes the raw ViewPager scroll state (idle, dragging or settling) to the callback, if
        // one is set.
        if (args.scrollStateListener != null) {
            args.scrollStateListener.call(state);
        }
	}

    /**
     * The listener keeps this object itself, so fields the caller sets or changes later take
     * effect on the next callback.
     */
    public static class Args {
        public ImageView leftIcon;
        public ImageView rightIcon;
        public ImageView indicator;
        public Action1<Integer> scrollStateListener;
        public TextView leftText;
        public TextView rightText;
		public View tabView;
    }
}

/*
 * A one-shot layout listener that horizontally centres a view inside a given rectangle. It does
 * this by setting the view's left margin after its first layout.
 */
package com.briravik.android.doctor.activity.home.impl;

import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;

public class InitTitleOnLayoutChgListener implements
		View.OnLayoutChangeListener {

	private Rect bounds;

	public InitTitleOnLayoutChgListener(Rect bounds) {
		this.bounds = bounds;
	}

	@Override
	public void onLayoutChange(View v, int left2, int top2, int right2,
							   int bottom2, int oldleft, int oldtop, int oldright, int oldbottom) {
		// Despite its name, this holds the parent's left edge, not a width, and is subtracted
		// below so the margin is relative to the parent.
		int measuredWidth1 = ((View) v.getParent()).getLeft();
		// Removing itself first matters because setLayoutParams triggers another layout, which
		// would otherwise call this again.
		v.removeOnLayoutChangeListener(this);
		int margin_btw = bounds.width() - v.getMeasuredWidth();
		// Example: bounds width 400, measured width 100 and parent left 30 give margin_btw 300 and
		// marginLeft 150 - 30 = 120.
		int marginLeft = margin_btw / 2 - measuredWidth1;
		// The cast requires the view to sit in a LinearLayout; any other parent type throws
		// ClassCastException.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) v
				.getLayoutParams();
		lp.leftMargin = marginLeft;
		v.setLayoutParams(lp);
	}

}

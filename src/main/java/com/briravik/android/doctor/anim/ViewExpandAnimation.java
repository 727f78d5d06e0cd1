/*
 * Slides a LinearLayout child open or closed by animating its bottom margin over 500 ms. A view
 * whose margin starts at zero collapses to a margin of minus its height and is hidden when done.
 * Any other view expands to a margin of zero.
 */
package com.briravik.android.doctor.anim;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

public class ViewExpandAnimation extends Animation {
  private View target = null;
  private LinearLayout.LayoutParams layoutParams = null;
  private int initialMargin = 0;
  private int targetMargin = 0;

  public ViewExpandAnimation(View view) {
    init(view, 500);
  }

  private void init(View view, int intervalInMs) {
    setDuration(intervalInMs);
    target = view;
    layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
    initialMargin = layoutParams.bottomMargin;
    // The height is read here, so the view must already be laid out. A height of 0 gives a
    // collapse that moves nothing.
    targetMargin = initialMargin == 0 ? (0 - view.getHeight()) : 0;
    view.setVisibility(View.VISIBLE);
  }

  @Override
  protected void applyTransformation(float interpolatedTime, Transformation t) {
    super.applyTransformation(interpolatedTime, t);
    if (interpolatedTime < 1.0f) {
      layoutParams.bottomMargin =
        initialMargin + (int) ((targetMargin - initialMargin) * interpolatedTime);
      target.requestLayout();
    } else {
      layoutParams.bottomMargin = targetMargin;
      target.requestLayout();
      // Only a collapse ends hidden; an expand leaves the view visible, as set at construction.
      if (targetMargin != 0) {
        target.setVisibility(View.GONE);
      }
    }
  }

  public View getTarget() {
    return target;
  }
}

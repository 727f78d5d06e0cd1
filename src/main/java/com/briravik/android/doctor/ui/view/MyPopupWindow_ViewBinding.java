/*
 * Binds MyPopupWindow's fields to views inside a given root, routes row clicks back to the popup,
 * and clears everything again on unbind. The constructor looks up each label, radio button and row
 * by id, and throws with the quoted field description when a view is missing or of the wrong type.
 * Each row gets a debouncing click listener that calls onViewClicked. The row views are also kept
 * in this class's own fields so unbind can remove those listeners; unbind nulls the target first,
 * so a second call throws.
 */
package com.briravik.android.doctor.ui.view;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class MyPopupWindow_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private MyPopupWindow target;

  /**
   * Kept only so unbind can remove this row's click listener; the same applies to the five row
   * fields below.
   */
  private View allLayoutView;

  private View notStartLayoutView;

  private View willStartLayoutView;

  private View ongoingLayoutView;

  private View completedLayoutView;

  private View outOfWindowLayoutView;

  /**
   * Must run on the UI thread; source is the popup's inflated layout.
   */
  @UiThread
  public MyPopupWindow_ViewBinding(MyPopupWindow target, View source) {
    this.target = target;

    View view;
    // Throws with the quoted description if the id is absent or the view has a different type.
    target.tvPopSelectAll = Utils.findRequiredViewAsType(source, R.id.pop_select_all_tv, "field 'tvPopSelectAll'", TextView.class);
    target.rbPopSelectAll = Utils.findRequiredViewAsType(source, R.id.pop_select_all_rb, "field 'rbPopSelectAll'", RadioButton.class);
    // The row is fetched first as a plain View so the same reference can receive the click
    // listener and be kept for unbind; it is then cast for the typed field.
    view = Utils.findRequiredView(source, R.id.pop_select_all_layout, "field 'viewPopSelectAllLayout' and method 'onViewClicked'");
    target.viewPopSelectAllLayout = Utils.castView(view, R.id.pop_select_all_layout, "field 'viewPopSelectAllLayout'", RelativeLayout.class);
    allLayoutView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the
    // previous one, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // v is the row view, and onViewClicked switches on its id.
        target.onViewClicked(v);
      }
    });
    // Each remaining row follows the same steps: label, radio button, then the row with its click
    // listener.
    target.tvPopSelectPlanNotStart = Utils.findRequiredViewAsType(source, R.id.pop_select_plan_not_start_tv, "field 'tvPopSelectPlanNotStart'", TextView.class);
    target.rbPopSelectPlanNotStart = Utils.findRequiredViewAsType(source, R.id.pop_select_plan_not_start_rb, "field 'rbPopSelectPlanNotStart'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.pop_select_plan_not_start_layout, "field 'viewPopSelectPlanNotStart' and method 'onViewClicked'");
    target.viewPopSelectPlanNotStart = Utils.castView(view, R.id.pop_select_plan_not_start_layout, "field 'viewPopSelectPlanNotStart'", RelativeLayout.class);
    notStartLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPopSelectPlanWillStart = Utils.findRequiredViewAsType(source, R.id.pop_select_plan_will_start_tv, "field 'tvPopSelectPlanWillStart'", TextView.class);
    target.rbPopSelectPlanWillStart = Utils.findRequiredViewAsType(source, R.id.pop_select_plan_subject_will_start_rb, "field 'rbPopSelectPlanWillStart'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.pop_select_plan_will_start_layout, "field 'viewPopSelectPlanWillStart' and method 'onViewClicked'");
    target.viewPopSelectPlanWillStart = Utils.castView(view, R.id.pop_select_plan_will_start_layout, "field 'viewPopSelectPlanWillStart'", RelativeLayout.class);
    willStartLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPopSelectOnGoingPlan = Utils.findRequiredViewAsType(source, R.id.pop_select_ongoing_plan_tv, "field 'tvPopSelectOnGoingPlan'", TextView.class);
    target.rbPopSelectOnGoingPlan = Utils.findRequiredViewAsType(source, R.id.pop_select_ongoing_plan_rb, "field 'rbPopSelectOnGoingPlan'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.pop_select_ongoing_plan_layout, "field 'viewPopSelectIngPlanLayout' and method 'onViewClicked'");
    target.viewPopSelectIngPlanLayout = Utils.castView(view, R.id.pop_select_ongoing_plan_layout, "field 'viewPopSelectIngPlanLayout'", RelativeLayout.class);
    ongoingLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPopSelectCompleted = Utils.findRequiredViewAsType(source, R.id.pop_select_plan_completed_tv, "field 'tvPopSelectCompleted'", TextView.class);
    target.rbPopSelectCompleted = Utils.findRequiredViewAsType(source, R.id.pop_select_plan_completed_rb, "field 'rbPopSelectCompleted'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.pop_select_plan_completed_layout, "field 'viewPopSelectCompleted' and method 'onViewClicked'");
    target.viewPopSelectCompleted = Utils.castView(view, R.id.pop_select_plan_completed_layout, "field 'viewPopSelectCompleted'", RelativeLayout.class);
    completedLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPopSelectOutOfWindow = Utils.findRequiredViewAsType(source, R.id.pop_select_plan_out_of_window_tv, "field 'tvPopSelectOutOfWindow'", TextView.class);
    target.rbPopSelectOutOfWindow = Utils.findRequiredViewAsType(source, R.id.pop_select_plan_out_of_window_rb, "field 'rbPopSelectOutOfWindow'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.pop_select_plan_out_of_window_layout, "field 'viewPopSelectOutOfWindow' and method 'onViewClicked'");
    target.viewPopSelectOutOfWindow = Utils.castView(view, R.id.pop_select_plan_out_of_window_layout, "field 'viewPopSelectOutOfWindow'", RelativeLayout.class);
    outOfWindowLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPopupWindow target = this.target;
    // A second call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the popup's bound fields are null, so calling selectFilter or reading a label
    // would throw NullPointerException.
    target.tvPopSelectAll = null;
    target.rbPopSelectAll = null;
    target.viewPopSelectAllLayout = null;
    target.tvPopSelectPlanNotStart = null;
    target.rbPopSelectPlanNotStart = null;
    target.viewPopSelectPlanNotStart = null;
    target.tvPopSelectPlanWillStart = null;
    target.rbPopSelectPlanWillStart = null;
    target.viewPopSelectPlanWillStart = null;
    target.tvPopSelectOnGoingPlan = null;
    target.rbPopSelectOnGoingPlan = null;
    target.viewPopSelectIngPlanLayout = null;
    target.tvPopSelectCompleted = null;
    target.rbPopSelectCompleted = null;
    target.viewPopSelectCompleted = null;
    target.tvPopSelectOutOfWindow = null;
    target.rbPopSelectOutOfWindow = null;
    target.viewPopSelectOutOfWindow = null;

    // Removing the listeners stops the rows from calling back into the popup.
    allLayoutView.setOnClickListener(null);
    allLayoutView = null;
    notStartLayoutView.setOnClickListener(null);
    notStartLayoutView = null;
    willStartLayoutView.setOnClickListener(null);
    willStartLayoutView = null;
    ongoingLayoutView.setOnClickListener(null);
    ongoingLayoutView = null;
    completedLayoutView.setOnClickListener(null);
    completedLayoutView = null;
    outOfWindowLayoutView.setOnClickListener(null);
    outOfWindowLayoutView = null;
  }
}

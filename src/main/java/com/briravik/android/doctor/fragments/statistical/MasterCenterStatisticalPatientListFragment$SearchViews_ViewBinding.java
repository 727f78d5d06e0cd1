/*
 * Binds the six search-bar views of a SearchViews holder (two image buttons, the edit field, two
 * buttons and a label) by id, casting each to its widget type. unbind nulls the same fields and
 * forgets the target, and a second unbind throws IllegalStateException. Each lookup is required,
 * so a layout missing any of these ids throws in the constructor.
 */
package com.briravik.android.doctor.fragments.statistical;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class MasterCenterStatisticalPatientListFragment$SearchViews_ViewBinding implements Unbinder {
  private MasterCenterStatisticalPatientListFragment.SearchViews target;

  @UiThread
  public MasterCenterStatisticalPatientListFragment$SearchViews_ViewBinding(MasterCenterStatisticalPatientListFragment.SearchViews target, View source) {
    this.target = target;

    target.ibMsg = Utils.findRequiredViewAsType(source, R.id.ib_message_home_search_bar, "field 'ibMsg'", ImageButton.class);
    target.ibNotify = Utils.findRequiredViewAsType(source, R.id.ib_notification_home_search_bar, "field 'ibNotify'", ImageButton.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btnSearch'", Button.class);
    target.btnSearchCancel = Utils.findRequiredViewAsType(source, R.id.btn_search_cancel, "field 'btnSearchCancel'", Button.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MasterCenterStatisticalPatientListFragment.SearchViews target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before nulling the fields makes any later unbind hit the exception
    // above.
    this.target = null;

    target.ibMsg = null;
    target.ibNotify = null;
    target.etSearch = null;
    target.btnSearch = null;
    target.btnSearchCancel = null;
    target.tvSearch = null;
  }
}

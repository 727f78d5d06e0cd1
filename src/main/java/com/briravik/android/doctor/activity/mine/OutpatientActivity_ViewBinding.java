/*
 * Connects an OutpatientActivity's views to its fields and handler methods, and later undoes that
 * connection. The constructor looks up each view by id under a root view and stores it on the
 * activity. For views that have handlers, it attaches a debounced click listener or a
 * checked-change listener, and each listener forwards to a method on the activity. Every view that
 * gets a listener is also kept in a field of this object, so unbind can detach exactly those
 * listeners. unbind may run once per binding: it clears the activity's fields, removes the
 * listeners, and throws if called again.
 */
package com.briravik.android.doctor.activity.mine;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.ui.view.MyScrollView;

/**
 * One instance binds one activity to one view hierarchy. The Unbinder contract lets the activity
 * release everything this object attached through a single unbind call.
 */
public class OutpatientActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It becomes null once unbind runs, and that null is how a repeated
   * unbind is detected.
   */
  private OutpatientActivity target;

  /**
   * Each of these View fields holds a view that received a listener in the constructor. They are
   * kept here, not looked up again later, so that unbind can reach the same instances even after
   * the activity's own fields have been nulled.
   */
  private View viewButtonCancel;

  private View viewButtonSubmit;

  private View viewHeadTitle;

  private View viewMonStarttime;

  private View viewMonEndtime;

  private View viewTueStarttime;

  private View viewTueEndtime;

  private View viewWedStarttime;

  private View viewWedEndtime;

  private View viewThuStarttime;

  private View viewThuEndtime;

  private View viewFriStarttime;

  private View viewFriEndtime;

  private View viewStaStarttime;

  private View viewStaEndtime;

  private View viewSunStarttime;

  private View viewSunEndtime;

  /**
   * The seven checkbox fields are typed as plain View and cast to CompoundButton wherever a
   * listener is set or cleared. The activity has no fields for these views; only their listeners
   * are bound.
   */
  private View viewCheckBoxMon;

  private View viewCheckBoxThu;

  private View viewCheckBoxWed;

  private View viewCheckBoxTue;

  private View viewCheckBoxFri;

  private View viewCheckBoxSta;

  private View viewCheckBoxSun;

  private View viewHeadBackBtn;

  private View viewCreateOutpatientOut;

  private View viewCreateOutpatient;

  /**
   * Must run on the main thread. Every anonymous listener created here captures the final target
   * parameter, so each listener holds a reference to the activity until unbind clears it from its
   * view.
   */
  @UiThread
  public OutpatientActivity_ViewBinding(final OutpatientActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds and casts in one call. If the id is missing or the view has the
    // wrong type, Utils throws an IllegalStateException that includes the quoted description, so
    // the message names the field that failed.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_outpatient, "field 'mRecyclerView'", RecyclerView.class);
    // Here the view is looked up first and cast separately, because the uncast View is also kept
    // in viewButtonCancel and given a listener. The description names both the field and the
    // handler, so one error message covers both uses.
    view = Utils.findRequiredView(source, R.id.button_cancel, "field 'buttonCancel' and method 'onCancelClick'");
    target.buttonCancel = Utils.castView(view, R.id.button_cancel, "field 'buttonCancel'", Button.class);
    viewButtonCancel = view;
    // Butter Knife's DebouncingOnClickListener suppresses clicks that come in rapid succession. A
    // fast double tap therefore reaches onCancelClick only once instead of cancelling twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_submit, "field 'buttonSubmit' and method 'onSubmitClick'");
    target.buttonSubmit = Utils.castView(view, R.id.button_submit, "field 'buttonSubmit'", Button.class);
    viewButtonSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmitClick();
      }
    });
    // scrollView must be the app's own MyScrollView type. A plain ScrollView with this id in the
    // layout would fail the cast in Utils and stop the binding.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", MyScrollView.class);
    // The title text doubles as a click target. onHeadClick takes no arguments, so the activity
    // learns nothing from the call except that the title was tapped.
    view = Utils.findRequiredView(source, R.id.head_title, "field 'headTitle' and method 'onHeadClick'");
    target.headTitle = Utils.castView(view, R.id.head_title, "field 'headTitle'", TextView.class);
    viewHeadTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHeadClick();
      }
    });
    // These two layout fields are bound as untyped View, with no cast. layoutCreateOutpatientTop
    // is bound to the layout_create_outpatient_out id, so its field name and its resource id
    // differ.
    target.layoutCreateOutpatient = Utils.findRequiredView(source, R.id.layout_create_outpatient, "field 'layoutCreateOutpatient'");
    target.layoutCreateOutpatientTop = Utils.findRequiredView(source, R.id.layout_create_outpatient_out, "field 'layoutCreateOutpatientTop'");
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root, "field 'rootView'", RelativeLayout.class);
    target.textViewTips = Utils.findRequiredViewAsType(source, R.id.outpatient_tips, "field 'textViewTips'", TextView.class);
    target.divideView = Utils.findRequiredView(source, R.id.divide_view, "field 'divideView'");
    // All fourteen start and end time views, two for each of the seven days, share one handler,
    // onTimeClick(v). The activity must tell them apart using the view it receives, for example by
    // comparing it with these fields or by its id.
    view = Utils.findRequiredView(source, R.id.textView_mon_starttime, "field 'textViewMonStarttime' and method 'onTimeClick'");
    target.textViewMonStarttime = Utils.castView(view, R.id.textView_mon_starttime, "field 'textViewMonStarttime'", TextView.class);
    viewMonStarttime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // v is the clicked view, which is the same instance registered just above. Inside
        // onTimeClick, therefore, v == target.textViewMonStarttime holds for this listener.
        target.onTimeClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.textView_mon_endtime, "field 'textViewMonEndtime' and method 'onTimeClick'");
    target.textViewMonEndtime = Utils.castView(view, R.id.textView_mon_endtime, "field 'textViewMonEndtime'", TextView.class);
    viewMonEndtime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTimeClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.textView_tue_starttime, "field 'textViewTueStarttime' and method 'onTimeClick'");
    target.textViewTueStarttime = Utils.castView(view, R.id.textView_tue_starttime, "field 'textViewTueStarttime'", TextView.class);
    viewTueStarttime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTimeClick(v);
      }
    });
    // The pattern repeats for each remaining day: find the view, cast it into the activity field,
    // keep it for unbind, then forward clicks to onTimeClick.
    view = Utils.findRequiredView(source, R.id.textView_tue_endtime, "field 'textViewTueEndtime' and method 'onTimeClick'");
    target.textViewTueEndtime = Utils.castView(view, R.id.textView_tue_endtime, "field 'textViewTueEndtime'", TextView.class);
    viewTueEndtime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTimeClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.textView_wed_starttime, "field 'textViewWedStarttime' and method 'onTimeClick'");
    target.textViewWedStarttime = Utils.castView(view, R.id.textView_wed_starttime, "field 'textViewWedStarttime'", TextView.class);
    viewWedStarttime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTimeClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.textView_wed_endtime, "field 'textViewWedEndtime' and method 'onTimeClick'");
    target.textViewWedEndtime = Utils.castView(view, R.id.textView_wed_endtime, "field 'textViewWedEndtime'", TextView.class);
    viewWedEndtime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTimeClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.textView_thu_starttime, "field 'textViewThuStarttime' and method 'onTimeClick'");
    target.textViewThuStarttime = Utils.castView(view, R.id.textView_thu_starttime, "field 'textViewThuStarttime'", TextView.class);
    viewThuStarttime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTimeClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.textView_thu_endtime, "field 'textViewThuEndtime' and method 'onTimeClick'");
    target.textViewThuEndtime = Utils.castView(view, R.id.textView_thu_endtime, "field 'textViewThuEndtime'", TextView.class);
    viewThuEndtime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTimeClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.textView_fri_starttime, "field 'textViewFriStarttime' and method 'onTimeClick'");
    target.textViewFriStarttime = Utils.castView(view, R.id.textView_fri_starttime, "field 'textViewFriStarttime'", TextView.class);
    viewFriStarttime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTimeClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.textView_fri_endtime, "field 'textViewFriEndtime' and method 'onTimeClick'");
    target.textViewFriEndtime = Utils.castView(view, R.id.textView_fri_endtime, "field 'textViewFriEndtime'", TextView.class);
    viewFriEndtime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTimeClick(v);
      }
    });
    // The sta ids and fields follow the same start/end pairing as the other days. The activity
    // decides what they mean, as it does for every other pair.
    view = Utils.findRequiredView(source, R.id.textView_sta_starttime, "field 'textViewStaStarttime' and method 'onTimeClick'");
    target.textViewStaStarttime = Utils.castView(view, R.id.textView_sta_starttime, "field 'textViewStaStarttime'", TextView.class);
    viewStaStarttime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTimeClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.textView_sta_endtime, "field 'textViewStaEndtime' and method 'onTimeClick'");
    target.textViewStaEndtime = Utils.castView(view, R.id.textView_sta_endtime, "field 'textViewStaEndtime'", TextView.class);
    viewStaEndtime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTimeClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.textView_sun_starttime, "field 'textViewSunStarttime' and method 'onTimeClick'");
    target.textViewSunStarttime = Utils.castView(view, R.id.textView_sun_starttime, "field 'textViewSunStarttime'", TextView.class);
    viewSunStarttime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTimeClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.textView_sun_endtime, "field 'textViewSunEndtime' and method 'onTimeClick'");
    target.textViewSunEndtime = Utils.castView(view, R.id.textView_sun_endtime, "field 'textViewSunEndtime'", TextView.class);
    viewSunEndtime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTimeClick(v);
      }
    });
    // Checkboxes are found without being stored on the activity. The cast to CompoundButton below
    // is a plain Java cast, so a view with this id that is not a CompoundButton fails with a
    // ClassCastException rather than an IllegalStateException.
    view = Utils.findRequiredView(source, R.id.checkBox_mon, "method 'onChecked0'");
    viewCheckBoxMon = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // castParam checks that buttonView is a CheckBox before onChecked0 receives it. The name
        // and index arguments identify the listener parameter and the handler parameter, and are
        // used only in the error message if that check fails. All seven checkboxes call
        // onChecked0, so the activity identifies the day from the CheckBox passed in.
        target.onChecked0(Utils.castParam(buttonView, "onCheckedChanged", 0, "onChecked0", 0, CheckBox.class), isChecked);
      }
    });
    // Thursday is registered before Wednesday and Tuesday. Each registration stands alone, so this
    // order has no effect on behaviour.
    view = Utils.findRequiredView(source, R.id.checkBox_thu, "method 'onChecked0'");
    viewCheckBoxThu = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onChecked0(Utils.castParam(buttonView, "onCheckedChanged", 0, "onChecked0", 0, CheckBox.class), isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkBox_wed, "method 'onChecked0'");
    viewCheckBoxWed = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onChecked0(Utils.castParam(buttonView, "onCheckedChanged", 0, "onChecked0", 0, CheckBox.class), isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkBox_tue, "method 'onChecked0'");
    viewCheckBoxTue = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onChecked0(Utils.castParam(buttonView, "onCheckedChanged", 0, "onChecked0", 0, CheckBox.class), isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkBox_fri, "method 'onChecked0'");
    viewCheckBoxFri = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onChecked0(Utils.castParam(buttonView, "onCheckedChanged", 0, "onChecked0", 0, CheckBox.class), isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkBox_sta, "method 'onChecked0'");
    viewCheckBoxSta = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onChecked0(Utils.castParam(buttonView, "onCheckedChanged", 0, "onChecked0", 0, CheckBox.class), isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkBox_sun, "method 'onChecked0'");
    viewCheckBoxSun = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onChecked0(Utils.castParam(buttonView, "onCheckedChanged", 0, "onChecked0", 0, CheckBox.class), isChecked);
      }
    });
    // The back button has no activity field; only its click is bound. The same holds for the two
    // create buttons below.
    view = Utils.findRequiredView(source, R.id.head_back_btn, "method 'onBackClick'");
    viewHeadBackBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
    // Both create buttons, the _out one and the plain one, call onButtonClick with no argument.
    // The activity cannot tell from the call which of the two was pressed.
    view = Utils.findRequiredView(source, R.id.button_create_outpatient_out, "method 'onButtonClick'");
    viewCreateOutpatientOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_create_outpatient, "method 'onButtonClick'");
    viewCreateOutpatient = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local first, so the fields can still be cleared after this.target
    // has been set to null.
    OutpatientActivity target = this.target;
    // A second unbind finds target already null and throws. Callers must therefore unbind exactly
    // once, typically when the activity is destroyed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target before any other work marks the binding as cleared. A later call hits the
    // check above even if something below throws partway through.
    this.target = null;

    // Only fields assigned in the constructor are cleared here. The checkbox, back and create
    // views were never stored on the activity, so they have nothing to clear.
    target.mRecyclerView = null;
    target.buttonCancel = null;
    target.buttonSubmit = null;
    target.scrollView = null;
    target.headTitle = null;
    target.layoutCreateOutpatient = null;
    target.layoutCreateOutpatientTop = null;
    target.rootView = null;
    target.textViewTips = null;
    target.divideView = null;
    target.textViewMonStarttime = null;
    target.textViewMonEndtime = null;
    target.textViewTueStarttime = null;
    target.textViewTueEndtime = null;
    target.textViewWedStarttime = null;
    target.textViewWedEndtime = null;
    target.textViewThuStarttime = null;
    target.textViewThuEndtime = null;
    target.textViewFriStarttime = null;
    target.textViewFriEndtime = null;
    target.textViewStaStarttime = null;
    target.textViewStaEndtime = null;
    target.textViewSunStarttime = null;
    target.textViewSunEndtime = null;

    // Setting each listener to null removes the anonymous listener, and with it the reference to
    // the activity that the listener captured. Without this step, a view that outlives the
    // activity would keep calling its handlers on a dead activity.
    viewButtonCancel.setOnClickListener(null);
    viewButtonCancel = null;
    viewButtonSubmit.setOnClickListener(null);
    viewButtonSubmit = null;
    viewHeadTitle.setOnClickListener(null);
    viewHeadTitle = null;
    viewMonStarttime.setOnClickListener(null);
    viewMonStarttime = null;
    viewMonEndtime.setOnClickListener(null);
    viewMonEndtime = null;
    viewTueStarttime.setOnClickListener(null);
    viewTueStarttime = null;
    viewTueEndtime.setOnClickListener(null);
    viewTueEndtime = null;
    viewWedStarttime.setOnClickListener(null);
    viewWedStarttime = null;
    viewWedEndtime.setOnClickListener(null);
    viewWedEndtime = null;
    viewThuStarttime.setOnClickListener(null);
    viewThuStarttime = null;
    viewThuEndtime.setOnClickListener(null);
    viewThuEndtime = null;
    viewFriStarttime.setOnClickListener(null);
    viewFriStarttime = null;
    viewFriEndtime.setOnClickListener(null);
    viewFriEndtime = null;
    viewStaStarttime.setOnClickListener(null);
    viewStaStarttime = null;
    viewStaEndtime.setOnClickListener(null);
    viewStaEndtime = null;
    viewSunStarttime.setOnClickListener(null);
    viewSunStarttime = null;
    viewSunEndtime.setOnClickListener(null);
    viewSunEndtime = null;
    ((CompoundButton) viewCheckBoxMon).setOnCheckedChangeListener(null);
    // Checkbox listeners are removed through the same cast used to add them. Passing null to
    // setOnCheckedChangeListener is how CompoundButton removes one.
    viewCheckBoxMon = null;
    ((CompoundButton) viewCheckBoxThu).setOnCheckedChangeListener(null);
    viewCheckBoxThu = null;
    ((CompoundButton) viewCheckBoxWed).setOnCheckedChangeListener(null);
    viewCheckBoxWed = null;
    ((CompoundButton) viewCheckBoxTue).setOnCheckedChangeListener(null);
    viewCheckBoxTue = null;
    ((CompoundButton) viewCheckBoxFri).setOnCheckedChangeListener(null);
    viewCheckBoxFri = null;
    ((CompoundButton) viewCheckBoxSta).setOnCheckedChangeListener(null);
    viewCheckBoxSta = null;
    ((CompoundButton) viewCheckBoxSun).setOnCheckedChangeListener(null);
    viewCheckBoxSun = null;
    // The back and create listeners are removed last. The order of removal does not matter,
    // because each view is handled independently.
    viewHeadBackBtn.setOnClickListener(null);
    viewHeadBackBtn = null;
    viewCreateOutpatientOut.setOnClickListener(null);
    viewCreateOutpatientOut = null;
    viewCreateOutpatient.setOnClickListener(null);
    viewCreateOutpatient = null;
  }
}

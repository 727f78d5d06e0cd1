/*
 * Collects a plan note (title, date and content) and returns it to the caller as a PlanCreateNode.
 * Focusing the date field opens a year-month-day picker. A chosen date is written back as text,
 * and focus then moves to the submit button so the field can trigger the picker again later.
 * Submit checks that title and date are filled, packs the three texts under "planCreateNote" and
 * finishes with RESULT_OK.
 */
package com.briravik.android.doctor.activity.plan;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.activity.IocAppCompatActivity;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.domain.plan.request.PlanCreateRequest;
import com.briravik.android.doctor.globals.DoctorApplication;
import com.briravik.android.doctor.libraries.com.jzxiang.pickerview.TimePickerDialog;
import com.briravik.android.doctor.libraries.com.jzxiang.pickerview.data.Type;
import com.briravik.android.doctor.libraries.com.jzxiang.pickerview.listener.OnDateSetListener;
import com.briravik.android.doctor.utils.ToastUtils;
import com.briravik.android.doctor.utils.VibratorUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PlanCreateAddNoteActivity extends IocAppCompatActivity
    implements DialogInterface.OnDismissListener, View.OnClickListener, View.OnFocusChangeListener,
    OnDateSetListener {
  private TimePickerDialog datePicker;
  @BindView(R.id.met_plan_create_add_note_name)
  public MaterialEditText metName;
  @BindView(R.id.met_plan_create_add_note_date)
  public MaterialEditText metDate;
  @BindView(R.id.met_plan_create_add_note_content)
  public MaterialEditText metContent;
  @BindView(R.id.btn_plan_create_add_note_submit)
  public Button btnSubmit;

  @Override
  protected View createContentView(LayoutInflater inflater, ViewGroup parentView) {
    View contentView = inflater.inflate(R.layout.activity_plan_craete_add_note, parentView, false);
    ButterKnife.bind(this, contentView);
    metDate.setOnFocusChangeListener(this);
    btnSubmit.setOnClickListener(this);
    return contentView;
  }

  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    // Losing focus is ignored; only gaining focus opens a picker, and a new dialog is built each
    // time.
    if (!hasFocus) return;
    datePicker = new TimePickerDialog.Builder()
        .setCallback(this)
        .setTitle(getResourceString(R.string.please_choose_date))
        .setCyclic(false)
        .setCurrentMillis(System.currentTimeMillis())
        .setToolbarColor(getResources().getColor(R.color.doctorBlue))
        .setType(Type.YEAR_MONTH_DAY)
        .setTextColor(getResources().getColor(R.color.timetimepicker_default_text_color))
        .setSelectedTextColor(getResources().getColor(R.color.doctorBlue))
        .setTextSize(12)
        .build();
    // DialogFragment.show commits a fragment transaction, so the underlying Dialog is not
    // available right away; hence the delayed setup below.
    datePicker.show(getSupportFragmentManager(), "DATE_PICKER");
    // 延迟100毫秒执行Dialog处理逻辑
    DoctorApplication.getMainHandler().postDelayed(this::setUpDatePickerDialog, 100);
  }

  /**
   * If the Dialog still does not exist after the delay, the dismiss listener and the touch-outside
   * setting are both skipped.
   */
  private void setUpDatePickerDialog() {
    if (datePicker.getDialog() == null) return;
    datePicker.getDialog().setOnDismissListener(this);
    datePicker.getDialog().setCanceledOnTouchOutside(false);
  }

  @Override
  public void onDateSet(TimePickerDialog timePickerView, long millis, String dateTime) {
    // Uses the device's default locale and time zone, giving a zero-padded four-digit year,
    // two-digit month and two-digit day joined by hyphens.
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    metDate.setText(format.format(new Date(millis)));
    if (datePicker != null && datePicker.getShowsDialog()) {
      datePicker.dismiss();
    }
    // Moving focus off the date field lets a later tap on it fire onFocusChange and reopen the
    // picker.
    btnSubmit.requestFocusFromTouch();
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    // Runs when the picker closes without a choice, taking focus off the date field. The focus
    // request's boolean result is logged at level 3.
    LogUtils.log(this, "===REQUEST FOCUS FLAG:" + btnSubmit.requestFocusFromTouch() + "===", 3);
  }

  @Override
  protected View createBottomNav(LayoutInflater inflater, ViewGroup parentView) {
    return null;
  }

  @Override
  protected View createChildToolbar(LayoutInflater inflater, ViewGroup parentView) {
    return null;
  }

  @Override
  protected void initViews() {

  }

  @Override
  public void onClick(View v) {
    if (v.getId() != R.id.btn_plan_create_add_note_submit) return;
    if (!checkInput()) return;
    Intent data = new Intent();
    PlanCreateRequest.GroupPlanCreateRequestArgs.PlanCreateNode planCreateNode =
        new PlanCreateRequest.GroupPlanCreateRequestArgs.PlanCreateNode();
    planCreateNode.title = metName.getText().toString();
    planCreateNode.remarkAt = metDate.getText().toString();
    planCreateNode.content = metContent.getText().toString();
    data.putExtra("planCreateNote", planCreateNode);
    setResult(RESULT_OK, data);
    finish();
  }

  /**
   * Only title and date are required; an empty content is accepted.
   */
  public boolean checkInput() {
    if (TextUtils.isEmpty(metName.getText().toString())) {
      showError(metName, getResourceString(R.string.note_title_can_not_be_empty));
      return false;
    }
    if (TextUtils.isEmpty(metDate.getText().toString())) {
      showError(metName, getResourceString(R.string.date_can_not_be_empty));
      return false;
    }
    return true;
  }

  /**
   * A null view returns without any alert. Otherwise it shows a toast, vibrates, shakes the view
   * and moves focus to it.
   */
  public void showError(View view, String error) {
    if (view == null) return;
    ToastUtils.showAlert(error);
    VibratorUtils.vibrate2(this);
    VibratorUtils.shakeView(view, 2);
    view.requestFocus();
  }
}

/*
 * A fragment that shows a title, time and content form for adding or changing one patient note,
 * and saves it. When the view is created, the note and patient ids are read from the arguments,
 * the fields are bound, and a save runnable is posted on RxBus under "NOTE_CREATE". Running that
 * runnable reads the fields, rejects an empty title or time, and then sends an update when a note
 * id is present or a create otherwise. On an OK response it sets RESULT_OK and finishes the
 * activity after 500 ms. Focusing the time field opens a date-time picker whose result is written
 * back into that field.
 */
package com.briravik.android.doctor.fragments.patient;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hwangjr.rxbus.RxBus;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.activity.IocAppCompatActivity;
import com.briravik.android.doctor.activity.patient.NoteCreateActivity;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.domain.BaseResponse;
import com.briravik.android.doctor.domain.patient.request.info.PatientNoteRequest;
import com.briravik.android.doctor.domain.patient.response.PatientNoteCreateResponse;
import com.briravik.android.doctor.engineers.RequestEngineer;
import com.briravik.android.doctor.globals.DoctorApplication;
import com.briravik.android.doctor.globals.URLConstants;
import com.briravik.android.doctor.libraries.com.jzxiang.pickerview.TimePickerDialog;
import com.briravik.android.doctor.libraries.com.jzxiang.pickerview.data.Type;
import com.briravik.android.doctor.libraries.com.jzxiang.pickerview.listener.OnDateSetListener;
import com.briravik.android.doctor.services.AuthorityManager;
import com.briravik.android.doctor.utils.AlertUtils;
import com.briravik.android.doctor.utils.VibratorUtils;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NoteCreateLocalFragment extends Fragment implements DialogInterface.OnDismissListener,
    View.OnFocusChangeListener, OnDateSetListener {
  private View rootView;
  /**
   * Element 0 holds the note id; when it is non-empty a save updates that note instead of creating
   * one. This is replaced only when a "noteId" string array argument exists.
   */
  private String[] noteIds;
  /**
   * One request object is reused by every save; title, time, content and subjectId are overwritten
   * on each run.
   */
  private final PatientNoteRequest.CommitNoteReqArgs commitArgs = new PatientNoteRequest.CommitNoteReqArgs();
  public HeaderViews headerViews = new HeaderViews();
  /**
   * Single-element array filled from the "patientId" string argument, or "" when that key is
   * absent; the save runnable reads element 0 as the subject id.
   */
  private final String[] patientIds = new String[1];
  private boolean[] flags = {false};
  /**
   * The picker most recently built by onFocusChange; it is replaced each time the time field gains
   * focus.
   */
  private TimePickerDialog timePickerDialog;
  // Editing is disabled unless the user has full authority.
  private boolean readOnly =
      AuthorityManager.getInstance().getStatus() != AuthorityManager.Authority.ALL;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // Argument problems are logged rather than rethrown, so the form still inflates even if the
    // ids could not be read.
    try {
      loadArguments();
    } catch (Exception e) {
      LogUtils.logException(e, LogUtils.getLogLevel());
    }
    rootView = inflater.inflate(R.layout.layout_patient_note_create, container, false);
    // Binding targets headerViews rather than the fragment, so the generated HeaderViews binding
    // fills its three fields from rootView.
    ButterKnife.bind(headerViews, rootView);
    headerViews.etTime.setOnFocusChangeListener(this);
    // Any subscriber to the "NOTE_CREATE" tag receives a fresh save runnable each time the view is
    // created.
    RxBus.get().post("NOTE_CREATE", createSaveAction());
    // With editing disabled and focus removed, etTime can never gain focus, so the date picker
    // cannot open either.
    if (readOnly) {
      headerViews.etTitle.setEnabled(false);
      headerViews.etContent.setEnabled(false);
      headerViews.etTime.setEnabled(false);
      headerViews.etTitle.setFocusable(false);
      headerViews.etContent.setFocusable(false);
      headerViews.etTime.setFocusable(false);
      headerViews.etTitle.setFocusableInTouchMode(false);
      headerViews.etContent.setFocusableInTouchMode(false);
      headerViews.etTime.setFocusableInTouchMode(false);
    }
    return rootView;
  }


  /**
   * Static, and holds the fragment only weakly, so a runnable kept by a bus subscriber does not
   * keep the fragment alive. If the fragment has been collected, run does nothing.
   */
  private static class OnNoteSaveClicked extends NoteCreateActivity.AbstractRunnable {
    private WeakReference<NoteCreateLocalFragment> fragmentRef;

    public OnNoteSaveClicked(NoteCreateLocalFragment fragment) {
      this.fragmentRef = new WeakReference<NoteCreateLocalFragment>(fragment);
    }

    @Override
    public void run() {
      if (null == fragmentRef.get()) {
        return;
      }
      final PatientNoteRequest.CommitNoteReqArgs commitArgs = fragmentRef.get().commitArgs;
      final String[] patientIds = fragmentRef.get().patientIds;
      final String[] noteIds = fragmentRef.get().noteIds;
      final HeaderViews headerViews = fragmentRef.get().headerViews;
      fragmentRef.get().getChildFragmentManager();
      final Context context = fragmentRef.get().getContext();
      final FragmentActivity activity = fragmentRef.get().getActivity();
      commitArgs.subjectId = patientIds[0];
      PatientNoteRequest api =
          RequestEngineer.createService(URLConstants.getApiBaseUrl(), PatientNoteRequest.class);
      String noteId = noteIds[0];

      commitArgs.title = headerViews.etTitle.getText().toString();
      commitArgs.subjectId = patientIds[0];
      commitArgs.publishedAt = headerViews.etTime.getText().toString();
      commitArgs.content = headerViews.etContent.getText().toString();
      // Title is checked before time, so only the first empty field is reported: a failure message
      // is shown, the field is shaken twice, the device vibrates, and no request is sent.
      if (TextUtils.isEmpty(commitArgs.title)) {
        AlertUtils.showFailure(CommonUtils.getString(context, R.string.record_title_can_not_be_empty));
        VibratorUtils.shakeView(headerViews.etTitle, 2);
        VibratorUtils.vibrate2(context);
        return;
      }
      if (TextUtils.isEmpty(commitArgs.publishedAt)) {
        AlertUtils.showFailure(CommonUtils.getString(activity, R.string.record_date_can_not_be_empty));
        VibratorUtils.shakeView(headerViews.etTime, 2);
        VibratorUtils.vibrate2(context);
        return;
      }
      // For example, noteIds {"42"} sends updateNote with noteId "42", while {""} sends
      // createNote. On the create path, noteId in commitArgs is left as it was.
      if (!TextUtils.isEmpty(noteId)) {
        commitArgs.noteId = noteId;
        RequestEngineer.executeRequest(api.updateNote(commitArgs),
            response -> handleModifyResponse(activity, response),
            throwable -> handleModifyError(activity, throwable));
      } else {
        RequestEngineer.executeRequest(api.createNote(commitArgs), response -> handleAddResponse(activity, response),
            throwable -> handleAddError(activity, throwable));
      }
    }

    /**
     * On an OK status the activity gets RESULT_OK and finishes 500 ms later on the main handler,
     * which leaves time for the success message. Any other status shows the failure text followed
     * by the server message.
     */
    private static void handleModifyResponse(FragmentActivity activity, PatientNoteCreateResponse response) {
      if (response.getStatus() == BaseResponse.STATUS.OK) {
        AlertUtils.showSuccess(CommonUtils.getString(activity, R.string.modify_record_success));
        activity.setResult(Activity.RESULT_OK);
        DoctorApplication.getMainHandler()
            .postDelayed(() -> finishActivity(activity), 500);
      } else {
        AlertUtils.showFailure(CommonUtils.getString(activity, R.string.modify_record_failure_because) + response.getMessage());
      }
    }

    private static void finishActivity(FragmentActivity activity) {
      activity.finish();
    }

    /**
     * The throwable's details are not shown; the user sees only the fixed failure string.
     */
    private static void handleModifyError(FragmentActivity activity, Throwable throwable) {
      AlertUtils.showFailure(CommonUtils.getString(activity, R.string.modify_record_failure));
    }

    /**
     * Same flow as handleModifyResponse but with the add-record texts; the activity again finishes
     * 500 ms after an OK status.
     */
    private static void handleAddResponse(FragmentActivity activity, PatientNoteCreateResponse response) {
      if (response.getStatus() == BaseResponse.STATUS.OK) {
        AlertUtils.showSuccess(CommonUtils.getString(activity, R.string.add_record_success));
        activity.setResult(Activity.RESULT_OK);
        DoctorApplication.getMainHandler()
            .postDelayed(activity::finish, 500);
      } else {
        AlertUtils.showFailure(CommonUtils.getString(activity, R.string.add_record_failure_because) + response.getMessage());
      }
    }

    private static void handleAddError(FragmentActivity activity, Throwable throwable) {
      AlertUtils.showFailure(CommonUtils.getString(activity, R.string.add_record_failure));
    }

  }

  @NonNull
  private NoteCreateActivity.AbstractRunnable createSaveAction() {
    return  new OnNoteSaveClicked(this);
  }

  /**
   * Either id is replaced only when its key is present; without arguments, noteIds keeps its
   * previous value and patientIds[0] stays as it was.
   */
  public void loadArguments() {
    Bundle bundle = getArguments();
    if (bundle != null) {
      String[] noteId = bundle.getStringArray("noteId");
      if (noteId != null) {
        this.noteIds = noteId;
      }
      String patientId = bundle.getString("patientId", "");
      patientIds[0] = patientId;
    }
  }

  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    // Only gaining focus opens the picker; losing focus is ignored.
    if (!hasFocus) {
      return;
    }
    // The picker opens at the current time, is non-cyclic, shows every date and time column for
    // Type.ALL, and sets no minimum or maximum time.
    timePickerDialog = new TimePickerDialog.Builder().setCallback(this)
        .setTitle(CommonUtils.getString(getContext(), R.string.please_choose_date))
        .setCyclic(false)
        .setCurrentMillis(System.currentTimeMillis())
        .setToolbarColor(getResources().getColor(R.color.doctorBlue))
        .setType(Type.ALL)
        .setTextColor(getResources().getColor(R.color.timetimepicker_default_text_color))
        .setSelectedTextColor(getResources().getColor(R.color.doctorBlue))
        .setTextSize(12)
        .build();
    timePickerDialog.show(getFragmentManager(), "DATE_PICKER");
    // The dialog only exists once the picker has been shown.
    DoctorApplication.getMainHandler().postDelayed(this::bindDatePickerDismiss, 100);
  }

  /**
   * The dismiss listener moves focus off the time field when the picker closes. Disabling outside
   * touches means the picker closes only through its own controls. This relies on getDialog being
   * non-null by the time this runs.
   */
  private void bindDatePickerDismiss() {
    timePickerDialog.getDialog()
        .setOnDismissListener(this);
    timePickerDialog.getDialog()
        .setCanceledOnTouchOutside(false);
  }

  @Override
  public void onDateSet(TimePickerDialog timePickerView, long millseconds, String dateTime) {
    // The text is a 24-hour time with seconds, formatted in the default locale and time zone.
    final SimpleDateFormat dateFormat =
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    headerViews.etTime.setText(dateFormat.format(new Date(millseconds)));
    // Dismisses the picker only while it is still shown as a dialog.
    if (null != timePickerDialog && timePickerDialog.getShowsDialog()) {
      this.timePickerDialog.dismiss();
    }
    // Moving focus to the content field lets a later tap on the time field gain focus again and
    // reopen the picker.
    headerViews.etContent.requestFocus();
  }

  /**
   * Non-static inner holder whose public fields are set by the generated HeaderViews binding and
   * cleared by its unbind.
   */
  public class HeaderViews {
    @BindView(R.id.et_patient_note_create_header_title)
    public EditText etTitle;
    @BindView(R.id.et_patient_note_create_header_time)
    public EditText etTime;
    @BindView(R.id.et_patient_note_create_header_content)
    public EditText etContent;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  /**
   * Without this, the time field would keep focus after the picker closes, and tapping it again
   * would raise no focus change, so the picker would not reopen.
   */
  @Override
  public void onDismiss(DialogInterface dialog) {
    headerViews.etContent.requestFocus();
  }

  /**
   * The bottom navigation is shown when the fragment becomes visible and hidden when it stops
   * being visible, but only when the host is an IocAppCompatActivity.
   */
  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if (isVisibleToUser) {
      if (getActivity() != null && getActivity() instanceof IocAppCompatActivity) {
        ((IocAppCompatActivity) getActivity()).showBottomNav();
      }
    } else {
      if (getActivity() != null && getActivity() instanceof IocAppCompatActivity) {
        ((IocAppCompatActivity) getActivity()).hideBottomNav();
      }
    }
  }

  /**
   * Hides the soft keyboard through the window's decor view token, so it does not stay open after
   * the fragment stops.
   */
  @Override
  public void onStop() {
    super.onStop();
    if (getActivity() != null) {
      InputMethodManager manager =
          (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
      if (null != manager) {
        manager.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(),
            0);
      }
    }
  }
}

/*
 * A fragment that loads an existing patient note through its BaseWithRequestFragment parent and
 * shows it in the same title, time and content form used for note creation. The parent uses
 * getRequestClass and requestService to fetch the note, and hands the response to onDataLoaded or
 * the error to onLoadError. requestService reads the ids that loadArguments stores from the
 * arguments in onContentViewCreated. createView binds the fields and posts a runnable on RxBus
 * under "NOTE_EDIT"; running it saves the current field values as an update or a create. The time
 * picker offers times from six days back to one day ahead.
 */
package com.briravik.android.doctor.fragments.patient;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hwangjr.rxbus.RxBus;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.activity.patient.NoteCreateActivity;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.domain.BaseResponse;
import com.briravik.android.doctor.domain.patient.request.info.PatientNoteRequest;
import com.briravik.android.doctor.domain.patient.response.PatientNoteCreateResponse;
import com.briravik.android.doctor.domain.patient.response.PatientNoteResponse;
import com.briravik.android.doctor.engineers.RequestEngineer;
import com.briravik.android.doctor.fragments.BaseWithRequestFragment;
import com.briravik.android.doctor.globals.DoctorApplication;
import com.briravik.android.doctor.globals.URLConstants;
import com.briravik.android.doctor.libraries.com.jzxiang.pickerview.TimePickerDialog;
import com.briravik.android.doctor.libraries.com.jzxiang.pickerview.data.Type;
import com.briravik.android.doctor.libraries.com.jzxiang.pickerview.listener.OnDateSetListener;
import com.briravik.android.doctor.services.AuthorityManager;
import com.briravik.android.doctor.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import rx.Observable;

public class NoteEditWithRequestFragment
      extends BaseWithRequestFragment<PatientNoteResponse, PatientNoteRequest>
      implements DialogInterface.OnDismissListener, View.OnFocusChangeListener, OnDateSetListener {

  private View rootView;
  private String[] noteIds;
  private final PatientNoteRequest.CommitNoteReqArgs commitArgs = new PatientNoteRequest.CommitNoteReqArgs();
  public HeaderViews headerViews = new HeaderViews();
  /**
   * Replaced by the "patientId" string array argument when one is present; element 0 is the
   * subject id for both loading and saving.
   */
  private String[] patientIds = new String[1];
  private TimePickerDialog timePickerDialog;
  /**
   * Anonymous inner runnable, so it holds this fragment strongly; whoever receives it from the bus
   * triggers saveNote through it.
   */
  private NoteCreateActivity.AbstractRunnable refreshAction = new NoteCreateActivity.AbstractRunnable() {
    @Override
    public void run() {
      saveNote();
    }
  };
  // Editing is disabled unless the user has full authority.
  private boolean readOnly =
      AuthorityManager.getInstance().getStatus() != AuthorityManager.Authority.ALL;
  private String fullCode;

  @NonNull
  @Override
  protected Class<PatientNoteRequest> getRequestClass() {
    return PatientNoteRequest.class;
  }

  @NonNull
  @Override
  protected Observable<PatientNoteResponse> requestService(PatientNoteRequest request) {
    // Builds the fetch arguments from element 0 of both id arrays.
    PatientNoteRequest.GetOrDelNoteCntReqArgs args = new PatientNoteRequest.GetOrDelNoteCntReqArgs();
    args.subjectId = patientIds[0];
    args.noteId = noteIds[0];
    return request.getNote(args);
  }

  @Override
  protected void onDataLoaded(PatientNoteResponse data) {
    // Overwrites whatever is in the three fields with the loaded note.
    headerViews.etTitle.setText(data.data.title);
    headerViews.etContent.setText(data.data.content);
    // The time field shows the note's stored time, for example "2020-01-05 14:30:00".
    headerViews.etTime.setText(data.data.publishedAt);
  }

  @Override
  protected void onContentViewCreated(ViewGroup container, Bundle savedInstanceState) {
    // Reads the ids and code from the arguments before any request built by requestService can use
    // them.
    loadArguments();
  }

  @Override
  protected View createView(ViewGroup parent, Bundle savedInstanceState) {
    rootView = LayoutInflater.from(getContext())
        .inflate(R.layout.layout_patient_note_create, parent, false);
    ButterKnife.bind(headerViews, rootView);
    headerViews.etTime.setOnFocusChangeListener(this);
    // Each created view posts the same refreshAction instance under the "NOTE_EDIT" tag.
    RxBus.get().post("NOTE_EDIT", refreshAction);
    // With all three fields disabled and unfocusable, the time field cannot gain focus, so the
    // picker cannot open.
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
   * Sends whatever the fields hold; no field is checked for emptiness before the request.
   */
  private void saveNote() {
    commitArgs.subjectId = patientIds[0];
    PatientNoteRequest api =
        RequestEngineer.createService(URLConstants.getApiBaseUrl(), PatientNoteRequest.class);
    String noteId = noteIds[0];
    commitArgs.title = headerViews.etTitle.getText()
        .toString();
    commitArgs.subjectId = patientIds[0];
    commitArgs.publishedAt = headerViews.etTime.getText()
        .toString();
    commitArgs.content = headerViews.etContent.getText()
        .toString();
    // A non-empty noteIds[0], for example "42", sends updateNote with that id; an empty one sends
    // createNote.
    if (!TextUtils.isEmpty(noteId)) {
      commitArgs.noteId = noteId;
      RequestEngineer.executeRequest(api.updateNote(commitArgs), response -> handleModifyResponse(response),
          throwable -> showModifyError(throwable));
    } else {
      RequestEngineer.executeRequest(api.createNote(commitArgs), response -> handleAddResponse(response),
          throwable -> showAddError(throwable));
    }
  }

  /**
   * On an OK status a success toast is shown and RESULT_OK is set, but the activity stays open;
   * any other status shows the failure text followed by the server message.
   */
  private void handleModifyResponse(PatientNoteCreateResponse response) {
    if (response.getStatus() == BaseResponse.STATUS.OK) {
      ToastUtils.showToastRes(R.string.modify_record_success);
      getActivity().setResult(Activity.RESULT_OK);
    } else {
      ToastUtils.showAlert(CommonUtils.getString(getContext(), R.string.modify_record_failure_because) + response.getMessage());
    }
  }

  private static void showModifyError(Throwable throwable) {
    ToastUtils.showToastRes(R.string.modify_record_failure);
  }

  /**
   * Unlike a successful update, a successful create also finishes the activity, 500 ms later on
   * the main handler.
   */
  private void handleAddResponse(PatientNoteCreateResponse response) {
    if (response.getStatus() == BaseResponse.STATUS.OK) {
      ToastUtils.showToastRes(R.string.add_record_success);
      getActivity().setResult(Activity.RESULT_OK);
      DoctorApplication.getMainHandler()
          .postDelayed(() -> closeActivity(), 500);
    } else {
      ToastUtils.showAlert(CommonUtils.getString(getContext(), R.string.add_record_failure_because) + response.getMessage());
    }
  }

  private void closeActivity() {
    getActivity().finish();
  }

  private static void showAddError(Throwable throwable) {
    ToastUtils.showToastRes(R.string.add_record_failure);

  }

  @Override
  protected void onLoadError(Throwable throwable) {
    LogUtils.logException(throwable, LogUtils.getLogLevel());
  }

  /**
   * Each id array is replaced only when its key is present, so missing keys leave the earlier
   * arrays in place. fullCode becomes null when "full_code" is absent.
   */
  public void loadArguments() {
    Bundle bundle = getArguments();
    if (bundle != null) {
      String[] noteId = bundle.getStringArray("noteId");
      if (noteId != null) {
        this.noteIds = noteId;
      }
      String[] patientId = bundle.getStringArray("patientId");
      if (patientId != null) {
        this.patientIds = patientId;
      }
      String fullCode = bundle.getString("full_code");
      this.fullCode = fullCode;
    }
  }

  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    if (!hasFocus) {
      return;
    }
    // The time limits are fixed when the picker is built. For example, the minimum is now minus
    // 3,600,000 × 24 × 6 = 518,400,000 ms (six days), and the maximum is now plus 86,400,000 ms
    // (one day).
    timePickerDialog = new TimePickerDialog.Builder().setCallback(this)
        .setTitle(CommonUtils.getString(getContext(), R.string.please_choose_date))
        .setCyclic(false)
        .setCurrentMillis(System.currentTimeMillis())
        .setMinMillis(System.currentTimeMillis() - (3600_000L * 24 * 6))
        .setMaxMillis(System.currentTimeMillis() + (3600_000L * 24))
        .setToolbarColor(getResources().getColor(R.color.doctorBlue))
        .setType(Type.ALL)
        .setTextColor(getResources().getColor(R.color.timetimepicker_default_text_color))
        .setSelectedTextColor(getResources().getColor(R.color.doctorBlue))
        .setTextSize(12)
        .build();
    timePickerDialog.show(getFragmentManager(), "DATE_PICKER");
    // The dialog only exists once the picker has been shown.
    DoctorApplication.getMainHandler().postDelayed(this::bindDialogListeners, 100);
  }

  /**
   * Closing the picker moves focus to the content field, and outside touches no longer dismiss it.
   * This needs getDialog to be non-null once the 100 ms delay has passed.
   */
  private void bindDialogListeners() {
    timePickerDialog.getDialog()
        .setOnDismissListener(this);
    timePickerDialog.getDialog()
        .setCanceledOnTouchOutside(false);
  }

  @Override
  public void onDateSet(TimePickerDialog timePickerView, long millseconds, String dateTime) {
    final SimpleDateFormat dateFormat =
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    // Writes the chosen time with the 24-hour pattern, default locale and default time zone, then
    // moves focus away so the time field can trigger the picker again.
    headerViews.etTime.setText(dateFormat.format(new Date(millseconds)));
    if (null != timePickerDialog && timePickerDialog.getShowsDialog()) {
      this.timePickerDialog.dismiss();
    }
    headerViews.etContent.requestFocus();
  }

  public class HeaderViews {
    @BindView(R.id.et_patient_note_create_header_title)
    public EditText etTitle;
    @BindView(R.id.et_patient_note_create_header_time)
    public EditText etTime;
    @BindView(R.id.et_patient_note_create_header_content)
    public EditText etContent;
  }

  /**
   * Moving focus off the time field lets a later tap raise a new focus change and reopen the
   * picker.
   */
  @Override
  public void onDismiss(DialogInterface dialog) {
    headerViews.etContent.requestFocus();
  }

}

/*
 * Screen for creating, editing or viewing one patient note. It hosts a NoteEditWithRequestFragment
 * above a bottom bar with add and delete buttons. The current note id is kept in a one-element
 * array that the activity shares with NoteContainerAction. That listener hears "NOTE_EDIT" bus
 * events: commit args can set the id and relabel the buttons, and a posted Runnable becomes the
 * add button's action. Delete either closes the screen when there is no id, or sends a delete
 * request and finishes half a second after the reply. When the user's authority is not ALL, the
 * screen is read-only: the bottom bar is hidden and the title changes.
 */
package com.briravik.android.doctor.activity.patient;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.activity.IocAppCompatActivity;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.domain.BaseResponse;
import com.briravik.android.doctor.domain.EmptyResponse;
import com.briravik.android.doctor.domain.patient.request.info.PatientNoteRequest;
import com.briravik.android.doctor.engineers.RequestEngineer;
import com.briravik.android.doctor.fragments.patient.NoteEditWithRequestFragment;
import com.briravik.android.doctor.globals.DoctorApplication;
import com.briravik.android.doctor.globals.URLConstants;
import com.briravik.android.doctor.services.AuthorityManager;
import com.briravik.android.doctor.utils.AlertUtils;

import java.lang.ref.WeakReference;

import rx.functions.Action1;

public class NoteEditActivity extends IocAppCompatActivity implements View.OnClickListener {
    /**
     * Static, so it outlives a single activity instance. It is written by NoteContainerAction when
     * a Runnable arrives and run by the add button.
     */
    private static Runnable pendingAction;
    private BottomViews bottomViews;
    /**
     * Static holder for the most recent commit args received on the bus.
     */
    private static PatientNoteRequest.CommitNoteReqArgs commitArgs;
    private NoteEditWithRequestFragment fragment;
    /**
     * A one-element array rather than a String, so the static NoteContainerAction can change the
     * id through the same reference the activity reads.
     */
    private String[] noteIds;
    private String patientId;
    private boolean editMode;
    private String fullCode;

    private NoteContainerAction noteContainerAction;
    private boolean readOnly;

    {
        // noteIds and bottomViews must exist before NoteContainerAction is built, because it keeps
        // references to both.
        noteIds = new String[1];
        bottomViews = new BottomViews();
        noteContainerAction = new NoteContainerAction(bottomViews, noteIds);
        // Decided once per instance, so a later authority change does not affect a screen that is
        // already open.
        readOnly = AuthorityManager.getInstance().getStatus() != AuthorityManager.Authority.ALL;
    }

    public NoteEditActivity() {
    }

    @Override
    protected void initExtras(Bundle bundle) {
        try {
            // A registration failure is only logged, and the screen then gets no bus updates until
            // a later registration succeeds.
            RxBus.get().register(noteContainerAction);
        } catch (Exception ex) {
            LogUtils.logStackTrace(ex);
        }
        Intent intent = getIntent();
        patientId = intent.getStringExtra("patientId");
        String noteId = intent.getStringExtra("noteId");
        fullCode = intent.getStringExtra("full_code");
        // A null or empty id means a new note, and this choice drives the title, the button labels
        // and the delete behaviour.
        noteIds[0] = noteId;
        editMode = intent.getBooleanExtra("isEditMode", false);
    }

    @Override
    protected View createBottomNav(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.layout_bottom_patient_note_create, parent, false);
        // The buttons must be bound here before updateButtons or the listeners touch them.
        ButterKnife.bind(bottomViews, view);
        if (!TextUtils.isEmpty(noteIds[0])){
            bottomViews.btnAdd.setText(R.string.submit);
        }
        // An empty id gives create and cancel labels, and any id gives update and delete.
        updateButtons(noteIds[0]);
        bottomViews.btnDelete.setOnClickListener(this);
        bottomViews.btnAdd.setOnClickListener(this);
        return view;
    }

    @Override
    protected View createChildToolbar(LayoutInflater inflater, ViewGroup parent) {
        return null;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup parent) {
        return null;
    }

    @Override
    public String getCustomTitle() {
        // An empty id always gets the add title, even in read-only mode.
        if (!TextUtils.isEmpty(noteIds[0])) {
            if (readOnly) {
                return "查看笔记";
            } else {
                return getResourceString(R.string.edit_note);
            }
        } else {
            return getResourceString(R.string.add_note);
        }
    }

    @Override
    protected void initViews() {
        if (readOnly) {
            // Hiding the bar removes both buttons, so read-only users cannot add or delete.
            hideBottomNav();
        }
    }

    @Override
    protected int getLayoutResId() {
        return super.getLayoutResId();
    }

    @Override
    protected Fragment createFragment() {
        Bundle bundle = new Bundle();
        // The patient id is wrapped in a one-element array to match the note id argument.
        bundle.putStringArray("patientId",new String[]{patientId});
        bundle.putStringArray("noteId",noteIds);
        bundle.putString("full_code",fullCode);
        // If fullCode is non-empty, the title becomes fullCode followed by the whose_note string.
        if (!TextUtils.isEmpty(fullCode)) {
            setTitle(fullCode + getResourceString(R.string.whose_note));
        }
        fragment = new NoteEditWithRequestFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_patient_note_create_add:
                // Add does nothing until the fragment side has posted a Runnable on the bus.
                if (pendingAction != null) {
                    pendingAction.run();
                }
                break;

            case R.id.btn_patient_note_create_delete:
                // With no id there is nothing to delete, so the button acts as cancel and simply
                // closes the screen.
                if (TextUtils.isEmpty(noteIds[0])) {
                    finish();
                    return;
                }

                PatientNoteRequest request = RequestEngineer.createService(URLConstants.getApiBaseUrl(), PatientNoteRequest.class);
                PatientNoteRequest.GetOrDelNoteCntReqArgs args = new PatientNoteRequest.GetOrDelNoteCntReqArgs();
                args.noteId = noteIds[0];
                args.subjectId = patientId;
                // The server's reply goes to onDeleteResponse, and a transport error goes to
                // logError.
                RequestEngineer.executeRequest(request.deleteNote(args), this::onDeleteResponse, this::logError);
                break;
        }
    }

    /**
     * Only an OK status sets RESULT_OK. In both branches the activity finishes 500 ms later on the
     * main handler, which leaves time for the alert to appear.
     */
    private void onDeleteResponse(EmptyResponse response) {
        if (response.getStatus() == BaseResponse.STATUS.OK) {
            AlertUtils.showSuccess(getResourceString(R.string.del_note_success));
            setResult(RESULT_OK);
        } else {
            AlertUtils.showFailure(getResourceString(R.string.del_note_failure_because) + response.getMessage());
        }
        DoctorApplication.getMainHandler().postDelayed(this::finish, 500);
    }

    /**
     * The throwable's details are not shown, and the screen stays open so the user can try again.
     */
    private void logError(Throwable throwable) {
        AlertUtils.showFailure(getResourceString(R.string.del_note_failure));
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        try {
            // This pairs with the unregister in onStop, so a restarted screen receives events
            // again.
            RxBus.get().register(noteContainerAction);
        } catch (Exception ex) {
            LogUtils.logStackTrace(ex);
        }
    }

    @Override
    protected void onStop() {
        // Unregistered in onStop and registered again in onRestart, so events sent after the
        // activity stops are missed until it restarts.
        try {
            RxBus.get().unregister(noteContainerAction);
        } catch (Exception ex) {
            LogUtils.logStackTrace(ex);
        }
        super.onStop();
    }

    /**
     * Same labelling rule as NoteContainerAction.updateButtons, applied through the activity's own
     * bottomViews.
     */
    private void updateButtons(String noteId) {
        if (TextUtils.isEmpty(noteId)) {
            bottomViews.btnAdd.setText(R.string.create);
            bottomViews.btnDelete.setText(R.string.cancel);
        } else {
            bottomViews.btnAdd.setText(R.string.update);
            bottomViews.btnDelete.setText(R.string.delete);
        }
    }

    /**
     * Receives note edit events over RxBus: commit args update the note id and buttons,
     * a Runnable becomes the action run by the add button.
     */
    private static class NoteContainerAction implements Action1<Object> {
        /**
         * A weak reference to the button holder, and the same noteIds array the activity owns.
         */
        private WeakReference<BottomViews> views;
        private final String[] noteIds;

        public NoteContainerAction(BottomViews bottomViews, String[] ids) {
            views = new WeakReference<>(bottomViews);
            noteIds = ids;
        }

        @Subscribe(tags = {@Tag("NOTE_EDIT")}, thread = EventThread.MAIN_THREAD)
        @Override
        public void call(Object o) {
            // A null event only relabels the buttons from the current id.
            if (o == null) {
                updateButtons(noteIds[0]);
                return;
            }
            if (o instanceof PatientNoteRequest.CommitNoteReqArgs) {
                PatientNoteRequest.CommitNoteReqArgs args = (PatientNoteRequest.CommitNoteReqArgs) o;
                commitArgs = args;
                // An empty id in the args keeps the existing one. For example, if noteIds[0] is
                // "n1" and args.noteId is "", the id stays "n1" and the labels stay update and
                // delete.
                if (!TextUtils.isEmpty(args.noteId)) {
                    noteIds[0] = args.noteId;
                }
                updateButtons(noteIds[0]);
            } else if (o instanceof Runnable) {
                // A newer Runnable replaces the previous one.
                pendingAction = (Runnable) o;
            }
        }

        private void updateButtons(String noteId) {
            BottomViews bottomViews = views.get();
            if (TextUtils.isEmpty(noteId)) {
                bottomViews.btnAdd.setText(R.string.create);
                bottomViews.btnDelete.setText(R.string.cancel);
            } else {
                bottomViews.btnAdd.setText(R.string.update);
                bottomViews.btnDelete.setText(R.string.delete);
            }
        }
    }

    /**
     * A plain holder whose two buttons are filled by ButterKnife in createBottomNav through the
     * generated binding.
     */
    public class BottomViews {
        @BindView(R.id.btn_patient_note_create_delete)
        public Button btnDelete;
        @BindView(R.id.btn_patient_note_create_add)
        public Button btnAdd;
    }
}

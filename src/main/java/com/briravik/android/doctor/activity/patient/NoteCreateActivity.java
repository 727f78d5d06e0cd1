/*
 * Screen to create, edit, view or delete a patient note, with the form held in
 * NoteCreateLocalFragment. A one-element noteIdHolder array is passed to the fragment arguments
 * and to the bus subscriber; onClick reads the current note id from it. RxBus events tagged
 * "NOTE_CREATE" reach NoteContainerAction1, which relabels the bottom buttons and stores the
 * latest args and Runnable in static fields. The add button runs the stored Runnable. Users whose
 * authority is not ALL see the note read-only, with the bottom bar hidden.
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
import com.briravik.android.doctor.fragments.patient.NoteCreateLocalFragment;
import com.briravik.android.doctor.globals.DoctorApplication;
import com.briravik.android.doctor.globals.URLConstants;
import com.briravik.android.doctor.services.AuthorityManager;
import com.briravik.android.doctor.utils.AlertUtils;

import java.lang.ref.WeakReference;

public class NoteCreateActivity extends IocAppCompatActivity implements View.OnClickListener
{
    /**
     * Decided once, when the activity object is constructed: any authority status other than ALL
     * means read-only.
     */
    private boolean readOnly = AuthorityManager.getInstance().getStatus() != AuthorityManager.Authority.ALL;
    /**
     * ButterKnife binds into this holder instead of into the activity, so the bus subscriber can
     * reach the buttons without holding the activity.
     */
    public class BottomViews
    {
        @BindView(R.id.btn_patient_note_create_delete)
        public Button btnDelete;
        @BindView(R.id.btn_patient_note_create_add)
        public Button btnAdd;
    }

    /**
     * A one-element array so the id can be shared by reference: the same array goes into the
     * fragment arguments and to containerAction. Index 0 starts as null, which counts as "no note
     * yet".
     */
    private String[] noteIdHolder = new String[1];
    private BottomViews bottomViews = new BottomViews();
    /**
     * Built after bottomViews and noteIdHolder because field initializers run in order and it
     * needs both.
     */
    private NoteContainerAction1 containerAction = new NoteContainerAction1(bottomViews, noteIdHolder);
    private NoteCreateLocalFragment noteFragment;
    private String patientId;
    /**
     * Static, so these values outlive any one activity instance. pendingArgs is written by the
     * args subscriber; pendingAction is written by the Runnable subscriber and run by the add
     * button.
     */
    private static PatientNoteRequest.CommitNoteReqArgs pendingArgs;
    private static Runnable pendingAction;

    public static abstract class AbstractRunnable implements Runnable
    {
        
    }

    /**
     * Bus subscriber that relabels the bottom buttons. It keeps the views only through a
     * WeakReference.
     */
    private static class NoteContainerAction1
    {
        private WeakReference<BottomViews> viewsRef;
        private final String[] noteIds;

        public NoteContainerAction1(BottomViews views, String[] noteIds)
        {
            this.viewsRef = new WeakReference<>(views);
            this.noteIds = noteIds;
        }

        /**
         * All three overloads listen on the "NOTE_CREATE" tag and run on the main thread.
         */
        @Subscribe(
                thread = EventThread.MAIN_THREAD,
                tags = {
                        @Tag("NOTE_CREATE")
                }
        )
        public void call(PatientNoteRequest.CommitNoteReqArgs args) {
            // A null argument relabels from the shared id. Otherwise the args are kept in
            // pendingArgs and the labels follow args.noteId.
            if (args == null) {
                updateButtons(noteIds[0]);
            } else {
                pendingArgs = args;
                updateButtons(args.noteId);
            }
        }
        @Subscribe(
                thread = EventThread.MAIN_THREAD,
                tags = {
                        @Tag("NOTE_CREATE")
                }
        )
        public void call(AbstractRunnable runnable) {
            if (runnable == null) {
                updateButtons(noteIds[0]);
            } else {
                // A Runnable is only stored for the add button; the labels are not touched.
                pendingAction = runnable;
            }
        }
        @Subscribe(
                thread = EventThread.MAIN_THREAD,
                tags = {
                        @Tag("NOTE_CREATE")
                }
        )
        public void call(Object any) {
            // This overload reacts only to null, by relabelling from the shared id.
            if (any == null) {
                updateButtons(noteIds[0]);
            }
        }

        private void updateButtons(String noteId) {
            BottomViews views = viewsRef.get();
            // A null or empty id gives create/cancel labels. Any other id, such as "12", gives
            // update/delete.
            if (TextUtils.isEmpty(noteId)) {
                views.btnAdd.setText(R.string.create);
                views.btnDelete.setText(R.string.cancel);
            } else {
                views.btnAdd.setText(R.string.update);
                views.btnDelete.setText(R.string.delete);
            }
        }
    }

    @Override
    protected View createChildToolbar(LayoutInflater inflater, ViewGroup parent)
    {
        return null;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup parent)
    {
        return null;
    }

    @Override
    protected View createBottomNav(LayoutInflater inflater, ViewGroup parent)
    {
        View bottom=inflater.inflate(R.layout.layout_bottom_patient_note_create,parent, false);
        ButterKnife.bind(bottomViews, bottom);
        // When the Intent's int noteId is above 0, the add button starts out labelled submit.
        if (getIntent().getIntExtra("noteId", -1) > 0) {
            bottomViews.btnAdd.setText(R.string.submit);
        }
        bottomViews.btnDelete.setOnClickListener(this);
        bottomViews.btnAdd.setOnClickListener(this);
        // onStart registers the same subscriber as well. Any exception register throws is caught
        // and logged instead of stopping the screen.
        try {
            RxBus.get().register(containerAction);
        } catch (Exception e) {
            LogUtils.logStackTrace(e);
        }
        return bottom;
    }

    @Override
    public String getCustomTitle()
    {
        // A noteId above 0 gives the edit title, or a literal viewing title when read-only.
        // Otherwise the add-note title is used.
        if (getIntent().getIntExtra("noteId", -1) > 0) {
            if (!readOnly) {
                return getResourceString(R.string.edit_note);
            } else {
                return "查看笔记";
            }
        } else {
            return getResourceString(R.string.add_note);
        }
    }

    @Override
    protected void initViews()
    {
        // Read-only users get no bottom bar, so they cannot reach delete or add.
        if (readOnly) {
            hideBottomNav();
        }
    }

    @Override
    protected int getLayoutResId()
    {
        return super.getLayoutResId();
    }

    @Override
    protected Fragment createFragment()
    {
        Intent i=getIntent();
        patientId= i.getStringExtra("patientId");
        i.getStringExtra("noteId");
        Bundle bundle=new Bundle();
        // Passes the shared holder array, so the fragment arguments hold the same array that
        // onClick reads.
        bundle.putStringArray("noteId", noteIdHolder);
        bundle.putString("patientId", patientId);
        noteFragment=new NoteCreateLocalFragment();
        noteFragment.setArguments(bundle);
        return noteFragment;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_patient_note_create_delete:
                // With no note id, delete acts as cancel and just finishes. Otherwise deleteNote
                // is sent with the note id and with patientId as subjectId.
                String noteId = noteIdHolder[0];
                if (TextUtils.isEmpty(noteId)) {
                    finish();
                    return;
                }
                PatientNoteRequest request = RequestEngineer.createService(URLConstants.getApiBaseUrl(),
                        PatientNoteRequest.class);
                PatientNoteRequest.GetOrDelNoteCntReqArgs getArgs = new PatientNoteRequest.GetOrDelNoteCntReqArgs();
                getArgs.noteId = noteId;
                getArgs.subjectId = patientId;
                rx.Observable<EmptyResponse> observable = request.deleteNote(getArgs);
                RequestEngineer.executeRequest(observable,rsp -> handleDeleteResponse(rsp),
                        e ->logError(e));
                break;
            case R.id.btn_patient_note_create_add:
                // Add does nothing until a Runnable has arrived on the bus.
                if (pendingAction != null) {
                    pendingAction.run();
                }
                break;
        }
    }

    private void handleDeleteResponse(EmptyResponse rsp)
    {
        // Only an OK status sets RESULT_OK. Either way the activity finishes 500 ms later on the
        // main handler, giving the alert time to appear.
        if (rsp.getStatus() == BaseResponse.STATUS.OK)
        {
            AlertUtils.showSuccess(getResourceString(R.string.del_note_success));
            setResult(RESULT_OK);
        }
        else
        {
            AlertUtils.showFailure(getResourceString(R.string.del_note_failure_because) + rsp.getMessage());
        }
        DoctorApplication.getMainHandler().postDelayed(() -> NoteCreateActivity.this.finish(),
                500);
    }

    private void logError(Throwable e)
    {
        // A transport error only shows an alert. The activity stays open, and the throwable is not
        // logged.
        AlertUtils.showFailure(getResourceString(R.string.del_note_failure));
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            RxBus.get().register(containerAction);
        } catch (Exception e) {
            LogUtils.logStackTrace(e);
        }
    }

    @Override
    protected void onStop() {
        // The subscriber is not unregistered here, so it keeps receiving events until onDestroy.
        super.onStop();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        try {
            // Unregistering is wrapped the same way; an exception such as one for an object that
            // is not registered is logged.
            RxBus.get().unregister(containerAction);
        } catch (Exception e) {
            LogUtils.logStackTrace(e);
        }
    }
}

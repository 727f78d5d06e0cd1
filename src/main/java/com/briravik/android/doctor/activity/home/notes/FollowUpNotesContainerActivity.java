/*
 * Shows a patient's follow-up notes in a FollowUpNotesListWithRequestFragment built from the
 * patientId extra, with add and delete buttons held in BottomViews. Between onStart and onStop, a
 * NoteContainerAction1 listens on the RxBus tag NOTE_CREATE. A CommitNoteReqArgs event records the
 * note id and switches the buttons to update/delete. A null event re-applies the labels for the
 * current id, and a Runnable event becomes the action the add button runs. Delete closes the
 * screen when no note id is known; otherwise it sends a delete request and finishes 500 ms after
 * success. The add-note menu item opens NoteCreateActivity, and an OK result clears the fragment's
 * notes.
 */
package com.briravik.android.doctor.activity.home.notes;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.activity.IocAppCompatActivity;
import com.briravik.android.doctor.activity.patient.NoteCreateActivity;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.domain.EmptyResponse;
import com.briravik.android.doctor.domain.patient.request.info.PatientNoteRequest;
import com.briravik.android.doctor.engineers.RequestEngineer;
import com.briravik.android.doctor.fragments.home.notes.FollowUpNotesListWithRequestFragment;
import com.briravik.android.doctor.globals.DoctorApplication;
import com.briravik.android.doctor.globals.URLConstants;
import com.briravik.android.doctor.services.AuthorityManager;
import com.briravik.android.doctor.utils.ActivityAnimUtils;
import com.briravik.android.doctor.utils.ToastUtils;

import java.lang.ref.WeakReference;

import rx.functions.Action1;

public class FollowUpNotesContainerActivity extends IocAppCompatActivity implements View.OnClickListener
{
	public class BottomViews
	{
		@BindView(R.id.btn_patient_note_create_add)
		public Button btnAdd;
		@BindView(R.id.btn_patient_note_create_delete)
		public Button btnDelete;
	}
	
	public class Views
	{
		@BindView(R.id.rl_tl_follow_up_notes_container)
		public ViewGroup mRlContainer;
		@BindView(R.id.tl_follow_up_notes)
		public TabLayout mTabLayout;
		@BindView(R.id.vp_follow_up_notes_container)
		public ViewPager mViewPager;
	}
	
	private Views views = new Views();
	private BottomViews bottomViews = new BottomViews();
	private String patientId;
	/**
	 * Evaluated once when the activity is constructed. Any authority other than ALL hides the
	 * add-note menu.
	 */
	private boolean restricted = AuthorityManager.getInstance()
			.getStatus() != AuthorityManager.Authority.ALL;
	public String enrollStatus;
	/**
	 * -1 marks an absent or non-numeric enrollStatus.
	 */
	public int enrollStatusCode = -1;
	private int bindType;
	
	
	private FollowUpNotesListWithRequestFragment listFragment;
	
	/**
	 * A one-element array shared with noteAction, so the listener writes the current note id and
	 * onClick reads it. A null or empty value means no note is known yet.
	 */
	private final String[] noteId = new String[1];
	
	/**
	 * These are static, so their values outlive this activity. commitArgs carries over into the
	 * next instance, while pendingAction is cleared when a new instance starts.
	 */
	private static PatientNoteRequest.CommitNoteReqArgs commitArgs;
	private static Runnable pendingAction;
	
	// Receives note-create events from the bus and updates the bottom buttons
	private Action1<Object> noteAction = new NoteContainerAction1(bottomViews, noteId);
	
	@Override
	protected void onStart()
	{
		super.onStart();
		// Any exception from registration is only logged, and the screen then runs without
		// note-event updates.
		try
		{
			RxBus.get().register(noteAction);
		}
		catch (Exception e)
		{
			LogUtils.logStackTrace(e);
		}
	}
	
	
	@Override
	protected void initExtras(Bundle savedInstanceState)
	{
		// After this, the add button does nothing until this instance receives a Runnable event.
		pendingAction = null;
		Intent intent = getIntent();
		bindType = intent.getIntExtra("bindType", 0);
		enrollStatus = intent.getStringExtra("enrollStatus");
		// For example, "2" gives 2, while "-2" or "2a" fall through to -1. A digit string beyond
		// int range makes parseInt throw NumberFormatException.
		if (!TextUtils.isEmpty(enrollStatus) && TextUtils.isDigitsOnly(enrollStatus))
		{
			enrollStatusCode = Integer.parseInt(enrollStatus);
		}
		else
		{
			enrollStatusCode = -1;
		}
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
		// Paired with the registration in onStart, so bus events are handled only between onStart
		// and onStop.
		RxBus.get()
				.unregister(noteAction);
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
	protected String getPageName()
	{
		return "随访笔记列表";
	}
	
	@Override
	protected void initViews()
	{
		hideBottomNav();
	}
	
	
	@Override
	protected View createBottomNav(LayoutInflater inflater, ViewGroup parent)
	{
		return null;
	}
	
	@Override
	protected Fragment createFragment()
	{
		// patientId is read here, not in initExtras. The delete request and the add-note menu both
		// use the value set here.
		patientId = getIntent().getStringExtra("patientId");
		Bundle bundle = new Bundle();
		listFragment = new FollowUpNotesListWithRequestFragment();
		bundle.putString("patientId", patientId);
		listFragment.setArguments(bundle);
		return listFragment;
	}
	
	@Override
	public String getCustomTitle()
	{
		String title = getIntent().getStringExtra("title");
		if (!TextUtils.isEmpty(title))
			return title;
		return super.getCustomTitle();
	}
	
	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.btn_patient_note_create_add:
				// Until a Runnable arrives on the bus, clicking add has no effect.
				if (pendingAction != null)
				{
					pendingAction.run();
				}
				break;
			case R.id.btn_patient_note_create_delete:
				// With no note id, the delete button acts as cancel and just closes the screen.
				if (TextUtils.isEmpty(this.noteId[0]))
				{
					finish();
				}
				else
				{
					PatientNoteRequest service = RequestEngineer.createService(URLConstants.getApiBaseUrl(), PatientNoteRequest.class);
					PatientNoteRequest.GetOrDelNoteCntReqArgs args = new PatientNoteRequest.GetOrDelNoteCntReqArgs();
					args.noteId = this.noteId[0];
					args.subjectId = this.patientId;
					
					// On failure the screen only shows a toast and stays open.
					RequestEngineer.executeRequest(service.deleteNote(args), this::onDeleteSuccess, FollowUpNotesContainerActivity::logError);
				}
				
				break;
		}
	}
	
	private void onDeleteSuccess(EmptyResponse emptyResponse)
	{
		ToastUtils.showToastRes(R.string.delete_note_success);
		// Finishes 500 ms later on the main handler, so the screen stays open briefly after the
		// toast.
		DoctorApplication.getMainHandler()
				.postDelayed(this::finish, 500);
	}
	
	private static void logError(Throwable throwable)
	{
		ToastUtils.showToastRes(R.string.delete_note_failure);
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		super.onCreateOptionsMenu(menu);
		// Returns true so the menu is shown even when the add-note item was not inflated.
		if (!restricted && this.bindType == 0)
		{
			getMenuInflater().inflate(R.menu.menu_patient_view_notes, menu);
		}
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// The base handler's result is kept for other items, and the add-note item overrides it
		// with true.
		boolean ret = super.onOptionsItemSelected(item);
		
		int id = item.getItemId();
		switch (id)
		{
			case R.id.menu_add_note:
				
				Intent intent = new Intent(FollowUpNotesContainerActivity.this, NoteCreateActivity.class);
				intent.putExtra("patientId", this.patientId);
				// Request code 1 is the code onActivityResult checks.
				ActivityAnimUtils.startActivityForResult(this, intent, 1);
				ret = true;
				break;
		}
		
		return ret;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && requestCode == 1)
		{
			if (listFragment != null)
			{
				// Only an OK result for request 1 clears the fragment's notes, and only once
				// createFragment has set listFragment.
				listFragment.clearNotes();
			}
		}
	}
	
	/**
	 * Static and holding BottomViews through a WeakReference, so the listener the bus holds does
	 * not keep those views strongly reachable. noteIds is the activity's shared array: this class
	 * writes it and onClick reads it.
	 */
	private static class NoteContainerAction1 implements Action1<Object>
	{
		private final String[] noteIds;
		private WeakReference<BottomViews> views;
		
		public NoteContainerAction1(BottomViews views, String[] noteIds)
		{
			this.views = new WeakReference<>(views);
			this.noteIds = noteIds;
		}
		
		@Override
		@Subscribe(thread = EventThread.MAIN_THREAD, tags = @Tag("NOTE_CREATE"))
		public void call(Object o)
		{
			if (o == null)
			{
				// A null event re-applies the labels for the last known id, for example
				// create/cancel when none is known.
				updateButtons(noteIds[0]);
			}
			else if (o instanceof PatientNoteRequest.CommitNoteReqArgs)
			{
				PatientNoteRequest.CommitNoteReqArgs args = (PatientNoteRequest.CommitNoteReqArgs) o;
				commitArgs = args;
				noteIds[0] = args.noteId;
				updateButtons(args.noteId);
			}
			else if (o instanceof Runnable)
			{
				// Replaces any earlier pending action, so only the latest Runnable runs on the
				// next add click.
				pendingAction = (Runnable) o;
			}
		}
		
		private void updateButtons(String noteId)
		{
			FollowUpNotesContainerActivity.BottomViews views = this.views.get();
			// With an empty id the buttons read create/cancel, otherwise update/delete. This
			// matches onClick, where an empty id makes delete close the screen.
			if (TextUtils.isEmpty(noteId))
			{
				views.btnAdd.setText(R.string.create);
				views.btnDelete.setText(R.string.cancel);
			}
			else
			{
				views.btnAdd.setText(R.string.update);
				views.btnDelete.setText(R.string.delete);
			}
		}
	}
	
	
}

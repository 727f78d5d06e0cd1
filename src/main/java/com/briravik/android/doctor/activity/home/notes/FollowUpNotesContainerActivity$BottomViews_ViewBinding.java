/*
 * Binds the two note buttons of FollowUpNotesContainerActivity.BottomViews for ButterKnife. The
 * constructor finds the delete and add buttons by id in source and stores them on the target,
 * throwing if either is missing or is not a Button. unbind nulls both fields and drops the target,
 * so it can succeed only once; a second call throws.
 */
package com.briravik.android.doctor.activity.home.notes;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class FollowUpNotesContainerActivity$BottomViews_ViewBinding implements Unbinder
{
	private FollowUpNotesContainerActivity.BottomViews target;
	
	@UiThread
	public FollowUpNotesContainerActivity$BottomViews_ViewBinding(FollowUpNotesContainerActivity.BottomViews target, View source)
	{
		this.target = target;
		
		target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btn_patient_note_create_delete, "field 'btnDelete'", Button.class);
		target.btnAdd = Utils.findRequiredViewAsType(source, R.id.btn_patient_note_create_add, "field 'btnAdd'", Button.class);
	}
	
	@Override
	@CallSuper
	public void unbind()
	{
		FollowUpNotesContainerActivity.BottomViews target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		
		target.btnDelete = null;
		target.btnAdd = null;
	}
}

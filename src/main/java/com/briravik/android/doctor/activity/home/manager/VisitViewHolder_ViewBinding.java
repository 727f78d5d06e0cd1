/*
 * Performs the ButterKnife binding for VisitViewHolder. The constructor finds the view with id cb
 * and stores it in mCb, failing if it is missing or is not a CheckBox. unbind clears that field.
 */
package com.briravik.android.doctor.activity.home.manager;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class VisitViewHolder_ViewBinding implements Unbinder
{
	private VisitViewHolder target;
	
	@UiThread
	public VisitViewHolder_ViewBinding(VisitViewHolder target, View source)
	{
		this.target = target;
		
		target.mCb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'mCb'", CheckBox.class);
	}
	
	@Override
	@CallSuper
	public void unbind()
	{
		VisitViewHolder target = this.target;
		// unbind nulls target on its first run, so a second call is rejected here.
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		
		target.mCb = null;
	}
}

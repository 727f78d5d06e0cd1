/*
 * Binding helper in the ButterKnife style. On construction it looks up the 13 filter-drawer views
 * under a source view and writes them into a PatientsActivity.DrawerViews holder. unbind writes
 * null back into the same fields. PatientsActivity binds it against the drawer container, so every
 * id used here must exist inside that container's layout.
 */
package com.briravik.android.doctor.activity.home.manager;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class PatientsActivity$DrawerViews_ViewBinding implements Unbinder {
	/**
	 * Holds the holder until unbind; null marks the binding as already cleared.
	 */
	private PatientsActivity.DrawerViews target;

	@UiThread
	public PatientsActivity$DrawerViews_ViewBinding(
		PatientsActivity.DrawerViews target, View source) {
		// findRequiredViewAsType fails at once if an id is missing or its view is not of the given
		// class. The quoted field text is only used to name the field in that failure message.
		this.target = target;

		target.mCbAlreadyAllot =
			Utils.findRequiredViewAsType(source, R.id.cb_already_allot, "field 'mCbAlreadyAllot'", CheckBox.class);
		target.mCbWillToAllot =
			Utils.findRequiredViewAsType(source, R.id.cb_will_to_allot, "field 'mCbWillToAllot'", CheckBox.class);
		target.mCbLostFollowUp =
			Utils.findRequiredViewAsType(source, R.id.cb_lost_follow_up, "field 'mCbLostFollowUp'", CheckBox.class);
		target.mCbDropOut =
			Utils.findRequiredViewAsType(source, R.id.cb_drop_out, "field 'mCbDropOut'", CheckBox.class);
		target.mEtStartNumber =
			Utils.findRequiredViewAsType(source, R.id.et_patient_start_number, "field 'mEtStartNumber'", EditText.class);
		target.mEtEndNumber =
			Utils.findRequiredViewAsType(source, R.id.et_patient_end_number, "field 'mEtEndNumber'", EditText.class);
		// The date fields are typed as TextView, not EditText, to match the holder's declared
		// types.
		target.mEtStartDate =
			Utils.findRequiredViewAsType(source, R.id.et_patient_start_date, "field 'mEtStartDate'", TextView.class);
		target.mEtEndDate =
			Utils.findRequiredViewAsType(source, R.id.et_patient_end_date, "field 'mEtEndDate'", TextView.class);
		// These two containers are plain Views that are only looked up, so no type check applies
		// to them.
		target.mViewStartDate =
			Utils.findRequiredView(source, R.id.view_patient_start_date_container, "field 'mViewStartDate'");
		target.mViewEndDate =
			Utils.findRequiredView(source, R.id.view_patient_end_date_container, "field 'mViewEndDate'");
		target.mRvVisit =
			Utils.findRequiredViewAsType(source, R.id.rv_visit, "field 'mRvVisit'", RecyclerView.class);
		target.mBtnReset =
			Utils.findRequiredViewAsType(source, R.id.btn_reset, "field 'mBtnReset'", Button.class);
		target.mBtnSubmit =
			Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		// The field is copied to a local and then nulled, so a second unbind sees null and throws
		// instead of clearing twice.
		PatientsActivity.DrawerViews target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulling each field releases the views, so the holder no longer keeps the layout
		// reachable after unbind.
		target.mCbAlreadyAllot = null;
		target.mCbWillToAllot = null;
		target.mCbLostFollowUp = null;
		target.mCbDropOut = null;
		target.mEtStartNumber = null;
		target.mEtEndNumber = null;
		target.mEtStartDate = null;
		target.mEtEndDate = null;
		target.mViewStartDate = null;
		target.mViewEndDate = null;
		target.mRvVisit = null;
		target.mBtnReset = null;
		target.mBtnSubmit = null;
	}
}

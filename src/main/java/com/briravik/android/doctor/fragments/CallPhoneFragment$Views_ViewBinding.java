/*
 * Connects the fields of CallPhoneFragment.Views to the views of an inflated layout, and later
 * disconnects them. The constructor looks up each field's view in source by resource id, casting
 * where the field has a narrower type, and stores it in the holder. unbind clears every field and
 * drops the holder, so each binding can be released once.
 */
package com.briravik.android.doctor.fragments;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class CallPhoneFragment$Views_ViewBinding implements Unbinder
{
	private CallPhoneFragment.Views   views;

	@UiThread
	public CallPhoneFragment$Views_ViewBinding(CallPhoneFragment.Views views, View source)
	{
		// The holder is kept so unbind can clear the same object later; a null here marks the
		// binding as already released.
		this.views = views;

		// Every lookup is required: ButterKnife's Utils throws if the id is absent from source,
		// and the quoted field text names the field in that error, so a layout missing any of
		// these ids fails at bind time.
		views.mIbBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'mIbBack'", ImageButton.class);
		views.mViewCallPhone = Utils.findRequiredView(source, R.id.view_call_phone_call, "field 'mViewCallPhone'");
		views.mViewSendMessage = Utils.findRequiredView(source, R.id.view_send_message, "field 'mViewSendMessage'");
		views.mTvAreaCode = Utils.findRequiredViewAsType(source, R.id.tv_area_code, "field 'mTvAreaCode'", TextView.class);
		views.mTvSystemPhone = Utils.findRequiredViewAsType(source, R.id.tv_call_phone_system_phone, "field 'mTvSystemPhone'", TextView.class);
		views.mTvDoctorName = Utils.findRequiredViewAsType(source, R.id.tv_call_phone_doctor_name, "field 'mTvDoctorName'", TextView.class);
		views.mTvDoctorPhone = Utils.findRequiredViewAsType(source, R.id.tv_call_phone_doctor_phone, "field 'mTvDoctorPhone'", TextView.class);
		views.mTvPatientName = Utils.findRequiredViewAsType(source, R.id.tv_call_phone_patient_name, "field 'mTvPatientName'", TextView.class);
		views.mTvPatientPhone = Utils.findRequiredViewAsType(source, R.id.tv_call_phone_patient_phone, "field 'mTvPatientPhone'", TextView.class);
		views.mDoctorMask = Utils.findRequiredView(source, R.id.view_doctor_mask, "field 'mDoctorMask'");
		views.mPatientMask = Utils.findRequiredView(source, R.id.view_patient_mask, "field 'mPatientMask'");
		views.mTvBindVisitTips = Utils.findRequiredViewAsType(source, R.id.tv_call_phone_bind_visit_tips, "field 'mTvBindVisitTips'", TextView.class);
		views.mTvBindVisitName = Utils.findRequiredViewAsType(source, R.id.tv_call_phone_bind_visit_name, "field 'mTvBindVisitName'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind()
	{
		CallPhoneFragment.Views views = this.views;
		if (views == null)
		{
			throw new IllegalStateException("Bindings already cleared.");
		}
		// Dropping the reference before nulling the fields makes a second unbind reach the
		// exception above instead of clearing twice.
		this.views = null;

		views.mIbBack = null;
		views.mViewCallPhone = null;
		views.mViewSendMessage = null;
		views.mTvAreaCode = null;
		views.mTvSystemPhone = null;
		views.mTvDoctorName = null;
		views.mTvDoctorPhone = null;
		views.mTvPatientName = null;
		views.mTvPatientPhone = null;
		views.mDoctorMask = null;
		views.mPatientMask = null;
		views.mTvBindVisitTips = null;
		views.mTvBindVisitName = null;
	}
}

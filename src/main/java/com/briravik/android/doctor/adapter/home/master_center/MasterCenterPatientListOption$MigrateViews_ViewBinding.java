/*
 * Wires the views of one patient list row into a MasterCenterPatientListOption.MigrateViews
 * holder, and unbind clears them again. The constructor resolves each id under source and assigns
 * it straight into the holder's public fields, so the holder is usable only after construction.
 * MasterCenterPatientListOption rebinds one shared holder on every bindView, so each new binding
 * simply overwrites the fields the previous one left there.
 */
package com.briravik.android.doctor.adapter.home.master_center;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.briravik.android.doctor.R;

public class MasterCenterPatientListOption$MigrateViews_ViewBinding implements Unbinder {
    private MasterCenterPatientListOption.MigrateViews target;

    @UiThread
    public MasterCenterPatientListOption$MigrateViews_ViewBinding(MasterCenterPatientListOption.MigrateViews target, View source) {
        this.target = target;

        // mRlFace and mTvIsDiscontinued are fetched as plain View with no type check. Every other
        // lookup also checks the class, and throws when the id is absent or the view has another
        // type.
        target.mRlFace = Utils.findRequiredView(source, R.id.rl_face, "field 'mRlFace'");
        target.sdvFace = Utils.findRequiredViewAsType(source, R.id.sdv_item_home_face, "field 'sdvFace'", SimpleDraweeView.class);
        target.sdvIsBindWechat = Utils.findRequiredViewAsType(source, R.id.sdv_item_home_patient_is_bind_wechat, "field 'sdvIsBindWechat'", SimpleDraweeView.class);
        target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mTvNumber'", TextView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvDoctorName = Utils.findRequiredViewAsType(source, R.id.tv_doctor_name, "field 'mTvDoctorName'", TextView.class);
        target.mViewDoctorNameTips = Utils.findRequiredViewAsType(source, R.id.tv_doctor_name_tips, "field 'mViewDoctorNameTips'", TextView.class);
        target.mTvIsDiscontinued = Utils.findRequiredView(source, R.id.tv_is_discontinued, "field 'mTvIsDiscontinued'");
        target.mBtnImportPatient = Utils.findRequiredViewAsType(source, R.id.btn_import_patient, "field 'mBtnImportPatient'", Button.class);
        target.mBtnMigrate = Utils.findRequiredViewAsType(source, R.id.btn_migrate, "field 'mBtnMigrate'", Button.class);
        target.mTvFollowStatus = Utils.findRequiredViewAsType(source, R.id.tv_follow_state, "field 'mTvFollowStatus'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clears the stored target before nulling the views, so a repeated unbind throws instead
        // of running twice.
        MasterCenterPatientListOption.MigrateViews target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRlFace = null;
        target.sdvFace = null;
        target.sdvIsBindWechat = null;
        target.mTvNumber = null;
        target.mTvName = null;
        target.mTvDoctorName = null;
        target.mViewDoctorNameTips = null;
        target.mTvIsDiscontinued = null;
        target.mBtnImportPatient = null;
        target.mBtnMigrate = null;
        target.mTvFollowStatus = null;
    }
}

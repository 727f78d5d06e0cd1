/*
 * Fills a MigrateViews holder with the eleven views of one migrate-mode row and clears them on
 * unbind. Utils.findRequiredView and findRequiredViewAsType throw IllegalStateException naming the
 * field when an id is absent, so every view listed here must exist in the inflated layout. The
 * typed variant also checks that the view has the given class. unbind nulls the same eleven fields
 * and can run only once per binding object.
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

public class MasterCenterSearchResultOption$MigrateViews_ViewBinding implements Unbinder {
    private MasterCenterSearchResultOption.MigrateViews target;

    @UiThread
    public MasterCenterSearchResultOption$MigrateViews_ViewBinding(MasterCenterSearchResultOption.MigrateViews target, View source) {
        this.target = target;

        // mRlFace and mTvIsDiscontinued are looked up untyped because their fields are declared as
        // plain View, so any view type with that id is accepted.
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
        MasterCenterSearchResultOption.MigrateViews target = this.target;
        // Reading and clearing target before the fields are nulled makes a repeated unbind fail at
        // this check instead of running again.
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

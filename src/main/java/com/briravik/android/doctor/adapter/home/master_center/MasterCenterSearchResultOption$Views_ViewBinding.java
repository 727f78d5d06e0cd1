/*
 * Fills the Views holder used for normal-mode patient rows and clears it on unbind. Most views are
 * required and make the lookup throw IllegalStateException when their id is missing. The second
 * and third slot of each visit group use plain findViewById and may come back null. The adapter
 * option rebinds this holder on every normal-mode row bind, so the fields describe the row bound
 * most recently.
 */
package com.briravik.android.doctor.adapter.home.master_center;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.briravik.android.doctor.R;

public class MasterCenterSearchResultOption$Views_ViewBinding implements Unbinder {
    private MasterCenterSearchResultOption.Views target;

    @UiThread
    public MasterCenterSearchResultOption$Views_ViewBinding(MasterCenterSearchResultOption.Views target, View source) {
        this.target = target;

        target.mRlFace = Utils.findRequiredView(source, R.id.rl_face, "field 'mRlFace'");
        target.sdvFace = Utils.findRequiredViewAsType(source, R.id.sdv_item_home_face, "field 'sdvFace'", SimpleDraweeView.class);
        target.sdvIsBindWechat = Utils.findRequiredViewAsType(source, R.id.sdv_item_home_patient_is_bind_wechat, "field 'sdvIsBindWechat'", SimpleDraweeView.class);
        target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mTvNumber'", TextView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvDoctorName = Utils.findRequiredViewAsType(source, R.id.tv_doctor_name, "field 'mTvDoctorName'", TextView.class);
        target.mViewDoctorNameTips = Utils.findRequiredViewAsType(source, R.id.tv_doctor_name_tips, "field 'mViewDoctorNameTips'", TextView.class);
        // Only the first slot of each visit group is required. Slots 2 and 3 stay null when the
        // layout lacks them, which matches their @Nullable fields, and bindVisits and hideSlot
        // skip a null slot.
        target.mViewOutWindow1 = Utils.findRequiredView(source, R.id.item_patient_visit_out_window_1, "field 'mViewOutWindow1'");
        // The view found here may still be a ViewStub; bindOutWindowVisit inflates it on first
        // use.
        target.mViewOutWindow2 = source.findViewById(R.id.item_patient_visit_out_window_2);
        target.mViewOutWindow3 = source.findViewById(R.id.item_patient_visit_out_window_3);
        target.mViewOnGoing1 = Utils.findRequiredView(source, R.id.item_patient_visit_on_going_1, "field 'mViewOnGoing1'");
        target.mViewOnGoing2 = source.findViewById(R.id.item_patient_visit_on_going_2);
        target.mViewOnGoing3 = source.findViewById(R.id.item_patient_visit_on_going_3);
        // The three visit containers are typed as ViewGroup because bindVisits adds and removes
        // child views in the two inner ones and toggles the visibility of the outer one.
        target.mLLVisit = Utils.findRequiredViewAsType(source, R.id.ll_visit, "field 'mLLVisit'", ViewGroup.class);
        target.mLLOutWindowVisit = Utils.findRequiredViewAsType(source, R.id.ll_out_window_visit, "field 'mLLOutWindowVisit'", ViewGroup.class);
        target.mLLOnGoingVisit = Utils.findRequiredViewAsType(source, R.id.ll_on_going_visit, "field 'mLLOnGoingVisit'", ViewGroup.class);
        target.mTvIsDiscontinued = Utils.findRequiredView(source, R.id.tv_is_discontinued, "field 'mTvIsDiscontinued'");
    }

    @Override
    @CallSuper
    public void unbind() {
        MasterCenterSearchResultOption.Views target = this.target;
        // Checked before any field is nulled, so a binding object cannot be unbound twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRlFace = null;
        target.sdvFace = null;
        target.sdvIsBindWechat = null;
        target.mTvNumber = null;
        target.mTvName = null;
        target.mTvDoctorName = null;
        target.mViewDoctorNameTips = null;
        target.mViewOutWindow1 = null;
        target.mViewOutWindow2 = null;
        target.mViewOutWindow3 = null;
        target.mViewOnGoing1 = null;
        target.mViewOnGoing2 = null;
        target.mViewOnGoing3 = null;
        target.mLLVisit = null;
        target.mLLOutWindowVisit = null;
        target.mLLOnGoingVisit = null;
        target.mTvIsDiscontinued = null;
    }
}

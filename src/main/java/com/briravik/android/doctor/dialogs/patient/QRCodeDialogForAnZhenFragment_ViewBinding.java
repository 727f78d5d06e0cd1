/*
 * Connects a QRCodeDialogForAnZhenFragment to its inflated layout. The constructor looks up
 * thirteen views by id and assigns them to the fragment's fields. It also attaches click listeners
 * for the SMS and share buttons that call sentSms and share. unbind reverses this: it nulls the
 * fields, removes both listeners and drops the target.
 */
package com.briravik.android.doctor.dialogs.patient;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.briravik.android.doctor.R;

public class QRCodeDialogForAnZhenFragment_ViewBinding implements Unbinder {
    private QRCodeDialogForAnZhenFragment target;

    /**
     * Kept after binding so unbind can remove the click listeners it set.
     */
    private View patientSmsBtn;
    private View patientShareBtn;

    @UiThread
    public QRCodeDialogForAnZhenFragment_ViewBinding(final QRCodeDialogForAnZhenFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type, and
        // the description string names the field in that error.
        target.sdvWechatAppBindForPatientDataCollectionQRCode = Utils.findRequiredViewAsType(source, R.id.sdv_wechat_app_bind_for_patient_data_collection_qrcode, "field 'sdvWechatAppBindForPatientDataCollectionQRCode'", SimpleDraweeView.class);
        target.sdvBindWechatOfficialAccountQRCode = Utils.findRequiredViewAsType(source, R.id.sdv_patient_wechat_qrcode, "field 'sdvBindWechatOfficialAccountQRCode'", SimpleDraweeView.class);
        target.ibClose = Utils.findRequiredViewAsType(source, R.id.ib_patient_qrcode_close, "field 'ibClose'", ImageButton.class);
        target.mRlQrCodeRoot = Utils.findRequiredViewAsType(source, R.id.rl_qr_code_root, "field 'mRlQrCodeRoot'", ViewGroup.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.qcode_id_tv_name, "field 'tvName'", TextView.class);
        target.tvMasterCenterName = Utils.findRequiredViewAsType(source, R.id.qcode_id_tv_location, "field 'tvMasterCenterName'", TextView.class);
        target.mTvTips1 = Utils.findRequiredViewAsType(source, R.id.tv_qrcode_tips1, "field 'mTvTips1'", TextView.class);
        target.mTvTips2 = Utils.findRequiredViewAsType(source, R.id.tv_qrcode_tips2, "field 'mTvTips2'", TextView.class);
        target.mIbChange = Utils.findRequiredViewAsType(source, R.id.ib_change, "field 'mIbChange'", ImageButton.class);
        target.mSdvLogo = Utils.findRequiredViewAsType(source, R.id.sdv_logo, "field 'mSdvLogo'", SimpleDraweeView.class);
        target.mQcodeLayout = Utils.findRequiredView(source, R.id.qcode_id_layout_1, "field 'mQcodeLayout'");
        target.rootLayout = Utils.findRequiredView(source, R.id.qcode_root, "field 'rootLayout'");
        target.mVGShare = Utils.findRequiredViewAsType(source, R.id.qcode_id_layout_2, "field 'mVGShare'", ViewGroup.class);
        View view;
        view = Utils.findRequiredView(source, R.id.patient_sms_btn, "method 'sentSms'");
        patientSmsBtn = view;
        // DebouncingOnClickListener suppresses rapid repeated clicks before forwarding to sentSms,
        // so one tap sends at most one invitation.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.sentSms(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.patient_share_btn, "method 'share'");
        patientShareBtn = view;
        // The share button is wired the same way, forwarding debounced clicks to share.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.share(clicked);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        QRCodeDialogForAnZhenFragment target = this.target;
        // A second unbind throws because the target was already cleared by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sdvWechatAppBindForPatientDataCollectionQRCode = null;
        target.sdvBindWechatOfficialAccountQRCode = null;
        target.ibClose = null;
        target.mRlQrCodeRoot = null;
        target.tvName = null;
        target.tvMasterCenterName = null;
        target.mTvTips1 = null;
        target.mTvTips2 = null;
        target.mIbChange = null;
        target.mSdvLogo = null;
        target.mQcodeLayout = null;
        target.rootLayout = null;
        target.mVGShare = null;

        // The listeners are removed before the references are dropped, so the buttons stop calling
        // into the fragment after unbind.
        patientSmsBtn.setOnClickListener(null);
        patientSmsBtn = null;
        patientShareBtn.setOnClickListener(null);
        patientShareBtn = null;
    }
}

/*
 * Binds the dialog fragment's view fields and click handlers to the inflated layout. The
 * constructor looks up each required view by id in the source view, checks its type and assigns it
 * to the matching fragment field. It also attaches debouncing click listeners that forward the SMS
 * and share buttons to sentSms and share. unbind reverses all of this by clearing the fields and
 * removing both listeners, and it may run only once.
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

public class QRCodeDialogForPatientFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the binding as cleared.
     */
    private QRCodeDialogForPatientFragment target;

    /**
     * Kept only so unbind can remove the click listeners it attached.
     */
    private View smsButtonView;
    private View shareButtonView;

    @UiThread
    public QRCodeDialogForPatientFragment_ViewBinding(final QRCodeDialogForPatientFragment target, View source) {
        this.target = target;

        View view;
        // Fails if the id is missing or the view has the wrong type; the quoted string names the
        // field in that error message.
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
        // The quoted string names the handler method for the error message if the button is
        // missing.
        view = Utils.findRequiredView(source, R.id.patient_sms_btn, "method 'sentSms'");
        smsButtonView = view;
        // The debouncing listener suppresses a second click that arrives before the first has been
        // handled, so the SMS request is not sent twice from a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.sentSms(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.patient_share_btn, "method 'share'");
        shareButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.share(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        QRCodeDialogForPatientFragment target = this.target;
        // A second unbind throws, because target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the binding counts as released even if a later step
        // throws.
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

        // Removing the listeners drops their references to the fragment, which the anonymous
        // classes captured as target.
        smsButtonView.setOnClickListener(null);
        smsButtonView = null;
        shareButtonView.setOnClickListener(null);
        shareButtonView = null;
    }
}

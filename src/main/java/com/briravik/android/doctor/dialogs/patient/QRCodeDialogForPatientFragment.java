/*
 * Shows a patient's QR code card in a dialog and lets the doctor invite the patient by SMS or
 * share the card as an image. onCreateView binds the views, then reads the arguments (id, name,
 * cname, shareToDoctor, tel, newPhones) and picks one of two modes. In share-to-doctor mode it
 * shows a fixed download code with tip text. Otherwise it requests the patient's WeChat code from
 * the server, and a later permission check may reveal a second code plus a flip button that
 * animates between the two codes. Every SMS result dismisses the dialog, and dismiss and cancel
 * both notify the same optional listener.
 */
package com.briravik.android.doctor.dialogs.patient;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nineoldandroids.view.ViewHelper;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.domain.BasePatientPhone;
import com.briravik.android.doctor.domain.BaseResponse;
import com.briravik.android.doctor.domain.EmptyResponse;
import com.briravik.android.doctor.domain.item.response.ItemPermissionResponse;
import com.briravik.android.doctor.domain.patient.request.info.QRCodeRequest;
import com.briravik.android.doctor.domain.patient.request.info.SmsSentRequest;
import com.briravik.android.doctor.domain.patient.response.info.QRCodeResponse;
import com.briravik.android.doctor.engineers.ItemPermissionManager;
import com.briravik.android.doctor.engineers.RequestEngineer;
import com.briravik.android.doctor.globals.URLConstants;
import com.briravik.android.doctor.utils.AlertUtils;
import com.briravik.android.doctor.utils.RotatableUtils;

import java.util.ArrayList;

public class QRCodeDialogForPatientFragment extends DialogFragment {
    @BindView(R.id.sdv_wechat_app_bind_for_patient_data_collection_qrcode)
    public SimpleDraweeView sdvWechatAppBindForPatientDataCollectionQRCode;
    @BindView(R.id.sdv_patient_wechat_qrcode)
    public SimpleDraweeView sdvBindWechatOfficialAccountQRCode;

    /**
     * Link from the server response, set in onQrCodeLoaded; it stays null in share-to-doctor mode
     * or until that response arrives.
     */
    public String qrCodeUrl;
    /**
     * Set only by loadDefaultQrCode, in share-to-doctor mode.
     */
    private String defaultQrCodeUrl;
    /**
     * From the "tel" argument, defaulting to the empty string; used for SMS only when
     * patientPhones is null or empty.
     */
    private String tel;
    /**
     * Stays false unless the "shareToDoctor" argument is true; loadQrCodeContent uses it to choose
     * between the fixed download code and the server request.
     */
    private boolean shareToDoctor;
    private String patientId;
    private String defaultName;
    private String defaultCname;
    /**
     * From the "newPhones" argument and may be null; when it has entries, SMS goes through a phone
     * picker instead of tel.
     */
    public ArrayList<BasePatientPhone> patientPhones;
    /**
     * Receives onDismiss both when the dialog is dismissed and when it is cancelled.
     */
    private DialogInterface.OnDismissListener dismissListener;
    @BindView(R.id.ib_patient_qrcode_close)
    public ImageButton ibClose;
    @BindView(R.id.rl_qr_code_root)
    public ViewGroup mRlQrCodeRoot;
    @BindView(R.id.qcode_id_tv_name)
    TextView tvName;
    @BindView(R.id.qcode_id_tv_location)
    TextView tvMasterCenterName;
    @BindView(R.id.tv_qrcode_tips1)
    TextView mTvTips1;
    @BindView(R.id.tv_qrcode_tips2)
    TextView mTvTips2;
    @BindView(R.id.ib_change)
    ImageButton mIbChange;
    @BindView(R.id.sdv_logo)
    SimpleDraweeView mSdvLogo;
    @BindView(R.id.qcode_id_layout_1)
    View mQcodeLayout;
    @BindView(R.id.qcode_root)
    View rootLayout;

    /**
     * True while tips1 is shown and the logo hidden, false while tips2 and the logo are shown;
     * onChangeClicked inverts it on each flip.
     */
    private boolean tipsToggled = false;


    /**
     * Passed as the completion callback of the QR code request, where nothing needs to happen.
     */
    private static void noOp() {
        // No-op
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.patient_sms_btn)
    public void sentSms(View view) {
        // && binds tighter than ||, so this passes if the phone list has entries or tel is
        // non-empty; e.g. a null list with tel "138..." passes, while a null list with tel ""
        // shows the info alert.
        if (patientPhones != null && patientPhones.size() != 0 || !TextUtils.isEmpty(tel)) {
            try {
                // Only exceptions thrown while building the request or showing the picker land
                // here; network failures arrive later through the error callbacks.
                sendInvitation();
            } catch (Exception e) {
                AlertUtils.showFailure("发送失败，原因为：\n" + e.getMessage());
            }
        } else {
            AlertUtils.showInfo("该受试者没有填写电话，\n无法进行短信邀请", 5);
        }
    }

    private void sendInvitation() {
        // With no phone list the request goes straight to tel; otherwise the user picks a number
        // and sendSmsTo sends to it.
        if (patientPhones == null || patientPhones.size() == 0) {
            final SmsSentRequest request = RequestEngineer.createService(SmsSentRequest.class);
            final SmsSentRequest.RequestArgs requestArgs = new SmsSentRequest.RequestArgs();
            requestArgs.mobile = tel;
            requestArgs.subjectId = patientId;
            RequestEngineer.executeRequest(request.sendSms(requestArgs),
                    this::onSmsSendResult, this::onSmsSendError);
        } else {
            final ChoosePhoneListDialogFragment choosePhoneListDialogFragment = new ChoosePhoneListDialogFragment();
            final Bundle args = new Bundle();
            // Passes a copy, so the picker's arguments and this fragment's list are separate
            // objects.
            args.putParcelableArrayList("phoneList", new ArrayList<>(patientPhones));
            choosePhoneListDialogFragment.setArguments(args);
            choosePhoneListDialogFragment.setTipsVisible(true);
            choosePhoneListDialogFragment.setTipsText("请选择您要给哪个号码发送短信");
            choosePhoneListDialogFragment.setOnChoosePhoneListener(this::sendSmsTo);
            choosePhoneListDialogFragment.show(getChildFragmentManager(), "CHOOSE_PHONE");
        }
    }

    private void onSmsSendResult(EmptyResponse response) {
        if (response.getStatus() == BaseResponse.STATUS.OK) {
            AlertUtils.showSuccess("发送成功");
        } else {
            AlertUtils.showFailure("发送失败，因为:\n" + response.getMessage());
        }
        // Closes the dialog whatever the server status; onSmsSendError does the same on failure.
        dismiss();
    }

    private void onSmsSendError(Throwable e) {
        AlertUtils.showFailure("发送失败，因为:\n" + e.getMessage());
        dismiss();
    }

    /**
     * Same request as the direct path in sendInvitation, but sends to the number chosen in the
     * picker.
     */
    private void sendSmsTo(String phone) {
        final SmsSentRequest smsSentRequest = RequestEngineer.createService(SmsSentRequest.class);
        final SmsSentRequest.RequestArgs requestArgs = new SmsSentRequest.RequestArgs();
        requestArgs.mobile = phone;
        requestArgs.subjectId = patientId;
        RequestEngineer.executeRequest(smsSentRequest.sendSms(requestArgs),
                this::onSmsSentResult,
                this::onSmsSendFailure);
    }

    private void onSmsSentResult(EmptyResponse emptyResponse) {
        if (emptyResponse.getStatus() == BaseResponse.STATUS.OK) {
            AlertUtils.showSuccess("发送成功");
        } else {
            AlertUtils.showFailure("发送失败，因为:\n" + emptyResponse.getMessage());
        }
        dismiss();
    }

    private void onSmsSendFailure(Throwable throwable) {
        AlertUtils.showFailure("发送失败，因为:\n" + throwable.getMessage());
        dismiss();
    }

    /**
     * Renders the view at an exact size into its drawing cache and returns a copy. Caching,
     * background colour and alpha are forced temporarily and restored afterwards. Returns null for
     * a null view or when no cache bitmap is built.
     */
    public Bitmap captureViewBitmap(View view, int width, int height) {
        if (view == null) {
            return null;
        }
        view.clearFocus();
        view.setPressed(false);
        final boolean willNotCacheDrawing = view.willNotCacheDrawing();
        view.setWillNotCacheDrawing(false);
        // Reset the drawing cache background color to fully transparent
        // for the duration of this operation
        final int color = view.getDrawingCacheBackgroundColor();
        // Colour 0 is fully transparent, so areas the view does not paint stay see-through in the
        // image.
        view.setDrawingCacheBackgroundColor(0);

        final float alpha = view.getAlpha();
        view.setAlpha(1.0f);
        // A cache built with a non-zero background colour would keep that colour, so it is
        // discarded to force a rebuild with the transparent one.
        if (color != 0) {
            view.destroyDrawingCache();
        }
        // EXACTLY forces the given width and height whatever the view's own layout params ask for.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        view.buildDrawingCache();
        final Bitmap cacheBitmap = view.getDrawingCache();
        if (cacheBitmap == null) {
            LogUtils.logDebug("view.ProcessImageToBlurfailed getViewBitmap(" + view + ")");
            return null;
        }

        // Copies the cache, because destroyDrawingCache below releases the cache bitmap that
        // getDrawingCache returned.
        final Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);

        // Restore the view
        view.setAlpha(alpha);
        view.destroyDrawingCache();
        view.setWillNotCacheDrawing(willNotCacheDrawing);
        view.setDrawingCacheBackgroundColor(color);
        return bitmap;
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.patient_share_btn)
    public void share(View view) {
        // The flip button is hidden so it does not appear in the shared image; it is shown again
        // only from callback onResult.
        mIbChange.setVisibility(View.GONE);
        // Uses the layout's current size, so the capture matches what is on screen; the view has
        // been laid out by the time the share button can be clicked.
        final View capture = mQcodeLayout;
        final Bitmap bitmap = captureViewBitmap(capture, capture.getWidth(), capture.getHeight());
        final UMImage umImage = new UMImage(getActivity(), bitmap);
        // Opens the share panel with four targets; the listener only logs, apart from restoring
        // the flip button on success.
        new ShareAction(getActivity()).withMedia(umImage)
                .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        LogUtils.logDebug(share_media.toString());
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        LogUtils.logDebug(share_media.toString());
                        mIbChange.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        LogUtils.logDebug(share_media.toString() + "err:" + throwable.getLocalizedMessage());
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        LogUtils.logDebug(share_media.toString());
                    }
                }).open();
        // Dismisses as soon as the panel opens, without waiting; the callbacks run after the
        // dialog is gone.
        dismiss();
    }

    @Nullable
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Title removal is requested before the layout is inflated and attached to the dialog.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);
        final Window window = getDialog().getWindow();
        if (window != null) {
            // A transparent window background means only the card drawn by the layout is visible.
            window.setBackgroundDrawableResource(R.color.transparent);
        }
        final View view = inflater.inflate(R.layout.fragment_dialog_patient_qrcode, container, false);
        // Binding has to come first, because readArguments and loadQrCodeContent both write to
        // bound views.
        ButterKnife.bind(this, view);
        readArguments();
        loadQrCodeContent();
        ibClose.setOnClickListener(this::onCloseClicked);
        final View scrollView = view.findViewById(R.id.scroll_view);
        // Any touch on the scroll area closes the dialog; see onScrollViewTouch.
        scrollView.setOnTouchListener(this::onScrollViewTouch);
        mIbChange.setOnClickListener(this::onChangeClicked);
        // Sets the perspective distance before any flip animation can run.
        setupCameraDistance();

        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        onDismissed(dialog);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        onCancelled(dialog);
    }

    private void onDismissed(DialogInterface dialogInterface) {
        if (dismissListener != null) {
            dismissListener.onDismiss(dialogInterface);
        }
    }

    /**
     * Cancel uses the same callback as dismiss, so the listener cannot tell the two apart.
     */
    private void onCancelled(DialogInterface dialogInterface) {
        if (dismissListener != null) {
            dismissListener.onDismiss(dialogInterface);
        }
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    /**
     * Dismisses on the first touch event of any kind; returning false leaves the event unconsumed,
     * so normal touch handling still runs.
     */
    private boolean onScrollViewTouch(View view, MotionEvent motionEvent) {
        dismiss();
        return false;
    }

    /**
     * Swaps the two tip texts and the logo visibility, then animates the flip; e.g. from the
     * initial false state it hides the logo, shows tips1 and sets tipsToggled to true.
     */
    private void onChangeClicked(View view) {
        if (tipsToggled) {
            mTvTips1.setVisibility(View.INVISIBLE);
            mTvTips2.setVisibility(View.VISIBLE);
            tipsToggled = false;
            mSdvLogo.setVisibility(View.VISIBLE);
        } else {
            mSdvLogo.setVisibility(View.INVISIBLE);
            mTvTips1.setVisibility(View.VISIBLE);
            mTvTips2.setVisibility(View.INVISIBLE);
            tipsToggled = true;
        }
        flipQrCode();
    }

    private void setupCameraDistance() {
        final DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Scales by screen density so the perspective looks the same across screens; e.g. density
        // 2.0 gives a distance of 20000.
        final float scale = metrics.density * 10000;
        mRlQrCodeRoot.setCameraDistance(scale);
    }

    /**
     * Builds a rotation helper over both QR views inside mRlQrCodeRoot and rotates about Y for
     * 1500 ms. The target is 0 degrees when the data-collection view is visible and -180 when only
     * the official-account view is; when neither is visible nothing happens.
     */
    public void flipQrCode() {
        if (sdvWechatAppBindForPatientDataCollectionQRCode.getVisibility() == View.VISIBLE) {
            // Both branches first set the data-collection view's Y rotation to 180 degrees before
            // the animation starts.
            ViewHelper.setRotationY(sdvWechatAppBindForPatientDataCollectionQRCode, 180);
            RotatableUtils build = new RotatableUtils.Builder(mRlQrCodeRoot).setViewIds(R.id.sdv_patient_wechat_qrcode,
                    R.id.sdv_wechat_app_bind_for_patient_data_collection_qrcode).setRotateAxis(RotatableUtils.AXIS_Y)
                    .setScale(1.0f).build();
            build.setReverse(false);
            build.rotateTo(RotatableUtils.AXIS_Y, 0.0f, 1500);
        } else if (sdvBindWechatOfficialAccountQRCode.getVisibility() == View.VISIBLE) {
            ViewHelper.setRotationY(sdvWechatAppBindForPatientDataCollectionQRCode, 180);
            RotatableUtils build = new RotatableUtils.Builder(mRlQrCodeRoot).setViewIds(R.id.sdv_patient_wechat_qrcode,
                    R.id.sdv_wechat_app_bind_for_patient_data_collection_qrcode).setRotateAxis(RotatableUtils.AXIS_Y)
                    .setScale(1.0f).build();
            build.setReverse(false);
            build.rotateTo(RotatableUtils.AXIS_Y, -180.0f, 1500);
        }
    }

    /**
     * Loads a fixed download image into the first QR view; used only in share-to-doctor mode.
     */
    private void loadDefaultQrCode() {
        defaultQrCodeUrl = "http://www.followup-app.example/img/download_qrcode_android.png";
        sdvWechatAppBindForPatientDataCollectionQRCode.setImageURI(defaultQrCodeUrl);
    }

    /**
     * Sends patientId; success goes to onQrCodeLoaded, an error shows a failure alert and
     * completion does nothing.
     */
    private void requestQrCode() {
        final QRCodeRequest.QRCodeRequestArgs requestArgs = new QRCodeRequest.QRCodeRequestArgs();
        final QRCodeRequest.WechatQRCodeRequestArgs arg = new QRCodeRequest.WechatQRCodeRequestArgs();
        requestArgs.subjectId = arg.subjectId = patientId;
        final QRCodeRequest qrCodeRequest = RequestEngineer.createService(URLConstants.getApiBaseUrl(), QRCodeRequest.class);
        RequestEngineer.executeRequest(qrCodeRequest.getWechatQrCode(arg),
                this::onQrCodeLoaded,
                QRCodeDialogForPatientFragment::onRequestError,
                QRCodeDialogForPatientFragment::noOp);
    }

    /**
     * Shows the returned code and the app logo, then chains the permission check that decides
     * whether the second code is offered.
     */
    private void onQrCodeLoaded(QRCodeResponse qrCodeResponse) {
        qrCodeUrl = qrCodeResponse.qrCode.link;
        sdvBindWechatOfficialAccountQRCode.setImageURI(qrCodeUrl);
        mSdvLogo.setVisibility(View.VISIBLE);
        mSdvLogo.setImageResource(R.mipmap.ic_launcher);
        ItemPermissionManager.getInstance().fetchPermission(this::onPermissionLoaded);
    }

    /**
     * Returns early on an unsuccessful response, a missing or empty flag, or the value "0". Any
     * other value reveals the flip button, loads the subject code into the second view and sets
     * its tip text.
     */
    private void onPermissionLoaded(ItemPermissionResponse itemPermissionResponse) {
        if (!itemPermissionResponse.isSuccessful()) {
            return;
        }
        final String s = itemPermissionResponse.permissions.get("is_show_wechat_app_bind_for_patient_data_collection_qrcode");
        if (TextUtils.isEmpty(s)) {
            return;
        }
        if (TextUtils.equals(s, "0")) {
            return;
        }
        mIbChange.setVisibility(View.VISIBLE);
        sdvWechatAppBindForPatientDataCollectionQRCode.setImageURI(URLConstants.buildSubjectQrCodeUrl(patientId));
        mTvTips1.setText(R.string.qr_code_tips3);
        // performClick runs onChangeClicked at once, so the dialog flips to the second code as
        // soon as it is enabled.
        mIbChange.performClick();
    }

    private static void onRequestError(Throwable throwable) {
        AlertUtils.showFailure("请求失败，原因为：\n" + throwable.getMessage());
    }

    /**
     * Share-to-doctor mode has no SMS button and shows the fixed code with appended tip text;
     * otherwise the code comes from the server.
     */
    private void loadQrCodeContent() {
        if (isShareToDoctor()) {
            loadDefaultQrCode();
            hideSmsButton();
            setTipsText("和我一起来随访,扫码下载");
            appendGuideSpan();
        } else {
            requestQrCode();
        }
    }

    /**
     * Colours the first three characters of the appended text; the span covers start 0 up to, but
     * not including, end 3.
     */
    private void appendGuideSpan() {
        SpannableStringBuilder builder = new SpannableStringBuilder("示例随访医生端");
        final int startIndex = 0;
        final int endIndex = 3;
        //设置指定位置文字的前景色
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#38B8FF")), startIndex,
                endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) mQcodeLayout.findViewById(R.id.tv_qrcode_tips)).append(builder);
    }

    private boolean isShareToDoctor() {
        return shareToDoctor;
    }

    /**
     * With no arguments this returns before anything is read, so patientId stays null,
     * shareToDoctor stays false and the name labels keep their layout text.
     */
    private void readArguments() {
        final Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        patientId = arguments.getString("id");

        //use default values if no arguments set, just in case.
        final String nm;
        final String centerName;
        // defaultName and defaultCname are not assigned in this class, so these fallbacks are
        // null.
        nm = arguments.getString("name", defaultName);
        centerName = arguments.getString("cname", defaultCname);
        // Falls back to the field's current value, which is false on first read.
        shareToDoctor = arguments.getBoolean("shareToDoctor", shareToDoctor);
        tel = arguments.getString("tel", "");
        // May be null when the argument is absent; sentSms and sendInvitation both check for null.
        patientPhones = arguments.getParcelableArrayList("newPhones");
        tvName.setText(String.valueOf(nm));
        tvMasterCenterName.setText(String.valueOf(centerName));
    }

    public void hideSmsButton() {
        hideSmsButtonView();
    }

    /**
     * The SMS button is looked up under rootLayout and removed from the layout with GONE.
     */
    private void hideSmsButtonView() {
        final View v = rootLayout.findViewById(R.id.patient_sms_btn);
        v.setVisibility(View.GONE);
    }

    public void setTipsText(String text) {
        TextView textViewById = mQcodeLayout.findViewById(R.id.tv_qrcode_tips);
        // Does nothing if the tip view is absent or the text is null.
        if (textViewById == null || text == null) {
            return;
        }
        textViewById.setText(String.valueOf(text));
    }

    /**
     * Must be set before the dialog closes for the listener to be called; it fires on both dismiss
     * and cancel.
     */
    public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

}

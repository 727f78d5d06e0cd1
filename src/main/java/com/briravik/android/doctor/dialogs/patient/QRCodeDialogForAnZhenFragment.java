/*
 * Shows one subject's QR code, name and center in a dialog, and offers an SMS invitation and image
 * sharing. onCreateView styles the dialog window, binds the views and reads the arguments. Those
 * arguments set patientId, tel and phones for later use. It then requests the QR code, whose link
 * is shown as an image and whose code number fills both tip texts. The change button toggles which
 * tip is shown and runs a flip animation. An SMS goes either straight to tel or through a phone
 * chooser, and every SMS outcome shows an alert and closes the dialog.
 */
package com.briravik.android.doctor.dialogs.patient;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.briravik.android.doctor.domain.patient.request.info.QRCodeRequest;
import com.briravik.android.doctor.domain.patient.request.info.SmsSentRequest;
import com.briravik.android.doctor.domain.patient.response.info.AnZhenQRCodeResponse;
import com.briravik.android.doctor.engineers.RequestEngineer;
import com.briravik.android.doctor.globals.URLConstants;
import com.briravik.android.doctor.utils.AlertUtils;
import com.briravik.android.doctor.utils.RotatableUtils;

import java.util.ArrayList;

public class QRCodeDialogForAnZhenFragment extends DialogFragment {
    /**
     * These views are null until ButterKnife.bind runs in onCreateView, so no method that touches
     * them may run before the view is created.
     */
    @BindView(R.id.sdv_wechat_app_bind_for_patient_data_collection_qrcode)
    public SimpleDraweeView sdvWechatAppBindForPatientDataCollectionQRCode;
    @BindView(R.id.sdv_patient_wechat_qrcode)
    public SimpleDraweeView sdvBindWechatOfficialAccountQRCode;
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
    @BindView(R.id.qcode_id_layout_2)
    ViewGroup mVGShare;
    /**
     * Subject id taken from the "id" argument, sent with every SMS request and with the QR code
     * request; it stays null when the fragment has no arguments.
     */
    private String patientId;
    /**
     * Fallbacks for the "name" and "cname" arguments in readArguments.
     */
    private String defaultName;
    private String defaultCenterName;
    private boolean shareToDoctor;
    /**
     * Single number from the "tel" argument, used only when phones is null or empty; readArguments
     * turns a missing value into an empty string, but it stays null if there are no arguments at
     * all.
     */
    private String tel;
    /**
     * Numbers from the "newPhones" argument; when the list has at least one entry, the SMS goes
     * through a chooser instead of tel.
     */
    public ArrayList<BasePatientPhone> phones;
    /**
     * Tracks which face toggleTips last showed: true means mTvTips1 is visible and the logo
     * hidden; false means mTvTips2 and the logo are visible.
     */
    private boolean tipsShown = false;
    /**
     * Receives both dismiss and cancel events through onDismiss.
     */
    private DialogInterface.OnDismissListener dismissListener;

    @OnClick(R.id.patient_sms_btn)
    public void sentSms(final View view) {
        // Stops only when both number sources are missing. Example: an empty list with tel ""
        // shows the info alert, while an empty list with tel set goes on to send.
        if ((phones == null || phones.size() == 0) && TextUtils.isEmpty(tel))
            AlertUtils.showInfo("该受试者没有填写电话，\n无法进行短信邀请", 5);
        else {
            // Catches exceptions thrown while building or starting the request or opening the
            // chooser; failures of the request itself reach onSmsError through its callback
            // instead.
            try {
                sendSmsInvitation();
            } catch (Exception e) {
                AlertUtils.showFailure("发送失败，原因为：\n" + e.getMessage());
            }
        }
    }

    private void sendSmsInvitation() {
        // With no list, tel is the recipient, and sentSms has already checked that tel is not
        // empty on this path.
        if (phones == null || phones.size() == 0) {
            SmsSentRequest request = RequestEngineer.createService(SmsSentRequest.class);
            SmsSentRequest.RequestArgs args = new SmsSentRequest.RequestArgs();
            args.mobile = tel; //要发送的电话番号
            args.subjectId = patientId; //安诊id
            RequestEngineer.executeRequest(request.sendSms(args),
                    this::onSmsSent, this::onSmsError);
        } else {
            // With one or more numbers, the user picks one in a child dialog, whose callback sends
            // to that number; the list goes into the Bundle as a new ArrayList.
            ChoosePhoneListDialogFragment dialog = new ChoosePhoneListDialogFragment();
            Bundle args = new Bundle();
            args.putParcelableArrayList("phoneList", new ArrayList<>(phones));
            dialog.setArguments(args);
            dialog.setTipsVisible(true);
            dialog.setTipsText("请选择您要给哪个号码发送短信");
            dialog.setOnChoosePhoneListener(this::sendSmsToNumber);
            dialog.show(getChildFragmentManager(), "CHOOSE_PHONE");
        }
    }


    /**
     * 发送成功返回事件
     *
     * @param response 返回对象
     */
    private void onSmsSent(EmptyResponse response) {
        // A completed request can still carry a non-OK status, so the status is checked; either
        // way the dialog closes afterwards.
        if (response.getStatus() == BaseResponse.STATUS.OK)
            AlertUtils.showSuccess("发送成功");
        else
            AlertUtils.showFailure("发送失败，因为:\n" + response.getMessage());
        this.dismiss();
    }

    /**
     * 发送失败返回事件
     *
     * @param throwable 错误
     */
    private void onSmsError(Throwable throwable) {
        AlertUtils.showFailure("发送失败，因为:\n" + throwable.getMessage());
        this.dismiss();
    }

    /**
     * Builds the same request as the direct path, but addresses it to the number picked in the
     * chooser; its result handlers behave like onSmsSent and onSmsError.
     */
    private void sendSmsToNumber(String phone) {
        SmsSentRequest request = RequestEngineer.createService(SmsSentRequest.class);
        SmsSentRequest.RequestArgs args = new SmsSentRequest.RequestArgs();
        args.mobile = phone;
        args.subjectId = patientId;
        RequestEngineer.executeRequest(request.sendSms(args),
                this::onSmsToNumberSent, this::onSmsToNumberError);
    }


    /**
     * 发送成功
     */
    private void onSmsToNumberSent(EmptyResponse response) {
        if (response.getStatus() == BaseResponse.STATUS.OK)
            AlertUtils.showSuccess("发送成功");
        else
            AlertUtils.showFailure("发送失败，因为:\n" + response.getMessage());
        this.dismiss();
    }


    /**
     * 发送失败
     */
    private void onSmsToNumberError(Throwable throwable) {
        AlertUtils.showFailure("发送失败，因为:\n" + throwable.getMessage());
        this.dismiss();
    }

    /**
     * 截屏成图片
     */
    public Bitmap captureView(final View v, int width, int height) {
        // Draws v into a bitmap of exactly width by height. It saves the cache flag, cache
        // background color and alpha, then forces caching on at full opacity. It measures and lays
        // the view out at the given size and copies the drawing cache, then restores the saved
        // settings. It returns null for a null view or when no cache could be built.
        if (null == v)
            return null;

        Bitmap bmp = null;
        v.clearFocus();
        v.setPressed(false);

        boolean willNotCache = v.willNotCacheDrawing();
        v.setWillNotCacheDrawing(false);

        int color = v.getDrawingCacheBackgroundColor();

        v.setDrawingCacheBackgroundColor(0);

        float alpha = v.getAlpha();
        v.setAlpha(1.0f);

        // A cache built with a non-zero background color is discarded, so the rebuild uses the
        // zero color set just above.
        if (color != 0) {
            v.destroyDrawingCache();
        }

        // EXACTLY forces the given size. Example: width 600 and height 800 measure the view at
        // 600x800 and lay it out from (0,0) to (600,800), so the bitmap is 600x800.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(width,
                View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(height,
                View.MeasureSpec.EXACTLY);

        v.measure(widthSpec, heightSpec);
        v.layout(0, 0, width, height);

        v.buildDrawingCache();
        Bitmap drawCache = v.getDrawingCache();
        if (drawCache != null)
            bmp = Bitmap.createBitmap(drawCache);
        else {
            LogUtils.logDebug("view.ProcessImageToBlurfailed getViewBitmap("
                    + v + ")");
            return null;
        }

        v.setAlpha(alpha);
        v.destroyDrawingCache();
        v.setWillNotCacheDrawing(willNotCache);
        v.setDrawingCacheBackgroundColor(color);
        return bmp;
    }

    @OnClick(R.id.patient_share_btn)
    public void share(View view) {
        // The change button is hidden before the capture so it is absent from the shared image;
        // only the onResult callback makes it visible again.
        mIbChange.setVisibility(View.GONE);
        // Captures the card at its current on-screen size, so the view must already be laid out or
        // the size is zero.
        Bitmap bitmap = captureView(mQcodeLayout, mQcodeLayout.getWidth(), mQcodeLayout.getHeight());
        UMImage image = new UMImage(getActivity(), bitmap);
        // Opens a share panel limited to four platforms with the captured image; the callbacks
        // only log, except onResult, which also restores the change button.
        new ShareAction(getActivity())
                .withMedia(image)
                .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(new UMShareListener() {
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
        dismiss();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Window features are set on the dialog before the content view is inflated; the
        // transparent background leaves only the layout's own drawing visible.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);
        final Window window = getDialog().getWindow();
        if (window != null)
            window.setBackgroundDrawableResource(R.color.transparent);

        @SuppressLint("InflateParams") final View view = inflater.inflate(R.layout.fragment_dialog_patient_qrcode, container, false);
        // readArguments writes into tvName and tvMasterCenterName, so it must follow bind, and
        // fetchQrCode reads patientId, so it must follow readArguments.
        ButterKnife.bind(this, view);
        readArguments();

        mVGShare.setVisibility(View.GONE);
        fetchQrCode();
        ibClose.setOnClickListener(this::onCloseClick);
        // Any touch on the scroll view closes the dialog.
        final View scrollView = view.findViewById(R.id.scroll_view);
        scrollView.setOnTouchListener(this::onScrollViewTouch);

        mIbChange.setOnClickListener(this::toggleTips);
        // The camera distance is set once here, before any flip can run from the change button.
        applyCameraDistance();
        return view;
    }

    private void notifyDismiss(DialogInterface dialog) {
        if (this.dismissListener != null)
            this.dismissListener.onDismiss(dialog);
    }

    /**
     * A cancel is reported to the same OnDismissListener, through its onDismiss method.
     */
    private void notifyCancel(DialogInterface dialog) {
        if (this.dismissListener != null)
            this.dismissListener.onDismiss(dialog);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        notifyDismiss(dialog);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        notifyCancel(dialog);
    }

    private void onCloseClick(final View view) {
        dismiss();
    }

    /**
     * Returns false so the touch event is not consumed and still reaches the scroll view.
     */
    private boolean onScrollViewTouch(final View view, final MotionEvent motionEvent) {
        dismiss();
        return false;
    }


    /**
     * Switches between two faces and then starts the flip. Example: from false it hides the logo
     * and mTvTips2, shows mTvTips1 and sets true; the next click reverses all three views.
     */
    private void toggleTips(View view) {
        if (tipsShown) {
            mTvTips1.setVisibility(View.INVISIBLE);
            mTvTips2.setVisibility(View.VISIBLE);
            tipsShown = false;
            mSdvLogo.setVisibility(View.VISIBLE);
        } else {
            mSdvLogo.setVisibility(View.INVISIBLE);
            mTvTips1.setVisibility(View.VISIBLE);
            mTvTips2.setVisibility(View.INVISIBLE);
            tipsShown = true;
        }
        flipQrCode();
    }

    /**
     * 翻转之前需要设置一个初始的变换的距离，否则这个距离默认为0，
     * 当旋转180度时，由于近大远小的原理，前面的View还是会跟背面重合一起转
     */
    private void applyCameraDistance() {
        // The distance is scaled by screen density. Example: at density 3.0 the camera distance
        // becomes 3.0 * 10000 = 30000.
        int distance = 10000;
        float scale = getResources().getDisplayMetrics().density * distance;
        mRlQrCodeRoot.setCameraDistance(scale);
    }

    public void flipQrCode() {
        // Chooses the target angle by which QR view is visible: 0 if the app-bind code is visible,
        // otherwise -180 if the official-account code is. If neither is visible, nothing happens.
        // Both branches first set the app-bind view to 180 degrees on Y. They then rotate
        // mRlQrCodeRoot over both ids with scale 1.0 and auto-rotate off, passing 1500 as the
        // duration argument.
        if (sdvWechatAppBindForPatientDataCollectionQRCode.getVisibility() == View.VISIBLE) {
            ViewHelper.setRotationY(sdvWechatAppBindForPatientDataCollectionQRCode, 180f);
            @SuppressLint("ResourceType") RotatableUtils utils = new RotatableUtils.Builder(
                    mRlQrCodeRoot)
                    .setViewIds(R.id.sdv_patient_wechat_qrcode, R.id.sdv_wechat_app_bind_for_patient_data_collection_qrcode)
                    .setAxis(RotatableUtils.AXIS_Y)
                    .setScale(1.0f)
                    .build();
            utils.setAutoRotate(false);
            utils.rotate(RotatableUtils.AXIS_Y, 0, 1500);

        } else if (sdvBindWechatOfficialAccountQRCode.getVisibility() == View.VISIBLE) {
            ViewHelper.setRotationY(sdvWechatAppBindForPatientDataCollectionQRCode, 180f);
            @SuppressLint("ResourceType") RotatableUtils utils = new RotatableUtils.Builder(
                    mRlQrCodeRoot)
                    .setViewIds(R.id.sdv_patient_wechat_qrcode, R.id.sdv_wechat_app_bind_for_patient_data_collection_qrcode)
                    .setAxis(RotatableUtils.AXIS_Y)
                    .setScale(1.0f)
                    .build();
            utils.setAutoRotate(false);
            // 旋转到-180度
            utils.rotate(RotatableUtils.AXIS_Y, -180, 1500);
        }
    }

    /**
     * Full QR image URL, set when the QR request succeeds and null before that.
     */
    public String imageUrl;

    /**
     * On success the image and tips are filled, on failure only an alert is shown, and the last
     * callback is the empty doNothing.
     */
    private void fetchQrCode() {
        QRCodeRequest.QRCodeRequestArgs args = new QRCodeRequest.QRCodeRequestArgs();
        args.subjectId = patientId;
        RequestEngineer.executeRequest(RequestEngineer
                        .createService(URLConstants.getApiBaseUrl(), QRCodeRequest.class)
                        .getSubjectQrCode(args),
                this::onQrCodeLoaded, QRCodeDialogForAnZhenFragment::onQrCodeError, QRCodeDialogForAnZhenFragment::doNothing);
    }

    private void onQrCodeLoaded(AnZhenQRCodeResponse response) {
        // The link is appended to the console base URL with no separator added. Example: base "B"
        // and link "L" give "BL".
        imageUrl = URLConstants.getConsoleBaseUrl() + response.data.link;
        sdvBindWechatOfficialAccountQRCode.setImageURI(imageUrl);
        // After loading, the logo is hidden and both tips carry the same code text, so whichever
        // tip toggleTips shows displays the code.
        mSdvLogo.setVisibility(View.GONE);
        mTvTips1.setText("编号：" + response.data.code);
        mTvTips2.setText("编号：" + response.data.code);
    }

    private static void onQrCodeError(Throwable throwable) {
        AlertUtils.showFailure("请求失败，原因为：\n" + throwable.getMessage());
    }

    private static void doNothing() {

    }

    /**
     * With no arguments it returns before touching any field or view, so patientId stays null and
     * both name views keep their layout text.
     */
    private void readArguments() {
        final Bundle args = getArguments();
        if (args == null) {
            return;
        }
        patientId = args.getString("id");
        String displayName = args.getString("name", defaultName);
        String displayMasterCenterName = args.getString("cname", defaultCenterName);
        shareToDoctor = args.getBoolean("shareToDoctor", shareToDoctor);
        tel = args.getString("tel", "");
        // Yields null when the key is missing; sentSms and sendSmsInvitation treat null the same
        // as an empty list.
        phones = args.getParcelableArrayList("newPhones");
        tvName.setText(String.valueOf(displayName));
        tvMasterCenterName.setText(String.valueOf(displayMasterCenterName));

    }

    /**
     * Only the most recent listener is kept; passing null stops all notifications.
     */
    public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }
}

/*
 * Share dialog for the home screen. It shows the current item's name, a bundled download image and
 * a QR image whose URL comes from the locally stored item data. Four buttons each snapshot the QR
 * card with captureViewBitmap, and shareTo sends that bitmap to a platform through the Umeng
 * ShareAction API. Any touch on the scroll view closes the dialog, and dismiss events go to a
 * listener set from outside.
 */
package com.briravik.android.doctor.dialogs.other;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.globals.URLConstants;
import com.briravik.android.doctor.services.UserInfoManager;

public class QRCodeDialogForHomeFragment extends DialogFragment {

    /**
     * Optional listener; it is called from both onDismiss and onCancel.
     */
    private DialogInterface.OnDismissListener dismissListener;
    @BindView(R.id.sdv_home_qrcode_shared)
    public SimpleDraweeView sdv;
    @BindView(R.id.tv_home_share_app_item_name)
    TextView tvItemName;
    @BindView(R.id.sdv_home_qrcode_item_pic_shared)
    public SimpleDraweeView mSdvQrcodePic;
    /**
     * The card view whose snapshot becomes the shared image.
     */
    @BindView(R.id.cl_home_share_app_main)
    View mQcodeLayout;
    @BindView(R.id.qcode_root)
    View rootLayout;

    @SuppressLint("ClickableViewAccessibility")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Both the back key and a touch outside the window cancel the dialog.
        getDialog().setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);

        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        }

        final View view = inflater.inflate(R.layout.fragment_dialog_home_qrcode, container, false);
        ButterKnife.bind(this, view);

        // Any exception while the name is read or set is printed, and the dialog still opens
        // without a name.
        try {
            bindItemName();
        } catch (Exception e) {
            e.printStackTrace();
        }

        setDownloadImage();

        // The QR image URL is built by URLConstants from the stored item's qrcodeUrl and its id.
        String imageUrl = URLConstants.buildMediaUrlWithPuid(UserInfoManager.getLocalItemData().qrcodeUrl, UserInfoManager.getLocalItemData().id);
        mSdvQrcodePic.setImageURI(imageUrl);
        // A touch anywhere on the scroll view closes the dialog. Returning false leaves the event
        // unconsumed, so the scroll view still handles it.
        view.findViewById(R.id.scroll_view).setOnTouchListener((v, event) -> {
            dismiss();
            return false;
        });
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        dispatchDismiss(dialog);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        dispatchCancel(dialog);
    }

    private void dispatchDismiss(DialogInterface dialogInterface) {
        if(dismissListener != null){
            dismissListener.onDismiss(dialogInterface);
        }
    }
    private void dispatchCancel(DialogInterface dialogInterface) {
        if(dismissListener != null){
            dismissListener.onDismiss(dialogInterface);
        }
    }

    /**
     * Draws the view at exactly w by h pixels into its drawing cache, then copies the cache so the
     * bitmap outlives it, since the cache is destroyed afterwards. Returns null for a null view or
     * when no cache could be built.
     */
    public Bitmap captureViewBitmap(View view, int w, int h) {
        Bitmap bmp = null;
        if (view != null) {
            view.clearFocus();
            view.setPressed(false);
            // Focus, pressed state, the caching flag, the cache background colour and alpha are
            // reset so the snapshot shows the view plainly at full opacity. The saved values are
            // put back after the copy.
            boolean willCache = view.willNotCacheDrawing();
            view.setWillNotCacheDrawing(false);
            int color = view.getDrawingCacheBackgroundColor();
            view.setDrawingCacheBackgroundColor(0);
            float alpha = view.getAlpha();
            view.setAlpha(1.0f);
            // A cache built with a non-zero background colour is dropped so it is rebuilt over the
            // transparent background just set.
            if (0 != color) {
                view.destroyDrawingCache();
            }
            // EXACTLY specs force the measured size to w by h, and laying the view out at the
            // origin makes the cache cover exactly that area.
            int widthSpec = View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY);
            view.measure(widthSpec, heightSpec);
            view.layout(0, 0, w, h);
            view.buildDrawingCache();
            Bitmap cacheBmp = view.getDrawingCache();
            if (null == cacheBmp) {
                LogUtils.logDebug("view.ProcessImageToBlurfailed getViewBitmap(" + view + ")");
                return bmp;
            }
            bmp = Bitmap.createBitmap(cacheBmp);
            //还原view
            view.setAlpha(alpha);
            view.destroyDrawingCache();
            view.setWillNotCacheDrawing(willCache);
            view.setDrawingCacheBackgroundColor(color);
        }
        return bmp;
    }

    @OnClick(R.id.btn_home_dialog_share_wechat_friends)
    public void btnShareWechatFriends(View view) {
        // The four share buttons differ only in the SHARE_MEDIA value they pass: WEIXIN_CIRCLE
        // here, then WEIXIN, QQ and SINA.
        shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    private void shareTo(SHARE_MEDIA share_media) {
        // The snapshot uses the card's current on-screen size. All four callback methods are
        // empty, so the share outcome is not acted on.
        final Bitmap bmp = captureViewBitmap(mQcodeLayout, mQcodeLayout.getWidth(), mQcodeLayout.getHeight());
        new ShareAction(getActivity())
                .setPlatform(share_media)
                .withMedia(new UMImage(getContext(), bmp))
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {

                    }
                })
                .share();
    }

    @OnClick(R.id.btn_home_dialog_share_wechat)
    public void btnShareWechat(View view) {
        shareTo(SHARE_MEDIA.WEIXIN);
    }

    @OnClick(R.id.btn_home_dialog_share_qq)
    public void btnShareQQ(View view) {
        shareTo(SHARE_MEDIA.QQ);
    }

    @OnClick(R.id.btn_home_dialog_share_weibo)
    public void btnShareWeibo(View view) {
        shareTo(SHARE_MEDIA.SINA);
    }

    private void setDownloadImage(){
        // The bundled drawable is loaded through its resource URI, so the same setImageURI call
        // used for network images shows it.
        String imageUrl = CommonUtils.getResourceUri(getContext(), R.drawable.pic_home_share_app_download);
        sdv.setImageURI(imageUrl);
    }

    private void bindItemName() {
        // The name is read from UserInfoManager's local item data each time the dialog view is
        // created.
        String name = UserInfoManager.getLocalItemData().name;
        tvItemName.setText(name);
    }

    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
    }

}

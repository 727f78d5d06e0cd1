/*
 * A full-width, cancelable tips dialog that loads an image from a URI string and forwards OK taps
 * to an optional listener. The URI string comes from the "tips" argument if present, otherwise
 * from setTips.
 */
package com.briravik.speech.dialogs;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.briravik.speech.R;
import com.briravik.speech.utils.ScreenUtils;

public class PicTipsDialogFragment extends DialogFragment {

    @BindView(R.id.btn_ok)
    Button mBtnOk;
    @BindView(R.id.etv)
    public TextView mEtv;
    @BindView(R.id.sdv_pic)
    public SimpleDraweeView mSdvPic;
    private View.OnClickListener mOnClickListener;
    private String tips;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The window is set up here rather than in onCreateDialog. The title feature is removed
        // before any content is attached. Back and outside touch may close the dialog.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams params = window.getAttributes();
            // Widens the window to the screen width given by ScreenUtils, instead of the default
            // dialog width.
            params.width = ScreenUtils.getScreenWidth(getContext());
            window.setAttributes(params);
        }
        View view = inflater.inflate(R.layout.fragment_dialog_tips_voice, container, false);
        ButterKnife.bind(this, view);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // The "tips" argument overrides a value from setTips. When the key is absent, the
            // current field is kept as the default.
            tips = bundle.getString("tips", tips);
        }
        mSdvPic.setVisibility(View.VISIBLE);
        // The tips string is parsed as the image URI for the drawee view.
        mSdvPic.setImageURI(Uri.parse(tips));
        // OK only forwards the click. The dialog stays open unless the listener dismisses it.
        mBtnOk.setOnClickListener((View V) -> {
            if (mOnClickListener != null) {
                mOnClickListener.onClick(V);
            }
        });
        return view;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    /**
     * Stores the string read later as the image URI, and writes it into mEtv once views are bound.
     */
    public void setTips(String tips) {
        this.tips = tips;
        if (mEtv != null) mEtv.setText(tips);
    }
}

/*
 * A full-width, cancelable text tips dialog. Its message, icon visibility and text gravity come
 * from fields set before or after the view is built. The "tips" and "isShowIcon" arguments
 * override those fields when present. OK taps are passed on to an optional listener.
 */
package com.briravik.speech.dialogs;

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

import com.briravik.speech.R;
import com.briravik.speech.utils.ScreenUtils;

public class TextTipsDialogFragment extends DialogFragment {

    @BindView(R.id.btn_ok)
    Button mBtnOk;
    @BindView(R.id.etv)
    public TextView mEtv;
    @BindView(R.id.sdv_pic)
    public View mSdvPic;
    /**
     * Starts false. onCreateView resets it from arguments whenever a bundle exists, so setting it
     * directly works only without arguments.
     */
    public boolean mIsShowIcon = false;
    /**
     * Defaults to 0, which is Gravity.NO_GRAVITY, until setGravity is called.
     */
    public int mGravity;
    private View.OnClickListener mOnClickListener;
    private String tips;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature is removed before content is attached, and back or outside touch may
        // close the dialog.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams params = window.getAttributes();
            // The window is stretched to the full screen width reported by ScreenUtils.
            params.width = ScreenUtils.getScreenWidth(getContext());
            window.setAttributes(params);
        }
        View view = inflater.inflate(R.layout.fragment_dialog_tips_voice, container, false);
        ButterKnife.bind(this, view);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // A "tips" argument wins over setTips, but is used only when the key exists.
            // "isShowIcon" falls back to false when absent.
            tips = bundle.getString("tips", tips);
            mIsShowIcon = bundle.getBoolean("isShowIcon", false);
        }
        // GONE hides the icon view and frees its space. It is visible only when isShowIcon is
        // true.
        if (!mIsShowIcon) {
            mSdvPic.setVisibility(View.GONE);
        }
        // OK only notifies the listener and does not dismiss the dialog itself.
        mBtnOk.setOnClickListener((View V) -> {
            if (mOnClickListener != null) {
                mOnClickListener.onClick(V);
            }
        });
        mEtv.setText(tips);
        mEtv.setGravity(mGravity);
        return view;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    /**
     * Stores the text for onCreateView and updates mEtv at once if the view is already bound.
     */
    public void setTips(String tips) {
        this.tips = tips;
        if (mEtv != null) mEtv.setText(tips);
    }

    /**
     * Stored for onCreateView and applied to mEtv immediately when the view already exists.
     */
    public void setGravity(int gravity) {
        this.mGravity = gravity;
        if (mEtv != null) mEtv.setGravity(mGravity);
    }
}

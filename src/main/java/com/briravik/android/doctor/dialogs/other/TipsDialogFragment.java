/*
 * Shows a simple tips dialog with a text message, an optional picture and an OK button. Callers
 * can set the text, picture visibility, text gravity, and the OK and dismiss listeners before or
 * after showing. Values set early are applied in onCreateView, where the arguments bundle can
 * override them. Every dismissal, whatever its cause, is forwarded to the optional dismiss
 * listener.
 */
package com.briravik.android.doctor.dialogs.other;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dinuscxj.ellipsize.EllipsizeTextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.utils.ScreenUtils;

public class TipsDialogFragment extends DialogFragment {
    @BindView(R.id.etv)
    public EllipsizeTextView mEtv;

    @BindView(R.id.sdv_pic)
    public SimpleDraweeView mSdvPic;

    @BindView(R.id.btn_ok)
    Button mBtnOk;
    public boolean showIcon = true;
    public String tips;
    private View.OnClickListener onOkClickListener;
    private DialogInterface.OnDismissListener onDismissListener;
    private int textGravity = Gravity.CENTER_HORIZONTAL;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉dialog的title，需要在setContentView()之前调用
        getDialog().setCancelable(true);//用户可以点击后退键关闭Dialog
        getDialog().setCanceledOnTouchOutside(true);//点击外部，关闭Dialog
        Window window1 = getDialog().getWindow();
        if (window1 != null) {
            window1.setBackgroundDrawableResource(R.color.transparent);
            WindowManager.LayoutParams params = window1.getAttributes();
            params.width = ScreenUtils.getScreenWidth(getContext());
            window1.setAttributes(params);
        }

        View view = inflater.inflate(R.layout.fragment_dialog_tips, container, false);
        ButterKnife.bind(this, view);

        // A bundle without "isShowIcon" resets showIcon to true, so a setShowIcon(false) made
        // before showing is lost whenever arguments exist. A missing "tips" key keeps the value
        // from setTips.
        Bundle bundle = getArguments();
        if (bundle != null) {
            tips = bundle.getString("tips", tips);
            showIcon = bundle.getBoolean("isShowIcon", true);
        }
        // 默认显示图片
        if (!showIcon) {
            mSdvPic.setVisibility(View.GONE);
        }

        mBtnOk.setOnClickListener(this::onOkClick);
        mEtv.setText(tips);

        // NO_GRAVITY leaves the gravity from the layout untouched. Any other value, including the
        // CENTER_HORIZONTAL default, is applied to the text.
        if (textGravity != Gravity.NO_GRAVITY) mEtv.setGravity(textGravity);

        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        notifyDismiss(dialog);
    }

    private void notifyDismiss(DialogInterface dialog) {
        if (onDismissListener != null) onDismissListener.onDismiss(dialog);
    }

    /**
     * The OK button only runs the listener, and any dismissing is left to that listener.
     */
    private void onOkClick(View view) {
        if (onOkClickListener != null) onOkClickListener.onClick(view);
    }

    public void setTextGravity(int textGravity) {
        this.textGravity = textGravity;
    }

    public void setOnOkClickListener(View.OnClickListener onOkClickListener) {
        this.onOkClickListener = onOkClickListener;
    }

    public void setTips(String tips) {
        this.tips = tips;
        if (mEtv != null) mEtv.setText(tips);
    }

    /**
     * Updates the picture at once if it is bound. Before binding only the field changes, and
     * onCreateView hides the picture when the field is false.
     */
    public void setShowIcon(boolean showIcon) {
        this.showIcon = showIcon;
        if (this.showIcon && mSdvPic != null) {
            mSdvPic.setVisibility(View.VISIBLE);
        } else if (mSdvPic != null) {
            mSdvPic.setVisibility(View.GONE);
        }
    }
}

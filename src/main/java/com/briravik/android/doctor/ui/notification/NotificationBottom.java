/*
 * A bottom notification area that shows one of three layouts chosen by setType: type 1 is a single
 * button, type 2 a positive button and a navigate button, type 3 a tips text. Text, colour and
 * click listeners are kept in fields, so they can be set before or after a switch and are
 * reapplied when a layout is shown. Each show method nulls the other types' bound views, inflates
 * its own layout only when its views are not already bound, and then rebinds them with
 * ButterKnife. The tag setters switch the type themselves before setting the tag.
 */
package com.briravik.android.doctor.ui.notification;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.common.LogUtils;

public class NotificationBottom extends FrameLayout {

    private final Type1Views type1Views = new Type1Views();

    private final Type2Views type2Views = new Type2Views();

    private final Type3Views type3Views = new Type3Views();

    private String btnText;

    private View.OnClickListener btnClickListener;

    private View.OnClickListener positiveClickListener;

    private View.OnClickListener navigateClickListener;

    private int type;

    private String tipsText;

    @ColorInt
    private int tipsColor;

    /**
     * This flag tells an unset colour apart from a real colour value of 0, which is a valid
     * ColorInt.
     */
    private boolean tipsColorSet;

    public NotificationBottom(@NonNull Context context) {
        super(context);
    }

    public NotificationBottom(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NotificationBottom(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setType(int type) {
        this.type = type;
        // Any type other than 1, 2 or 3 is recorded but leaves the current layout and bindings
        // unchanged.
        switch (type) {
            case 1:
                showType1Views();
                break;
            case 2:
                showType2Views();
                break;
            case 3:
                showType3Views();
                break;
            default:
                break;
        }
    }

    private void showType3Views() {
        // Clearing the other types' fields makes their setters skip and their tag getters return
        // null, and it forces a later switch back to those types to inflate again. Example: 1 → 3
        // → 1 inflates three times, while 3 → 3 inflates once and then only rebinds.
        type1Views.mBtn = null;
        type2Views.mBtnNavigate = null;
        type2Views.mBtnPositive = null;
        if (type3Views.mTvTips == null) {
            // removeAllViews drops whichever layout was showing. Inflating with this as parent but
            // attachToRoot false gives the child this FrameLayout's layout params before addView
            // attaches it.
            removeAllViews();
            LayoutInflater layoutInflater = LayoutInflater.from(getContext());
            final View view = layoutInflater.inflate(R.layout.layout_view_notification_bottom_3, this, false);
            addView(view);
        }
        ButterKnife.bind(type3Views,this);
        type3Views.mTvTips.setText(tipsText);
        // The layout's text color is kept until setTipsColor is called.
        if (tipsColorSet) type3Views.mTvTips.setTextColor(tipsColor);
    }

    private void showType1Views() {
        type2Views.mBtnNavigate = null;
        type2Views.mBtnPositive = null;
        type3Views.mTvTips = null;

        if (type1Views.mBtn == null) {
            removeAllViews();
            LayoutInflater layoutInflater = LayoutInflater.from(getContext());
            final View view = layoutInflater.inflate(R.layout.layout_view_notification_bottom_1, this, false);
            addView(view);
        }
        ButterKnife.bind(type1Views, this);
        type1Views.mBtn.setText(btnText);
        // The click goes through onType1BtnClick, which reads btnClickListener at click time, so a
        // listener set later still takes effect without rebinding.
        type1Views.mBtn.setOnClickListener(view -> onType1BtnClick(view));
    }

    private void onType1BtnClick(View view) {
        if (btnClickListener != null) btnClickListener.onClick(view);
    }

    private void showType2Views() {
        type1Views.mBtn = null;
        type3Views.mTvTips = null;
        // If either button is missing, a fresh layout is inflated so that both are bound from the
        // same layout.
        if (type2Views.mBtnPositive == null || type2Views.mBtnNavigate == null) {
            removeAllViews();
            LayoutInflater layoutInflater = LayoutInflater.from(getContext());
            final View view = layoutInflater.inflate(R.layout.layout_view_notification_bottom_2, this, false);
            addView(view);
        }
        ButterKnife.bind(type2Views, this);
        type2Views.mBtnPositive.setOnClickListener(view -> onType2PositiveClick(view));
        type2Views.mBtnNavigate.setOnClickListener(view -> onType2NavigateClick(view));
    }

    private void onType2PositiveClick(View view) {
        if (positiveClickListener != null) positiveClickListener.onClick(view);
    }

    private void onType2NavigateClick(View view) {
        if (navigateClickListener != null) navigateClickListener.onClick(view);
    }

    public void setBtnOnClickListener(View.OnClickListener listener) {
        btnClickListener = listener;
        // Before type 1 is shown, only the field is stored; showType1Views installs the click
        // wrapper later.
        if (type1Views.mBtn == null) return;
        type1Views.mBtn.setOnClickListener(view -> onBtnClick(view));
    }

    private void onBtnClick(View view) {
        if (btnClickListener != null) btnClickListener.onClick(view);
    }

    public void setBtnPositiveOnClickListener(View.OnClickListener listener) {
        positiveClickListener = listener;
        if (type2Views.mBtnPositive == null) return;
        type2Views.mBtnPositive.setOnClickListener(view -> onPositiveClick(view));
    }

    private void onPositiveClick(View view) {
        if (positiveClickListener != null) positiveClickListener.onClick(view);
    }

    public void setBtnNavigateOnClickListener(View.OnClickListener listener) {
        navigateClickListener = listener;
        if (type2Views.mBtnNavigate == null) return;
        type2Views.mBtnNavigate.setOnClickListener(view -> onNavigateClick(view));
    }

    private void onNavigateClick(View view) {
        if (navigateClickListener != null) navigateClickListener.onClick(view);
    }

    public void setBtnText(String text) {
        // Only type 1 shows this text; showType1Views applies it when it runs.
        btnText = text;
        if (type1Views.mBtn != null) {
            type1Views.mBtn.setText(btnText);
        }
    }

    public void setTipsText(String tipsText) {
        this.tipsText = tipsText;
        if (type3Views.mTvTips != null) type3Views.mTvTips.setText(tipsText);
    }

    public void setTipsColor(@ColorInt int color) {
        tipsColor = color;
        tipsColorSet = true;
        if (type3Views.mTvTips != null) type3Views.mTvTips.setTextColor(color);
    }

    /**
     * These holders keep each layout's views. ButterKnife.bind fills them, and NotificationBottom
     * nulls them when it shows another type.
     */
    static class Type1Views {
        @BindView(R.id.btn_home)
        Button mBtn;
    }

    static class Type2Views {
        @BindView(R.id.btn_positive)
        Button mBtnPositive;

        @BindView(R.id.btn_navigate)
        Button mBtnNavigate;
    }

    static class Type3Views {
        @BindView(R.id.tv_tips)
        TextView mTvTips;
    }

    public void setType1BtnTag(Object tag) {
        // Switches to type 1 first so the button exists. The tag is stored on the button view
        // rather than in a field, so it is lost when a later switch inflates the layout again.
        setType(1);
        if (type1Views.mBtn != null) {
            type1Views.mBtn.setTag(tag);
        }
    }

    public void setType2NavigateBtnTag(Object tag) {
        // This also switches the view to type 2 before setting the tag, and it logs the navigate
        // tag at debug level.
        setType(2);
        if (type2Views.mBtnNavigate != null) {
            type2Views.mBtnNavigate.setTag(tag);
            LogUtils.log("SET TAG", "== SET NAVIGATE BTN TAG : " + tag + " ===", Log.DEBUG);
        }
    }

    public void setType2PositiveBtnTag(Object tag) {
        setType(2);
        if (type2Views.mBtnPositive != null) {
            type2Views.mBtnPositive.setTag(tag);
            LogUtils.log("SET TAG", "== SET POSITIVE BTN TAG : " + tag + " ===", Log.DEBUG);
        }
    }

    /**
     * Returns null when type 1 is not the bound layout, because switching away nulls mBtn.
     */
    public Object getType1BtnTag() {
        return type1Views.mBtn != null ? type1Views.mBtn.getTag() : null;
    }

    public Object getType2PositiveBtnTag() {
        return type2Views.mBtnPositive != null ? type2Views.mBtnPositive.getTag() : null;
    }

    public Object getType2NavigateBtnTag() {
        return type2Views.mBtnNavigate != null ? type2Views.mBtnNavigate.getTag() : null;
    }

}

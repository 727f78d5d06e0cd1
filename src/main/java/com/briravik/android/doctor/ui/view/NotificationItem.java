package com.briravik.android.doctor.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briravik.android.doctor.ui.notification.NotificationBottom;
import com.briravik.android.doctor.ui.notification.NotificationMiddle;
import com.briravik.android.doctor.ui.notification.NotificationTop;

/**
 * One notification card: a header (icon, title, tips, date), a middle part (a styled text, or a
 * picture with title, author and date) and an action part (one button, two buttons or a status
 * text). The action part is hidden until an action or a status is set.
 */
public class NotificationItem extends LinearLayout {
    private final NotificationTop top;
    private final NotificationMiddle middle;
    private final NotificationBottom bottom;

    public NotificationItem(@NonNull Context context) {
        this(context, null);
    }

    public NotificationItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        top = new NotificationTop(context);
        middle = new NotificationMiddle(context);
        bottom = new NotificationBottom(context);
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(middle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Starts GONE, so a card without actions takes no space for them.
        bottom.setVisibility(GONE);
    }

    /**
     * All four header fields are replaced on each call, so a recycled card keeps nothing of the
     * former one.
     */
    public void setHeader(@DrawableRes int iconRes, String title, String tips, String dateText) {
        top.setIcon(iconRes);
        top.setTitle(title);
        top.setTips(tips);
        top.setDate(dateText);
    }

    /** Middle part with a picture, a title, an author and a date. */
    public void setContent(String picUrl, String title, String author, String dateText) {
        // The type is set before the fields, so a recycled card switches to the picture form
        // first; type 1 is the text form.
        middle.setType(2);
        middle.setPicUrl(picUrl);
        middle.setTitle(title);
        middle.setAuthor(author);
        middle.setDate(dateText);
    }

    /** Middle part with one styled text. */
    public void setUpMiddleType1(CharSequence text) {
        middle.setType(1);
        middle.setTitle(text);
    }

    /** Hides the action part and forgets its listeners. */
    public void resetActions() {
        bottom.setBtnOnClickListener(null);
        bottom.setBtnPositiveOnClickListener(null);
        bottom.setBtnNavigateOnClickListener(null);
        bottom.setVisibility(GONE);
    }

    /** Shows one button. */
    public void addButton(String text, @Nullable View.OnClickListener listener) {
        // Type 1 is the one-button form; a null listener leaves the button without an action.
        bottom.setType(1);
        bottom.setBtnText(text);
        bottom.setBtnOnClickListener(listener);
        bottom.setVisibility(VISIBLE);
    }

    /** Shows the agree (positive) and refuse (navigate) buttons. */
    public void setActionListeners(View.OnClickListener positive, View.OnClickListener navigate) {
        // Type 2 replaces any one-button or status form shown before.
        bottom.setType(2);
        bottom.setBtnPositiveOnClickListener(positive);
        bottom.setBtnNavigateOnClickListener(navigate);
        bottom.setVisibility(VISIBLE);
    }

    /** Shows a status text in place of the buttons. */
    public void setStatusText(String text, @ColorInt int color) {
        bottom.setTipsText(text);
        bottom.setTipsColor(color);
        // Type 3 is the status form, which shows the text and color set just above.
        bottom.setType(3);
        bottom.setVisibility(VISIBLE);
    }

    /**
     * Tag of the button in the one-button form (type 1).
     */
    public void setBottomBtnTag(Object tag) {
        bottom.setType1BtnTag(tag);
    }

    /**
     * Tags of the positive and navigate buttons of the two-button form (type 2).
     */
    public void setBottomPositiveBtnTag(Object tag) {
        bottom.setType2PositiveBtnTag(tag);
    }

    public void setBottomNavigateBtnTag(Object tag) {
        bottom.setType2NavigateBtnTag(tag);
    }
}

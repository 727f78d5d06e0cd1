/*
 * A middle notification area with two layouts chosen by setType: type 1 shows only a title in a
 * text1 view, and type 2 shows a picture, title, author and date. Each setType call with 1 or 2
 * discards the current child, inflates that type's layout, rebinds it, and then reapplies stored
 * values through the public setters. The picture, author and date setters act only while type is
 * 2, but the title is stored in any state.
 */
package com.briravik.android.doctor.ui.notification;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.utils.StringUtils;

public class NotificationMiddle extends FrameLayout {

    private final Type2Views type2Views = new Type2Views();

    private final Type1Views type1Views = new Type1Views();

    private String picUrl;

    private String author;

    private String dateText;

    private CharSequence title;

    private long dateMillis;

    private int type;

    public NotificationMiddle(@NonNull Context context) {
        super(context);
        init();
    }

    public NotificationMiddle(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NotificationMiddle(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setType(int type) {
        // type is assigned before the show method runs, so the type-2 setters called from
        // showType2Views pass their type check and reapply stored values.
        this.type = type;
        switch (type) {
            case 1:
                showType1Views();
                break;
            case 2:
                showType2Views();
                break;
            default:
                break;
        }
    }

    private void showType2Views() {
        removeAllViews();
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        final View view = layoutInflater.inflate(R.layout.layout_view_notification_middle_2, this, false);
        addView(view);
        ButterKnife.bind(type2Views, this);
        setPicUrl(picUrl);
        setTitle(title);
        setAuthor(author);
        // A nonzero millis date wins over stored text; when dateMillis is 0, the stored dateText
        // is shown instead.
        if (dateMillis != 0) {
            setDate(dateMillis);
        } else {
            setDate(dateText);
        }
    }

    private void showType1Views() {
        removeAllViews();
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        final View view = layoutInflater.inflate(R.layout.layout_view_notification_middle_1, this, false);
        addView(view);
        ButterKnife.bind(type1Views, this);
        // type2Views fields are not cleared here, so setTitle also writes into the earlier type-2
        // views if they were ever bound.
        setTitle(title);
    }

    private void init() {

    }

    public void setPicUrl(String picUrl) {
        // Calls made while type is not 2 are dropped, not stored, so a picture set before
        // setType(2) is never shown.
        if (type != 2) return;
        this.picUrl = picUrl;
        if (type2Views.mSdv != null) {
            type2Views.mSdv.setImageURI(picUrl);
        }
    }

    public void setAuthor(String author) {
        if (type != 2) return;
        this.author = author;
        if (type2Views.mTvAuthor != null) {
            type2Views.mTvAuthor.setText(author);
        }
    }

    public void setDate(String dateText) {
        if (type != 2) return;
        // dateMillis stays as it was, so when showType2Views reapplies values, an earlier nonzero
        // millis date replaces this text.
        this.dateText = dateText;
        if (type2Views.mTvDate != null) {
            type2Views.mTvDate.setText(dateText);
        }
    }

    public void setDate(long millis) {
        if (type != 2) return;
        dateMillis = millis;
        // Both forms are kept: the millis value decides which date wins when values are reapplied,
        // and dateText holds the StringUtils.formatDate result shown now.
        dateText = StringUtils.formatDate(millis);
        if (type2Views.mTvDate != null) {
            type2Views.mTvDate.setText(dateText);
        }
    }

    public void setTitle(CharSequence title) {
        this.title = title;
        if (type2Views.mTvTitle != null) {
            type2Views.mTvTitle.setText(title);
        }
        if (type1Views.mTv1 != null) {
            type1Views.mTv1.setText(title);
        }
    }

    static class Type2Views {
        @BindView(R.id.sdv_home_pic)
        SimpleDraweeView mSdv;

        @BindView(R.id.tv_notification_title)
        TextView mTvTitle;

        @BindView(R.id.tv_notification_author)
        TextView mTvAuthor;

        @BindView(R.id.tv_notification_date)
        TextView mTvDate;
    }

    static class Type1Views {
        @BindView(android.R.id.text1)
        TextView mTv1;
    }

}

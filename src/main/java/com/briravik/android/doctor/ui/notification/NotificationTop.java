/*
 * A top notification area whose constructors each inflate one fixed layout and bind its title,
 * icon, tips and date views. Each setter stores its value in a field and pushes it to the bound
 * view. A date can be given as millis, which StringUtils.formatDate formats, or as ready-made
 * text.
 */
package com.briravik.android.doctor.ui.notification;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.utils.StringUtils;

public class NotificationTop extends FrameLayout {

    @BindView(R.id.tv_notification_title)
    TextView mTvTitle;

    @BindView(R.id.iv_home_notification_icon)
    ImageView mIvIcon;

    @BindView(R.id.tv_notification_tips)
    TextView mTvTips;

    @BindView(R.id.tv_notification_date)
    TextView mTvDate;

    /**
     * The layout resource is fixed, so every instance has the same four views.
     */
    private final @LayoutRes
    int layoutRes = R.layout.layout_view_notification_top;

    private int iconRes;

    private String title, tips, dateText;

    private long dateMillis;

    public NotificationTop(@NonNull Context context) {
        super(context);
        inflateLayout();
    }

    public NotificationTop(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
    }

    public NotificationTop(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout();
    }

    private void inflateLayout() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // The layout is inflated with this as parent for its layout params but attached by
        // addView. ButterKnife.bind(this) must come after addView so the @BindView ids are found
        // under this view.
        final View view = layoutInflater.inflate(layoutRes, this, false);
        addView(view);
        ButterKnife.bind(this);
    }

    public void setIcon(@DrawableRes int resId) {
        this.iconRes = resId;
        if (mIvIcon != null) {
            mIvIcon.setImageResource(resId);
        }
    }

    public void setTitle(String title) {
        this.title = title;
        if (mTvTitle != null) {
            mTvTitle.setText(title);
        }
    }

    public void setTips(String tips) {
        this.tips = tips;
        if (mTvTips != null) {
            mTvTips.setText(tips);
        }
    }

    public void setDate(long millis) {
        this.dateMillis = millis;
        // The millis value is kept alongside the formatted text, and the text is what the view
        // shows.
        this.dateText = StringUtils.formatDate(millis);
        if (mTvDate != null) {
            mTvDate.setText(dateText);
        }
    }

    public void setDate(String dateText) {
        // dateMillis keeps its earlier value; only the text changes.
        this.dateText = dateText;
        if (mTvDate != null) {
            mTvDate.setText(dateText);
        }
    }
}

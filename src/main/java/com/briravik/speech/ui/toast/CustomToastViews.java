/*
 * Holds the settings and bound views for one CustomToastSuper. The defaults show the loading view
 * and no icon, and ButterKnife fills the three @BindView fields from the alert layout.
 */
package com.briravik.speech.ui.toast;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.briravik.speech.R;
import com.briravik.speech.ui.SunBabyLoadingView;

public class CustomToastViews {
    public boolean isShowIcon = false;
    public boolean isLoading = true;
    public int imageResId;
    public String tips;

    @BindView(R.id.iv_dialog_alert_icon)
    public ImageView sdv;
    @BindView(R.id.tv_dialog_alert_tips)
    public TextView tv;
    @BindView(R.id.voice_sblv)
    public SunBabyLoadingView sblv;
}

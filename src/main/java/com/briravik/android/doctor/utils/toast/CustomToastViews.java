/*
 * Holds the three bound alert views plus the settings that decide which of them
 * CustomToastForHigher shows and what text it sets.
 */
package com.briravik.android.doctor.utils.toast;

import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.ui.view.SunBabyLoadingView;

@SuppressWarnings("ALL")
public class CustomToastViews {
    @BindView(R.id.sdv_dialog_alert_icon)
    public SimpleDraweeView sdv;

    @BindView(R.id.tv_dialog_alert_tips)
    public TextView tv;

    @BindView(R.id.sblv)
    public SunBabyLoadingView sblv;

    //初始化参数
    public boolean iconEnabled = false;
    public String imageUri;
    /**
     * Defaults to true, so a toast built without setLoadingEnabled shows the loading view.
     */
    public boolean loadingEnabled = true;
    public String message;

}

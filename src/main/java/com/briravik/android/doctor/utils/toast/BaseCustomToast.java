package com.briravik.android.doctor.utils.toast;

import android.view.View;

public interface BaseCustomToast {

    /**
     * Implementations differ on whether this also requires the view to be on screen.
     */
    boolean isShowing();

    View getView();

    void show();

    /**
     * Shows the toast. If showing fails with an exception,
     * {@link CustomToast} builds a new custom toast and shows that one instead.
     */
    void display() throws Exception;

    void cancel();
    
    /**
     * @see BaseCustomToast#display()
     */
    void dismiss() throws Exception;

    /**
     * For the Toast based implementations this returns the Toast length constant, not the seconds
     * set on the builder.
     */
    int getDuration();

    OnToastHiddenListener getOnHiddenListener();

    void setOnHiddenListener(OnToastHiddenListener listener);

    OnToastShownListener getOnShownListener();

    void setOnShownListener(OnToastShownListener listener);

    /**
     * Getters
     */
    boolean isIconEnabled();

    String getMessage();

    boolean isLoadingEnabled();

}

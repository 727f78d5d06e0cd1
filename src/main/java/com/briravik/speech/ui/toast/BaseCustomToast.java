/*
 * Contract for the toast implementations that CustomToast drives: content getters, a show, hide
 * and cancel lifecycle, and shown and hidden listeners.
 */
package com.briravik.speech.ui.toast;

import android.view.View;

public interface BaseCustomToast {

    /**
     * Durations count seconds where CustomToastForHigher reads them, and zero there re-shows the
     * toast until it is cancelled.
     */
    int LENGTH_ALWAYS = 0;
    int LENGTH_SHORT = 2;
    int LENGTH_LONG = 5;

    int getDuration();

    View getView();

    int getImageResId();

    String getTips();

    boolean getIsLoading();

    boolean getIsShowIcon();

    void show();

    void customShow() throws Exception;

    void hide() throws Exception;

    void dismiss() throws Exception;

    void cancel();

    void setOnToastHideListener(OnToastHiddenListener listener);

    void setOnToastShowListener(OnToastShownListener listener);

    OnToastHiddenListener getOnToastHideListener();

    OnToastShownListener getOnToastShowListener();

    boolean isShow();

}

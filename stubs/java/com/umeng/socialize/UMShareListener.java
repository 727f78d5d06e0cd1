// Stand-in for the Umeng share SDK (not served): share callbacks.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface UMShareListener {

    /**
     * These bodies are empty defaults here; in Umeng's SDK these methods are abstract.
     */
    default void onStart(SHARE_MEDIA platform) {
    }

    default void onResult(SHARE_MEDIA platform) {
    }

    default void onError(SHARE_MEDIA platform, Throwable throwable) {
    }

    default void onCancel(SHARE_MEDIA platform) {
    }
}

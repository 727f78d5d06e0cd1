// Stand-in for the Umeng share SDK (not served): share callbacks under both the plain and the short names the app implements.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface UMShareListener {

    default void onStart(SHARE_MEDIA platform) {
    }

    default void onResult(SHARE_MEDIA platform) {
    }

    default void onError(SHARE_MEDIA platform, Throwable throwable) {
    }

    default void onCancel(SHARE_MEDIA platform) {
    }

    /** Same as onStart. */
    default void a(SHARE_MEDIA platform) {
    }

    /** Same as onResult. */
    default void b(SHARE_MEDIA platform) {
    }

    /** Same as onCancel. */
    default void c(SHARE_MEDIA platform) {
    }

    /** Same as onError. */
    default void a(SHARE_MEDIA platform, Throwable throwable) {
    }
}

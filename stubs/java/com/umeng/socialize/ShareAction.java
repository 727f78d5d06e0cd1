// Stand-in for the Umeng share SDK (not served): takes what the app sets; sharing and the share board do nothing visible.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {

    public ShareAction(Activity activity) {
    }

    /** Sets the platform to share to. */
    public ShareAction setPlatform(SHARE_MEDIA platform) {
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        // The listener is never called here, unlike Umeng's.
        return this;
    }

    /** Shares to the set platform: there is no share service, so nothing happens. */
    public void share() {
    }

    /** Opens the share board: there is no share service, so nothing is shown. */
    public void open() {
    }
}

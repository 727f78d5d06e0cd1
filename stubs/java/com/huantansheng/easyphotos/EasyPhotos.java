// Stand-in for EasyPhotos (not served): opens the stand-in album screen, which returns the chosen photos as extra "keyOfEasyPhotosResult".
package com.huantansheng.easyphotos;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.huantansheng.easyphotos.engine.ImageEngine;

public final class EasyPhotos {
    public static final String RESULT_PHOTOS = "keyOfEasyPhotosResult";
    static ImageEngine imageEngine;

    private EasyPhotos() {
    }

    /** An album opened from an activity, with a camera cell when showCamera. */
    public static AlbumBuilder createAlbum(Activity activity, boolean showCamera, boolean useWidth, ImageEngine engine) {
        imageEngine = engine;
        return new AlbumBuilder(activity, null, showCamera);
    }

    /** An album opened from a fragment, which gets the result. */
    public static AlbumBuilder createAlbum(Fragment fragment, boolean showCamera, boolean useWidth, ImageEngine engine) {
        imageEngine = engine;
        return new AlbumBuilder(fragment.getActivity(), fragment, showCamera);
    }
}

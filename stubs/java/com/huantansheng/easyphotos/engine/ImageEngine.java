// Stand-in for EasyPhotos' image engine interface (not served): how the album loads pictures, implemented by the app.
package com.huantansheng.easyphotos.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

public interface ImageEngine {
    /** Loads a photo. */
    void loadPhoto(Context context, Uri uri, ImageView imageView);

    /** Loads the first frame of a GIF. */
    void loadGifAsBitmap(Context context, Uri uri, ImageView imageView);

    /** Loads a GIF. */
    void loadGif(Context context, Uri uri, ImageView imageView);

    /** Decodes a photo at most this size, off the main thread. */
    Bitmap getCacheBitmap(Context context, Uri uri, int width, int height) throws Exception;
}

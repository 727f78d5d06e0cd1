// Stand-in for PhotoPicker's PhotoPreview (not served): opens the stand-in preview screen on a list of photo URLs or file paths.
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

public final class PhotoPreview {

    private PhotoPreview() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private ArrayList<String> photos = new ArrayList<>();
        private int currentItem;

        private Builder() {
        }

        public Builder setPhotos(ArrayList<String> photos) {
            this.photos = photos == null ? new ArrayList<>() : photos;
            return this;
        }

        public Builder setCurrentItem(int currentItem) {
            this.currentItem = currentItem;
            return this;
        }

        /** The app always passes false: the preview has no delete button. */
        public Builder setShowDeleteButton(boolean showDeleteButton) {
            return this;
        }

        public void start(Activity activity) {
            // Started without asking for a result, unlike PhotoPicker, which uses
            // startActivityForResult.
            activity.startActivity(new Intent(activity, PhotoPagerActivity.class)
                    .putStringArrayListExtra(PhotoPagerActivity.EXTRA_PHOTOS, photos)
                    .putExtra(PhotoPagerActivity.EXTRA_CURRENT_ITEM, currentItem));
        }
    }
}

/*
 * Starts the picture browser through a chained builder. newBuilder takes the activity, and the
 * setters record the photos, the start position and the animation inputs. start puts the photos
 * and position into the intent and launches it. The view and URL are read only by
 * prepareTransition, which keeps the animation flag on when both are set, so it goes after the
 * setters and before start. The animation itself is a fade between the two activities.
 */
package com.briravik.android.doctor.utils;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.briravik.android.doctor.activity.home.quick_record.CustomPictureBrowseActivity;
import com.facebook.fresco.helper.photoview.entity.PhotoInfo;

import java.util.ArrayList;

/**
 * Opens the app's picture browser (CustomPictureBrowseActivity) on a list of photos.
 */
public class CustomPictureBrowse {
    /** Extras the browser reads: the photos (ArrayList of PhotoInfo) and the photo shown first. */
    public static final String PHOTO_LIST_KEY = "photo_list";
    public static final String PHOTO_CURRENT_POSITION_KEY = "photo_current_position";

    public static Builder newBuilder(Activity activity) {
        return new Builder(activity);
    }

    public static class Builder {
        private final Activity activity;
        /**
         * Starts empty, so start sends an empty list rather than no extra when setPhotoList is
         * never called.
         */
        private ArrayList<PhotoInfo> photos = new ArrayList<>();
        /**
         * Index into the photo list; it stays 0, the first photo, unless set.
         */
        private int currentPosition;
        private boolean animation;
        private View originView;
        private String originUrl;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setPhotoList(ArrayList<PhotoInfo> photos) {
            this.photos = photos;
            return this;
        }

        public Builder setCurrentPosition(int position) {
            this.currentPosition = position;
            return this;
        }

        public Builder enableAnimation(boolean enable) {
            this.animation = enable;
            return this;
        }

        public Builder setOriginView(View view) {
            this.originView = view;
            return this;
        }

        public Builder setOriginUrl(String url) {
            this.originUrl = url;
            return this;
        }

        /** Readies the opening animation: it needs the tapped view and its picture. */
        public Builder prepareTransition() {
            // E.g. animation true with a view but no URL turns false; a false flag is never turned
            // true here.
            animation = animation && originView != null && originUrl != null;
            return this;
        }

        public void start() {
            if (activity == null) {
                return;
            }
            Intent intent = new Intent(activity, CustomPictureBrowseActivity.class);
            intent.putParcelableArrayListExtra(PHOTO_LIST_KEY, photos);
            intent.putExtra(PHOTO_CURRENT_POSITION_KEY, currentPosition);
            activity.startActivity(intent);
            // overridePendingTransition has to follow startActivity directly to apply to this
            // launch.
            if (animation) {
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        }
    }
}

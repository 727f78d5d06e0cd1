/*
 * Exposes a lazily created MediaAdapter to bound clients and releases its playback when clients
 * unbind or the service is destroyed.
 */
package com.briravik.android.doctor.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

public class MediaPlayService extends Service {

    public MediaAdapter mMediaAdapter;

    public MediaPlayService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Created on the first bind and returned for every later bind while the service lives.
        if (mMediaAdapter == null) {
            mMediaAdapter = new MediaAdapter();
        }
        return mMediaAdapter;
    }

    /**
     * Releasing here stops playback once all clients have unbound.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        if (mMediaAdapter != null) {
            mMediaAdapter.release();
        }
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMediaAdapter != null) {
            mMediaAdapter.release();
        }
    }
}

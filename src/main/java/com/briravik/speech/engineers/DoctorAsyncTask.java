/*
 * Base AsyncTask with Integer progress and empty lifecycle hooks; subclasses supply
 * doInBackground, and setProgress exposes publishProgress to callers outside the subclass.
 */
package com.briravik.speech.engineers;

import android.os.AsyncTask;

public abstract class DoctorAsyncTask<T, V> extends AsyncTask<T, Integer, V> {

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected abstract V doInBackground(T... t);

    @Override
    protected void onProgressUpdate(Integer... values) {

    }

    public void setProgress(Integer... values) {
        publishProgress(values);
    }

    @Override
    protected void onPostExecute(V result) {

    }
}

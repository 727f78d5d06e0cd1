/*
 * Base AsyncTask with Integer progress, whose onProgressUpdate forwards to updateProgress, a no-op
 * subclasses may override; the pre and post hooks only call super.
 */
package com.briravik.android.doctor.engineers;

import android.os.AsyncTask;

public abstract class DoctorAsyncTask<T, V> extends AsyncTask<T, Integer, V>
{

	@Override
	protected abstract V doInBackground(T... TS);

	protected void updateProgress(Integer... values)
	{

	}

	@Override
	protected void onProgressUpdate(Integer[] values)
	{
		updateProgress(values);
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(V v)
	{
		super.onPostExecute(v);
	}
}

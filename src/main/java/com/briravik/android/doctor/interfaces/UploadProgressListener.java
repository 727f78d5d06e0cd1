package com.briravik.android.doctor.interfaces;

import androidx.annotation.WorkerThread;

/**
 * Runs on a worker thread; post any view updates to the main thread.
 */
public interface UploadProgressListener {

    /**
     * @param writtenLen   bytes (long) have been uploaded
     * @param contentLen   content length in total
     * @param done         boolean value that notify uploading process finished or not
     */
    @WorkerThread
    void onProgress(long writtenLen, long contentLen, boolean done);
}

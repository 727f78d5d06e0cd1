/*
 * Uploads local files to one fixed bucket through the Alibaba Cloud OSS client. Each upload's byte
 * counts become a percentage that goes to the UIDisplayer, and the caller's callback gets the
 * success or failure.
 */
package com.briravik.android.doctor.services;

import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

/**
 * Puts local files into an OSS bucket, reporting the progress to a UIDisplayer.
 */
public class OssService {
    private final OSSClient oss;
    private final String bucket;
    private final UIDisplayer displayer;

    public OssService(OSSClient oss, String bucket, UIDisplayer displayer) {
        this.oss = oss;
        this.bucket = bucket;
        this.displayer = displayer;
    }

    /** Uploads the local file under the object key; the callback gets the result. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public OSSAsyncTask<PutObjectResult> asyncPutImage(String objectKey, String localFile, OSSCompletedCallback callback) {
        PutObjectRequest put = new PutObjectRequest(bucket, objectKey, localFile);
        put.setProgressCallback((request, currentSize, totalSize) -> {
            UIDisplayer.ProgressInfo info = new UIDisplayer.ProgressInfo();
            info.currentSize = currentSize;
            info.totalSize = totalSize;
            // The scaling happens before the integer division, so 350 of 1000 bytes gives 35000 /
            // 1000 = 35; a total of 0 or less yields 0 instead of dividing by zero.
            info.progress = totalSize > 0 ? (int) (currentSize * 100 / totalSize) : 0;
            displayer.updateProgress(info.progress);
            displayer.displayInfo(info);
        });
        // The raw callback is cast unchecked to the request and result types that the client
        // expects.
        return oss.asyncPutObject(put, (OSSCompletedCallback<PutObjectRequest, PutObjectResult>) callback);
    }
}

/*
 * Uploads one local file to an object storage bucket through the Alibaba Cloud OSS SDK. Bucket,
 * object key and file path are fixed at construction, so each instance sends one file to one key.
 * The three overloads narrow down to one call that builds the request, adds an optional progress
 * callback and starts the asynchronous upload.
 */
package com.dorromex.qxun.util.ossoperator;

import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

/**
 * Uploads one local file to the bucket under the given object key.
 */
public class PutObjectSamples {

    /**
     * The client must be built and authorised by the caller before any upload method runs.
     */
    private final OSS oss;
    private final String testBucket;
    private final String testObject;
    private final String uploadFilePath;

    public PutObjectSamples(OSS oss, String testBucket, String testObject, String uploadFilePath) {
        this.oss = oss;
        this.testBucket = testBucket;
        this.testObject = testObject;
        this.uploadFilePath = uploadFilePath;
    }

    /** Uploads without a caller's callback: the outcome is only logged. */
    public void asyncPutObjectFromLocalFile() {
        // Success and failure are only logged with the object key; the caller gets no result.
        asyncPutObjectFromLocalFile(new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d("PutObject", "UploadSuccess " + testObject);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                Log.e("PutObject", "UploadFailure " + testObject);
            }
        });
    }

    public void asyncPutObjectFromLocalFile(OSSCompletedCallback<PutObjectRequest, PutObjectResult> completedCallback) {
        // Passing null means no progress callback is attached.
        asyncPutObjectFromLocalFile(completedCallback, null);
    }

    public void asyncPutObjectFromLocalFile(OSSCompletedCallback<PutObjectRequest, PutObjectResult> completedCallback,
                                            OSSProgressCallback<PutObjectRequest> progressCallback) {
        PutObjectRequest put = new PutObjectRequest(testBucket, testObject, uploadFilePath);
        // Progress is attached only when given; a null callback leaves the request without one.
        if (progressCallback != null) {
            put.setProgressCallback(progressCallback);
        }
        // Returns at once; the result reaches completedCallback when the upload finishes or fails.
        oss.asyncPutObject(put, completedCallback);
    }
}

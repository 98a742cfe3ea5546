// Stand-in for Aliyun OSS's OSSClient (cloud storage cannot be reached here): an upload copies the
// local file to <storageDir()>/<objectKey> and calls back on the calling thread. storageDir() is
// system property `stub.oss.dir`, by default ${java.io.tmpdir}/qxun-oss; the API server stand-in
// serves the files from there.
package com.alibaba.sdk.android.oss;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class OSSClient implements OSS {

    private static final String TAG = "OSSClient";

    public OSSClient(Context context, String endpoint, OSSPlainTextAKSKCredentialProvider credentialProvider,
                     ClientConfiguration configuration) {
    }

    /** Folder that holds the uploaded objects, one file per object key. */
    public static File storageDir() {
        String dir = System.getProperty("stub.oss.dir");
        if (dir == null || dir.isEmpty()) dir = new File(System.getProperty("java.io.tmpdir"), "qxun-oss").getPath();
        return new File(dir);
    }

    @Override
    public void asyncPutObject(PutObjectRequest request,
                               OSSCompletedCallback<PutObjectRequest, PutObjectResult> completedCallback) {
        File source = request.getUploadFilePath() == null ? null : new File(request.getUploadFilePath());
        if (source == null || !source.isFile()) {
            fail(request, completedCallback, new ClientException("no file to upload at " + request.getUploadFilePath()));
            return;
        }
        File root = storageDir().getAbsoluteFile();
        File target = new File(root, request.getObjectKey()).toPath().normalize().toFile();
        if (!target.toPath().startsWith(root.toPath().normalize())) {
            fail(request, completedCallback, new ClientException("object key leaves the storage: " + request.getObjectKey()));
            return;
        }
        OSSProgressCallback<PutObjectRequest> progress = request.getProgressCallback();
        long total = source.length();
        try {
            if (progress != null) progress.onProgress(request, 0, total);
            target.getParentFile().mkdirs();
            Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            if (progress != null) progress.onProgress(request, total, total);
        } catch (IOException e) {
            fail(request, completedCallback, new ClientException(e));
            return;
        }
        if (OSSLog.isEnabled()) Log.d(TAG, "stored " + request.getObjectKey() + " at " + target);
        if (completedCallback != null) completedCallback.onSuccess(request, new PutObjectResult());
    }

    private static void fail(PutObjectRequest request,
                             OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback, ClientException e) {
        if (OSSLog.isEnabled()) Log.w(TAG, "upload failed", e);
        if (callback != null) callback.onFailure(request, e, null);
    }
}

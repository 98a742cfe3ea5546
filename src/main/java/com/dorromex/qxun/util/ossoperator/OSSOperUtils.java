/*
 * Uploads local files to one OSS bucket through a shared client, starting each upload on its own
 * new thread. newInstance must be called first, because it creates the client on first use and
 * clears the static list of uploaded object keys. upLoad2Oss uploads files one at a time, starting
 * the next upload from the previous one's success callback, and reports the collected keys or a
 * failure through OssCallBack.
 */
package com.dorromex.qxun.util.ossoperator;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class OSSOperUtils {
    //自定义服务器地址
    public final static String endpoint = "oss-cn-hangzhou.aliyuncs.com";
    //存储空间名称
    private static final String testBucket = "qxun";
    // 明文AccessKey
    private static final String accessKeyId = "YOUR_ACCESS_KEY_ID";
    private static final String accessKeySecret = "YOUR_ACCESS_KEY_SECRET";
    /**
     * Shared client, built once by newInstance and reused by every upload; it is null until then.
     */
    private static OSS oss;
    private static OSSOperUtils utils = null;

    /**
     * Keys uploaded in the current batch. It is null before the first newInstance call and
     * replaced by an empty list on each later call.
     */
    private static ArrayList<String> path;
    /**
     * Millisecond part of the last generated object name, kept so later names never repeat or go
     * backwards.
     */
    private static long lastMillis;

    /**
     * 获取本实例
     *
     * @param context
     * @return
     */
    public static OSSOperUtils newInstance(Context context) {
        if (utils == null) utils = new OSSOperUtils();
        // This runs on every call, not only the first, so each newInstance call starts a fresh
        // batch of collected keys.
        path = new ArrayList<>();
        if (oss == null) {
            OSSPlainTextAKSKCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(accessKeyId, accessKeySecret);

            ClientConfiguration conf = new ClientConfiguration();
            conf.setConnectionTimeout(150 * 1000); // 连接超时
            conf.setSocketTimeout(150 * 1000); // socket超时
            conf.setMaxConcurrentRequest(5); // 最大并发请求数
            conf.setMaxErrorRetry(2); // 失败后最大重试次数
            OSSLog.enableLog();
            oss = new OSSClient(context, endpoint, credentialProvider, conf);
        }
        return utils;
    }

    /**
     * This variant passes no callback, so the caller gets no result.
     */
    public void putObjectMethod(final String uploadObject, final String uploadFilePath) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                new PutObjectSamples(oss, testBucket, uploadObject, uploadFilePath).asyncPutObjectFromLocalFile();
            }
        }).start();
    }

    /***
     * 开启线程
     *
     * @param uploadObject  目标文件名
     * @param uploadFilePath    文件路径
     * @param completedCallback 回调
     */
    public void putObjectMethod(final String uploadObject, final String uploadFilePath, final OSSCompletedCallback<PutObjectRequest, PutObjectResult> completedCallback) {

        // Each call starts a new thread that gives PutObjectSamples the client, bucket, object
        // key, local path and the caller's callback.
        new Thread(new Runnable() {
            @Override
            public void run() {
                new PutObjectSamples(oss, testBucket, uploadObject, uploadFilePath).asyncPutObjectFromLocalFile(completedCallback);
            }
        }).start();
    }

    /***
     * 开启线程
     *
     * @param uploadObject  目标文件名
     * @param uploadFilePath    文件路径
     * @param completedCallback 回调
     * @param progressCallback 进度回调
     */
    public void putObjectMethod(final String uploadObject, final String uploadFilePath, final OSSCompletedCallback<PutObjectRequest, PutObjectResult> completedCallback, final OSSProgressCallback<PutObjectRequest> progressCallback) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                new PutObjectSamples(oss, testBucket, uploadObject, uploadFilePath).asyncPutObjectFromLocalFile(completedCallback, progressCallback);
            }
        }).start();
    }

    /**
     * 依次上传列表中的本地文件，全部完成后回调上传后的路径
     *
     * @param lists  本地文件路径
     * @param folder 上传目录
     * @param suffix 文件后缀
     */
    public void upLoad2Oss(final List<String> lists, final String folder, final String suffix, final OssCallBack callBack) {
        // Each success removes the head of lists and calls this method again, so the chain ends
        // here. An empty list, including one that was empty from the start, reports success with
        // the collected keys.
        if (lists.size() > 0) {
            // The object name is the current millisecond time (one past the last name when uploads
            // follow within the same millisecond) and a random UUID, so each file, from any user,
            // gets its own key.
            lastMillis = Math.max(System.currentTimeMillis(), lastMillis + 1);
            // With folder "img/" and suffix ".jpg", if the clock reads 1000 while lastMillis is
            // already 1000, the key becomes img/1001_ followed by a UUID and .jpg.
            final String ossPath = lastMillis + "_" + UUID.randomUUID() + suffix;
            try {
                putObjectMethod(folder + ossPath, lists.get(0), new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        path.add(folder + ossPath);
                        // The caller's list must be mutable, and it is empty after a batch that
                        // fully succeeds.
                        lists.remove(0);
                        upLoad2Oss(lists, folder, suffix, callBack);

                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                        // A failure stops the chain: the remaining files stay in lists and are not
                        // uploaded, and keys gathered so far are not reported.
                        callBack.uploadSussess(false, null);
                        if (serviceException != null) {
                            Log.e("www", "上传失败!\t" + serviceException.getErrorCode() + serviceException.getRawMessage());
                        } else {
                            Log.e("www", "上传失败!\t" + clientException);
                        }
                    }
                });
            } catch (Exception e) {
                Log.e("www", "错误:" + e.toString());
            }
        } else {
            callBack.uploadSussess(true, path);
        }
    }

    /**
     * For one batch it is called once, either with true and the key list or with false and null.
     */
    public interface OssCallBack {
        /***
         * @param isSuccess 是否上传成功
         * @param filePaths 上传成功图片地址
         */
        void uploadSussess(boolean isSuccess, ArrayList<String> filePaths);
    }
}

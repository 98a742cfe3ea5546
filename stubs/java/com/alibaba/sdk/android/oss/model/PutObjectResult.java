// Stand-in for Aliyun OSS's PutObjectResult: a finished upload.
package com.alibaba.sdk.android.oss.model;

public class PutObjectResult extends OSSResult {
}

// Stand-in for Aliyun OSS's OSSPlainTextAKSKCredentialProvider: the access key pair, which the
// local storage does not check.
package com.alibaba.sdk.android.oss.common.auth;

public class OSSPlainTextAKSKCredentialProvider {

    public OSSPlainTextAKSKCredentialProvider(String accessKeyId, String accessKeySecret) {
    }
}

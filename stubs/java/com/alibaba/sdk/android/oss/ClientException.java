// Stand-in for Aliyun OSS's ClientException: an upload failed on this side (e.g. no local file).
package com.alibaba.sdk.android.oss;

public class ClientException extends Exception {

    public ClientException(String message) {
        super(message);
    }

    public ClientException(Throwable cause) {
        super(cause);
    }
}

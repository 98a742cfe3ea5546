// Stand-in for Aliyun OSS's OSSResult: base type of results.
package com.alibaba.sdk.android.oss.model;

public abstract class OSSResult {
}

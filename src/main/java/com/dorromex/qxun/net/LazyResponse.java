package com.dorromex.qxun.net;

/**
 * The server's reply: {@code {status, info, data}}, status 1 meaning success.
 */
public class LazyResponse<T> {

    public int status;
    public String info;
    public T data;

    public int getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }

    /**
     * Returns data; null when it is absent or the reply was read as Void.
     */
    public T getResult() {
        return data;
    }
}

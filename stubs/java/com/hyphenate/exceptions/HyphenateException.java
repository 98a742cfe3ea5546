// Stand-in for the Hyphenate SDK's HyphenateException: a failed synchronous SDK call and its description.
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {
    private static final long serialVersionUID = 1L;

    public HyphenateException(int errorCode, String description) {
        // errorCode is dropped, unlike the SDK, whose getErrorCode() returns it.
        super(description);
    }
}

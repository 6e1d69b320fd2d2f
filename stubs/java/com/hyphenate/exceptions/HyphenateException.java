// Stand-in for the Hyphenate chat SDK (which can't be had here), written from the app's calls.
package com.hyphenate.exceptions;

/** Thrown by the blocking client calls; carries an EMError code. */
public class HyphenateException extends Exception {
    private final int errorCode;

    public HyphenateException() {
        this(1, "");
    }

    public HyphenateException(String message) {
        this(1, message);
    }

    public HyphenateException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getDescription() {
        return getMessage();
    }
}

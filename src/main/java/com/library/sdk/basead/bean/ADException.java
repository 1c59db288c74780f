package com.library.sdk.basead.bean;

/** A failed ad request: 0 no network, 1 no ad, 4 platform error, 5 render failure, 6 time out, or the platform's code. */
public class ADException extends Exception {
    private final int code;

    public ADException(int code) {
        this(code, null);
    }

    public ADException(int code, String message) {
        super("code " + code + (message == null ? "" : ": " + message));
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

package com.huawei.hms.common;

/** Stand-in for HMS's failure with a status code. */
public class ApiException extends Exception {
    private final int statusCode;

    public ApiException(int statusCode) {
        super("status " + statusCode);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}

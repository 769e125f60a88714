package com.huawei.hms.iap;

import com.huawei.hms.common.ApiException;

/** Stand-in for HMS IAP's failure with a status code. */
public class IapApiException extends ApiException {
    public IapApiException(int statusCode) {
        super(statusCode);
    }
}

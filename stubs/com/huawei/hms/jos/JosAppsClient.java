package com.huawei.hms.jos;

import com.huawei.hms.common.ApiException;

import f.b.e.a.Task;

/**
 * Stand-in for JosApps' client: init succeeds, but for the code that a run or test sets in
 * initFailure, which fails the next init only (the person then accepts).
 */
public class JosAppsClient {
    public static Integer initFailure;

    public Task<Void> init(AppParams params) {
        Integer code = initFailure;
        initFailure = null;
        return code == null ? Task.of(null) : Task.failed(new ApiException(code));
    }
}

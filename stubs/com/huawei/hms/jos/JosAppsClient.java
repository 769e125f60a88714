package com.huawei.hms.jos;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;

/** Stand-in for JosApps' client: init fails once with initFailure's code, if set. */
public class JosAppsClient {
    public static Integer initFailure;

    public Task<Void> init(AppParams params) {
        Integer code = initFailure;
        initFailure = null;
        return code == null ? Task.of(null) : Task.failed(new ApiException(code));
    }
}

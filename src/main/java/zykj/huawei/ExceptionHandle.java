/*
 * Logs a failed IAP call and reduces it to one number: the status code of an IapApiException, or 0
 * for any other exception, null included.
 */
package zykj.huawei;

import android.app.Activity;

import com.huawei.hms.iap.IapApiException;

import zykj.utils.LogUtils;

/**
 * IAP异常处理
 */
public class ExceptionHandle {
    /**
     * @return the status code of an IAP exception, else 0
     */
    public static int handle(Activity activity, Exception e) {
        if (e instanceof IapApiException) {
            int code = ((IapApiException) e).getStatusCode();
            LogUtils.e("IAP returnCode: " + code);
            return code;
        }
        LogUtils.e("external error: " + e);
        return 0;
    }
}

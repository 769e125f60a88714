/*
 * Both methods have empty bodies, so initializing or reporting through this class has no effect;
 * the signatures match the other reporter managers.
 */
package zykj.common;

import android.app.Activity;

import org.json.JSONObject;

/**
 * TapTap埋点数据上报
 */

public class TapTapReporterManager {
    public static void initSdk(Activity act) {

    }

    public static void onEventObject(Activity act, String messageName, JSONObject messageBody) {

    }
}

/*
 * Maps the game's named events onto HMS Analytics predefined events. initSdk turns on SDK logging
 * and stores the analytics instance. onEventObject copies selected JSON fields into a Bundle under
 * the predefined keys and sends it with instance.onEvent. initSdk must run before onEventObject,
 * because the latter uses the stored instance.
 */
package zykj.common;

import android.app.Activity;
import android.os.Bundle;

import com.huawei.hms.analytics.HiAnalytics;
import com.huawei.hms.analytics.HiAnalyticsInstance;
import com.huawei.hms.analytics.HiAnalyticsTools;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 华为数据上报
 */

public class HuaWeiReporterManager {

    public static HiAnalyticsInstance instance;

    public static void initSdk(Activity act) {
        HiAnalyticsTools.enableLog();
        instance = HiAnalytics.getInstance(act);
    }

    /**
     * 上报游戏事件
     */
    public static void onEventObject(Activity act, String messageName, JSONObject messageBody) {
        // A missing or wrongly typed field throws JSONException at its getter, so that event is
        // not sent at all; only a stack trace is printed.
        try {
            // Names that match no case, and um_plus_game_logout, send nothing.
            switch (messageName) {
                case "um_plus_game_login":
                    Bundle extra = new Bundle();
                    extra.putString("$RoleName", messageBody.getString("roleName"));
                    extra.putInt("$LevelId", messageBody.getInt("roleLevel"));
                    extra.putInt("$RoleClass", messageBody.getInt("wuxing"));
                    // Role name and sex are sent as strings.
                    extra.putString("$RoleGender", messageBody.getString("sex"));
                    // serverName is read with getInt, so it must be numeric: a number or numeric
                    // string such as "12" gives 12, while "S12" throws and drops the whole event.
                    extra.putInt("$Server", messageBody.getInt("serverName"));
                    instance.onEvent("$SignInRole", extra);
                    break;
                case "um_plus_game_create":
                    Bundle bundle = new Bundle();
                    bundle.putString("$RoleName", messageBody.getString("roleName"));
                    bundle.putInt("$RoleClass", messageBody.getInt("wuxing"));
                    bundle.putString("$RoleGender", messageBody.getString("sex"));
                    bundle.putInt("$Server", messageBody.getInt("serverName"));
                    instance.onEvent("$CreateRole", bundle);
                    break;
                case "um_plus_game_levelup":
                    Bundle b = new Bundle();
                    // Level-up carries only the level, unlike login, which also sends role name,
                    // class, gender and server.
                    b.putInt("$LevelId", messageBody.getInt("roleLevel"));
                    instance.onEvent("$UpgradeLevel", b);
                    break;
                case "um_plus_game_logout":
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}

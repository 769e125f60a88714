package com.huawei.hms.jos;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

/** Stand-in for HMS JosApps, no store behind it: update is the update on offer (none). */
public class JosApps {
    public static ApkUpgradeInfo update;

    public static JosAppsClient getJosAppsClient(Activity activity) {
        return new JosAppsClient();
    }

    public static AppUpdateClient getAppUpdateClient(Context context) {
        return new AppUpdateClient();
    }

    public static class AppUpdateClient {
        /**
         * HMS asks the store and calls back later; this stub calls back at once, offering only the
         * update field.
         */
        public void checkAppUpdate(Context context, CheckUpdateCallBack callBack) {
            Intent intent = new Intent();
            if (update != null) {
                intent.putExtra("updatesdk_update_info", update);
            }
            callBack.onUpdateInfo(intent);
        }

        public void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean mustUpdate) {
            new AlertDialog.Builder(context).setTitle("Update").setMessage("Version " + info.version)
                    .setCancelable(!mustUpdate).setPositiveButton("OK", null).show();
        }
    }
}

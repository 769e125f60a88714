/*
 * Writes a message to the verbose log, prefixed "JSBridge: ".
 */
package zykj;

import zykj.utils.LogUtils;

/**
 * 原生与游戏脚本之间的桥
 */
public class JSBridge {
    public static void log(String msg) {
        LogUtils.v("JSBridge: " + msg);
    }
}

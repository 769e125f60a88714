/*
 * Mutable static settings that SDKManager reads; AppLoginUrl and AppOrderUrl are prefixes that
 * query strings are appended to.
 */
package zykj.common;

public class GameConfig {
    public static boolean DEBUG = false;
    public static String FLAVOR = "huawei";
    public static String AppLoginUrl = "";
    public static String ApkUrl = "https://res.example/game/index_huawei.html";
    public static String AppOrderUrl = "";
}

/*
 * Message objects for an EventBus. Each nested class is either empty or carries one public field
 * that its constructor sets. SDKManager posts setLoginView on the default bus, with true to show
 * the login view and false to hide it. The receivers are not in this file, so the classes define
 * only what a message carries.
 */
package zykj.common;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventCore {
    /**
     * HMS登录
     */
    public static class login {
    }

    /***
     * 注销
     */
    public static class logOut {
    }

    /***
     * 支付
     */
    public static class onPayment {
        public JSONObject mInfo;

        public onPayment(JSONObject info) {
            mInfo = info;
        }

    }

    /***
     * 检查并申请权限
     */
    public static class checkAndRequestPermission {

    }

    /***
     * 显示隐藏登录页
     */
    public static class setLoginView {
        /**
         * A primitive boolean is boxed into this field, so a value set through the constructor is
         * never null; the public field can still be reassigned.
         */
        public Boolean isShow;

        public setLoginView(boolean isShow) {
            this.isShow = isShow;
        }
    }

    /***
     * 隐藏启动页
     */
    public static class hideSplash {

    }

    /***
     * 设置进度条字体颜色
     */
    public static class setFontColor {
        public String mColor;

        public setFontColor(String color) {
            mColor = color;
        }
    }

    public static class setTips {
        public JSONArray mTips;

        public setTips(JSONArray tips) {
            mTips = tips;
        }
    }

    /***
     * 设置背景颜色
     */
    public static class bgColor {
        public String mColor;

        public bgColor(String color) {
            mColor = color;
        }
    }

    /**
     * 设置进度
     */
    public static class loading {
        /**
         * No range check is done; the percent is stored exactly as given.
         */
        public int mPercent;

        public loading(int percent) {
            mPercent = percent;
        }
    }

    /***
     * 设置进度条显隐
     */
    public static class showTextInfo {
        public boolean mShow;

        public showTextInfo(boolean show) {
            mShow = show;
        }
    }


}

/*
 * Outcome of one HttpUtils.doGet: the body text, or the failure.
 */
package zykj.network;

/**
 * 网络请求回调，在主线程调用
 */
public interface HttpCallbackStringListener {
    void onFinish(String response);

    void onError(Exception e);
}

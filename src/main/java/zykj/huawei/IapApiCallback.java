/*
 * Receives one IapRequestHelper outcome: the store's result, or the failure.
 */
package zykj.huawei;

/**
 * IAP接口回调
 */
public interface IapApiCallback<T> {
    void onSuccess(T result);

    void onFail(Exception e);
}

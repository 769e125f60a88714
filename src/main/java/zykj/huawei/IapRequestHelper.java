/*
 * Thin wrappers over IapClient. Each request method copies its inputs into an HMS request object,
 * sends it, and maps the returned task's success and failure onto the two methods of the given
 * IapApiCallback. startResolutionForResult opens the screen that a store status carries, so its
 * answer arrives later in the activity's onActivityResult under the given request code.
 */
package zykj.huawei;

import android.app.Activity;

import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseIntentWithPriceReq;
import com.huawei.hms.support.api.client.Status;

import zykj.utils.LogUtils;

/**
 * IAP请求封装
 */
public class IapRequestHelper {

    /**
     * 创建自定义价格的购买请求
     */
    public static void createPurchaseIntentWithPrice(IapClient client, ProductItem item, final IapApiCallback<PurchaseIntentResult> callback) {
        PurchaseIntentWithPriceReq req = new PurchaseIntentWithPriceReq();
        req.setProductId(item.getProductId());
        req.setPriceType(item.getPriceType());
        req.setProductName(item.getProductName());
        // The price text is passed on as is; no conversion happens here.
        req.setAmount(item.getPrice());
        req.setCurrency(item.getCurrency());
        req.setCountry(item.getCountry());
        req.setDeveloperPayload(item.getDeveloperPayload());
        client.createPurchaseIntentWithPrice(req)
                .addOnSuccessListener(callback::onSuccess)
                .addOnFailureListener(callback::onFail);
    }

    /**
     * 查询已购买未消耗的商品
     */
    public static void obtainOwnedPurchases(IapClient client, int priceType, String continuationToken, final IapApiCallback<OwnedPurchasesResult> callback) {
        OwnedPurchasesReq req = new OwnedPurchasesReq();
        req.setPriceType(priceType);
        req.setContinuationToken(continuationToken);
        client.obtainOwnedPurchases(req)
                .addOnSuccessListener(callback::onSuccess)
                .addOnFailureListener(callback::onFail);
    }

    /**
     * 拉起支付页
     */
    public static void startResolutionForResult(Activity activity, Status status, int requestCode) {
        // Without a resolution nothing is started, so no onActivityResult follows for this request
        // code.
        if (status.hasResolution()) {
            status.startResolutionForResult(activity, requestCode);
        } else {
            LogUtils.e("intent is null");
        }
    }
}

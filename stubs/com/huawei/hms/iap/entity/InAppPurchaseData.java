package com.huawei.hms.iap.entity;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for HMS IAP's purchase data, read from JSON. */
public class InAppPurchaseData {
    private final int purchaseState;
    private final String purchaseToken;
    private final String productId;

    /**
     * Reads only three keys, while the HMS class exposes many more purchase fields.
     */
    public InAppPurchaseData(String data) throws JSONException {
        JSONObject json = new JSONObject(data);
        purchaseState = json.getInt("purchaseState");
        purchaseToken = json.getString("purchaseToken");
        productId = json.getString("productId");
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getProductId() {
        return productId;
    }
}

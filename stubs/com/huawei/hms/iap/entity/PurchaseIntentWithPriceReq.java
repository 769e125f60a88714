package com.huawei.hms.iap.entity;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for HMS IAP's purchase request at the app's price. */
public class PurchaseIntentWithPriceReq {
    public final Map<String, Object> fields = new LinkedHashMap<>();

    public void setProductId(String productId) {
        fields.put("productId", productId);
    }

    public void setPriceType(int priceType) {
        fields.put("priceType", priceType);
    }

    public void setProductName(String productName) {
        fields.put("productName", productName);
    }

    public void setAmount(String amount) {
        fields.put("amount", amount);
    }

    public void setCurrency(String currency) {
        fields.put("currency", currency);
    }

    public void setCountry(String country) {
        fields.put("country", country);
    }

    public void setDeveloperPayload(String developerPayload) {
        fields.put("developerPayload", developerPayload);
    }
}

package com.huawei.hms.iap.entity;

/** Stand-in for HMS IAP's owned-purchases query. */
public class OwnedPurchasesReq {
    public int priceType;
    public String continuationToken;

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public void setContinuationToken(String continuationToken) {
        this.continuationToken = continuationToken;
    }
}

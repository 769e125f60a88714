package com.huawei.hms.iap.entity;

import java.util.List;

/** Stand-in for a page of HMS IAP's owned purchases. */
public class OwnedPurchasesResult {
    private final List<String> dataList;
    private final List<String> signatureList;
    private final String continuationToken;

    public OwnedPurchasesResult(List<String> dataList, List<String> signatureList, String continuationToken) {
        this.dataList = dataList;
        this.signatureList = signatureList;
        this.continuationToken = continuationToken;
    }

    public List<String> getInAppPurchaseDataList() {
        return dataList;
    }

    public List<String> getInAppSignature() {
        return signatureList;
    }

    public String getContinuationToken() {
        return continuationToken;
    }
}

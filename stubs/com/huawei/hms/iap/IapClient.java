package com.huawei.hms.iap;

import android.content.Intent;
import android.util.Base64;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseIntentWithPriceReq;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for HMS IAP, no store behind it. The store's state, set by tests only: its signing
 * key (none: no signature, so checks refuse) and owned purchases, data to signature (none).
 */
public class IapClient {
    public static PrivateKey signingKey;
    public static final Map<String, String> owned = new LinkedHashMap<>();

    public Task<PurchaseIntentResult> createPurchaseIntentWithPrice(PurchaseIntentWithPriceReq req) {
        Object productId = req.fields.get("productId");
        if (productId == null || "".equals(productId)) {
            return Task.failed(new IapApiException(60003));
        }
        try {
            for (String data : owned.keySet()) {
                if (productId.equals(new JSONObject(data).getString("productId"))) {
                    return Task.failed(new IapApiException(60051));
                }
            }
        } catch (JSONException e) {
            return Task.failed(e);
        }
        String paymentData = new JSONObject(req.fields).toString();
        Intent payment = new Intent("com.huawei.hms.iap.PAY").putExtra("paymentData", paymentData);
        return Task.of(new PurchaseIntentResult(new Status(0, payment), paymentData, sign(paymentData)));
    }

    /**
     * Unlike HMS IAP, which pages owned purchases by continuation token and filters them by the
     * request's price type, this stub ignores req and answers every owned purchase in one page
     * with no continuation token.
     */
    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
        return Task.of(new OwnedPurchasesResult(new ArrayList<>(owned.keySet()), new ArrayList<>(owned.values()), null));
    }

    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
        return new PurchaseResultInfo(data.getIntExtra("returnCode", -1), data.getStringExtra("inAppPurchaseData"), data.getStringExtra("inAppDataSignature"));
    }

    /**
     * The store's Base64 SHA256withRSA signature of data; empty without a signing key.
     */
    public static String sign(String data) {
        if (signingKey == null) {
            return "";
        }
        try {
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(signingKey);
            signature.update(data.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}

/*
 * Checks, with SHA256withRSA, that a Base64 signature over some text was made by the key matching
 * a Base64 X.509 public key. doCheck returns true only when verification succeeds. Empty input
 * returns false at once, and bad Base64, a malformed key or a wrong signature also end in false,
 * with the exception logged.
 */
package zykj.huawei;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

import zykj.utils.LogUtils;

/**
 * 支付数据验签
 */
public class CipherUtil {
    /**
     * The store's IAP public key (Base64, X.509); empty: every check refuses.
     */
    public static String IAP_PUBLIC_KEY = "";

    /**
     * Reads the field at each call, so a key assigned later is used.
     */
    public static String getPublicKey() {
        return IAP_PUBLIC_KEY;
    }

    /**
     * SHA256withRSA check of a Base64 signature; false on empty input or any failure.
     */
    public static boolean doCheck(String content, String sign, String publicKey) {
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(sign) || TextUtils.isEmpty(publicKey)) {
            return false;
        }
        try {
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initVerify(key);
            signature.update(content.getBytes(StandardCharsets.UTF_8));
            return signature.verify(Base64.decode(sign, Base64.DEFAULT));
        } catch (Exception e) {
            LogUtils.e("doCheck failed: " + e);
            return false;
        }
    }
}

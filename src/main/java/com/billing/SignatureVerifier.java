package com.billing;

import android.text.TextUtils;
import android.util.Log;

import com.sdk.billing.model.Purchase;
import com.sdk.common.codec.base64.Base64Codec;
import com.sdk.common.codec.base64.Base64FormatException;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.List;

/**
 * Security-Purchase verification
 * It uses public key and signature to verify the purchase details
 */
public class SignatureVerifier {
    /**
     * Every purchase must verify, and one failure rejects the whole list. An empty list returns
     * true.
     */
    public static boolean verifyPurchases(String publicKey, List<Purchase> purchases) {
        for (Purchase p : purchases) {
            if (!verifyPurchase(publicKey, p.getOriginalJson(), p.getSignature())) return false;
        }

        return true;
    }

    /**
     * Xác nhận data signature đã khớp với data dựa theo publicKey được cung cấp
     * @param base64PublicKey chuỗi mã hôá theo base64 publickey
     * @param signedData dữ liệu giao dịch đã qua xử lý
     * @param signature chữ ký mã hoá theo base64
     * @return Đúng nếu chữ ký hơp lệ
     */

    public static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) {
        // A null or empty key, data or signature counts as not verified.
        if (signedData == null || base64PublicKey == null) return false;
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signature)) {
            Log.e("IABUtil/Security", "Purchase verification failed: missing data.");
            return false;
        }

        // A malformed key throws IllegalArgumentException from parsePublicKey rather than
        // returning false.
        PublicKey key = parsePublicKey(base64PublicKey);
        return verifySignature(key, signedData, signature);
    }

    /**
     * Expects a base64 X.509 encoded RSA public key.
     */
    public static PublicKey parsePublicKey(String encodedPublicKey) {
        try {
            byte[] decodedKey = Base64Codec.decode(encodedPublicKey);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            return keyFactory.generatePublic(new X509EncodedKeySpec(decodedKey));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (InvalidKeySpecException e) {
            throw new IllegalArgumentException(e);
        } catch (Base64FormatException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Any verification error, including a signature that is not valid base64, returns false.
     */
    public static boolean verifySignature(PublicKey publicKey, String signedData, String signature) {
        Signature sig;
        try {
            sig = Signature.getInstance("SHA1withRSA");
            sig.initVerify(publicKey);
            // getBytes uses the platform default charset, UTF-8 on Android, so the data must have
            // been signed in that encoding.
            sig.update(signedData.getBytes());
            if (!sig.verify(Base64Codec.decode(signature))) {
                return false;
            }
            return true;
        } catch (NoSuchAlgorithmException e) {
        } catch (InvalidKeyException e) {
        } catch (SignatureException e) {
        } catch (Base64FormatException e) {
            return false;
        }
        return false;
    }
}

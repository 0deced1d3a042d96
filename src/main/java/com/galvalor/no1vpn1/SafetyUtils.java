/*
 * Symmetric AES encryption with Base64 text in and out, plus MD5 hex digests. Both AES methods
 * derive the key the same way from a string, use ECB with PKCS5 padding, and return null instead
 * of throwing, so callers must check for null.
 */
package com.galvalor.no1vpn1;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加密与签名
 */
public class SafetyUtils {
    /**
     * ECB takes no IV, so the same text under the same key always gives the same ciphertext.
     */
    private static final String AES_MODE = "AES/ECB/PKCS5Padding";

    /**
     * 256位密钥：key的UTF-8字节，不足32位补0，超出截断
     */
    private static SecretKeySpec aes256Key(String key) {
        // Example: key "abc" gives 3 bytes followed by 29 zero bytes, and a 40-byte key keeps only
        // its first 32 bytes; a multibyte character counts by its UTF-8 length.
        return new SecretKeySpec(Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 32), "AES");
    }

    /**
     * 失败时返回null
     */
    public static String AES256Base64Encrypt(String text, String key) {
        try {
            Cipher cipher = Cipher.getInstance(AES_MODE);
            cipher.init(Cipher.ENCRYPT_MODE, aes256Key(key));
            // NO_WRAP keeps the Base64 on one line with no newlines, matching the flag the decrypt
            // method uses.
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 失败时返回null
     */
    public static String AES256Base64Decrypt(String base64, String key) {
        try {
            Cipher cipher = Cipher.getInstance(AES_MODE);
            cipher.init(Cipher.DECRYPT_MODE, aes256Key(key));
            // A wrong key or altered input usually fails the padding check and ends in the null
            // return.
            return new String(cipher.doFinal(Base64.decode(base64, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 32位小写十六进制MD5
     */
    public static String getMD5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                // %02x keeps leading zeros, so each byte gives exactly two characters; for
                // example, byte -1 gives ff.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }
}

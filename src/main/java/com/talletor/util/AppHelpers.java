package com.talletor.util;

import android.app.Activity;
import android.content.res.TypedArray;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The app's own helpers.
 * <ul>
 * <li>sha1Hex / sha256Hex: SHA-1 / SHA-256 of the UTF-8 text as lower-case hex (card, account, password and
 * answer hashes sent to the server).</li>
 * <li>requestSignature(url, body, method): the value of the Authorization header, the app's own request
 * signature: lower-case hex SHA-256 of method + url + body (e.g. "POST" + full URL + the JSON
 * body text). The server recomputes it from the request it gets.</li>
 * <li>encrypt(key, value) / decrypt(key, value): encrypt / decrypt of stored preference values with AES
 * (CBC, PKCS5 padding) under the SHA-256 of the key string; the output is Base64 of a random
 * 16-byte IV followed by the cipher text.</li>
 * <li>numberedArrays(activity, name): the typed arrays name_0, name_1, ... up to the first one missing.</li>
 * </ul>
 */
public final class AppHelpers {

    private static final String AES = "AES/CBC/PKCS5Padding";

    private AppHelpers() {
    }

    public static String sha1Hex(String text) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        return hex(digest("SHA-1", text));
    }

    public static String sha256Hex(String text) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        return hex(digest("SHA-256", text));
    }

    public static String requestSignature(String url, String body, String method) {
        try {
            return sha256Hex(method + url + body);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String encrypt(String key, String value) throws Exception {
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(AES);
        cipher.init(Cipher.ENCRYPT_MODE, secretKey(key), new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[iv.length + encrypted.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public static String decrypt(String key, String value) throws Exception {
        byte[] in = Base64.decode(value, Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance(AES);
        cipher.init(Cipher.DECRYPT_MODE, secretKey(key), new IvParameterSpec(in, 0, 16));
        return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
    }

    public static TypedArray[] numberedArrays(Activity activity, String name) {
        ArrayList<TypedArray> arrays = new ArrayList<>();
        String packageName = activity.getPackageName();
        for (int i = 0; ; i++) {
            int id = activity.getResources().getIdentifier(name + "_" + i, "array", packageName);
            if (id == 0) {
                break;
            }
            arrays.add(activity.getResources().obtainTypedArray(id));
        }
        return arrays.toArray(new TypedArray[0]);
    }

    private static SecretKeySpec secretKey(String key) throws Exception {
        return new SecretKeySpec(digest("SHA-256", key), "AES");
    }

    private static byte[] digest(String algorithm, String text)
            throws NoSuchAlgorithmException, UnsupportedEncodingException {
        return MessageDigest.getInstance(algorithm).digest(text.getBytes("UTF-8"));
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}

/*
 * Encrypts and decrypts strings with DES, carrying ciphertext as Base64 text: strings become UTF-8
 * bytes, pass through a Cipher built from a key string, then become Base64. encrypt and decrypt
 * use a fixed built-in key and undo each other; encryptWithKey takes the key from the caller.
 * Every step passes exceptions up to the caller.
 */
package com.hi.cat.utils;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.Key;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesCipher {

    static String ALGORITHM = "DES";
    static String CHARSET_NAME = "UTF-8";

    private static byte[] decryptBytes(byte[] data, String key) throws Exception {
        SecretKey secretKey = generateDesKey(key);
        return doDecrypt(data, secretKey, ALGORITHM);
    }

    private static byte[] encryptBytes(byte[] data, String key) throws Exception {
        SecretKey secretKey = generateDesKey(key);
        return doEncrypt(data, secretKey, ALGORITHM);
    }

    public static SecretKey generateDesKey(String key) throws Exception {
        // DESKeySpec reads the first 8 bytes of the key's default-charset encoding and throws if
        // there are fewer.
        DESKeySpec keySpec = new DESKeySpec(key.getBytes());
        return SecretKeyFactory.getInstance(ALGORITHM).generateSecret(keySpec);
    }

    public static String removeWhitespace(String text) {
        // Android's Base64.DEFAULT breaks output into lines, so this strips them to a single line;
        // null becomes an empty string.
        return text != null ? Pattern.compile("\\s*|\t|\r|\n").matcher(text).replaceAll("") : "";
    }

    public static String encryptWithKey(String text, String key) throws Exception {
        return removeWhitespace(StringUtils2.bytesToString(Base64.encode(encryptBytes(text.getBytes(CHARSET_NAME), key), Base64.DEFAULT), Charset.defaultCharset()));
    }

    public static String encrypt(String text) throws Exception {
        return removeWhitespace(StringUtils2.bytesToString(Base64.encode(encryptBytes(text.getBytes(CHARSET_NAME), "YOUR_DES_KEY_PLACEHOLDER"), Base64.DEFAULT), Charset.defaultCharset()));
    }

    public static String decrypt(String text) throws Exception {
        // Returns null for empty input instead of attempting a decode.
        return StringUtils2.isEmpty(text) ? null : new String(decryptBytes(Base64.decode(text, Base64.DEFAULT), "YOUR_DES_KEY_PLACEHOLDER"), CHARSET_NAME);
    }

    private static byte[] doEncrypt(byte[] data, Key key, String algorithm) throws Exception {
        Cipher cipher = Cipher.getInstance(algorithm);
        // 1 is Cipher.ENCRYPT_MODE; the 2 in doDecrypt is DECRYPT_MODE.
        cipher.init(1, key);
        return cipher.doFinal(data);
    }

    private static byte[] doDecrypt(byte[] data, Key key, String algorithm) throws Exception {
        Cipher cipher = Cipher.getInstance(algorithm);
        cipher.init(2, key);
        return cipher.doFinal(data);
    }
}

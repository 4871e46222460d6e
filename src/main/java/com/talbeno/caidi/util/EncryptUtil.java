/*
 * Turns text into the lower-case hex of the MD5 digest of its UTF-8 bytes, two digits per byte, so
 * every result is 32 characters long.
 */
package com.talbeno.caidi.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Passwords go to the server as md5(mobile + password), in lower-case hex.
 */
public class EncryptUtil {

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking gives 0 to 255, so byte -1 prints as "ff", and %02x pads 10 to "0a".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}

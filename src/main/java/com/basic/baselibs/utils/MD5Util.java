package com.basic.baselibs.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of strings and files.
 */
public class MD5Util {

    /**
     * MD5 of the file's bytes written in the given radix (no leading zeros); null if the file
     * cannot be read.
     */
    public static String getFileMD5s(File file, int radix) {
        // A missing path or a directory gives null.
        if (file == null || !file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            // Read in 8 KB chunks, so a large file is never held in memory whole.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            // Signum 1 keeps the digest positive. toString drops leading zeros, so in radix 16 the
            // result can be shorter than 32 digits.
            return new BigInteger(1, digest.digest()).toString(radix);
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        } finally {
            // Closed on every path. A close error is ignored, since the digest is already computed
            // or has already failed.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                    // nothing to do
                }
            }
        }
    }

    /**
     * 32 lower-case hex digits of the MD5 of the UTF-8 text.
     */
    public static String parseStrToMd5L32(String str) {
        if (str == null) {
            return null;
        }
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : bytes) {
                // b & 0xff reads the byte as unsigned (0..255), and %02x keeps a leading zero, so
                // each byte gives exactly two digits.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    /**
     * 32 upper-case hex digits of the MD5 of the UTF-8 text.
     */
    public static String parseStrToMd5U32(String str) {
        String lower = parseStrToMd5L32(str);
        // Locale.ROOT keeps the case mapping independent of the device language.
        return lower == null ? null : lower.toUpperCase(java.util.Locale.ROOT);
    }
}

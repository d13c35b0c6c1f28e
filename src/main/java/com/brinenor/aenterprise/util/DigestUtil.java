/*
 * Produces hex text two characters per byte, either for a whole file read in 64 KB chunks with the
 * algorithm named, or for a byte array hashed at once with MD5.
 */
package com.brinenor.aenterprise.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Digests as lower-case hex: a file's (e.g. "SHA1"), and the MD5 of a slice. */
public class DigestUtil {

    /** The digest of the file, or "" when it can't be read. */
    public static String getFileDigest(File file, String algorithm) {
        try {
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            InputStream in = new FileInputStream(file);
            try {
                byte[] buffer = new byte[64 * 1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    digest.update(buffer, 0, read);
                }
            } finally {
                in.close();
            }
            return hex(digest.digest());
        } catch (IOException | NoSuchAlgorithmException e) {
            e.printStackTrace();
            // A read failure and an unknown algorithm name both give this same empty string, so a
            // caller can't tell them apart.
            return "";
        }
    }

    public static String md5DigestAsHex(byte[] bytes) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(bytes));
        } catch (NoSuchAlgorithmException e) {
            // MD5 is an algorithm every Java platform must provide, so this is not expected to be
            // reached.
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] digest) {
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            // Masking keeps a negative byte such as -1 positive, so it prints as ff.
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}

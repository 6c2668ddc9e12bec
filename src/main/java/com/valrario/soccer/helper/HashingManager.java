/*
 * Digest and password-style hashing helpers. SHA1 and md5 hash the UTF-8 bytes of a string through
 * the shared digest method, and byteArrayToHex turns bytes into text. getSaltedHash and check form
 * a pair. The first stores a random salt next to a PBKDF2 result, and the second splits that
 * stored string, hashes again with the same salt and compares the results.
 */
package com.valrario.soccer.helper;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * Digests for request keys and cache names, and salted hashes that let stored values be checked
 * for tampering.
 */
public class HashingManager {

    /**
     * 32 bytes of salt become a 44-character Base64 string.
     */
    private static final int SALT_LENGTH = 32;
    private static final int HASH_ITERATIONS = 1000;
    /**
     * In bits, so PBKDF2 returns 32 bytes, which hash encodes as 44 Base64 characters.
     */
    private static final int HASH_KEY_LENGTH = 256;

    public static byte[] SHA1(String text) {
        return digest("SHA-1", text);
    }

    /**
     * Lower-case hex of the MD5 digest, 32 characters.
     */
    public static String md5(String text) {
        return byteArrayToHex(digest("MD5", text));
    }

    /**
     * Lower-case hex, two characters per byte.
     */
    public static String byteArrayToHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The mask is needed because Java bytes are signed, e.g. (byte) 0xA7 is -89; -89 >> 4
            // is -6, and -6 & 0xF is 10, giving 'a', then 7 gives '7', so "a7".
            builder.append(Character.forDigit((b >> 4) & 0xF, 16));
            builder.append(Character.forDigit(b & 0xF, 16));
        }
        return builder.toString();
    }

    /**
     * PBKDF2 hash of text under a new random salt, stored as "salt$hash" (both Base64). Every call
     * gives a different string; check tells whether one belongs to a text.
     */
    public static String getSaltedHash(String text) throws Exception {
        byte[] salt = new byte[SALT_LENGTH];
        // A new SecureRandom per call fills the salt; two calls with the same text almost surely
        // get different salts and so different strings.
        new SecureRandom().nextBytes(salt);
        return Base64.encodeToString(salt, Base64.NO_WRAP) + "$" + hash(text, salt);
    }

    /**
     * True when stored is a salted hash that getSaltedHash made from text.
     */
    public static boolean check(String text, String stored) throws Exception {
        // '$' is a regex character and must be escaped. The Base64 alphabet has no '$', so a value
        // from getSaltedHash always splits into exactly two parts.
        String[] saltAndHash = stored.split("\\$");
        if (saltAndHash.length != 2) {
            // A stored value with no '$' or with extra ones throws rather than returning false.
            throw new IllegalStateException("The stored value should have the form 'salt$hash'");
        }
        String hashOfInput = hash(text, Base64.decode(saltAndHash[0], Base64.NO_WRAP));
        // Compares the two Base64 texts as bytes, so both sides must come from hash with the same
        // iterations and key length.
        return MessageDigest.isEqual(hashOfInput.getBytes("UTF-8"), saltAndHash[1].getBytes("UTF-8"));
    }

    private static String hash(String text, byte[] salt) throws Exception {
        SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
        // The iteration count and key length must match those used when the stored value was made,
        // or check returns false for the correct text.
        byte[] key = factory.generateSecret(new PBEKeySpec(text.toCharArray(), salt, HASH_ITERATIONS, HASH_KEY_LENGTH)).getEncoded();
        return Base64.encodeToString(key, Base64.NO_WRAP);
    }

    private static byte[] digest(String algorithm, String text) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
            // Hashes the UTF-8 bytes, so non-ASCII text gives the same digest on every device.
            return messageDigest.digest(text.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            // Every Java and Android runtime provides SHA-1 and MD5.
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}

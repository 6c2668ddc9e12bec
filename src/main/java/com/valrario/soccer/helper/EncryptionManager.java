/*
 * Encrypts and decrypts byte arrays with AES in ECB mode. Both public methods go through run,
 * which builds a fresh Cipher for the given padding and key and processes all the data in one
 * doFinal. ECB takes no IV, so a decrypt needs only the same key and padding that the encrypt
 * used.
 */
package com.valrario.soccer.helper;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption of small values the app stores itself. The padding name completes the
 * transformation, e.g. "PKCS5Padding" gives "AES/ECB/PKCS5Padding"; the key length (16, 24 or 32
 * bytes) picks AES-128, -192 or -256.
 */
public class EncryptionManager {

    /**
     * The project's own key. Data encrypted under any other key does not decrypt with it.
     */
    public static final byte[] KEY_BYTES = new byte[] {
            (byte) 0x3A, (byte) 0x39, (byte) 0xC8, (byte) 0x1E, (byte) 0x62, (byte) 0x5C, (byte) 0xE1, (byte) 0x68,
            (byte) 0x13, (byte) 0xFC, (byte) 0xA0, (byte) 0x26, (byte) 0xCE, (byte) 0x31, (byte) 0x1D, (byte) 0xD2
    };

    /**
     * The key, the padding and the data are all up to the caller; KEY_BYTES is 16 bytes long, so
     * using it gives AES-128.
     */
    public static byte[] encrypt(byte[] key, String padding, byte[] data) throws Exception {
        return run(Cipher.ENCRYPT_MODE, key, padding, data);
    }

    /**
     * Throws when data was not encrypted with the same key and padding.
     */
    public static byte[] decrypt(byte[] key, String padding, byte[] data) throws Exception {
        return run(Cipher.DECRYPT_MODE, key, padding, data);
    }

    private static byte[] run(int mode, byte[] key, String padding, byte[] data) throws Exception {
        // A new Cipher on every call, so calls share no cipher state and can run on different
        // threads.
        Cipher cipher = Cipher.getInstance("AES/ECB/" + padding);
        cipher.init(mode, new SecretKeySpec(key, "AES"));
        // With "NoPadding", data must be a multiple of the 16-byte AES block, or doFinal throws.
        return cipher.doFinal(data);
    }
}

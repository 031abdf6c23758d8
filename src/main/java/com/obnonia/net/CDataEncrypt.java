package com.obnonia.net;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/**
 * Encryption of frame bodies: Blowfish in CBC mode (zero IV) over the first 16 key bytes, with
 * 1 to 8 padding bytes each holding the pad count. Encrypt therefore lengthens the data to the
 * next multiple of 8 (always by at least 1 byte); Decrypt gives the original length back.
 * Both work in place (src == dst). Server and client share this class.
 */
public class CDataEncrypt {

    private static final Charset ASCII = Charset.forName("US-ASCII");

    /** Key of the quote, cert and warning links (and of the [144,20/21] trade frames). */
    public static final byte[] HQ_DEFAULT_KEY = "hq.default.key16".getBytes(ASCII);

    /** Start key of a trade session, until GetKeyFromRandData mixes in the random strings. */
    public static final byte[] DEFAULT_KEY = "trade.defaultkey".getBytes(ASCII);

    private static final int KEY_LEN = 16;
    private static final String RAND_CHARS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
    private static final SecureRandom RANDOM = new SecureRandom();

    private CDataEncrypt() {
    }

    /**
     * Encrypts len bytes of src[srcOff] into dst[dstOff], which has room for cap bytes.
     * Returns the encrypted length, -1 for bad arguments, -2 when cap is too small.
     */
    public static int Encrypt(byte[] src, int srcOff, int len, byte[] dst, int dstOff, int cap, byte[] key) {
        if (src == null || dst == null || key == null || len < 0 || srcOff + len > src.length) {
            return -1;
        }
        int pad = BlowFish.BLOCK - len % BlowFish.BLOCK;
        int outLen = len + pad;
        if (outLen > cap || dstOff + outLen > dst.length) {
            return -2;
        }
        byte[] data = new byte[outLen];
        System.arraycopy(src, srcOff, data, 0, len);
        for (int i = len; i < outLen; i++) {
            data[i] = (byte) pad;
        }
        BlowFish bf = cipher(key);
        byte[] block = new byte[BlowFish.BLOCK];
        for (int i = 0; i < outLen; i += BlowFish.BLOCK) {
            for (int j = 0; j < BlowFish.BLOCK; j++) {
                // CBC: the block is chained with the cipher text of the block before it
                block[j] = (byte) (data[i + j] ^ (i == 0 ? 0 : data[i + j - BlowFish.BLOCK]));
            }
            bf.Encrypt(block, BlowFish.BLOCK, data, i);
        }
        System.arraycopy(data, 0, dst, dstOff, outLen);
        return outLen;
    }

    /**
     * Decrypts len bytes of src[srcOff] into dst[dstOff] (room for cap bytes). Returns the plain
     * length, -1 when len is not a whole number of blocks, -2 when the padding is wrong (as with
     * a wrong key), -3 when cap is too small.
     */
    public static int Decrypt(byte[] src, int srcOff, int len, byte[] dst, int dstOff, int cap, byte[] key) {
        if (src == null || dst == null || key == null || len <= 0 || len % BlowFish.BLOCK != 0
                || srcOff + len > src.length) {
            return -1;
        }
        byte[] data = new byte[len];
        cipher(key).Decrypt(copy(src, srcOff, len), len, data, 0);
        for (int i = len - 1; i >= BlowFish.BLOCK; i--) {
            data[i] ^= src[srcOff + i - BlowFish.BLOCK];
        }
        int pad = data[len - 1];
        if (pad < 1 || pad > BlowFish.BLOCK) {
            return -2;
        }
        for (int i = len - pad; i < len; i++) {
            if (data[i] != pad) {
                return -2;
            }
        }
        int outLen = len - pad;
        if (outLen > cap || dstOff + outLen > dst.length) {
            return -3;
        }
        System.arraycopy(data, 0, dst, dstOff, outLen);
        return outLen;
    }

    /** Fills the first n bytes of buf with random letters and digits (a printable string). */
    public static void CreateRandData(byte[] buf, int n) {
        for (int i = 0; i < n; i++) {
            buf[i] = (byte) RAND_CHARS.charAt(RANDOM.nextInt(RAND_CHARS.length()));
        }
    }

    /**
     * Mixes n bytes of rand into the first keyLen bytes of key: key = SHA-256(key | rand),
     * cut to keyLen. Both ends apply the same strings in the same order and so agree on the key.
     */
    public static void GetKeyFromRandData(byte[] rand, int n, byte[] key, int keyLen) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update(key, 0, keyLen);
            md.update(rand, 0, n);
            System.arraycopy(md.digest(), 0, key, 0, keyLen);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static BlowFish cipher(byte[] key) {
        return new BlowFish(key, Math.min(key.length, KEY_LEN));
    }

    private static byte[] copy(byte[] src, int off, int len) {
        byte[] b = new byte[len];
        System.arraycopy(src, off, b, 0, len);
        return b;
    }
}

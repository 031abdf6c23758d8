package com.obnonia.net;

import org.bouncycastle.crypto.engines.BlowfishEngine;
import org.bouncycastle.crypto.params.KeyParameter;

/**
 * Blowfish on whole 8-byte blocks, each block on its own (ECB); the block cipher itself is the
 * one of the served bouncycastle library.
 */
public class BlowFish {

    public static final int BLOCK = 8;

    private final byte[] mKey;

    /** The first len bytes of key are the key (Blowfish takes 4 to 56 bytes). */
    public BlowFish(byte[] key, int len) {
        mKey = new byte[len];
        System.arraycopy(key, 0, mKey, 0, len);
    }

    /** Encrypts the first len bytes of in (a multiple of 8) to out[outOff]. */
    public void Encrypt(byte[] in, int len, byte[] out, int outOff) {
        run(true, in, len, out, outOff);
    }

    /** Undoes Encrypt. */
    public void Decrypt(byte[] in, int len, byte[] out, int outOff) {
        run(false, in, len, out, outOff);
    }

    private void run(boolean encrypt, byte[] in, int len, byte[] out, int outOff) {
        BlowfishEngine engine = new BlowfishEngine();
        engine.init(encrypt, new KeyParameter(mKey));
        for (int i = 0; i + BLOCK <= len; i += BLOCK) {
            engine.processBlock(in, i, out, outOff + i);
        }
    }
}

/*
 * Compresses a buffer with one MLZW8192 and expands it with a fresh one, then requires the exact
 * original bytes back. It runs this on repetitive text, on random bytes, and on a four-letter
 * alphabet.
 */
package com.obnonia.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Random;

import org.junit.Test;

/** Multi-package bodies are LZW-compressed; ExpandBuf must give the bytes back. */
public class MLZW8192Test {

    /**
     * cap sets the compressed output buffer's size. n must be positive, and the method returns the
     * compressed bytes so a caller can check their size.
     */
    private static byte[] roundTrip(byte[] data, int cap) {
        byte[] packed = new byte[cap];
        int n = new MLZW8192().CompressBuf(data, data.length, packed, packed.length);
        assertTrue(n > 0);
        byte[] out = new byte[data.length];
        // ExpandBuf gets the compressed bytes followed by 100 zero bytes but is told the length is
        // n. It must return exactly data.length.
        assertEquals(data.length, new MLZW8192().ExpandBuf(Arrays.copyOf(packed, n + 100), n, out, out.length));
        assertArrayEquals(data, out);
        return Arrays.copyOf(packed, n);
    }

    @Test
    public void repetitiveDataShrinksAndComesBack() {
        StringBuilder sb = new StringBuilder();
        // Each pass appends 20 bytes, so 2000 passes give 40,000 bytes. The compressed result must
        // be under 13,333 bytes.
        for (int i = 0; i < 2000; i++) {
            sb.append("600000,1;000001,2;").append(i % 7).append(';');
        }
        byte[] data = sb.toString().getBytes();
        assertTrue(roundTrip(data, data.length).length < data.length / 3);
    }

    @Test
    public void randomDataLargerThanTheTableComesBack() {
        Random rnd = new Random(7);
        byte[] data = new byte[60000];          // fills and clears the 8192-entry table many times
        rnd.nextBytes(data);
        // Random bytes barely compress and can grow under LZW, so the output room is twice the
        // input.
        roundTrip(data, data.length * 2);
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) ('a' + rnd.nextInt(4));
        }
        roundTrip(data, data.length);
    }
}

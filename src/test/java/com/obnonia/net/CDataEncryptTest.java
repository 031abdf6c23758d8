/*
 * Checks that CDataEncrypt's encryption round-trips in place over several body lengths, that
 * decrypting with a different key does not give the plain bytes back, and that two sides feeding
 * the same random data into GetKeyFromRandData in the same order derive the same key. Every
 * encrypt and decrypt call uses one array as both its source and its target.
 */
package com.obnonia.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Random;

import org.junit.Test;

/** Frame bodies are encrypted in place; the peer must get the plain bytes back. */
public class CDataEncryptTest {

    @Test
    public void decryptUndoesEncryptInPlace() {
        Random rnd = new Random(1);
        // The lengths cover the empty body and values on both sides of 8. The buffer keeps 16
        // bytes ahead of the body and 8 spare after it, because the encrypted form comes out
        // longer than the plain one.
        for (int len : new int[]{0, 1, 7, 8, 9, 1000}) {
            byte[] plain = new byte[len];
            rnd.nextBytes(plain);
            byte[] buf = new byte[16 + len + 8];
            System.arraycopy(plain, 0, buf, 16, len);

            // The output capacity is buf.length - 16, which is len + 8. For len 1000 that leaves
            // room for 1008 bytes.
            int enc = CDataEncrypt.Encrypt(buf, 16, len, buf, 16, buf.length - 16, CDataEncrypt.HQ_DEFAULT_KEY);
            assertTrue(enc > len);
            // Decrypt reads the enc bytes written at offset 16 and returns the plain length it
            // recovered.
            int dec = CDataEncrypt.Decrypt(buf, 16, enc, buf, 16, enc, CDataEncrypt.HQ_DEFAULT_KEY);
            assertEquals(len, dec);
            assertArrayEquals(plain, Arrays.copyOfRange(buf, 16, 16 + len));
        }
    }

    @Test
    public void wrongKeyDoesNotGiveThePlainText() {
        byte[] plain = "MDBF body of a login request".getBytes();
        // The 28 plain bytes are padded to 64, so encryption can grow in place within the array.
        byte[] buf = Arrays.copyOf(plain, 64);
        int enc = CDataEncrypt.Encrypt(buf, 0, plain.length, buf, 0, buf.length, CDataEncrypt.DEFAULT_KEY);

        int dec = CDataEncrypt.Decrypt(buf, 0, enc, buf, 0, enc, CDataEncrypt.HQ_DEFAULT_KEY);
        // This passes if either the returned length or the recovered bytes differ from the plain
        // text.
        assertFalse(dec == plain.length && Arrays.equals(plain, Arrays.copyOf(buf, dec)));
    }

    @Test
    public void bothEndsOfTheKeyExchangeAgree() {
        byte[] clientRand = new byte[1025];
        CDataEncrypt.CreateRandData(clientRand, 1024);
        String serverRand = "server-random-0123456789";
        byte[] client = Arrays.copyOf(CDataEncrypt.DEFAULT_KEY, 17);
        byte[] server = Arrays.copyOf(CDataEncrypt.DEFAULT_KEY, 17);
        // the client random string travels as MDBF text, so it must be printable
        assertEquals(1024, new String(clientRand, 0, 1024).trim().length());
        // The client folds in the raw random bytes. The server folds in the same bytes after a
        // round trip through String, as text on the wire would arrive, so the trim check above is
        // what makes the two inputs match.
        CDataEncrypt.GetKeyFromRandData(clientRand, 1024, client, 16);
        CDataEncrypt.GetKeyFromRandData(new String(clientRand, 0, 1024).getBytes(), 1024, server, 16);
        // Both sides fold in the server random second. The same order on each side is what the
        // final equality depends on.
        CDataEncrypt.GetKeyFromRandData(serverRand.getBytes(), serverRand.length(), client, 16);
        CDataEncrypt.GetKeyFromRandData(serverRand.getBytes(), serverRand.length(), server, 16);

        assertArrayEquals(server, client);
        // The first 16 bytes of the derived key must differ from the default key.
        assertFalse(Arrays.equals(Arrays.copyOf(CDataEncrypt.DEFAULT_KEY, 16), Arrays.copyOf(client, 16)));
    }
}

/*
 * Round-trips frames through CMobileProt's 16-byte head: an MDBF body is wrapped, encrypted and
 * checked, its head fields read back and the body decoded, and a changed or cut frame is refused;
 * a multi-package frame is compressed and expanded again. Bodies are written from offset 16 so the
 * head can go in front of them.
 */
package com.obnonia.wealth.common.net.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.obnonia.net.CDataEncrypt;
import com.obnonia.net.MLZW8192;

import java.util.Arrays;

import org.junit.Test;

/** The 16-byte frame head the quote, cert and trade links share (see notes/protocol.md §1). */
public class CMobileProtTest {

    @Test
    public void encryptedMdbfFrameChecksAndDecodes() {
        MDBF mdbf = new MDBF();
        mdbf.AddFieldINT(0x33, 103);
        mdbf.AddFieldString(0x21, "13800000000");
        byte[] buf = new byte[1024];
        // MakePackage writes after the first 16 bytes and returns the body length;
        // MakeEncryptPackage is then given the span 0 to body + 16 and returns the frame size.
        int body = mdbf.MakePackage(buf, 16, buf.length - 16);
        int size = CMobileProt.MakeEncryptPackage(144, 5, 0, 0x123456, 5, buf, 0, body + 16, 1);

        MC_FrameHead head = new MC_FrameHead();
        assertEquals(1, CMobileProt.CheckData(buf, size, head));
        assertEquals(size - 16, head.PackageSize);
        assertEquals(1, head.crypt);
        assertEquals(0, head.zip);
        assertEquals(1, head.PackageNum);
        assertEquals(0, head.PackageNo);
        assertEquals(144, head.MainType);
        assertEquals(5, head.ChildType);
        assertEquals(0x123456, head.SessionID);
        assertEquals(5, head.RequestCode);

        int plain = CDataEncrypt.Decrypt(buf, 16, head.PackageSize, buf, 16, head.PackageSize, CDataEncrypt.HQ_DEFAULT_KEY);
        assertEquals(body, plain);
        MDBF reply = new MDBF();
        reply.SetPackage(buf, 16, plain);
        reply.GotoFirst();
        assertEquals(103, reply.GetFieldValueINT(0x33));
        assertEquals("13800000000", reply.GetFieldValueString(0x21));

        buf[20] ^= 1;   // a changed body byte fails the check sum
        assertEquals(-3, CMobileProt.CheckData(buf, size, new MC_FrameHead()));
        // One byte short gives 0 even though the body is also changed, so the length test decides
        // before the check sum does.
        assertEquals(0, CMobileProt.CheckData(buf, size - 1, new MC_FrameHead()));
    }

    @Test
    public void largeMultiPackageFrameIsCompressed() {
        byte[] data = new byte[16 + 4000];
        // Filling starts at 16 so the first 16 bytes stay free for the head; the pattern begins at
        // its third character since 16 % 14 = 2.
        for (int i = 16; i < data.length; i++) {
            data[i] = (byte) ("600000,000001;".charAt(i % 14));
        }
        // MakeMultiPackage rewrites the frame in place, so the clone keeps data's plain bytes for
        // the comparison at the end.
        byte[] frame = data.clone();
        int size = CMobileProt.MakeMultiPackage(145, 53, 0, 7, 53, frame, 0, frame.length, 0, 3, 2);

        MC_FrameHead head = new MC_FrameHead();
        assertEquals(1, CMobileProt.CheckData(frame, size, head));
        assertEquals(1, head.zip);
        assertEquals(3, head.PackageNum);
        assertEquals(2, head.PackageNo);
        byte[] out = new byte[9000];
        int n = new MLZW8192().ExpandBuf(Arrays.copyOfRange(frame, 16, size + 100), head.PackageSize, out, 9000);
        assertArrayEquals(Arrays.copyOfRange(data, 16, data.length), Arrays.copyOf(out, n));
    }
}

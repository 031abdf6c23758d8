/*
 * Sends 4000 bytes through CMobileProt.makeEncryptMultiPackage on a NettyNet that only records
 * what it is given to send, then undoes the first frame by hand: head check, decryption of the
 * body after the 16-byte head, then LZW expansion back to the input.
 */
package com.obnonia.wealth.common.net.utils;

import com.gallenor.base.netty.NettyListener;
import com.gallenor.base.netty.NettyNet;
import com.obnonia.net.CDataEncrypt;
import com.obnonia.net.MLZW8192;

import io.netty.channel.Channel;
import io.netty.channel.SimpleChannelInboundHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** makeEncryptMultiPackage with the crypt flag set: each frame's body is encrypted, as its head says. */
@RunWith(RobolectricTestRunner.class)
public class CMobileProtEncryptMultiTest {

    @Test
    public void encryptedMultiPackageFrameDecryptsAndExpands() {
        final List<byte[]> sent = new ArrayList<>();
        // The test relies only on sendMsgToServer, which keeps each frame in sent; the other two
        // overrides return null.
        NettyNet net = new NettyNet() {
            @Override
            public SimpleChannelInboundHandler createInboundHandler(Channel channel) {
                return null;
            }

            @Override
            public NettyListener getNetttListener() {
                return null;
            }

            @Override
            public boolean sendMsgToServer(byte[] data) {
                return sent.add(data);
            }
        };
        byte[] data = new byte[4000];
        for (int i = 0; i < data.length; i++) {
            // A 14-character pattern repeated over 4000 bytes compresses well, and the head's zip
            // flag is checked to be set.
            data[i] = (byte) ("600000,000001;".charAt(i % 14));
        }
        CMobileProt.makeEncryptMultiPackage(net, 145, 53, 0, 7, 53, data, 1);

        byte[] frame = sent.get(0);
        MC_FrameHead head = new MC_FrameHead();
        assertEquals(1, CMobileProt.CheckData(frame, frame.length, head));
        assertEquals(1, head.crypt);
        assertEquals(1, head.zip);
        // Decrypting before expanding shows the body was compressed first and encrypted second;
        // the return value is the compressed length.
        int packed = CDataEncrypt.Decrypt(frame, 16, head.PackageSize, frame, 16, head.PackageSize, CDataEncrypt.HQ_DEFAULT_KEY);
        assertTrue(packed > 0);
        byte[] out = new byte[9000];
        // copyOfRange pads past the frame's end with zeros, so ExpandBuf gets packed + 100 bytes
        // whatever the frame's length; out holds 9000, more than the 4000 expected.
        int n = new MLZW8192().ExpandBuf(Arrays.copyOfRange(frame, 16, 16 + packed + 100), packed, out, 9000);
        assertArrayEquals(data, Arrays.copyOf(out, n));
    }
}

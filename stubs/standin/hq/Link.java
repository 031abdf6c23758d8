// Part of the quote, cert and warning server stand-ins (HqStandIn): one client connection. It
// checks and opens the app's frames with the app's own classes (CMobileProt.CheckData,
// CDataEncrypt with HQ_DEFAULT_KEY, MLZW8192), joins requests sent in several packages, and
// builds replies the way the client reads them: every package a whole body with PackageNum and
// PackageNo set, bodies over 256 bytes LZW-packed, table replies encrypted, pushes flagged with
// DataFlag 2 and errors as GBK text with the error flag.
package standin.hq;

import com.obnonia.net.CDataEncrypt;
import com.obnonia.net.MLZW8192;
import com.obnonia.wealth.common.net.utils.CMobileProt;
import com.obnonia.wealth.common.net.utils.MC_FrameHead;

import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;

import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Link {
    /** Most body bytes a reply package carries before packing (the client's frames stay under 9000). */
    static final int CHUNK = 8000;

    final String server;
    final Channel channel;
    /** The account logged in on this link ([144,7]); null before. */
    volatile Accounts.Account account;
    /**
     * [145,10] subscription: only the link's last request is pushed again (a new one replaces it; the
     * app asks again on each resume and sends its index strip's [145,10] on its other quote link).
     */
    volatile Sub sub;
    /** Self-stock list of a link whose user has no name (guest), see SelfStore. */
    volatile SelfStore.Entry guestSelf;
    private final Map<Integer, ByteArrayOutputStream> parts = new HashMap<>();

    static final class Sub {
        final int market;
        final String code;
        final int[] ids;
        final MC_FrameHead head;

        Sub(int market, String code, int[] ids, MC_FrameHead head) {
            this.market = market;
            this.code = code;
            this.ids = ids;
            this.head = head;
        }
    }

    Link(String server, Channel channel) {
        this.server = server;
        this.channel = channel;
    }

    boolean isOpen() {
        return channel.isActive();
    }

    void close() {
        channel.close();
    }

    /**
     * Opens one frame. Returns the request once all its packages are in, null for a frame that
     * fails the client's own checks or only starts a longer request.
     */
    Req receive(byte[] frame) {
        MC_FrameHead head = new MC_FrameHead();
        if (CMobileProt.CheckData(frame, frame.length, head) != 1) {
            return null;
        }
        int len = head.PackageSize;
        byte[] body = new byte[len];
        System.arraycopy(frame, 16, body, 0, len);
        if (head.crypt == 1) {
            len = CDataEncrypt.Decrypt(body, 0, len, body, 0, len, CDataEncrypt.HQ_DEFAULT_KEY);
            if (len < 0) {
                return null;
            }
        } else if (head.crypt != 0) {
            return null;
        }
        if (head.zip == 1) {
            byte[] out = new byte[80000];
            len = new MLZW8192().ExpandBuf(body, len, out, out.length);
            if (len <= 0) {
                return null;
            }
            body = out;
        } else if (head.zip != 0) {
            return null;
        }
        byte[] plain = new byte[len];
        System.arraycopy(body, 0, plain, 0, len);
        if (head.PackageNum <= 1) {
            return new Req(head, plain);
        }
        int key = head.MainType << 8 | head.ChildType;
        synchronized (parts) {
            if (head.PackageNo == 0) {
                parts.put(key, new ByteArrayOutputStream());
            }
            ByteArrayOutputStream all = parts.get(key);
            if (all == null) {
                return null;
            }
            all.write(plain, 0, plain.length);
            if (head.PackageNo != head.PackageNum - 1) {
                return null;
            }
            parts.remove(key);
            return new Req(head, all.toByteArray());
        }
    }

    /** A reply of one or more whole bodies, echoing the request's page, session and code. */
    void reply(Req req, List<byte[]> bodies, boolean crypt) {
        send(req.head.MainType, req.head.ChildType, req.head, bodies, crypt, false);
    }

    void reply(Req req, byte[] body, boolean crypt) {
        reply(req, Collections.singletonList(body), crypt);
    }

    /** A server push (DataFlag 2) of type main/child, echoing the head of the request it follows. */
    void push(int main, int child, MC_FrameHead like, List<byte[]> bodies, boolean crypt) {
        send(main, child, like, bodies, crypt, true);
    }

    /** An error reply: the text in GBK with the error flag, as SctRespListener reads it. */
    void error(Req req, String text) {
        byte[] msg = text.getBytes(Body.GBK);
        byte[] frame = new byte[16 + msg.length];
        System.arraycopy(msg, 0, frame, 16, msg.length);
        int size = CMobileProt.MakePackage(req.head.MainType, req.head.ChildType, req.head.PageID & 0xFF,
                req.head.SessionID, req.head.RequestCode, frame, 0, frame.length, 0);
        frame[1] |= 0x40;
        if (FrameServer.LOG) {
            System.out.println("[" + server + "] -> [" + req.main() + "," + req.child() + "] error " + text);
        }
        write(frame, size);
    }

    /** A frame with no body (heartbeat answer, [144,12] kick). */
    void bare(int main, int child, MC_FrameHead like) {
        byte[] frame = new byte[16 + 8];
        int size = CMobileProt.MakePackage(main, child, like == null ? 0 : like.PageID & 0xFF,
                like == null ? 0 : like.SessionID, like == null ? 0 : like.RequestCode, frame, 0, 16, 0);
        write(frame, size);
    }

    /** Frames of type main/child, one a body, echoing like's page, session and request code. */
    void send(int main, int child, MC_FrameHead like, List<byte[]> bodies, boolean crypt, boolean push) {
        int num = bodies.size();
        if (FrameServer.LOG) {
            System.out.println("[" + server + "] -> [" + main + "," + child + "] " + (push ? "push, " : "")
                    + num + " package(s), " + bodies.get(0).length + " bytes first");
        }
        for (int no = 0; no < num; no++) {
            byte[] plain = bodies.get(no);
            byte[] data = plain;
            int zip = 0;
            if (plain.length > 256) {
                byte[] packed = new byte[plain.length];
                int n = new MLZW8192().CompressBuf(plain, plain.length, packed, packed.length);
                if (n > 0 && n < plain.length) {
                    data = new byte[n];
                    System.arraycopy(packed, 0, data, 0, n);
                    zip = 1;
                }
            }
            byte[] frame = new byte[16 + data.length + 16];
            System.arraycopy(data, 0, frame, 16, data.length);
            int size;
            if (crypt) {
                size = CMobileProt.MakeEncryptPackage(main, child, like.PageID & 0xFF, like.SessionID,
                        like.RequestCode, frame, 0, 16 + data.length, 1);
            } else {
                size = CMobileProt.MakePackage(main, child, like.PageID & 0xFF, like.SessionID,
                        like.RequestCode, frame, 0, 16 + data.length, 0);
            }
            frame[1] |= zip;
            frame[2] = (byte) num;
            frame[3] = (byte) no;
            if (push) {
                frame[15] |= (byte) 0x80;
            }
            write(frame, size);
        }
    }

    private void write(byte[] frame, int size) {
        if (size > 0 && channel.isActive()) {
            channel.writeAndFlush(Unpooled.wrappedBuffer(frame, 0, size));
        }
    }
}

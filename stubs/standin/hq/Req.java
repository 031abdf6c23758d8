// Part of the quote, cert and warning server stand-ins (HqStandIn): one request as the server got
// it, the frame head (the app's MC_FrameHead) and the plain body (decrypted, expanded, and joined
// when it came in several packages), with little-endian readers over the body.
package standin.hq;

import com.gallenor.base.utils.ByteUtil;
import com.obnonia.wealth.common.net.utils.MC_FrameHead;
import com.obnonia.wealth.common.net.utils.MDBF;

final class Req {
    final MC_FrameHead head;
    final byte[] body;

    Req(MC_FrameHead head, byte[] body) {
        this.head = head;
        this.body = body;
    }

    int main() {
        return head.MainType;
    }

    int child() {
        return head.ChildType;
    }

    /** Bytes past the end of the body read as 0 (the app's buffers start zeroed). */
    int u8(int off) {
        return off < body.length ? body[off] & 0xFF : 0;
    }

    int s8(int off) {
        return off < body.length ? body[off] : 0;
    }

    int i16(int off) {
        return off + 1 < body.length ? ByteUtil.getShort(body, off) : 0;
    }

    int i32(int off) {
        return off + 3 < body.length ? ByteUtil.getInt(body, off) : 0;
    }

    /** Text of at most n bytes at off, up to the first NUL. */
    String text(int off, int n) {
        if (off >= body.length) {
            return "";
        }
        return ByteUtil.getString(body, off, Math.min(n, body.length - off)).trim();
    }

    /** A field-id list at off (u8 count, then ids), ids as 0..255; empty past the body. */
    int[] ids(int off) {
        int n = u8(off);
        int[] ids = new int[Math.max(0, Math.min(n, body.length - off - 1))];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = u8(off + 1 + i);
        }
        return ids;
    }

    /** Offset just past the id list at off. */
    int after(int off) {
        return off + 1 + ids(off).length;
    }

    /** The body read as the MDBF table the app's MDBF requests carry. */
    MDBF mdbf() {
        MDBF m = new MDBF();
        m.SetPackage(body, 0, body.length);
        m.GotoFirst();
        return m;
    }
}

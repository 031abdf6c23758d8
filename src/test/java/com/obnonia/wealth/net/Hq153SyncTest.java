/*
 * Builds a [145,153] request with MakeHqPackage into an HqNet that only records frames, then
 * checks the frame head with CMobileProt.CheckData. Next, it splits the body in two and feeds the
 * halves to HqDecode as packages 0 and 1 of 2. The test registers itself on the default EventBus
 * only after the request is built, and onEvent collects each ResponseEvent's object in replies.
 * The fields sent must come back in the single reply that appears after the second half.
 */
package com.obnonia.wealth.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.gallenor.base.resp.ResponseEvent;
import com.obnonia.wealth.common.net.MakeHqPackage;
import com.obnonia.wealth.common.net.utils.CMobileProt;
import com.obnonia.wealth.common.net.utils.MC_FrameHead;
import com.obnonia.wealth.hq.bean.Hq153Bean;
import com.obnonia.wealth.hq.bean.Hq153Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The self-stock group sync: what a [145,153] request carries comes back out of HqDecode when a
 * server returns those fields, even split over two packages, and only after the last package.
 */
@RunWith(RobolectricTestRunner.class)
public class Hq153SyncTest {
    /**
     * Filled by onEvent and read right after decodeData returns, so the counts rely on EventBus
     * delivering on the posting thread.
     */
    private final List<Object> replies = new ArrayList<>();

    @Subscribe
    public void onEvent(ResponseEvent event) {
        replies.add(event.getObject());
    }

    @After
    public void tearDown() {
        // Unregisters so this instance stops receiving events posted on the shared default bus by
        // later tests.
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void uploadedGroupsAndCodesReadBackFromATwoPackageReply() {
        final List<byte[]> sent = new ArrayList<>();
        // sendMsgToServer is overridden to capture the frame instead of sending it; returning true
        // reports the send as done.
        HqNet net = new HqNet() {
            @Override
            public boolean sendMsgToServer(byte[] data) {
                sent.add(data);
                return true;
            }
        };
        Hq153Bean bean = new Hq153Bean();
        bean.actionType = 2;
        bean.username = "ql18user";
        bean.date = 20240131;
        bean.time = 93015;
        bean.codeList = "01600000,02000001,16AAPL";
        bean.selfGroups = "1:2|2:1|3:0";
        MakeHqPackage.requestPackage_153(net, 1, 1, 1, bean);
        assertEquals(1, sent.size());

        byte[] frame = sent.get(0);
        MC_FrameHead head = new MC_FrameHead();
        // CheckData returns 1 for a well-formed frame and fills head with its types and sizes.
        assertEquals(1, CMobileProt.CheckData(frame, frame.length, head));
        assertEquals(145, head.MainType);
        assertEquals(153, head.ChildType);
        int size = head.PackageSize;
        int half = size / 2;
        byte[] part1 = new byte[half];
        byte[] part2 = new byte[size - half];
        // The body starts after the 16-byte head; a PackageSize of 101 would give parts of 50 and
        // 51 bytes.
        System.arraycopy(frame, 16, part1, 0, half);
        System.arraycopy(frame, 16 + half, part2, 0, size - half);

        EventBus.getDefault().register(this);
        HqDecode decode = new HqDecode(1);
        // The same head is reused, with PackageNum and PackageNo rewritten so that the halves
        // arrive as two packages of one reply.
        head.PackageNum = 2;
        head.PackageNo = 0;
        decode.decodeData(head, part1, part1.length);
        // No event may appear after the first half; the decoder has to hold it until the last
        // package.
        assertEquals(0, replies.size());
        head.PackageNo = 1;
        decode.decodeData(head, part2, part2.length);

        assertEquals(1, replies.size());
        // The cast fails if the event carries any other type.
        Hq153Response response = (Hq153Response) replies.get(0);
        assertNotNull(response);
        assertEquals(2, response.operType);
        assertEquals("ql18user", response.user);
        assertEquals(20240131, response.serverDate);
        assertEquals(93015, response.serverTime);
        assertEquals("01600000,02000001,16AAPL", response.codeList);
        assertEquals("1:2|2:1|3:0", response.selfGroups);
    }
}

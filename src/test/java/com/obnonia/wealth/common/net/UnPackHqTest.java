/*
 * Builds a [145,11] code list by hand and checks that UnPackHq.response_hq_11 returns every record
 * of it.
 */
package com.obnonia.wealth.common.net;

import static org.junit.Assert.assertEquals;

import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.utils.ByteUtil;

import java.util.List;

import org.junit.Test;

/** [145,11] code/name list: a 2-byte count, then market, 8-byte code, type and 16-byte name. */
public class UnPackHqTest {

    @Test
    public void codeListWithMoreThan127StocksIsReadWhole() {
        // As a signed byte 200 would read as -56, so a list of 200 records only comes back if the
        // count is taken as a whole two-byte value.
        int n = 200;
        // Record i starts at 2 + i*26: market at +0, the 6-digit code in the 8-byte field at +1
        // (its last two bytes stay zero), type at +9 and name at +10.
        byte[] buf = new byte[2 + n * 26];
        ByteUtil.putShort(buf, 0, (short) n);
        for (int i = 0; i < n; i++) {
            byte[] code = String.format("%06d", 600000 + i).getBytes();
            buf[2 + i * 26] = 1;
            System.arraycopy(code, 0, buf, 3 + i * 26, code.length);
            buf[11 + i * 26] = 1;
            System.arraycopy("NAME".getBytes(), 0, buf, 12 + i * 26, 4);
        }
        List<StockInfo> list = UnPackHq.response_hq_11(buf, buf.length);
        assertEquals(n, list.size());
        assertEquals("600199", list.get(n - 1).zqdm);
    }
}

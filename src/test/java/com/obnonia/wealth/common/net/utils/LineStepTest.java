/*
 * Writes five LineStep fields into a buffer, feeds the bytes to a fresh LineStep in two pieces and
 * reads each field back; a second case checks that GetData refuses a buffer that is too small.
 */
package com.obnonia.wealth.common.net.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * The self-stock sync stream must read back what a request wrote, also when the reply comes in
 * several packages.
 */
public class LineStepTest {

    @Test
    public void fieldsWrittenInOneStreamReadBackAfterArrivingInPieces() {
        LineStep out = new LineStep();
        out.AddFieldInt(1, 2);
        out.AddFieldString(2, "user18");
        out.AddFieldDateTime(3, 20240131, 93015);
        out.AddFieldString(4, "01600000,02000001");
        out.AddFieldString(12, "1:2|2:0|自选");
        byte[] wire = new byte[out.GetDataSize() + 16];
        int n = out.GetData(wire, 16, wire.length - 16);
        assertEquals(out.GetDataSize(), n);

        LineStep in = new LineStep();
        in.Init();
        // A 7-byte first piece cannot hold all five fields, so the reader has to join it with the
        // rest before they read back.
        int cut = 7;
        byte[] first = new byte[cut];
        byte[] rest = new byte[n - cut];
        System.arraycopy(wire, 16, first, 0, cut);
        System.arraycopy(wire, 16 + cut, rest, 0, n - cut);
        in.AddData(first, first.length);
        in.AddData(rest, rest.length);

        assertEquals(2, in.GetFieldInt(1));
        assertEquals("user18", in.GetFieldString(2));
        assertEquals(20240131, in.GetFieldDate(3));
        assertEquals(93015, in.GetFieldTime(3));
        assertEquals("01600000,02000001", in.GetFieldString(4));
        assertEquals("1:2|2:0|自选", in.GetFieldString(12));
        // Field 5 was never written: a missing field reads as null for a string and as 0 for an
        // int.
        assertNull(in.GetFieldString(5));
        assertEquals(0, in.GetFieldInt(5));
    }

    @Test
    public void streamThatDoesNotFitIsNotCopied() {
        LineStep out = new LineStep();
        out.AddFieldString(4, "0160000001");
        // The 10 ASCII characters alone exceed the 8-byte buffer, so GetData returns -1.
        assertEquals(-1, out.GetData(new byte[8], 0, 8));
    }
}

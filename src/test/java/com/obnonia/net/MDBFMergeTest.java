/*
 * Builds two single-record packages with MakePackage, loads the first with SetPackage and appends
 * the second with AddPackage. It then reads each record back through Goto and GetFieldValue*. One
 * test uses MDBFNew with a longer string in the later package, and the other uses MDBF with a
 * field that only the later package carries.
 */
package com.obnonia.net;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** A reply in several packages is merged with AddPackage, whose layouts may differ per package. */
public class MDBFMergeTest {

    @Test
    public void widerTextFieldInALaterPackageKeepsEarlierRecords() {
        MDBFNew first = new MDBFNew();
        first.AddFieldString(1, "AB");
        first.AddFieldINT(2, 7);
        MDBFNew second = new MDBFNew();
        second.AddFieldString(1, "ABCD");
        second.AddFieldINT(2, 9);
        byte[] a = new byte[256];
        int la = first.MakePackage(a, 0, a.length);
        byte[] b = new byte[256];
        int lb = second.MakePackage(b, 0, b.length);

        MDBFNew all = new MDBFNew();
        // SetPackage loads the first record and AddPackage appends to it, which gives GetRecNum 2
        // rather than replacing record 0.
        all.SetPackage(a, 0, la);
        all.AddPackage(b, 0, lb);
        assertEquals(2, all.GetRecNum());
        all.Goto(0);
        assertEquals("AB", all.GetFieldValueString(1));
        assertEquals(7, all.GetFieldValueINT(2));
        all.Goto(1);
        assertEquals("ABCD", all.GetFieldValueString(1));
        assertEquals(9, all.GetFieldValueINT(2));
    }

    @Test
    public void fieldAddedInALaterPackageIsKept() {
        MDBF first = new MDBF();
        first.AddFieldINT(1, 7);
        MDBF second = new MDBF();
        second.AddFieldINT(1, 9);
        second.AddFieldString(2, "HK");
        byte[] a = new byte[256];
        int la = first.MakePackage(a, 0, a.length);
        byte[] b = new byte[256];
        int lb = second.MakePackage(b, 0, b.length);

        // Only record 1 has field 2, so the test reads "HK" after moving there and never asks
        // record 0 for field 2.
        MDBF all = new MDBF();
        all.SetPackage(a, 0, la);
        all.AddPackage(b, 0, lb);
        assertEquals(2, all.GetRecNum());
        all.Goto(0);
        assertEquals(7, all.GetFieldValueINT(1));
        all.Goto(1);
        assertEquals(9, all.GetFieldValueINT(1));
        assertEquals("HK", all.GetFieldValueString(2));
    }
}

/*
 * Byte widths for fixed-size binary fields: integers of 1 to 8 bytes, float and double,
 * single-byte character buffers of set lengths, and wide-character buffers.
 */
package com.obnonia.wealth.common.constant;

public class ByteValue {
    public static final int	INT8	= 1;
    public static final int	INT16	= 2;
    public static final int	INT32	= 4;
    public static final int	INT64	= 8;
    public static final int	FLOAT	= 4;
    public static final int	DOUBLE	= 8;
    public static final int	CHAR	= 1;
    public static final int	CHAR5	= 5;
    public static final int	CHAR6	= 6;
    public static final int	CHAR7	= 7;
    public static final int	CHAR8	= 8;
    public static final int	CHAR10	= 10;
    public static final int	CHAR12	= 12;
    public static final int	CHAR13	= 13;
    public static final int	CHAR14	= 14;
    public static final int	CHAR16	= 16;
    public static final int	CHAR17	= 17;
    public static final int	CHAR18	= 18;
    public static final int	CHAR20	= 20;
    public static final int	CHAR22	= 22;
    public static final int	CHAR25	= 25;
    public static final int	CHAR50	= 50;
    public static final int	CHAR100	= 100;
    /**
     * Wide-char sizes are CHAR times twice the count, so WCHAR8 is 1 × 16 = 16 bytes, WCHAR16 is
     * 32 and WCHAR20 is 40; changing CHAR rescales all three.
     */
    public static final int	WCHAR8	= CHAR * 16;
    public static final int	WCHAR16	= CHAR * 32;
    public static final int	WCHAR20	= CHAR * 40;
}

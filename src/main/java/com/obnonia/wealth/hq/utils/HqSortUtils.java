/*
 * Translates a quote-list field id and a direction into a numeric sort type, and logs each result.
 * The int overload turns its type code into a direction and delegates to the boolean overload.
 * That overload's switch maps ids to base values, then adds 128 as a reverse flag. A separate byte
 * overload does the same for a two-entry table. A result of 0 means no sort and never gets the
 * flag.
 */
package com.obnonia.wealth.hq.utils;

import com.gallenor.base.logger.QlgLog;

public class HqSortUtils {
    /**
     * Logging tag; each mapping call writes the id and its resulting sort type under it.
     */
    private final static String TAG = HqSortUtils.class.getSimpleName();

    /**
     * @param id 选择的指标
     * @param type  0时直接返回0，1逆序，其他正序
     * @return 排序类型
     */
    public static int byFiledIdGetSortType(int id, int type) {
        // Type 0 returns 0 at once without looking at the id table. Type 1 selects reverse and any
        // other non-zero type selects forward. Example: id 17 with type 1 gives 2 + 128 = 130, and
        // with type 2 gives 2.
        int sorttype = 0;
        if (type != 0) {
            boolean adverse = type == 1;
            sorttype = byFiledIdGetSortType(id, adverse);
        }
        return sorttype;
    }

    /**
     * Ids without a case stay 0, and so does id 9 through its explicit case. Every mapped base is
     * below 128, so adding 128 only sets the high bit. The largest reversed value, 93 + 128 = 221,
     * still fits in an unsigned byte.
     */
    public static int byFiledIdGetSortType(int id, boolean adverse) {
        int sorttype = 0;
        switch (id) {
            case 23:
                sorttype = 1;
                break;
            case 17:
                sorttype = 2;
                break;
            case 1:
                sorttype = 15;
                break;
            case 2:
                sorttype = 24;
                break;
            case 18:
                sorttype = 28;
                break;
            case 15:
                sorttype = 4;
                break;
            case 16:
                sorttype = 5;
                break;
            case 14:
                sorttype = 19;
                break;
            case 3:
                sorttype = 16;
                break;
            case 4:
                sorttype = 17;
                break;
            case 101:
                sorttype = 8;
                break;
            case 5:
                sorttype = 3;
                break;
            case 7:
                sorttype = 7;
                break;
            case 6:
                sorttype = 6;
                break;
            case 8:
                sorttype = 45;
                break;
            case 9:
                sorttype = 0;
                break;
            case 10:
                sorttype = 35;
                break;
            case 24:
                sorttype = 18;
                break;
            case 25:
                sorttype = 21;
                break;
            case 26:
                sorttype = 22;
                break;
            case 34:
                sorttype = 84;
                break;
            case 35:
                sorttype = 85;
                break;
            case 84:
                sorttype = 25;
                break;
            case 113:
                sorttype = 88;
                break;
            case 114:
                sorttype = 89;
                break;
            case 203:
                sorttype = 81;
                break;
            case 36:
                sorttype = 86;
                break;
            case 85:
                sorttype = 26;
                break;
            case 166:
                sorttype = 92;
                break;
            case 167:
                sorttype = 93;
                break;
            case 72:
                sorttype = 29;
                break;
            case 73:
                sorttype = 31;
                break;
            case 40:
                sorttype = 20;
                break;
            case 75:
                sorttype = 34;
                break;
            case 60:
                sorttype = 30;
                break;
            case 61:
                sorttype = 32;
                break;
            case 62:
                sorttype = 33;
                break;
            case 90005:
                sorttype = 38;
                break;
            case 111:
                sorttype = 60;
                break;
            case 171:
                sorttype = 52;
                break;
            case 172:
                sorttype = 54;
                break;
            case 173:
                sorttype = 55;
                break;
            case 174:
                sorttype = 56;
                break;
            case 175:
                sorttype = 57;
                break;
            case 176:
                sorttype = 58;
                break;
            case 177:
                sorttype = 49;
                break;
            case 178:
                sorttype = 47;
                break;
            case 179:
                sorttype = 48;
                break;
            case 180:
                sorttype = 50;
                break;
            case 181:
                sorttype = 51;
                break;
            case 182:
                sorttype = 46;
                break;
            case 183:
                sorttype = 53;
                break;
            case 188:
                sorttype = 59;
                break;

        }
        // The flag is skipped for 0, so an unknown or unsortable id stays 0 even when reverse is
        // asked for.
        if (adverse && sorttype != 0) {
            sorttype += 128;
        }
        QlgLog.i(TAG, id + "--->sortType:" + sorttype);
        return sorttype;
    }

    /**
     * Byte variant covering only ids 1 and 2; every other id returns 0.
     */
    public static byte byFiledIdGetAHSortType(int id, boolean adverse) {
        byte sorttype = 0;
        switch (id) {
            case 1:
                sorttype = 1;
                break;
            case 2:
                sorttype = 2;
                break;
        }
        if (adverse && sorttype != 0) {
            // Compound assignment narrows to a signed byte. Reversed id 1 gives 1 + 128 = 129,
            // stored as -127 (bit pattern 0x81), and id 2 gives -126. Masking with 0xFF recovers
            // 129 and 130.
            sorttype += 128;
        }
        QlgLog.i(TAG, id + "--->sortType:" + sorttype);
        return sorttype;
    }
}

package com.obnonia.wealth.common.utils;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * Pinyin initials of a stock name for the local search index, e.g. "平安银行" gives "PAYH" and
 * "ST康美" gives "STKM". Letters are upper-cased and kept, digits are kept, other symbols are
 * dropped. Level-1 GB2312 characters (0xB0A1-0xD7F9) are stored in pinyin order, so the range a
 * character's code falls in gives its initial; a few level-2 characters common in stock names come
 * from a small table, which also gives the reading stock names use for a few polyphones (行 as in
 * 银行, 厦 as in 厦门, 藏 as in 西藏). A Chinese character found in neither is dropped.
 */
public class PinyinUtils {
    private static final Charset GB2312 = Charset.forName("GB2312");

    /** first GB2312 code of each initial; the last entry ends level 1 */
    private static final int[] CODES = {0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE,
            0xBBF7, 0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA,
            0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA};
    private static final char[] LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ".toCharArray();

    private static final Map<Character, Character> EXTRA = new HashMap<>();

    static {
        put('X', "鑫玺厦");
        put('Y', "钰煜昱瑜焱垚沄赟鄞");
        put('H', "行弘昊骅邯晧");
        put('S', "晟昇");
        put('P', "璞濮");
        put('W', "炜");
        put('Q', "琪祺琦");
        put('L', "泸珑");
        put('M', "岷旻淼珉钼");
        put('Z', "喆藏");
        put('R', "嵘");
        put('B', "犇");
        put('F', "沣");
    }

    private static void put(char letter, String chars) {
        for (int i = 0; i < chars.length(); i++) {
            EXTRA.put(chars.charAt(i), letter);
        }
    }

    public static String getPinyinFirstLetters(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= 'a' && c <= 'z') {
                sb.append((char) (c - 'a' + 'A'));
            } else if ((c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                sb.append(c);
            } else if (c >= '\uFF21' && c <= '\uFF3A' || c >= '\uFF41' && c <= '\uFF5A' || c >= '\uFF10' && c <= '\uFF19') {
                // full-width letters and digits
                sb.append(Character.toUpperCase((char) (c - 0xFEE0)));
            } else {
                char initial = getFirstLetter(c);
                if (initial != 0) {
                    sb.append(initial);
                }
            }
        }
        return sb.toString();
    }

    /**
     * Initial of one Chinese character, or 0 when it is not known.
     */
    public static char getFirstLetter(char c) {
        Character extra = EXTRA.get(c);
        if (extra != null) {
            return extra;
        }
        if (c < 0x4E00 || c > 0x9FA5) {
            return 0;
        }
        byte[] bytes = String.valueOf(c).getBytes(GB2312);
        if (bytes.length != 2) {
            return 0;
        }
        int code = ((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF);
        if (code < CODES[0] || code >= CODES[CODES.length - 1]) {
            return 0;
        }
        for (int i = LETTERS.length - 1; i >= 0; i--) {
            if (code >= CODES[i]) {
                return LETTERS[i];
            }
        }
        return 0;
    }
}

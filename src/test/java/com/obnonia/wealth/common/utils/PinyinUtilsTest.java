package com.obnonia.wealth.common.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Search index of stock names: pinyin initials, letters kept upper-case, symbols dropped.
 */
public class PinyinUtilsTest {

    @Test
    public void stockNamesGiveTheirInitials() {
        assertEquals("PAYH", PinyinUtils.getPinyinFirstLetters("平安银行"));
        assertEquals("GZMT", PinyinUtils.getPinyinFirstLetters("贵州茅台"));
        assertEquals("STKM", PinyinUtils.getPinyinFirstLetters("*ST康美"));
        assertEquals("WKA", PinyinUtils.getPinyinFirstLetters("万科Ａ"));
    }
}

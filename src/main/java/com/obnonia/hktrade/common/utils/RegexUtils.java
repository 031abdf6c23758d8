package com.obnonia.hktrade.common.utils;

import java.util.regex.Pattern;

/**
 * Format checks of the password forms.
 */
public class RegexUtils {
    /** 8-20 characters of digits and letters, holding at least one of each. */
    private static final Pattern PASSWORD = Pattern.compile("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,20}$");

    public static boolean isPassword(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }
}

// Stand-in for org.apache.http.util.EncodingUtils (Apache HttpCore, the "org.apache.http.legacy"
// library Android no longer ships): decodes bytes with a named character set.
package org.apache.http.util;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public final class EncodingUtils {

    private EncodingUtils() {
    }

    /**
     * The bytes as text in the given charset ("UTF-8", "UNICODE" = UTF-16 with byte order mark...);
     * an unknown charset name decodes with the platform default.
     */
    public static String getString(byte[] data, String charset) {
        if (data == null) {
            throw new IllegalArgumentException("data may not be null");
        }
        try {
            return new String(data, charset);
        } catch (UnsupportedEncodingException e) {
            return new String(data, Charset.defaultCharset());
        }
    }
}

package com.gallenor.base.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Ini text (UTF-8) read from an asset: "[section]" lines, then "key=value" lines. Names are
 * trimmed and may be Chinese; a value is the text after the first '=' (trimmed). Lines starting
 * with ';' or '#' and lines without '=' are ignored; a repeated key keeps its first value.
 */
public class MIniFile {

    private final Map<String, Map<String, String>> mSections = new HashMap<>();

    /** The asset's text, or "" when it cannot be read. */
    public String getFromAssets(Context context, String fileName) {
        try {
            InputStream in = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            in.close();
            return new String(out.toByteArray(), "UTF-8");
        } catch (IOException e) {
            return "";
        }
    }

    /** Parses data, replacing what was read before. */
    public void setData(String data) {
        mSections.clear();
        if (data == null) {
            return;
        }
        if (data.startsWith("\uFEFF")) {
            data = data.substring(1);
        }
        Map<String, String> section = null;
        for (String raw : data.split("\r?\n|\r")) {
            String line = raw.trim();
            if (line.isEmpty() || line.startsWith(";") || line.startsWith("#")) {
                continue;
            }
            if (line.startsWith("[") && line.endsWith("]")) {
                String name = line.substring(1, line.length() - 1).trim();
                section = mSections.get(name);
                if (section == null) {
                    section = new HashMap<>();
                    mSections.put(name, section);
                }
                continue;
            }
            int p = line.indexOf('=');
            if (section == null || p < 0) {
                continue;
            }
            String key = line.substring(0, p).trim();
            if (!section.containsKey(key)) {
                section.put(key, line.substring(p + 1).trim());
            }
        }
    }

    public String ReadString(String section, String key, String def) {
        Map<String, String> sec = mSections.get(section);
        String v = sec == null ? null : sec.get(key);
        return v == null ? def : v;
    }

    /** The value as an int; def when it is missing or not a number. */
    public int ReadInt(String section, String key, int def) {
        String v = ReadString(section, key, null);
        if (v == null) {
            return def;
        }
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }
}

// Part of the HTTP stand-in (stands in for the app's web servers): reads its data file, a text
// file of [sections] with one '|'-separated record a line ('#' starts a comment). The file is
// stubs/standin/http/httpdata.txt under the working directory (the project dir when the tests
// run), or the path in the system property standin.http.data.
package standin.http;

import standin.DataFile;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class HttpData {
    static final String DEFAULT_PATH = "stubs/standin/http/httpdata.txt";

    private final Map<String, List<String[]>> sections = new HashMap<>();
    /** The data file read. */
    final File file;

    HttpData(File file) throws IOException {
        this.file = file;
        sections.putAll(DataFile.read(file));
    }

    static HttpData load() throws IOException {
        File f = new File(System.getProperty("standin.http.data", DEFAULT_PATH));
        if (!f.isFile()) {
            throw new IOException("HTTP stand-in data file not found: " + f.getAbsolutePath()
                    + " (run from the project dir or set -Dstandin.http.data)");
        }
        return new HttpData(f);
    }

    /** The records of a section, empty when the file has none. */
    List<String[]> rows(String section) {
        List<String[]> r = sections.get(section);
        return r == null ? new ArrayList<String[]>() : r;
    }

    /** Field i of a record, "" when the record is shorter. */
    static String at(String[] row, int i) {
        return i < row.length ? row[i] : "";
    }

    /** Today at 00:00, local time. */
    static Date today() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    /**
     * A date field: yyyy-MM-dd, or T, T+n, T-n for n days from today; null when empty or
     * unreadable.
     */
    static Date date(String s) {
        if (s == null || s.isEmpty()) {
            return null;
        }
        if (s.startsWith("T")) {
            Calendar c = Calendar.getInstance();
            c.setTime(today());
            if (s.length() > 1) {
                c.add(Calendar.DAY_OF_MONTH, Integer.parseInt(s.substring(s.charAt(1) == '+' ? 2 : 1)));
            }
            return c.getTime();
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(s);
        } catch (java.text.ParseException e) {
            return null;
        }
    }

    static boolean isToday(String s) {
        Date d = date(s);
        return d != null && d.equals(today());
    }

    static String format(Date d, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(d);
    }
}

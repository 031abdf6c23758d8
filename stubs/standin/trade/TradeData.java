// Part of the stand-in for the broker's HK trade server (see TradeStandIn): reads its data file,
// a text file of [sections] with one '|'-separated record a line ('#' starts a comment). The file
// is stubs/standin/trade/tradedata.txt under the working directory (the project dir when the
// tests run), or the path in the system property standin.trade.data.
package standin.trade;

import standin.DataFile;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class TradeData {
    static final String DEFAULT_PATH = "stubs/standin/trade/tradedata.txt";

    private final Map<String, List<String[]>> sections = new HashMap<>();

    private TradeData(File file) throws IOException {
        sections.putAll(DataFile.read(file));
    }

    static TradeData load() throws IOException {
        File f = new File(System.getProperty("standin.trade.data", DEFAULT_PATH));
        if (!f.isFile()) {
            throw new IOException("trade stand-in data file not found: " + f.getAbsolutePath()
                    + " (run from the project dir or set -Dstandin.trade.data)");
        }
        return new TradeData(f);
    }

    /** The records of a section, empty when the file has none. */
    List<String[]> rows(String section) {
        List<String[]> r = sections.get(section);
        return r == null ? new ArrayList<String[]>() : r;
    }

    static int num(String s) {
        return s.isEmpty() ? 0 : Integer.parseInt(s);
    }

    static BigDecimal dec(String s) {
        return s.isEmpty() ? BigDecimal.ZERO : new BigDecimal(s);
    }

    /** T, T+n or T-n as a day relative to today, formatted with the pattern. */
    static String day(String spec, String pattern) {
        Calendar c = Calendar.getInstance();
        if (spec.length() > 1) {
            c.add(Calendar.DAY_OF_MONTH, Integer.parseInt(spec.substring(spec.charAt(1) == '+' ? 2 : 1)));
        }
        return new SimpleDateFormat(pattern, Locale.US).format(c.getTime());
    }

    static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(Calendar.getInstance().getTime());
    }
}

// Part of the quote, cert and warning server stand-ins (HqStandIn): the calendar and clock the
// market data is laid on. Trading days are the weekdays; today is the last one up to now
// (Beijing time). The market clock is "after the close" unless the system property
// standin.hq.clock (HH:mm, Beijing time) pins a time of day, so answers are the same on any run.
package standin.hq;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;

final class Days {
    static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");

    private Days() {
    }

    static LocalDate today() {
        LocalDate d = LocalDate.now(ZONE);
        while (d.getDayOfWeek() == DayOfWeek.SATURDAY || d.getDayOfWeek() == DayOfWeek.SUNDAY) {
            d = d.minusDays(1);
        }
        return d;
    }

    /** The trading day n days before today (0 = today). */
    static LocalDate back(int n) {
        LocalDate d = today();
        for (int i = 0; i < n; ) {
            d = d.minusDays(1);
            if (d.getDayOfWeek() != DayOfWeek.SATURDAY && d.getDayOfWeek() != DayOfWeek.SUNDAY) {
                i++;
            }
        }
        return d;
    }

    static int ymd(LocalDate d) {
        return d.getYear() * 10000 + d.getMonthValue() * 100 + d.getDayOfMonth();
    }

    static LocalDate parse(int ymd) {
        return LocalDate.of(ymd / 10000, ymd / 100 % 100, ymd % 100);
    }

    /** A minute bar's time as the app unpacks it (DateUtils.convertoKLinetime). */
    static int packed(LocalDate d, int minuteOfDay) {
        return d.getYear() << 20 | d.getMonthValue() << 16 | d.getDayOfMonth() << 11
                | (minuteOfDay / 60 % 24) << 6 | minuteOfDay % 60;
    }

    /** The pinned clock in minutes of the day, or -1 for "after the close". */
    static int clock() {
        String v = System.getProperty("standin.hq.clock", "");
        int p = v.indexOf(':');
        if (p < 0) {
            return -1;
        }
        try {
            return Integer.parseInt(v.substring(0, p).trim()) * 60 + Integer.parseInt(v.substring(p + 1).trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** Current time of day as HHmmss for the snapshot's quote time. */
    static int hms(int minuteOfDay) {
        return (minuteOfDay / 60 % 24) * 10000 + minuteOfDay % 60 * 100;
    }
}

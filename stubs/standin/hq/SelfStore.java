// Part of the quote server stand-in (HqStandIn): each user's self-selected stocks as the app
// syncs them ([145,153] with groups, the older [145,53] without): the code list
// ("01600000,16AAPL", two-digit market then code) and the group counts ("1:3|2:0|..."), kept
// per user name, or per connection for a user without one. Hq117 reads the groups back.
package standin.hq;

import com.obnonia.wealth.common.net.utils.LineStep;

import java.time.LocalTime;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class SelfStore {
    static final class Entry {
        volatile String codeList = "";
        volatile String groups = "";
    }

    private final Map<String, Entry> users = new ConcurrentHashMap<>();

    Entry entry(String user, Link link) {
        if (user == null || user.isEmpty()) {
            if (link.guestSelf == null) {
                link.guestSelf = new Entry();
            }
            return link.guestSelf;
        }
        return users.computeIfAbsent(user, u -> new Entry());
    }

    /** The self list of the user logged in on link. */
    Entry of(Link link) {
        Accounts.Account a = link.account;
        return entry(a == null ? "" : a.ql18User, link);
    }

    /**
     * [145,153] (groups = true) or [145,53]: action 1 gets the stored list, any other stores the
     * request's. The reply carries the action, user, server time, result and the list.
     */
    byte[] sync(Req req, Link link, boolean groups) {
        LineStep in = new LineStep();
        in.AddData(req.body, req.body.length);
        int action = in.GetFieldInt(1);
        String user = in.GetFieldString(2);
        Entry e = entry(user, link);
        if (action != 1) {
            String codes = in.GetFieldString(4);
            e.codeList = codes == null ? "" : codes;
            if (groups) {
                String g = in.GetFieldString(12);
                e.groups = g == null ? "" : g;
            } else {
                e.groups = "";
            }
        }
        LineStep out = new LineStep();
        out.AddFieldInt(1, action);
        out.AddFieldString(2, user == null ? "" : user);
        LocalTime now = LocalTime.now(Days.ZONE);
        out.AddFieldDateTime(3, Days.ymd(Days.today()), now.getHour() * 10000 + now.getMinute() * 100 + now.getSecond());
        out.AddFieldInt(5, 0);
        out.AddFieldString(4, e.codeList);
        if (groups) {
            out.AddFieldString(12, e.groups);
        }
        byte[] b = new byte[out.GetDataSize()];
        out.GetData(b, 0, b.length);
        return b;
    }

    /**
     * The securities of a group: 1..8 the group's slice of the list, 9 SH/SZ, 10 HK, 11 US,
     * 12 all (each once).
     */
    static List<Instrument> group(HqData d, Entry e, int group) {
        List<Instrument> all = new ArrayList<>();
        for (String c : e.codeList.split(",")) {
            if (c.length() > 2) {
                try {
                    Instrument s = d.get(Integer.parseInt(c.substring(0, 2)), c.substring(2));
                    all.add(s);
                } catch (NumberFormatException ignored) {
                    all.add(null);
                }
            } else if (!c.isEmpty()) {
                all.add(null);
            }
        }
        List<Instrument> out = new ArrayList<>();
        if (group >= 1 && group <= 8) {
            int start = 0;
            int count = 0;
            for (String g : e.groups.split("\\|")) {
                String[] p = g.split(":");
                if (p.length == 2) {
                    int n = parse(p[1]);
                    if (parse(p[0]) < group) {
                        start += n;
                    } else if (parse(p[0]) == group) {
                        count = n;
                    }
                }
            }
            for (int i = start; i < start + count && i < all.size(); i++) {
                if (all.get(i) != null) {
                    out.add(all.get(i));
                }
            }
            return out;
        }
        Set<Instrument> seen = new LinkedHashSet<>();
        for (Instrument s : all) {
            if (s == null) {
                continue;
            }
            boolean hs = s.market == 1 || s.market == 2 || s.market == 9;
            boolean hk = s.market == 3 || s.market == 21;
            boolean us = s.market == 16 || s.market == 10;
            if (group == 12 || (group == 9 && hs) || (group == 10 && hk) || (group == 11 && us)) {
                seen.add(s);
            }
        }
        out.addAll(seen);
        return out;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

// Stand-in for the warning (预警) server on 127.0.0.1:18003 (link type 7): keeps each user's
// price alerts (per broker code and phone/user) and answers the app's [150,x] table requests:
// 1 set a stock's alert, 2 list all alert settings, 3 one stock's alert, 4 delete one stock's,
// 5 delete all, 11 register the push device, 20 store a setting made on the alert page,
// 21 that stock's stored setting. Replies are MDBF tables with the fields the app's
// Warning presenters read (15 message, 36 settings, 12/13/30-34 alert values).
package standin.hq;

import com.obnonia.wealth.common.net.utils.MDBF;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

final class WarningService implements FrameServer.Service {
    /** One stock's alert: the values of [150,1] and the page's setting text of [150,20]. */
    static final class Alert {
        int market;
        String code = "";
        String name = "";
        int up;
        int down;
        int rise;
        int fall;
        int flag;
        int warnFlag;
        int validFlag;
        String setting = "";
    }

    private final HqData data;
    private final Map<String, List<Alert>> users = new ConcurrentHashMap<>();
    private final Map<String, String> devices = new ConcurrentHashMap<>();

    WarningService(HqData data) {
        this.data = data;
    }

    @Override
    public void handle(Link link, Req req) {
        if (req.main() == 0) {
            link.bare(0, 0, req.head);
            return;
        }
        if (req.main() != 150) {
            link.error(req, "预警服务器不支持该请求");
            return;
        }
        MDBF in = req.mdbf();
        String user = in.GetFieldValueString(6) + "/" + in.GetFieldValueString(1);
        if (in.GetFieldValueString(1).trim().isEmpty()) {
            link.error(req, "请先登录");
            return;
        }
        List<Alert> alerts = users.computeIfAbsent(user, u -> new CopyOnWriteArrayList<>());
        switch (req.child()) {
            case 1: {
                Alert a = find(alerts, in.GetFieldValueINT(18), in.GetFieldValueString(8), true);
                a.name = in.GetFieldValueString(9);
                a.up = in.GetFieldValueINT(12);
                a.down = in.GetFieldValueINT(13);
                a.rise = in.GetFieldValueINT(30);
                a.fall = in.GetFieldValueINT(31);
                a.flag = in.GetFieldValueINT(32);
                a.warnFlag = in.GetFieldValueINT(33);
                a.validFlag = in.GetFieldValueINT(34);
                message(link, req, "预警设置成功");
                break;
            }
            case 2:
                list(link, req, alerts);
                break;
            case 3: {
                Alert a = find(alerts, in.GetFieldValueINT(18), in.GetFieldValueString(8), false);
                Table t = new Table().int32(12).int32(13).int32(30).int32(31).int32(32).int32(33).int32(34);
                if (a != null) {
                    t.row(a.up, a.down, a.rise, a.fall, a.flag, a.warnFlag, a.validFlag);
                }
                link.reply(req, t.bodies(), true);
                break;
            }
            case 4: {
                Alert a = find(alerts, in.GetFieldValueINT(18), in.GetFieldValueString(8), false);
                if (a == null) {
                    link.error(req, "该股票没有设置预警");
                } else {
                    alerts.remove(a);
                    message(link, req, "删除成功");
                }
                break;
            }
            case 5:
                message(link, req, "已删除" + alerts.size() + "条预警");
                alerts.clear();
                break;
            case 11:
                devices.put(user, in.GetFieldValueString(29));
                message(link, req, "设备注册成功");
                break;
            case 20:
                setting(link, req, alerts, in.GetFieldValueString(9), in.GetFieldValueString(36));
                break;
            case 21: {
                String[] id = stock(in.GetFieldValueString(36));
                Alert a = id == null ? null : find(alerts, Integer.parseInt(id[0]), id[1], false);
                link.reply(req, new Table().text(36).row(a == null ? "" : a.setting).bodies(), true);
                break;
            }
            default:
                link.error(req, "预警服务器不支持该请求");
        }
    }

    private void message(Link link, Req req, String text) {
        link.reply(req, new Table().text(15).row(text).bodies(), true);
    }

    /**
     * All settings: one record per alert, its setting text (field 36) ended by '|', so the
     * joined text reads as WarnDataManager.requestWarnListName splits it ("MID:1,...,CODE:x|").
     */
    private void list(Link link, Req req, List<Alert> alerts) {
        Table t = new Table().text(36);
        for (Alert a : alerts) {
            String text = a.setting.isEmpty()
                    ? "MID:" + a.market + ",CODE:" + a.code + ",UP:" + a.up + ",DOWN:" + a.down
                    + ",ZF:" + a.rise + ",DF:" + a.fall
                    : a.setting;
            t.row(text + "|");
        }
        link.reply(req, t.bodies(), true);
    }

    /** [150,20]: the page's setting "MID:m,MTP:t,CODE:c,...", stored under its stock. */
    private void setting(Link link, Req req, List<Alert> alerts, String name, String setting) {
        String[] id = stock(setting);
        if (id == null) {
            link.error(req, "预警设置格式错误");
            return;
        }
        Instrument s = data.get(Integer.parseInt(id[0]), id[1]);
        if (s == null) {
            link.error(req, "无此证券代码");
            return;
        }
        Alert a = find(alerts, s.market, s.code, true);
        a.name = name.isEmpty() ? s.name : name;
        a.setting = setting;
        message(link, req, "预警设置成功");
    }

    /** {market, code} of a "MID:1,MTP:2,CODE:600000" setting; null without both. */
    static String[] stock(String setting) {
        String market = null;
        String code = null;
        for (String part : setting.split(",")) {
            int p = part.indexOf(':');
            if (p > 0) {
                String k = part.substring(0, p).trim();
                String v = part.substring(p + 1).trim();
                if (k.equals("MID") && v.matches("\\d+")) {
                    market = v;
                } else if (k.equals("CODE")) {
                    code = v;
                }
            }
        }
        return market == null || code == null || code.isEmpty() ? null : new String[]{market, code};
    }

    private static Alert find(List<Alert> alerts, int market, String code, boolean create) {
        for (Alert a : alerts) {
            if (a.market == market && a.code.equals(code.trim())) {
                return a;
            }
        }
        if (!create) {
            return null;
        }
        Alert a = new Alert();
        a.market = market;
        a.code = code.trim();
        alerts.add(a);
        return a;
    }

    @Override
    public void closed(Link link) {
    }
}

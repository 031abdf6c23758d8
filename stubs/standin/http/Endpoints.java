// Part of the HTTP stand-in (stands in for the app's web servers): the endpoints the app calls,
// each answering with the JSON (or text) its caller parses, computed from the request and the data
// file. What the app uploads (registrations, nicknames, avatars, push ids, indicator trials) is
// kept in memory for the life of the server.
package standin.http;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import standin.http.HttpStandIn.Req;
import standin.http.HttpStandIn.Resp;

/**
 * Routes each request by its path to one private handler, trying exact matches, suffixes and
 * prefixes in a fixed order, and answers null for any path or s_api name it does not know. The
 * handlers read named sections of rows from the shared HttpData; several of them also read or
 * change the in-memory maps. serve is synchronized, so only one request at a time touches those
 * maps. Every logo, avatar, file and broker link handed out is built on SELF, so it points back at
 * this server, where the /files/, /avatar/ and /broker/ routes answer it. The JGCL trial check
 * keeps the stocks tried per user, indicator and calendar day in tried, under a key that includes
 * today's date. The [ipo] rows feed both today's subscription, lottery and listing counts and the
 * one-page PDF built for each code.
 */
final class Endpoints {
    private static final String SELF = "http://" + HttpStandIn.HOST + ":" + HttpStandIn.PORT;

    private final HttpData data;
    private final Map<String, String> moniUsers = new HashMap<>();     // sourceid -> pwd
    private final Set<String> joined = new LinkedHashSet<>();          // JoinAct userIds
    private final Map<String, String> nickNames = new HashMap<>();     // userId -> nickname
    private final Map<String, byte[]> avatars = new HashMap<>();       // userId -> image
    private final Map<String, String> pushIds = new HashMap<>();       // user -> push device id
    private final Map<String, List<String>> tried = new HashMap<>();   // user|indic|day -> codes

    Endpoints(HttpData data) {
        this.data = data;
        for (String[] row : data.rows("moni")) {
            moniUsers.put(row[0], HttpData.at(row, 1));
        }
    }

    synchronized Resp serve(Req r) throws IOException {
        String p = r.path;
        if (p.equals("/sams/loginController.do")) {
            if (r.params.containsKey("getTbusappconfig")) {
                return Resp.json(securities(r.get("version")).toString());
            }
            return r.params.containsKey("registerTcuuserinfoSelf") ? Resp.json(registerSelf(r).toString()) : null;
        }
        if (p.endsWith("/IpCheck.ashx")) {
            return Resp.json(ipCheck(r.clientIp).toString());
        }
        if (p.equals("/cityjson")) {
            String[] ip = ipRow(r.clientIp);
            JsonObject o = new JsonObject();
            o.addProperty("cip", r.clientIp);
            o.addProperty("cid", ip == null ? "" : HttpData.at(ip, 2));
            o.addProperty("cname", ip == null ? "未知" : HttpData.at(ip, 3));
            return Resp.text(200, "application/javascript", "var returnCitySN = " + o + ";");
        }
        if (p.endsWith("/JoinAct.ashx")) {
            return Resp.json(joinAct(r.get("userId")).toString());
        }
        if (p.endsWith("/UpdateUserNickName.ashx")) {
            return updateNickName(r.get("userId"), r.get("nickName"));
        }
        if (p.endsWith("/UpdateUserProfile.ashx")) {
            return Resp.json(updateProfile(r.get("userId"), r.files.get("file")).toString());
        }
        if (p.endsWith("/AuroraMessagePush.ashx")) {
            return Resp.json(push(r).toString());
        }
        if (p.endsWith("/StockCorrelateQl18.ashx")) {
            return Resp.json(ql18User(r).toString());
        }
        if (p.endsWith("/s_api.ashx")) {
            String api = r.get("api");
            if (api.equals("getLaunchAds")) {
                return Resp.json(launchAds().toString());
            } else if (api.equals("getipoinfo")) {
                return Resp.json(ipoInfo().toString());
            } else if (api.equals("getturnovernew")) {
                return Resp.text(200, "application/javascript", "(" + turnover() + ")");
            }
            return null;
        }
        if (p.endsWith("/cdr.ashx")) {
            return Resp.json(cdr().toString());
        }
        if (p.startsWith("/JGCL/")) {
            return jcxf(r);
        }
        if (p.startsWith("/aStocks/") || p.startsWith("/hkStocks/")) {
            return F10Pages.page(data, r);
        }
        if (p.startsWith("/broker/")) {
            return F10Pages.brokerPage(data, p);
        }
        if (p.startsWith("/avatar/")) {
            String user = p.substring("/avatar/".length()).replaceFirst("\\.jpg$", "");
            byte[] img = avatars.get(user);
            return img == null ? null : new Resp(200, "image/jpeg", img);
        }
        if (p.startsWith("/files/")) {
            return file(p.substring("/files/".length()));
        }
        if (p.startsWith("/ipo/") && p.endsWith(".pdf")) {
            return prospectus(p.substring("/ipo/".length(), p.length() - ".pdf".length()));
        }
        return null;
    }

    /** Brokers of the A-share trade list that this app version may show (sinceVersion <= version). */
    private JsonArray securities(String version) {
        JsonArray list = new JsonArray();
        for (String[] row : data.rows("securities")) {
            if (compareVersions(HttpData.at(row, 7), version) > 0) {
                continue;
            }
            String symbol = row[0];
            boolean canOpen = Boolean.parseBoolean(HttpData.at(row, 4));
            JsonObject o = new JsonObject();
            o.addProperty("symbol", Integer.parseInt(symbol));
            o.addProperty("name", HttpData.at(row, 1));
            o.addProperty("logo", SELF + "/files/" + HttpData.at(row, 2));
            o.addProperty("defalut", Boolean.parseBoolean(HttpData.at(row, 3)));
            o.addProperty("canOpen", canOpen);
            o.addProperty("middleDes", HttpData.at(row, 5));
            o.addProperty("smallDes", HttpData.at(row, 6));
            for (String action : new String[]{"login", "open", "buy", "sell", "revoke", "query"}) {
                if (!action.equals("open") || canOpen) {
                    o.addProperty(action + "Url", SELF + "/broker/" + symbol + "/" + action + ".html");
                }
            }
            list.add(o);
        }
        return list;
    }

    /** "5.0.0" against "5.1": numeric parts in turn; an empty version counts as the lowest. */
    private static int compareVersions(String a, String b) {
        String[] x = a.isEmpty() ? new String[0] : a.split("\\.");
        String[] y = b.isEmpty() ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int m = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0;
            int n = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
            if (m != n) {
                return m < n ? -1 : 1;
            }
        }
        return 0;
    }

    /** Moni-trade self registration: a new account is stored; a known one must give its password. */
    private JsonObject registerSelf(Req r) {
        String id = r.get("sourceid");
        String pwd = r.get("pwd");
        JsonObject o = new JsonObject();
        if (id.isEmpty() || pwd.isEmpty()) {
            o.addProperty("flag", "2");
            o.addProperty("msg", "账号或密码为空");
        } else if (moniUsers.containsKey(id) && !moniUsers.get(id).equals(pwd)) {
            o.addProperty("flag", "1");
            o.addProperty("msg", "账号已注册,密码不符");
        } else {
            boolean known = moniUsers.containsKey(id);
            moniUsers.put(id, pwd);
            o.addProperty("flag", "0");
            o.addProperty("msg", known ? "已注册" : "注册成功");
        }
        return o;
    }

    /** The first [ip] row whose a.b.c.d/n range holds ip, or null. */
    private String[] ipRow(String ip) {
        long addr = ipv4(ip);
        for (String[] row : data.rows("ip")) {
            String[] cidr = row[0].split("/");
            int bits = cidr.length > 1 ? Integer.parseInt(cidr[1]) : 32;
            long mask = bits == 0 ? 0 : (0xFFFFFFFFL << (32 - bits)) & 0xFFFFFFFFL;
            if (addr >= 0 && (addr & mask) == (ipv4(cidr[0]) & mask)) {
                return row;
            }
        }
        return null;
    }

    private static long ipv4(String ip) {
        String[] p = ip.split("\\.");
        if (p.length != 4) {
            return -1;
        }
        long v = 0;
        for (String s : p) {
            v = (v << 8) | (Integer.parseInt(s) & 0xFF);
        }
        return v;
    }

    /** abroad as QlgHqApp keeps it: 1 domestic, 2 abroad; responsecode 0 for an unknown address. */
    private JsonObject ipCheck(String ip) {
        String[] row = ipRow(ip);
        JsonObject o = new JsonObject();
        o.addProperty("responsecode", row == null ? 0 : 1);
        if (row != null) {
            o.addProperty("abroad", Integer.parseInt(HttpData.at(row, 1)));
        }
        o.addProperty("ip", ip);
        return o;
    }

    private JsonObject joinAct(String userId) {
        JsonObject o = new JsonObject();
        if (userId.isEmpty()) {
            o.addProperty("resultCode", 101);
        } else {
            joined.add(userId);
            o.addProperty("resultCode", 100);
        }
        return o;
    }

    /** The caller only looks at success, so a request without user or nickname gets HTTP 400. */
    private Resp updateNickName(String userId, String nick) {
        if (userId.isEmpty() || nick.trim().isEmpty()) {
            return Resp.text(400, "text/plain", "userId and nickName required");
        }
        nickNames.put(userId, nick.trim());
        JsonObject o = new JsonObject();
        o.addProperty("Code", 100);
        o.addProperty("NickName", nick.trim());
        return Resp.json(o.toString());
    }

    /** Stores the uploaded picture and answers where it is served: {Code:100, ImgUrl}. */
    private JsonObject updateProfile(String userId, byte[] file) {
        JsonObject o = new JsonObject();
        if (userId.isEmpty() || file == null || file.length == 0) {
            o.addProperty("Code", 101);
            return o;
        }
        avatars.put(userId, file);
        o.addProperty("Code", 100);
        o.addProperty("ImgUrl", SELF + "/avatar/" + userId + ".jpg?v=" + Integer.toHexString(java.util.Arrays.hashCode(file)));
        return o;
    }

    /**
     * t=0 registers push id "id" for user u (id "0" or empty cancels), t=1 cancels it, t=2 gives
     * message m's action from [push]. ExtrasContent is always present (MsgDialogActivity reads it).
     */
    private JsonObject push(Req r) {
        String t = r.get("t");
        String user = r.get("u");
        String id = r.get("id");
        JsonObject o = new JsonObject();
        int code = 100;
        JsonObject extras = new JsonObject();
        if (t.equals("0") || t.equals("1")) {
            if (user.isEmpty()) {
                code = 101;
            } else if (t.equals("0") && !id.isEmpty() && !id.equals("0")) {
                pushIds.put(user, id);
            } else if (t.equals("0") || id.isEmpty() || id.equals(pushIds.get(user))) {
                pushIds.remove(user);
            } else {
                code = 101;
            }
        } else if (t.equals("2")) {
            code = 101;
            for (String[] row : data.rows("push")) {
                if (row[0].equals(r.get("m"))) {
                    code = 100;
                    extras.addProperty("type", Integer.parseInt(HttpData.at(row, 1)));
                    extras.addProperty("url", HttpData.at(row, 2));
                    extras.addProperty("plugin", HttpData.at(row, 3));
                    JsonArray params = new JsonArray();
                    for (String s : HttpData.at(row, 4).split(",")) {
                        if (!s.isEmpty()) {
                            params.add(s);
                        }
                    }
                    extras.add("params", params);
                    break;
                }
            }
        } else {
            code = 101;
        }
        o.addProperty("ResultCode", code);
        o.add("ExtrasContent", extras);
        return o;
    }

    /** The quote account a host-app user maps to: the first [ql18] row whose key=value the request carries. */
    private JsonObject ql18User(Req r) {
        JsonObject o = new JsonObject();
        for (String[] row : data.rows("ql18")) {
            String[] kv = row[0].split("=", 2);
            if (kv.length == 2 && r.params.containsKey(kv[0]) && r.get(kv[0]).equals(kv[1])) {
                o.addProperty("resultCode", 100);
                o.addProperty("mainUserID", HttpData.at(row, 1));
                o.addProperty("password", HttpData.at(row, 2));
                return o;
            }
        }
        o.addProperty("resultCode", 101);
        return o;
    }

    /** The first [ads] advert running today: {Code:100, ReturnObj:{ImgUrl,Url}}, else Code -1. */
    private JsonObject launchAds() {
        JsonObject o = new JsonObject();
        Date today = HttpData.today();
        for (String[] row : data.rows("ads")) {
            Date from = HttpData.date(row[0]);
            Date to = HttpData.date(HttpData.at(row, 1));
            if ((from == null || !from.after(today)) && (to == null || !to.before(today))) {
                JsonObject ad = new JsonObject();
                ad.addProperty("ImgUrl", SELF + "/files/" + HttpData.at(row, 2));
                ad.addProperty("Url", HttpData.at(row, 3));
                o.addProperty("Code", 100);
                o.add("ReturnObj", ad);
                return o;
            }
        }
        o.addProperty("Code", -1);
        o.add("ReturnObj", JsonNull.INSTANCE);
        return o;
    }

    /** Today's counts per market from [ipo]: x subscriptions, y lottery results, z listings. */
    private JsonObject ipoInfo() {
        int[] a = new int[3];
        int[] hk = new int[3];
        for (String[] row : data.rows("ipo")) {
            int[] n = row[0].equals("HK") ? hk : a;
            for (int i = 0; i < 3; i++) {
                if (HttpData.isToday(HttpData.at(row, 3 + i))) {
                    n[i]++;
                }
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("responsecode", 1);
        o.addProperty("chinax", a[0]);
        o.addProperty("chinay", a[1]);
        o.addProperty("chinaz", a[2]);
        o.addProperty("hkx", hk[0]);
        o.addProperty("hky", hk[1]);
        o.addProperty("hkz", hk[2]);
        return o;
    }

    /**
     * Connect quotas: type 0/1 northbound (SH/SZ), 2/3 southbound. On a trading day the remaining
     * quota is the daily quota less the net buy; on other days nothing traded. The data gives 亿;
     * amounts go out in 百万 (the app's header divides by 100 and shows 亿).
     */
    private JsonObject turnover() {
        Date today = HttpData.today();
        boolean sh = tradingDay("SH", today);
        boolean hk = tradingDay("HK", today);
        String day = HttpData.format(today, "yyyy-MM-dd");
        String now = HttpData.format(new Date(), "yyyy-MM-dd HH:mm");
        JsonArray list = new JsonArray();
        for (String[] row : data.rows("hsgt")) {
            int type = Integer.parseInt(row[0]);
            boolean north = type < 2;
            boolean open = north ? sh : hk;
            double lines = million(HttpData.at(row, 1));
            double buy = open ? million(HttpData.at(row, 2)) : 0;
            double sell = open ? million(HttpData.at(row, 3)) : 0;
            JsonObject o = new JsonObject();
            o.addProperty("Type", type);
            o.addProperty("DailyLines", lines);
            o.addProperty("DailyRemainlines", Math.round((lines - (buy - sell)) * 100) / 100.0);
            o.addProperty(north ? "Northbound_buy" : "Southbound_buy", buy);
            o.addProperty(north ? "Northbound_sell" : "Southbound_sell", sell);
            o.addProperty(north ? "Turnover_date_north" : "Turnover_date_south", open ? now : day);
            list.add(o);
        }
        JsonObject working = new JsonObject();
        working.addProperty("WorkingSH", sh);
        working.addProperty("WorkingHK", hk);
        working.addProperty("Date", day);
        JsonObject ret = new JsonObject();
        ret.add("List", list);
        ret.add("WorkingDay", working);
        JsonObject o = new JsonObject();
        o.add("ReturnObj", ret);
        return o;
    }

    /** An amount of the data in 亿 as the app reads it: in 百万, to two places. */
    private static double million(String yi) {
        return Math.round(Double.parseDouble(yi) * 10000) / 100.0;
    }

    /** Monday to Friday and not a [holidays] date of that market. */
    private boolean tradingDay(String market, Date day) {
        Calendar c = Calendar.getInstance();
        c.setTime(day);
        int dow = c.get(Calendar.DAY_OF_WEEK);
        if (dow == Calendar.SATURDAY || dow == Calendar.SUNDAY) {
            return false;
        }
        for (String[] row : data.rows("holidays")) {
            if (row[0].equals(market) && day.equals(HttpData.date(HttpData.at(row, 1)))) {
                return false;
            }
        }
        return true;
    }

    private JsonObject cdr() {
        JsonArray list = new JsonArray();
        String[] keys = {"m", "c", "t", "p", "v"};
        for (String[] row : data.rows("cdr")) {
            JsonObject o = new JsonObject();
            for (int i = 0; i < keys.length; i++) {
                o.addProperty(keys[i], HttpData.at(row, i));
            }
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        return o;
    }

    /**
     * 决策先锋 trial check. /JGCL/1/{user}?i=&e=&c= notes stock c as tried today under indicator i
     * while the user's trial runs and today's limit allows, and answers that indicator's state;
     * /JGCL/2/{user} answers all three. A user without a [jcxf] row has no trial (r 0, m 0).
     */
    private Resp jcxf(Req r) {
        String[] seg = r.path.split("/", -1);   // "", "JGCL", r, user
        if (seg.length != 4) {
            return null;
        }
        String user = seg[3];
        JsonObject o = new JsonObject();
        if (seg[2].equals("1")) {
            if (r.get("i").isEmpty()) {
                return Resp.text(400, "text/plain", "i required");
            }
            int indic = serverIndic(Integer.parseInt(r.get("i")));
            String[] trial = trialRow(user, indic);
            List<String> l = triedToday(user, indic);
            String code = r.get("c");
            if (trial != null && trialRunning(trial) && !code.isEmpty() && !l.contains(code)
                    && l.size() < Integer.parseInt(HttpData.at(trial, 3))) {
                l.add(code);
            }
            o.add("status", jcxfItem(user, indic));
        } else if (seg[2].equals("2")) {
            JsonArray all = new JsonArray();
            for (int indic = 1; indic <= 3; indic++) {
                all.add(jcxfItem(user, indic));
            }
            o.add("status", all);
        } else {
            return null;
        }
        return Resp.json(o.toString());
    }

    /** K-line menu numbers 37..39 are the server's 1..3; others pass unchanged. */
    private static int serverIndic(int i) {
        return i >= 37 && i <= 39 ? i - 36 : i;
    }

    private String[] trialRow(String user, int indic) {
        for (String[] row : data.rows("jcxf")) {
            if (row[0].equals(user) && HttpData.at(row, 1).equals(String.valueOf(indic))) {
                return row;
            }
        }
        return null;
    }

    private static boolean trialRunning(String[] trial) {
        Date until = HttpData.date(HttpData.at(trial, 2));
        return until != null && !until.before(HttpData.today());
    }

    private List<String> triedToday(String user, int indic) {
        String key = user + "|" + indic + "|" + HttpData.format(HttpData.today(), "yyyyMMdd");
        List<String> l = tried.get(key);
        if (l == null) {
            l = new ArrayList<>();
            tried.put(key, l);
        }
        return l;
    }

    /** {i, r: 1 while the trial runs else 0, m: stocks a day, l: stocks tried today}. */
    private JsonObject jcxfItem(String user, int indic) {
        String[] trial = trialRow(user, indic);
        boolean running = trial != null && trialRunning(trial);
        JsonObject o = new JsonObject();
        o.addProperty("i", indic);
        o.addProperty("r", running ? 1 : 0);
        o.addProperty("m", trial == null ? 0 : Integer.parseInt(HttpData.at(trial, 3)));
        JsonArray l = new JsonArray();
        for (String code : triedToday(user, indic)) {
            l.add(code);
        }
        o.add("l", l);
        return o;
    }

    /** /ipo/<code>.pdf: a one-page PDF of the [ipo] row with that code (code, name, its days); null for another code. */
    private Resp prospectus(String code) {
        for (String[] row : data.rows("ipo")) {
            if (HttpData.at(row, 1).equals(code)) {
                String[] lines = {code + " " + HttpData.at(row, 2) + " 招股章程",
                        "认购日 " + HttpData.format(HttpData.date(HttpData.at(row, 3)), "yyyy-MM-dd"),
                        "抽签日 " + HttpData.format(HttpData.date(HttpData.at(row, 4)), "yyyy-MM-dd"),
                        "上市日 " + HttpData.format(HttpData.date(HttpData.at(row, 5)), "yyyy-MM-dd")};
                return new Resp(200, "application/pdf", pdf(lines));
            }
        }
        return null;
    }

    /**
     * A PDF 1.4 file of one A4 page showing the lines top down in the standard CJK font STSong-Light
     * (not embedded; UCS-2 codes through the UniGB-UCS2-H CMap; ASCII half width).
     */
    private static byte[] pdf(String[] lines) {
        StringBuilder text = new StringBuilder("BT /F1 20 Tf 28 TL 60 770 Td");
        for (String line : lines) {
            text.append(" <");
            for (char c : line.toCharArray()) {
                text.append(String.format("%04X", (int) c));
            }
            text.append("> Tj T*");
        }
        text.append(" ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 5 0 R >> >> /Contents 4 0 R >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type0 /BaseFont /STSong-Light /Encoding /UniGB-UCS2-H /DescendantFonts [6 0 R] >>",
                "<< /Type /Font /Subtype /CIDFontType0 /BaseFont /STSong-Light /W [1 95 500]"
                        + " /CIDSystemInfo << /Registry (Adobe) /Ordering (GB1) /Supplement 2 >> /FontDescriptor 7 0 R >>",
                "<< /Type /FontDescriptor /FontName /STSong-Light /Flags 6 /FontBBox [-25 -254 1000 880] /ItalicAngle 0"
                        + " /Ascent 880 /Descent -120 /CapHeight 880 /StemV 93 >>"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = out.length();
            out.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            out.append(String.format("%010d 00000 n \n", offset));
        }
        out.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.US_ASCII);
    }

    /** A [files] entry: name | path under the working directory. */
    private Resp file(String name) throws IOException {
        for (String[] row : data.rows("files")) {
            if (row[0].equals(name)) {
                File f = new File(HttpData.at(row, 1));
                String type = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") ? "image/jpeg"
                        : "application/octet-stream";
                return f.isFile() ? new Resp(200, type, Files.readAllBytes(f.toPath())) : null;
            }
        }
        return null;
    }
}

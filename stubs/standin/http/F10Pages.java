// Part of the HTTP stand-in (stands in for the F10/H5 web server at [BaseUrl] kBaseUrl and the
// brokers' web pages): small HTML pages built from the data file for the paths WebviewUrlUtils
// builds, aStocks/ or hkStocks/ + news|remind|index|page6.html?_c=code&_m=market[&_s=black],
// the news detail page the news list opens through the page's android.openqlwebview(path), and
// /broker/{symbol}/{action}.html for the trade list's broker links.
package standin.http;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import standin.http.HttpStandIn.Req;
import standin.http.HttpStandIn.Resp;

/**
 * Takes the page name from the last path segment and the stock from the _c parameter, matched
 * against the first column of each section's rows. For the list pages, it keeps only that stock's
 * rows and sorts them newest first by a normalised date key. Text is HTML-escaped into a body that
 * html() wraps in a light or dark page, chosen by _s. A body with no list item, table cell or
 * paragraph gets a no-data note. brokerPage answers only for a symbol found in [securities] and
 * one of six action file names; other paths get null.
 */
final class F10Pages {
    private F10Pages() {
    }

    static Resp page(HttpData data, Req r) {
        String code = r.get("_c");
        String name = r.path.substring(r.path.lastIndexOf('/') + 1);
        String[] profile = find(data.rows("f10profile"), code);
        String title = profile == null ? code : profile[1] + "(" + code + ")";
        StringBuilder b = new StringBuilder();
        if (name.equals("news.html")) {
            b.append("<h3>").append(esc(title)).append(" 新闻</h3><ul>");
            for (String[] row : sorted(data.rows("f10news"), code, 2)) {
                b.append("<li><a href=\"javascript:android.openqlwebview('newsdetail.html?_c=").append(esc(code))
                        .append("&id=").append(esc(row[1])).append("')\">").append(esc(HttpData.at(row, 3)))
                        .append("</a> <small>").append(key(HttpData.at(row, 2))).append("</small></li>");
            }
            b.append("</ul>");
        } else if (name.equals("newsdetail.html")) {
            for (String[] row : data.rows("f10news")) {
                if (row[0].equals(code) && HttpData.at(row, 1).equals(r.get("id"))) {
                    b.append("<h3>").append(esc(HttpData.at(row, 3))).append("</h3><p><small>")
                            .append(key(HttpData.at(row, 2))).append("</small></p><p>")
                            .append(esc(HttpData.at(row, 4))).append("</p>");
                }
            }
        } else if (name.equals("remind.html")) {
            Date today = HttpData.today();
            b.append("<h3>").append(esc(title)).append(" 大事提醒</h3><ul>");
            for (String[] row : sorted(data.rows("f10remind"), code, 1)) {
                Date d = HttpData.date(row[1]);
                b.append("<li>").append(d == null ? "" : HttpData.format(d, "yyyy-MM-dd"))
                        .append(d != null && !d.before(today) ? " [待发生] " : " ")
                        .append(esc(HttpData.at(row, 2))).append("</li>");
            }
            b.append("</ul>");
        } else if (name.equals("index.html")) {
            if (profile != null) {
                b.append("<h3>").append(esc(title)).append(" 公司概况</h3><table>")
                        .append(tr("所属行业", HttpData.at(profile, 2))).append(tr("上市日期", HttpData.at(profile, 3)))
                        .append(tr("主营业务", HttpData.at(profile, 4))).append("</table>");
            }
        } else if (name.equals("page6.html")) {
            b.append("<h3>").append(esc(title)).append(" 财务数据</h3><table>")
                    .append("<tr><th>报告期</th><th>营业收入(亿)</th><th>净利润(亿)</th><th>净利率</th><th>每股收益</th></tr>");
            for (String[] row : sorted(data.rows("f10finance"), code, 1)) {
                double revenue = Double.parseDouble(HttpData.at(row, 2));
                double profit = Double.parseDouble(HttpData.at(row, 3));
                b.append("<tr><td>").append(esc(row[1])).append("</td><td>").append(HttpData.at(row, 2))
                        .append("</td><td>").append(HttpData.at(row, 3)).append("</td><td>")
                        .append(revenue == 0 ? "--" : String.format(Locale.US, "%.2f%%", profit * 100 / revenue))
                        .append("</td><td>").append(esc(HttpData.at(row, 4))).append("</td></tr>");
            }
            b.append("</table>");
        } else {
            return null;
        }
        if (b.length() == 0 || b.indexOf("<li>") < 0 && b.indexOf("<td>") < 0 && b.indexOf("<p>") < 0) {
            b.append("<p>暂无数据</p>");
        }
        return html(title, b, r.get("_s").trim().equals("black"));
    }

    /** The trade list's broker links: the broker's name from [securities] and the action asked. */
    static Resp brokerPage(HttpData data, String path) {
        String[] seg = path.split("/");   // "", "broker", symbol, action.html
        if (seg.length != 4) {
            return null;
        }
        String[] broker = find(data.rows("securities"), seg[2]);
        String[] actions = {"login.html", "登录", "open.html", "开户", "buy.html", "买入", "sell.html", "卖出",
                "revoke.html", "撤单", "query.html", "查询"};
        for (int i = 0; broker != null && i < actions.length; i += 2) {
            if (actions[i].equals(seg[3])) {
                String title = broker[1] + " " + actions[i + 1];
                return html(title, new StringBuilder("<h3>").append(esc(title)).append("</h3><p>")
                        .append(esc(HttpData.at(broker, 5))).append("</p>"), false);
            }
        }
        return null;
    }

    private static String[] find(List<String[]> rows, String key) {
        for (String[] row : rows) {
            if (row[0].equals(key)) {
                return row;
            }
        }
        return null;
    }

    /** The rows of one stock, newest first by the date field at dateField. */
    private static List<String[]> sorted(List<String[]> rows, String code, final int dateField) {
        List<String[]> out = new ArrayList<>();
        for (String[] row : rows) {
            if (row[0].equals(code)) {
                out.add(row);
            }
        }
        Collections.sort(out, new Comparator<String[]>() {
            @Override
            public int compare(String[] a, String[] b) {
                return key(b[dateField]).compareTo(key(a[dateField]));
            }
        });
        return out;
    }

    private static String key(String date) {
        Date d = HttpData.date(date);
        return d == null ? date : HttpData.format(d, "yyyy-MM-dd");
    }

    private static String tr(String k, String v) {
        return "<tr><th>" + esc(k) + "</th><td>" + esc(v) + "</td></tr>";
    }

    private static Resp html(String title, CharSequence body, boolean dark) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
                + "content=\"width=device-width\"><title>" + esc(title) + "</title><style>body{font-size:14px;"
                + (dark ? "background:#1b1b1b;color:#ddd}a{color:#8ab4f8}" : "background:#fff;color:#222}")
                + "</style></head><body>" + body + "</body></html>";
        return new Resp(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
                .replace("'", "&#39;");
    }
}

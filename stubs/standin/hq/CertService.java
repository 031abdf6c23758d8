// Stand-in for the cert (认证) server on 127.0.0.1:18001 (link type 0): checks the phone and
// password of [144,5]/[144,6] against the data file's accounts (the empty phone is the guest)
// and answers the server addresses of the data file's [servers] (type=1 quote, type=2 HK trade,
// type=7 warning, as the app's AddrManager reads them), a passport for the quote login,
// nickname, avatar URL and ql18 user; wrong credentials get an error frame. Also phone
// registration [144,1], password recall [144,2] and logout [144,8]. Replies are MDBF tables,
// encrypted like the requests.
package standin.hq;

import com.obnonia.wealth.common.net.utils.MDBF;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CertService implements FrameServer.Service {
    private final Accounts accounts;
    private final HqData data;

    CertService(Accounts accounts, HqData data) {
        this.accounts = accounts;
        this.data = data;
    }

    /**
     * The address string of the cert reply (field 0x24): one record a type, its addresses
     * "address|name" as addr1, addr2, ... in the data's order, e.g.
     * "type=1,addr1=127.0.0.1:18002|行情主站,addr2=127.0.0.1:18005|行情备站;type=2,addr1=...".
     */
    String addresses() {
        Map<String, List<String>> types = new LinkedHashMap<>();
        for (String[] r : data.rows("servers")) {
            types.computeIfAbsent(HqData.at(r, 0), k -> new ArrayList<>()).add(HqData.at(r, 1) + "|" + HqData.at(r, 2));
        }
        List<String> records = new ArrayList<>();
        for (Map.Entry<String, List<String>> e : types.entrySet()) {
            StringBuilder t = new StringBuilder("type=" + e.getKey());
            for (int i = 0; i < e.getValue().size(); i++) {
                t.append(",addr").append(i + 1).append('=').append(e.getValue().get(i));
            }
            records.add(t.toString());
        }
        return String.join(";", records);
    }

    @Override
    public void handle(Link link, Req req) {
        if (req.main() == 0) {
            link.bare(0, 0, req.head);
            return;
        }
        if (req.main() != 144) {
            link.error(req, "认证服务器不支持该请求");
            return;
        }
        MDBF in = req.mdbf();
        switch (req.child()) {
            case 5:
                cert(link, req, in.GetFieldValueString(0x21), in.GetFieldValueString(0x17));
                break;
            case 6:
                cert(link, req, in.GetFieldValueString(33), in.GetFieldValueString(23));
                break;
            case 1:
                register(link, req, in.GetFieldValueString(33));
                break;
            case 2:
                recall(link, req, in.GetFieldValueString(33));
                break;
            case 8:
                Accounts.Account a = accounts.find(in.GetFieldValueString(0x21));
                accounts.logout(a, null);
                link.reply(req, new Table().text(38).row(a == null ? "账号不存在" : "已退出登录").bodies(), true);
                break;
            default:
                link.error(req, "认证服务器不支持该请求");
        }
    }

    private void cert(Link link, Req req, String phone, String password) {
        Accounts.Account a = accounts.find(phone);
        if (a == null) {
            link.error(req, "账号不存在，请先注册");
            return;
        }
        if (!a.password.equals(password == null ? "" : password)) {
            link.error(req, "密码错误，请重新输入");
            return;
        }
        String user = a.guest() ? "guest" : a.ql18User;
        Table t = new Table().text(0x24).text(0x47).text(0x51).text(0x52).text(0x55)
                .row(addresses(), accounts.issue(a), a.nickname,
                        "http://" + HqStandIn.HOST + ":18080/avatar/" + user + ".png", a.ql18User);
        link.reply(req, t.bodies(), true);
    }

    private void register(Link link, Req req, String phone) {
        if (phone == null || phone.length() != 11) {
            link.reply(req, new Table().text(38).row("请输入正确的手机号").bodies(), true);
        } else if (accounts.find(phone) != null) {
            link.reply(req, new Table().text(38).row("该手机号已注册").bodies(), true);
        } else {
            Accounts.Account a = accounts.register(phone);
            link.reply(req, new Table().text(38).row("注册成功，登录密码：" + a.password).bodies(), true);
        }
    }

    private void recall(Link link, Req req, String phone) {
        Accounts.Account a = accounts.find(phone);
        String tip = a == null || a.guest() ? "该手机号未注册" : "您的登录密码：" + a.password;
        link.reply(req, new Table().text(38).row(tip).bodies(), true);
    }

    @Override
    public void closed(Link link) {
    }
}

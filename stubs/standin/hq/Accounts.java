// Part of the quote, cert and warning server stand-ins (HqStandIn): the quote accounts of the
// data file ([users]; the empty phone is the guest), the passports the cert server hands out
// and the quote login each account holds, so a second login of the same account can push the
// first one out ([144,12]).
package standin.hq;

import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

final class Accounts {
    static final class Account {
        final String phone;
        volatile String password;
        final String nickname;
        final String ql18User;
        final String permissions;
        final String status;

        Account(String phone, String password, String nickname, String ql18User, String permissions, String status) {
            this.phone = phone;
            this.password = password;
            this.nickname = nickname;
            this.ql18User = ql18User;
            this.permissions = permissions;
            this.status = status;
        }

        boolean guest() {
            return phone.isEmpty();
        }
    }

    private final List<Account> list = new CopyOnWriteArrayList<>();
    private final Map<String, Account> passports = new ConcurrentHashMap<>();
    private final Map<Account, Link> logins = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    Accounts(HqData data) {
        for (String[] r : data.rows("users")) {
            list.add(new Account(HqData.at(r, 0), HqData.at(r, 1), HqData.at(r, 2), HqData.at(r, 3),
                    HqData.at(r, 4), HqData.at(r, 5)));
        }
    }

    Account find(String phone) {
        for (Account a : list) {
            if (a.phone.equals(phone == null ? "" : phone.trim())) {
                return a;
            }
        }
        return null;
    }

    /** A new account for a phone registration, with a six-digit password. */
    Account register(String phone) {
        String pwd = String.valueOf(100000 + random.nextInt(900000));
        Account a = new Account(phone, pwd, "用户" + phone.substring(Math.max(0, phone.length() - 4)),
                "ql18_" + phone, "31", "");
        list.add(a);
        return a;
    }

    String issue(Account a) {
        StringBuilder p = new StringBuilder();
        for (int i = 0; i < 32; i++) {
            p.append(Integer.toHexString(random.nextInt(16)));
        }
        passports.put(p.toString(), a);
        return p.toString();
    }

    Account byPassport(String passport) {
        return passport == null ? null : passports.get(passport.trim());
    }

    /** Records the quote login of a on link; returns the link it held before (to push out). */
    Link login(Account a, Link link) {
        if (a.guest()) {
            return null;
        }
        Link before = logins.put(a, link);
        return before == link ? null : before;
    }

    void logout(Account a, Link link) {
        if (a != null && link == null) {
            logins.remove(a);
        } else if (a != null) {
            logins.remove(a, link);
        }
    }
}

/*
 * Realm-persisted notice record keyed by the Long id. It holds a name, a code, a data string, five
 * int fields and two double fields. Each of these is a public field with a matching getter and
 * setter; id has no accessors and is set through the field directly.
 */
package com.obnonia.wealth.hq.option.notice;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class OptTradeNotice extends RealmObject {
    /**
     * Realm allows one object per id value, so callers must assign a distinct id before inserting.
     * Saving a duplicate with copyToRealm fails, while copyToRealmOrUpdate overwrites the existing
     * object.
     */
    @PrimaryKey
    public Long id;
    public String Name;
    public String Code;
    public String Data;
    public int xg;
    public int tp;
    public int dq;
    public int cq;
    public int xq;
    public double noterday;
    public double yesterday;

    public double getYesterday() {
        return yesterday;
    }

    public void setYesterday(double yesterday) {
        this.yesterday = yesterday;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getData() {
        return Data;
    }

    public void setData(String data) {
        Data = data;
    }

    public int getXg() {
        return xg;
    }

    public void setXg(int xg) {
        this.xg = xg;
    }

    public int getTp() {
        return tp;
    }

    public void setTp(int tp) {
        this.tp = tp;
    }

    public int getDq() {
        return dq;
    }

    public void setDq(int dq) {
        this.dq = dq;
    }

    public int getCq() {
        return cq;
    }

    public void setCq(int cq) {
        this.cq = cq;
    }

    public int getXq() {
        return xq;
    }

    public void setXq(int xq) {
        this.xq = xq;
    }

    public double getNoterday() {
        return noterday;
    }

    public void setNoterday(double noterday) {
        this.noterday = noterday;
    }
}

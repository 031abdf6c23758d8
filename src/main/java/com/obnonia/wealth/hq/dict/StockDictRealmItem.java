/*
 * Realm storage model for one dictionary entry: the public fields hold the values, and the
 * realmGet$/realmSet$ methods of the Realm proxy interface read and write them directly.
 */
package com.obnonia.wealth.hq.dict;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_obnonia_wealth_hq_dict_StockDictRealmItemRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class StockDictRealmItem extends RealmObject
        implements com_obnonia_wealth_hq_dict_StockDictRealmItemRealmProxyInterface {

    public int market;
    public String mcIndex;
    /**
     * Realm primary key, so two objects with the same value address the same stored row.
     */
    @PrimaryKey
    public String primaryKey;
    public int sortFlag;
    public String zqdm;
    public int zqlb;
    public String zqmc;

    /**
     * When the instance is a Realm proxy, its object context is injected at construction; a plain
     * unmanaged instance skips this.
     */
    public StockDictRealmItem() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * On an unmanaged object each accessor just reads or writes the matching public field.
     */
    @Override
    public int realmGet$market() {
        return market;
    }

    @Override
    public String realmGet$mcIndex() {
        return mcIndex;
    }

    @Override
    public String realmGet$primaryKey() {
        return primaryKey;
    }

    @Override
    public int realmGet$sortFlag() {
        return sortFlag;
    }

    @Override
    public String realmGet$zqdm() {
        return zqdm;
    }

    @Override
    public int realmGet$zqlb() {
        return zqlb;
    }

    @Override
    public String realmGet$zqmc() {
        return zqmc;
    }

    @Override
    public void realmSet$market(int market) {
        this.market = market;
    }

    @Override
    public void realmSet$mcIndex(String mcIndex) {
        this.mcIndex = mcIndex;
    }

    @Override
    public void realmSet$primaryKey(String primaryKey) {
        this.primaryKey = primaryKey;
    }

    @Override
    public void realmSet$sortFlag(int sortFlag) {
        this.sortFlag = sortFlag;
    }

    @Override
    public void realmSet$zqdm(String zqdm) {
        this.zqdm = zqdm;
    }

    @Override
    public void realmSet$zqlb(int zqlb) {
        this.zqlb = zqlb;
    }

    @Override
    public void realmSet$zqmc(String zqmc) {
        this.zqmc = zqmc;
    }
}

/*
 * Realm model for one cached holding or deal row, written by HoldingStockCacheManager.cache and
 * read by its queries. Each realmGet$/realmSet$ pair reads or writes the matching public field
 * directly.
 */
package com.obnonia.wealth.holdingstock;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_obnonia_wealth_holdingstock_HoldingStockItemRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * 持仓股票缓存实体类
 */
public class HoldingStockItem extends RealmObject
        implements com_obnonia_wealth_holdingstock_HoldingStockItemRealmProxyInterface {

    /**
     * As the primary key, it makes copyToRealmOrUpdate replace any stored row that has the same
     * id.
     */
    @PrimaryKey
    public String id;//主键
    /**
     * Position in the list passed to cache; queryHoldingStockAsync orders by it.
     */
    public int sort;//顺序
    /**
     * Every query filters on this field, using the values HOLD, TOADY_DEAL or HISTORY_DEAL.
     */
    public int holdType;//持有类型
    public String hsCode;//代码
    public String hsMarket;//市场
    public String hsZqlb;//证券类别
    /**
     * Numbers are kept as text; queryDealAsync parses hsCjl to long and hsTradeType to int.
     */
    public String hsCbj;//成本价
    public String hsCjl;//成交量
    public String hsTradeType;//交易类型
    /**
     * cache never sets this field, so it stays null in rows written there.
     */
    public String hsName;//名称
    public String hsCjDate;//成交日期
    public String hsCjTime;//成交时间

    /**
     * The context is injected only when this is a RealmObjectProxy subclass; an object built with
     * plain new skips it.
     */
    public HoldingStockItem() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public int realmGet$sort() {
        return sort;
    }

    @Override
    public void realmSet$sort(int sort) {
        this.sort = sort;
    }

    @Override
    public int realmGet$holdType() {
        return holdType;
    }

    @Override
    public void realmSet$holdType(int holdType) {
        this.holdType = holdType;
    }

    @Override
    public String realmGet$hsCjDate() {
        return hsCjDate;
    }

    @Override
    public void realmSet$hsCjDate(String hsCjDate) {
        this.hsCjDate = hsCjDate;
    }

    @Override
    public String realmGet$hsCjTime() {
        return hsCjTime;
    }

    @Override
    public void realmSet$hsCjTime(String hsCjTime) {
        this.hsCjTime = hsCjTime;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public String realmGet$hsName() {
        return hsName;
    }

    @Override
    public void realmSet$hsName(String hsName) {
        this.hsName = hsName;
    }

    @Override
    public String realmGet$hsCode() {
        return hsCode;
    }

    @Override
    public String realmGet$hsMarket() {
        return hsMarket;
    }

    @Override
    public String realmGet$hsZqlb() {
        return hsZqlb;
    }

    @Override
    public String realmGet$hsCbj() {
        return hsCbj;
    }

    @Override
    public String realmGet$hsCjl() {
        return hsCjl;
    }

    @Override
    public String realmGet$hsTradeType() {
        return hsTradeType;
    }

    @Override
    public void realmSet$hsCode(String hsCode) {
        this.hsCode = hsCode;
    }

    @Override
    public void realmSet$hsMarket(String hsMarket) {
        this.hsMarket = hsMarket;
    }

    @Override
    public void realmSet$hsZqlb(String hsZqlb) {
        this.hsZqlb = hsZqlb;
    }

    @Override
    public void realmSet$hsCbj(String hsCbj) {
        this.hsCbj = hsCbj;
    }

    @Override
    public void realmSet$hsCjl(String hsCjl) {
        this.hsCjl = hsCjl;
    }

    @Override
    public void realmSet$hsTradeType(String hsTradeType) {
        this.hsTradeType = hsTradeType;
    }

}

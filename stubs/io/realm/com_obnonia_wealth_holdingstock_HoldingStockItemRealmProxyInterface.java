// Stand-in for the accessor interface Realm's annotation processor generates for
// com.obnonia.wealth.holdingstock.HoldingStockItem: one realmGet$/realmSet$ pair per stored field.
package io.realm;

public interface com_obnonia_wealth_holdingstock_HoldingStockItemRealmProxyInterface {
    String realmGet$id();
    void realmSet$id(String id);
    int realmGet$sort();
    void realmSet$sort(int sort);
    int realmGet$holdType();
    void realmSet$holdType(int holdType);
    String realmGet$hsCode();
    void realmSet$hsCode(String hsCode);
    String realmGet$hsMarket();
    void realmSet$hsMarket(String hsMarket);
    String realmGet$hsZqlb();
    void realmSet$hsZqlb(String hsZqlb);
    String realmGet$hsCbj();
    void realmSet$hsCbj(String hsCbj);
    String realmGet$hsCjl();
    void realmSet$hsCjl(String hsCjl);
    String realmGet$hsTradeType();
    void realmSet$hsTradeType(String hsTradeType);
    String realmGet$hsName();
    void realmSet$hsName(String hsName);
    String realmGet$hsCjDate();
    void realmSet$hsCjDate(String hsCjDate);
    String realmGet$hsCjTime();
    void realmSet$hsCjTime(String hsCjTime);
}

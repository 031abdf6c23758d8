// Stand-in for the accessor interface Realm's annotation processor generates for
// com.obnonia.wealth.hq.dict.StockDictRealmItem: one realmGet$/realmSet$ pair per stored field.
package io.realm;

public interface com_obnonia_wealth_hq_dict_StockDictRealmItemRealmProxyInterface {
    int realmGet$market();
    void realmSet$market(int market);
    String realmGet$mcIndex();
    void realmSet$mcIndex(String mcIndex);
    String realmGet$primaryKey();
    void realmSet$primaryKey(String primaryKey);
    int realmGet$sortFlag();
    void realmSet$sortFlag(int sortFlag);
    String realmGet$zqdm();
    void realmSet$zqdm(String zqdm);
    int realmGet$zqlb();
    void realmSet$zqlb(int zqlb);
    String realmGet$zqmc();
    void realmSet$zqmc(String zqmc);
}

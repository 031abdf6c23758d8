/*
 * Maps a market code and a type code to a report field name by running a chain of private
 * predicates in a fixed order and returning the name tied to the first one that matches, with
 * "filed_hushen" as the fallback. The predicates only compare the two ints against fixed codes,
 * and the class keeps no state beyond one lazily created shared instance.
 */
package com.obnonia.wealth.hq.utils;

public class ReportFildManager {
    private static ReportFildManager instance;

    private ReportFildManager(){

    }

    /**
     * Creates the instance on the first call and hands back that stored instance on later calls.
     */
    public static ReportFildManager getInstance(){
        if (instance == null){
            instance = new ReportFildManager();
        }
        return instance;
    }

    /**
     * First match wins, so branch order settles overlaps: market 505001 with type 40 fits both
     * isStockTypeOne and isFuturesType and yields "filed_hushen", while market 2 with type 40
     * misses every earlier check and yields "filed_futures"; market 18 with type 3 falls through
     * to "filed_bdzs".
     */
    public String getFieldName(int market,int type){
        if (isIndexType(market,type)){
            return "filed_index";
        }else if (isStockTypeOne(market,type)){
            return "filed_hushen";
        }else if (isStockTypeTwo(market,type)){
            return "filed_us";
        }else if (isFundType(market,type)){
            return "filed_fund";
        }else if (isBondType(market,type)){
            return "filed_bond";
        }else if (isQzStockType(market,type)){
            return "filed_qz";
        }else if (isNxStockType(market,type)){
            return "filed_nx";
        }else if (isFuturesType(market,type)){
            return "filed_futures";
        }else if (isHSHgType(market,type)){
            return "filed_hshg";
        }else if (isGzIndexType(market,type)){
            return "filed_gzzs";
        }else if (isGzCx(market,type)){
            return "filed_gfzr";
        }else if (isGzJH(market,type)){
            return "filed_jihe";
        }else if (isGzOther(market,type)){
            return "filed_gzother";
        }else if (isStockTypeOther(market,type)){
            return "filed_hsgother";
        }else if (isBdzs(market,type)){
            return "filed_bdzs";
        }else if (isKCB(market,type)){
            return "filed_sh_kcb";
        }
        else{
            // Any pair that no predicate claims, such as market 5 with type 2, gets the same name
            // as isStockTypeOne.
            return "filed_hushen";
        }
    }
    private boolean isBdzs(int market,int type){
        if (market == 18 && type == 3){
            return true;
        }
        return false;
    }

    /**
     * Markets 1 and 2 use type 6 for this group, while market 3 uses type 16.
     */
    private boolean isBondType(int market,int type){
        if (market == 1 && type == 6){
            return true;
        }else if (market == 2 && type == 6){
            return true;
        }else if (market == 3 && type == 16){
            return true;
        }
        return false;
    }

    //基金份额
    private boolean isFundType(int market,int type){
        // Markets 1 and 2 share type 5; market 3 accepts any of types 18, 19 and 20.
        if (market == 1 && type == 5){
            return true;
        }else if (market == 2 && type == 5){
            return true;
        }else if (market == 3 && (type == 19 || type == 18 || type ==20)){
            return true;
        }

        return false;
    }

    /**
     * Ignores market and matches 17 type codes, but getFieldName reaches it only after the index,
     * stock, fund, bond and market-3 checks have failed.
     */
    private boolean isFuturesType(int market,int type){
        if (type == 40 ||
                type == 41 ||
                type == 72 ||
                type == 73 ||
                type == 74 ||
                type == 75 ||
                type == 76 ||
                type == 77 ||
                type == 51 ||
                type == 52 ||
                type == 53 ||
                type == 54 ||
                type == 55 ||
                type == 56 ||
                type == 57 ||
                type == 58 ||
                type == 59){
            return true;
        }
        return false;
    }

    private boolean isGzCx(int market,int zqlb){
        if (20 == market && (75==zqlb||65==zqlb||66==zqlb)){
            return true;
        }
        return false;
    }

    private boolean isGzIndexType(int market,int zqlb){
        if (20 == market && 1 == zqlb){
            return true;
        }
        return false;
    }

    private boolean isGzJH(int market,int zqlb){
        if (20 == market && (67 ==zqlb || 71 ==zqlb || 73 ==zqlb)){
            return true;
        }
        return false;
    }

    private boolean isGzOther(int market,int zqlb){
        if (20 == market && (1 != zqlb || 75 != zqlb || 65 != zqlb || 66 != zqlb || 67 != zqlb || 71 != zqlb || 73 != zqlb)){
            return true;
        }
        return false;
    }

    private boolean isHSHgType(int market,int type){
        // Type 10 on market 3 never reaches here through getFieldName, because isStockTypeOne
        // claims it first.
        if ((1== market || 2 == market) && 10 == type){
            return true;
        }
        return false;
    }

    private boolean isIndexType(int market,int type){
        // Type 1 matches on every market, and markets 9 and 10 match for every type; because
        // getFieldName tests this first, market 16 with type 1 gives "filed_index" rather than
        // "filed_us".
        if (type == 1 || market == 9){
            return true;
        }else if (market == 3 && type == 1){
            return true;
        }else if (market == 10){
            return true;
        }
        return false;
    }

    private boolean isKCB(int market,int type){
        // Holds only for market 1 with type 22, a pair that no earlier predicate in getFieldName
        // claims.
        if (market == 1 && type == 22){
            return true;
        }
        return false;
    }

    private boolean isNxStockType(int market,int type){
        if ( 3 == market && 14 == type){
            return true;
        }
        return false;
    }

    private boolean isQzStockType(int market,int type){
        if (3 == market && 12 == type){
            return true;
        }
        return false;
    }


    //股票类型1
    private boolean isStockTypeOne(int market,int type){
        // Each market has its own accepted type list: market 1 takes 2, 3, 18, 19 and 20, while
        // markets 2 and 100 take 2, 3, 4, 8, 19 and 20, so type 18 counts only on market 1.
        if (1 == market){
            //上证股票类型
            if (type == 2){
                return true;
            }else if (type == 3){
                return true;
            }else if (type == 18){
                return true;
            }else if (type == 19){
                return true;
            }else if (type == 20){
                return true;
            }
        }

        if (2 == market || 100 == market){
            if (type == 2){
                return true;
            }else if (type == 3){
                return true;
            }else if (type == 19){
                return true;
            }else if (type == 4){
                return true;
            }else if (type == 8){
                return true;
            }else if (type == 20){
                return true;
            }
        }

        if (3 == market && (type==10 || type==11)){
            return true;
        }
        // Markets 505001, 505003 and 505005 match whatever the type is.
        if (505001 == market){
            return true;
        }
        if (505003 == market){
            return true;
        }
        if (505005 == market){
            return true;
        }
        return false;
    }

    //股票类型2
    private boolean isStockTypeTwo(int market,int type){
        // Market alone decides: 16, 0x201 (513) and 0x200 (512) match for any type.
        if (market == 16){
            return true;
        }else if (market == 0x201){
            return true;
        }else if (market == 0x200){
            return true;
        }
        return false;
    }

    //股票其他类型
    private boolean isStockTypeOther(int market,int type){
        // Type 0x7f (127) counts on markets 1 to 3, and type 7 only on market 2.
        if ((market == 1 || market == 2 || market == 3) && type == 0x7f){
            return true;
        }else if (market == 2 && type == 7){
            return true;
        }
        return false;

    }

}

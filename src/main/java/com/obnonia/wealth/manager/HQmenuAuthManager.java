/*
 * Decides whether a K-line indicator or menu entry is available for a quote by combining
 * permission ids, checked through HqPermAuth, with classifications of the quote's marketId,
 * hqVaType and szCode. isPermission is the main entry. It sorts a quote into class one, class two
 * or neither, lets each class's free index ids through, and blocks some ids outright. Any other id
 * goes to isRights, which picks one per-market check by market id. Those checks try permission ids
 * in a fixed order and allow or deny index ids by tier. The remaining static predicates classify
 * quotes for callers; the class keeps no state.
 */
package com.obnonia.wealth.manager;

import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.hq.chart.KLineMenuManager;
import com.obnonia.wealth.hq.utils.HqPermAuth;

/**
 * 功能：指标/菜单权限认证管理类
 */
public class HQmenuAuthManager {

    /**
     * Narrowest tier in authHuShenRights, reached only when neither 133 nor 89 is held.
     */
    public static boolean isSJQJRights() {
        return authPermission(88);
    }

    public static boolean isSJQJJYRights() {
        return authPermission(124);
    }

    /**
     * Middle tier in authHuShenRights, tried only when id 133 is not held.
     */
    public static boolean isSJLHRights() {
        return authPermission(89);
    }



    public static boolean isSJLHJYRights() {
        return authPermission(125);
    }

    /**
     * 沪深实际价格菜单权限
     */
    public static boolean isHushenSJJGRights(){
        return authPermission(133);
    }


    /**
     * Second check in authHkRights, used once the market-specific id 128 is missing.
     */
    public static boolean isSJHKDJRights() {
        return authPermission(121);
    }

    /**
     * 美股实际价格权限
     */
    public static boolean isSJUSDJRights() {
        // Second check in authUsRights, used once the market-specific id 129 is missing.
        return authPermission(122);
    }

    /**
     * 有沪深维买价格权限
     * */
    public static boolean isHushenSJWMJYRights(){
        return authPermission(127);
    }

    /**
     * 有港股维买价权限
     * */
    public static boolean isHKJGRights(){
        return authPermission(128);
    }



    /**
     * 有实际价格或维买价权限
     */
    public static boolean isSJWMJYJYRights(){
        return authPermission(126);
    }

    /**
     * 是否有实际价格或维买价权限（按市场区分沪深、港股、美股）
     */
    public static boolean isSJWMJYRights(int market){
        // Maps the market to one id: isHSMarket markets to 127, isHKMarket markets to 128 and
        // isUSMarket markets to 129. A market in none of the three queries id -1. The three sets
        // share no market, so the order of tests does not change the result; for example, market
        // 21 checks 128.
        return authPermission(isHSMarket(market) ? 127 : (isHKMarket(market) ? 128 : isUSMarket(market) ? 129 : -1));
    }

    /**
     * 沪深实际价格权限
     */
    private static boolean isHsjgRights(){
        // Same id as the public isHushenSJJGRights; authHuShenRights uses this copy as its first
        // tier.
        return authPermission(133);
    }

    private static boolean authPermission(int pid){
        // Every permission lookup in the class passes through here, with the id as its decimal
        // string, so 127 becomes "127".
        return HqPermAuth.isHasPerm(String.valueOf(pid));
    }

    public static boolean isSupportQxForUpIndic(){
        // Returns false only when the upper pane's selected indicator is 15, 16 or 26.
        int upId = KLineMenuManager.getInstance().getUpSelectedIndic();
        if (upId == 15 || upId == 16 || upId == 26){
            return false;
        }
        return true;
    }

    /**
     *  指标/菜单是否有权限
     */
    public static boolean isPermission(int indexId,int market, int hqVaType,String szCode) {
        // Class one is tested first because some quotes satisfy both classes. An hqVaType 1 listed
        // index such as market 1 code "000001" also matches isTwo's type list, and market 3 code
        // "999999" also matches isTwo's market 3 test; both get the class-one rules.
        if (isOne(market,hqVaType,szCode)) {
            // Free ids skip permissions entirely. Example: isPermission(2, 1, 1, "000001") is
            // class one, and id 2 is not free, so the result comes from isRights(2, 1) and hence
            // from authHuShenRights.
            if( isFreeIndicForOne(indexId)){
                return true;
            }
            return isRights(indexId,market);
        }else if(isTwo(market,hqVaType,szCode)) {

            if( isFreeIndicForTwo(indexId)){
                return true;
            }

            // Because this runs before isRights, ids 17 to 20 are refused for class two even when
            // the user holds a full-access permission.
            switch (indexId){
                case 17:
                case 18:
                case 19:
                case 20:
                    return false;
            }

            return isRights(indexId,market);
        }
        // Quotes in neither class get only the free list, with no permission lookup. Market 21,
        // for instance, ends here although isHKMarket accepts it, so authHkRights is never reached
        // for it from isPermission.
        return isFreeIndicForOther(indexId);
    }

    public static boolean isRights(int indexId,int market) {
        // A market outside all three sets, such as 11, which only isQh accepts, is refused.
        if (isHSMarket(market)) {
            return authHuShenRights(indexId,market);
        }else if (isHKMarket(market)){
            return authHkRights(indexId,market);
        }else if (isUSMarket(market)){
            return authUsRights(indexId,market);
        }
        return false;
    }



    /**
     * 沪深权限认证
     * @param indexId
     * @param market
     * @return
     */
    private static boolean authHuShenRights(int indexId,int market){

        // The market here already passed isHSMarket, so this checks id 127 and, if held, grants
        // every index id.
        if(isSJWMJYRights(market)){
            return true;
        }
        // Tiers go from widest to narrowest and the first one held decides. 133 refuses 25-29 and
        // 34; 89 also refuses 30, 31 and 35; 88 also refuses 15, 16, 21, 24, 32 and 36. Example: a
        // user holding only 88 gets true for index 22 and false for index 21.
        if(isHsjgRights()){
            switch (indexId){
                case 25:
                case 26:
                case 27:
                case 28:
                case 29:
                case 34:
                    return false;
            }
            return true;
        }else if(isSJLHRights()){
            switch (indexId){
                case 25:
                case 26:
                case 27:
                case 28:
                case 29:
                case 30:
                case 31:
                case 34:
                case 35:
                    return false;
            }
            return true;
        }else if(isSJQJRights()){
            switch (indexId){
                case 15:
                case 16:
                case 21:
                case 24:
                case 25:
                case 26:
                case 27:
                case 28:
                case 29:
                case 30:
                case 31:
                case 32:
                case 34:
                case 35:
                case 36:
                    return false;
            }
            return true;
        }
        // With no tier held, every id that isPermission did not already free is refused.
        return false;
    }

    /**
     * 美股权限认证
     * @param indexId
     * @param market
     * @return
     */
    private static boolean authUsRights(int indexId,int market){

        if(isSJWMJYRights(market)){
            return true;
        }
        // Unlike the other markets, id 122 works as an allow list: only index ids 15, 16, 21 and
        // 24 pass.
        if(isSJUSDJRights()) {

            switch (indexId){
                case 15:
                case 16:
                case 21:
                case 24:
                    return true;
            }
            return false;
        }
        return false;
    }

    /**
     * 港股权限认证
     * @param indexId
     * @param market
     * @return
     */
    private static boolean authHkRights(int indexId,int market){
        // Checks id 128, the id isSJWMJYRights picks for markets isHKMarket accepts.
        if(isSJWMJYRights(market)){
            return true;
        }
        // Id 121 grants every index id except 25 to 29, 34 and 35; the two switches together form
        // one deny list.
        if(isSJHKDJRights()) {
            switch (indexId){
                case 25:
                case 26:
                case 27:
                case 28:
                case 29:
                    return false;
            }
            switch (indexId) {
                case 34:
                case 35:
                    return false;
            }
            return true;
        }
        return false;

    }

    public static boolean isOne(int marketId,int hqVaType,String szCode) {
        // Class one covers three cases: a listed index from isHSDPIndex, any market 1 or 2 quote
        // whose hqVaType is not 1, 6, 7, 9, 10 or 127, and any quote isNotSupportCc accepts. For
        // markets 1 and 2 this is the complement of isTwo's first test, except for the listed
        // indexes, which satisfy both.
        return isHSDPIndex(marketId,hqVaType,szCode) || ((marketId == 1 || marketId == 2) && !(hqVaType == 6
                || hqVaType == 7
                || hqVaType == 9
                || hqVaType == 10
        || hqVaType == 127
                || hqVaType==1) )
                || isNotSupportCc(marketId,hqVaType,szCode);
    }

    /**
     * 不支持cc板块
     * */
    public static boolean isNotSupportCc(int marketId,int hqVaType,String szCode){
        // The market 3 "999999" index carries hqVaType 1, which the hqVaType 10/11 test below
        // would not match, so it is checked separately.
        if(isHKDPIndex(marketId,hqVaType,szCode)){
            return true;
        }
        return marketId==3//港股
                && (hqVaType==10//港股主板
                ||hqVaType==11//港股创业板
                );
    }

    /**
     * 决策先锋开关打开且为沪深A股时支持
     * */
    public static boolean isSupportJcxf(int marketId,int hqVaType){
        // Reads the switch from the quote ini file on every call; a missing entry reads as 0,
        // which counts as off.
        boolean  s =QlgHqApp.getInstance().getHqIniFile().ReadInt("决策先锋", "enable", 0)==1;
        boolean  isHsA=isHsA(marketId,hqVaType);

        return s&&isHsA;
    }


    public static boolean isHasJcxfPerm() {
        return  authPermission(138);
    }

    /**
     * For markets 1 and 2 the result is true for hqVaType 1, 2, 3, 4, 5, 8, 18, 19, 20 and 127,
     * with type 1 true whether or not it is a listed index. Markets other than 1, 2 and 3 are true
     * only for 16, 10 and 7.
     */
    public static boolean isThird(int marketId,int hqVaType,String szCode) {
        if (marketId != 1 && marketId != 2) {
            // For market 3 every hqVaType returns true, because the final negated index test
            // catches whatever the earlier tests leave.
            if (marketId == 3) {
                if (hqVaType == 10 || hqVaType == 11) {
                    return true;
                }
                if (isHKDPIndex(marketId,hqVaType,szCode)) {
                    return true;
                }
                if (marketId == 20) {
                    return true;
                }
                if (hqVaType == 12 || hqVaType == 14 || hqVaType == 127) {
                    return true;
                }
                if (!isHKDPIndex(marketId,hqVaType,szCode)) {
                    return true;
                }
            } else {
                if (marketId == 16) {
                    return true;
                }
                if (marketId == 10) {
                    return true;
                }
                if (marketId == 7) {
                    return true;
                }
            }
        } else {
            if (hqVaType == 2 || hqVaType == 4 || hqVaType == 8 || hqVaType == 3) {
                return true;
            }
            if (hqVaType == 5) {
                return true;
            }
            if (hqVaType == 18 || hqVaType == 19) {
                return true;
            }
            if (isHSDPIndex(marketId,hqVaType,szCode)) {
                return true;
            }
            if (hqVaType == 127 || hqVaType == 20) {
                return true;
            }
            if (hqVaType == 1 && !isHSDPIndex(marketId,hqVaType,szCode)) {
                return true;
            }
        }
        return false;
    }


    public static boolean isQh(int marketId) {
        // Markets 4 and 7 are also in isHSMarket, so isRights sends them to authHuShenRights.
        return (marketId == 4
                || marketId == 6
                || marketId == 7
                || marketId == 11
                || marketId == 12
                || marketId == 13
                || marketId == 14
                 || marketId == 15
        );
    }

    public static boolean isHsTs(int marketId,int hqVaType) {
        return (marketId == 1 || marketId == 2) && hqVaType == 19;
    }

    /**
     * Of these, 17 to 19 are also among the ids isPermission refuses for class two.
     */
    public static boolean isNeedTopwinRights(int id) {
        switch (id){
            case 17:
            case 18:
            case 19:
            case 23:
                return true;
            default:
        return false;
        }
    }

    /**
     * These ids are the shared head of the deny lists in authHuShenRights and authHkRights.
     */
    public static boolean isNeedWmjyRights(int id) {
        switch (id){
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
                return true;
            default:
                return false;
        }
    }

    /**
     * Ids other than 15, 16, 20, 21 and 24 fall out of the switch and get false.
     */
    public static boolean isNeedHJJTRights(int indexId) {
        switch (indexId){
            case 15:
            case 16:
            case 20:
            case 21:
            case 24:
                    return true;
        }
        return false;
    }

    public static boolean isUSMarket(int marketId){
        return marketId == 16 || marketId == 10;
    }

    public static boolean isHKMarket(int marketId){
        return marketId == 3 || marketId == 21;
    }


    public static boolean isHSMarket(int marketId){
        // Shares 4 and 7 with isQh and 9 with isBz.
        return marketId == 1 || marketId == 2 || marketId == 4 || marketId == 7 || marketId == 9 || marketId == 20;
    }


    /**
     * Overlaps isHSMarket on 9 and isHKMarket on 21.
     */
    public static boolean isBz(int marketId) {
        return (marketId == 9  || marketId == 21);
    }



    public static boolean isHuFxjs(int marketId,int hqVaType) {
        return marketId == 1 && hqVaType == 18;
    }



    public static boolean isQiQuan(int periodId) {
        return periodId == 18 || periodId == 19  ;
    }



    /**
     *  沪深市场的部分类型及其他若干市场算第2类
     */
    public static  boolean isTwo(int marketId,int hqVaType,String szCode) {

        // The listed indexes also match here because their hqVaType is 1, which is why
        // isPermission must test isOne first.
        if((marketId == 1 || marketId == 2) &&   (hqVaType == 6 ||  hqVaType == 7
                    || hqVaType == 9
                    || hqVaType == 10
                    || hqVaType == 127
              || hqVaType==1

                    )) {
            return true;
        }
        if(marketId == 20){
            return true;
        }
        if(marketId == 16){
            return true;
        }
        if(marketId == 10){
            return true;
        }
        if(marketId == 7){
            return true;
        }
        if(marketId == 4){
            return true;
        }
        // Matches any market 3 quote except hqVaType 10 and 11, including the "999999" index.
        if(marketId == 3 //港股
                &&   !(hqVaType == 10   //港股主板
                || hqVaType == 11  //创业板
                )) {
            return true;
        }

        return false;
    }

    /**
     * 第一类市场的免费指标
     */
    private static boolean isFreeIndicForOne(int indexId) {
        // Class one frees the most ids: the whole class-two list plus 11, 37, 38 and 39.
        switch (indexId) {
            case 0:
            case 1:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 22:
            case 33:
            case 37:
            case 38:
            case 39:
                return true;
            default:
                return false;
        }
    }

    /**
     * 其他市场的免费指标
     */
    private static boolean isFreeIndicForOther(int indexId) {
        // This is the class-two list without 22. Id 2 is free in none of the three lists.
        switch (indexId) {
            case 0:
            case 1:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 12:
            case 13:
            case 14:
            case 33:
                return true;
            default:
                return false;
        }
    }

    /**
     * 第二类市场的免费指标
     */
    private static boolean isFreeIndicForTwo(int indexId) {
        switch (indexId) {
            case 0:
            case 1:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 12:
            case 13:
            case 14:
            case 22:
            case 33:
                return true;
            default:
                return false;
        }
    }

    /**
     * 沪深市场 除去大盘指数外的指数
     */
    public static boolean isHsOtherIndex(int marketId,int hqVaType,String szCode) {
        // The double negatives reduce to three conditions: market 1 or 2, hqVaType 1, and not a
        // listed index from isHSDPIndex.
        return  !(marketId != 1 && marketId != 2) && !(hqVaType != 1) && !isHSDPIndex(marketId, hqVaType, szCode);
    }

    /**
     * 沪深市场 除去 A股 B股 基金 分析师指数 大盘指数等
     */
    public static boolean isHsOther(int marketId,int hqVaType,String szCode) {

        // Within markets 1 and 2, anything not matched by isHsA, isHsB, isHsFund, isHuFxjs, isHsTs
        // or isHSDPIndex qualifies. That includes every isHsNhg, isShenB2H and isHsOtherIndex
        // quote.
        if(marketId != 1 && marketId != 2){
            return false;
        }
        return      (!isHsA(marketId,hqVaType)
                && !isHsB(marketId,hqVaType)
                && !isHsFund(marketId,hqVaType)
                && !isHuFxjs(marketId,hqVaType)
                && !isHsTs(marketId,hqVaType)
                && !isHSDPIndex(marketId,hqVaType,szCode))    ;

    }

    /**
     * 国际指数
     */
    public static boolean isGjIndex(int marketId) {
        return (marketId == 10 );
    }

    public static boolean isHasTopWin(int marketId,int hqVaType,String szCode) {

        // isHasHjjtNoUs, isHasCjqs and isHasZlgjt test exactly this same set.
        return  (isHsA(marketId,hqVaType) || isHsB(marketId,hqVaType)  || isHsFund(marketId,hqVaType) || isHuFxjs(marketId,hqVaType) || isHsTs(marketId,hqVaType) ||isHSDPIndex(marketId,hqVaType,szCode))
                || isHkZb(marketId,hqVaType) || isHkCyb(marketId,hqVaType) || isHKDPIndex(marketId,hqVaType,szCode);
    }


    public static boolean isHasHjjtNoUs(int marketId,int hqVaType,String szCode) {
        return (isHsA(marketId,hqVaType) || isHsB(marketId,hqVaType)  || isHsFund(marketId,hqVaType)
                ||   isHuFxjs(marketId,hqVaType)  //沪深分析师
                ||   isHsTs(marketId,hqVaType)
                ||   isHSDPIndex(marketId,hqVaType,szCode))
                ||   isHkZb(marketId,hqVaType) //港股主板
                ||   isHkCyb(marketId,hqVaType)
                ||   isHKDPIndex(marketId,hqVaType,szCode) ;
    }

    public static boolean isHasHjjtUs(int marketId,int hqVaType,String szCode) {
        // isHsNhg, isShenB2H and isHsOtherIndex are subsets of isHsOther, so this gives the same
        // result as isHasCjqs2 for every input.
        return isHsNhg(marketId,hqVaType) || isHsOther(marketId,hqVaType,szCode) || isShenB2H(marketId,hqVaType)
                || isHsOtherIndex(marketId,hqVaType,szCode) || isGfzr(marketId)
                || isHkOther(marketId,hqVaType,szCode) || isUs(marketId) || isGjIndex(marketId) || isQh(marketId);
    }

    public static boolean isUs(int marketId) {
        return marketId == 16  ;
    }

    public static boolean isHasWmjy(int marketId,int hqVaType,String szCode) {

        // This is the union of isHasTopWin and isHasHjjtUs. It covers every market 1, 2 and 3
        // quote, plus markets 20, 16 and 10 and the isQh set; market 9 and market 21 are excluded.
        return  (isHsA(marketId,hqVaType) || isHsB(marketId,hqVaType)  || isHsFund(marketId,hqVaType) || isHuFxjs(marketId,hqVaType) || isHsTs(marketId,hqVaType) ||isHSDPIndex(marketId,hqVaType,szCode)
                ||  isHsNhg(marketId,hqVaType)
                ||   isHsOther(marketId,hqVaType,szCode) || isShenB2H(marketId,hqVaType) || isHsOtherIndex(marketId,hqVaType,szCode))
                ||   isHkZb(marketId,hqVaType) || isHkCyb(marketId,hqVaType) || isHKDPIndex(marketId,hqVaType,szCode)
                ||   isGfzr(marketId) || isHkOther(marketId,hqVaType,szCode) || isUs(marketId) || isGjIndex(marketId) || isQh(marketId);
    }

    public static boolean isHsNhg(int marketId,int hqVaType) {
        return  (marketId == 1 || marketId == 2) && hqVaType == 10;
    }

    public static boolean isShenB2H(int marketId,int hqVaType) {
        return   marketId == 2 &&  hqVaType == 7;
    }
    public static boolean isGfzr(int marketId) {
        return  marketId == 20;
    }

    public static boolean isHasCjqs(int marketId,int hqVaType,String szCode) {
        return isHsA(marketId,hqVaType) || isHsB(marketId,hqVaType)  || isHsFund(marketId,hqVaType) || isHuFxjs(marketId,hqVaType) || isHsTs(marketId,hqVaType) ||isHSDPIndex(marketId,hqVaType,szCode)
                ||   isHkZb(marketId,hqVaType) || isHkCyb(marketId,hqVaType) || isHKDPIndex(marketId,hqVaType,szCode);
    }

    //沪深其他 港股其他 美股 国际指数  期货
    public static boolean isHasCjqs2(int marketId,int hqVaType,String szCode) {
        return isHsOther(marketId,hqVaType,szCode)  ||     isGfzr(marketId) ||   isHkOther(marketId,hqVaType,szCode) ||  isUs(marketId) ||   isGjIndex(marketId)|| isQh(marketId);
    }

    public static boolean isHasZjzh(int marketId,int hqVaType,String szCode) {

        // Markets 1 and 2 only: the isHasTopWin set without its market 3 tests.
        return  (isHsA(marketId,hqVaType) || isHsB(marketId,hqVaType)  || isHsFund(marketId,hqVaType) || isHuFxjs(marketId,hqVaType) || isHsTs(marketId,hqVaType) ||isHSDPIndex(marketId,hqVaType,szCode));
    }

    public static boolean isHasZlgjt(int marketId,int hqVaType,String szCode) {
        return isHsA(marketId,hqVaType) || isHsB(marketId,hqVaType)  || isHsFund(marketId,hqVaType) || isHuFxjs(marketId,hqVaType) || isHsTs(marketId,hqVaType) ||isHSDPIndex(marketId,hqVaType,szCode)
                ||   isHkZb(marketId,hqVaType) || isHkCyb(marketId,hqVaType) || isHKDPIndex(marketId,hqVaType,szCode);

    }

    public static boolean isHsA(int marketId,int hqVaType) {
        return   (marketId == 1 || marketId == 2) && ( hqVaType == 2
                || hqVaType == 4
                || hqVaType == 8);
    }

    public static boolean isHsB(int marketId,int hqVaType) {
        return  (marketId == 1 || marketId == 2) && hqVaType == 3;
    }
    public static boolean isHsFund(int marketId,int hqVaType) {
        return   (marketId == 1 || marketId == 2) && hqVaType == 5;
    }

    public static boolean isHKMarketWL(int marketId,int hqVaType) {
        return   (marketId == 3 && hqVaType == 12);
    }

    /**
     * 港股主板
     */
    public static boolean isHkZb(int marketId,int hqVaType) {
        return   (marketId == 3 && hqVaType == 10);
    }

    /**
     * 港股创业板
     */
    public static boolean isHkCyb(int marketId,int hqVaType) {
        return   marketId == 3 && hqVaType == 11;
    }



    /**
     * Catches market 3 quotes that are neither hqVaType 10 nor 11 nor the "999999" index; hqVaType
     * 12, as in isHKMarketWL, falls here.
     */
    public static boolean isHkOther(int marketId,int hqVaType,String szCode) {
        if ( marketId == 3//港股
        ) {
            return    !(isHkZb(marketId,hqVaType) || isHkCyb(marketId,hqVaType)||isHKDPIndex(marketId,hqVaType,szCode));
        }
        return false;
    }

    public static boolean isHSDPIndex(int marketId,int hqVaType,String szCode) {
        // szCode is dereferenced only after hqVaType is 1 and the market matches, so it must be
        // non-null for hqVaType 1 quotes on markets 1 and 2. Codes are compared exactly, and
        // market 1 matches only "000001".
        if(  hqVaType == 1 && (marketId == 1 && szCode.equals("000001"))) {//上证指数
            return true;
        }
        if(  hqVaType == 1 && (marketId == 2 && szCode.equals("399001"))) {//深证成指
            return true;
        }
        if(  hqVaType == 1 && (marketId == 2 && szCode.equals("399005"))) {//中小板指
            return true;
        }
        if(  hqVaType == 1 && (marketId == 2 && szCode.equals("399006"))) {//创业板指
            return true;
        }
        return  false;
    }
    public static boolean isHKDPIndex(int marketId,int hqVaType,String szCode) {

        // The same non-null rule applies to market 3 quotes with hqVaType 1; only code "999999"
        // counts.
        if( hqVaType == 1  && (marketId == 3 && szCode.equals("999999"))) {//港股大盘指数
            return true;
        }
        return  false;
    }


}

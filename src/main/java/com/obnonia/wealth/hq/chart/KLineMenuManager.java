/*
 * Keeps one shared set of K-line chart menus for the current security. These are strategy combos,
 * price-adjustment options, main, middle and bottom indicator lists, and a landscape bottom list;
 * each group is numbered 1 to 6 throughout. init rebuilds the lists for a market, category and
 * code, keeping only entries that HQmenuAuthManager allows, and publishes them in menuMap. It then
 * moves remembered selections the user may not have back to fallbacks and syncs the checked flags.
 * Selections carry over between init calls because reset clears the lists but not the selection
 * fields. initLand copies the middle and bottom lists, so it yields an empty landscape list until
 * init has filled them.
 */
package com.obnonia.wealth.hq.chart;

import android.util.ArrayMap;

import com.obnonia.wealth.hq.bean.KMenuBean;
import com.obnonia.wealth.manager.HQmenuAuthManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class KLineMenuManager {

    /**
     * Created lazily by getInstance and never replaced, so selections outlive any single chart.
     */
    private static KLineMenuManager mInstance;
    //战法等一级菜单
    private List<KMenuBean> mZfList;
    /**
     * Group 2; after init it holds exactly the entries 13 and 14, in that order.
     */
    private List<KMenuBean> mQuanList;
    //指标列表
    private List<KMenuBean> mIndicUpList;
    private List<KMenuBean> mIndicMidList;
    private List<KMenuBean> mIndicBtmList;
    /**
     * Group 6, the middle list followed by the bottom list; reset does not clear it, only initLand
     * does.
     */
    private List<KMenuBean> mLandBtmList;
    //当前选中状态
    private int mZfDefault;
    /**
     * Starts at 12, the MA entry that every menu type gets.
     */
    private int mUpDefault;
    private int mMidDefault;
    /**
     * Starts at 37, which exists only when isSupportJcxf holds; otherwise permissionResetIndic
     * falls back to 3 (MACD).
     */
    private int mBtmDefault;
    /**
     * Only stored and returned; no logic in this class reads it.
     */
    private int indicUpId;
    private String indicBtmName;
    private int mQuanDefault;
    private int mLandBtmDefault;
    /**
     * Period id; getPeriodNameByPeriodId maps 1 to the daily name.
     */
    private int mPeriod;
    /**
     * Keyed by the two group titles; values share bean objects with the group lists, so later
     * setChecked calls show through.
     */
    private Map<String, List<KMenuBean>> menuMap;
    /**
     * Cached label shown for the last picked menu; several methods overwrite it, and the last
     * write wins.
     */
    private String menuLable; //缓存点击的需要显示上次的菜单

    /**
     * Saved by init and read by later calls such as changeMenu, nextIndicHasAuth and the Jcxf
     * checks.
     */
    private int market;
    private int zqlb;
    private String zqdm;


    private KLineMenuManager(){
        // Capacity 2 matches the two keys init can store.
        menuMap=new ArrayMap<>(2);
        mZfList = new ArrayList<>();
        mQuanList = new ArrayList<>();
        mIndicUpList = new ArrayList<>();
        mIndicMidList = new ArrayList<>();
        mIndicBtmList = new ArrayList<>();
        mLandBtmList = new ArrayList<>();

        mZfDefault = 0;
        mUpDefault = 12;
        mMidDefault = 1;
        mBtmDefault = 37;
        mQuanDefault = 13;
        mLandBtmDefault = 37;
        mPeriod = 1;
        indicUpId=0;
        indicBtmName="";
    }

    public int getPeriod() {
        return mPeriod;
    }

    public void setPeriod(int period) {
        mPeriod = period;
    }

    public void setPeriod(byte period) {
        mPeriod = period;
    }

    public int getIndicUpId() {
        return indicUpId;
    }

    public void setIndicUpId(int indicUpId) {
        this.indicUpId = indicUpId;
    }

    public String getIndicBtmName() {
        return indicBtmName;
    }

    public void setIndicBtmName(String indicBtmName) {
        this.indicBtmName = indicBtmName;
    }

    /**
     * No locking; callers are expected to use it from one thread.
     */
    public static KLineMenuManager getInstance(){
        if( mInstance == null ){
            mInstance = new KLineMenuManager();
        }
        return mInstance;
    }

    /**
     * @param market 市场类型
     * @param zqlb 证券类别
     * @param zqdm 证券代码
     * 记录市场、证券类别、代码
     * 初始化所有菜单
     */
    public void init(int market,int zqlb,String zqdm){
        //重新初始化K线指标颜色
        KLineTextHandle.reSetColorArray();

        // Uses the arguments directly, so it does not depend on the fields assigned just below.
        int indexType = getMenuType(market,zqlb,zqdm);
        this.market = market;
        this.zqlb = zqlb;
        this.zqdm = zqdm;
        // Required because initQuan and the indicator builders append without clearing; skipping
        // it would duplicate entries on every init.
        reset();
        initZf(market,zqlb,zqdm);
        initQuan();
        if(mZfList.size() > 0) {
            // The strategy key is absent when no strategy passed the rights checks, so readers of
            // the map must handle a missing key.
            menuMap.put("战法", mZfList);
        }
        initIndicUp(indexType);
        initIndicMid(indexType);
        initIndicBtm(indexType);

        // A fresh list combines the adjustment, main, middle and bottom entries in that order;
        // adjustment entries come first when shown.
        List<KMenuBean> tempList = new ArrayList<>();
        //添加前复权最前
        if(isNeedQuan()) {
        	tempList.addAll(mQuanList);
        }
        tempList.addAll(mIndicUpList);
        tempList.addAll(mIndicMidList);
        tempList.addAll(mIndicBtmList);
        menuMap.put("指标", tempList);

        // Runs after the lists are built, because label lookup and strategy syncing walk those
        // lists.
        permissionResetIndic(indexType,market,zqlb,zqdm);
        // Also rewrites menuLable with the bottom indicator's name, replacing any label set during
        // the permission step, or an empty string when that num is not in the bottom list.
        setAllDefaultState();
    }

    /**
     * 是否需要前复权除权
     * @return
     */
    private boolean isNeedQuan() {
		// False for category 1 and for markets in any of the four kinds checked; true otherwise.
		return zqlb != 1 && !HQmenuAuthManager.isQh(market)
				&& !HQmenuAuthManager.isQiQuan(market) && !HQmenuAuthManager.isBz(market)
				&& !HQmenuAuthManager.isGfzr(market);
	}

	/**
     * 横屏的底部数据初始化
     */
    public void initLand(){
        // Clearing first keeps repeated calls from stacking copies of the same beans.
        mLandBtmList.clear();
        mLandBtmList.addAll(mIndicMidList);
        mLandBtmList.addAll(mIndicBtmList);
        resetLandMenuChecked();
    }

    /**
     * 重置底部图当前缓存的菜单状态
     */
    public void resetLandMenuChecked(){
        // Checks every entry whose num equals mLandBtmDefault and unchecks the rest; middle and
        // bottom nums don't overlap, so at most one ends up checked.
        for (KMenuBean bean : mLandBtmList){
            if(bean.getNum() == mLandBtmDefault)
                bean.setChecked(true);
            else
                bean.setChecked(false);
        }
    }

    public Map<String,List<KMenuBean>> getMenuMap(){
        return menuMap;
    }
    /**
     * 将所有菜单置空
     */
    public void reset() {
        // Leaves mLandBtmList and all selection fields untouched.
        menuMap.clear();
        mZfList.clear();
        mQuanList.clear();
        mIndicUpList.clear();
        mIndicMidList.clear();
        mIndicBtmList.clear();
    }

    /**
     * 重置组菜单的选中状态
     * @param group 组号
     * @param indic 指标
     */
    private void setDefaultCheck(int group,int indic){
        // Group numbers outside 1 to 5 fall through to the landscape list.
        List<KMenuBean> menuList = getListByGroup(group);
        for (KMenuBean bean : menuList){
            if(indic == bean.getNum())
                bean.setChecked(true);
            else
                bean.setChecked(false);
        }
    }

    /**
     * 设置默认的菜单选中项
     * @param group 菜单组
     * @param indic 指标号
     */
    public void setSingleDefault(int group,int indic){
        // Stores the value, then updates check flags. An unknown group, such as 7, stores nothing
        // but still rechecks the landscape list against indic.
        setDefaultIndex(group,indic);
        setDefaultCheck(group,indic);
    }

    /**
     * 设置默认指标号
     * @param group 菜单组
     * @param indic 指标号
     */
    private void setDefaultIndex(int group, int indic) {
        switch (group) {
            case 1:
                mZfDefault = indic;
                break;
            case 2:
                mQuanDefault = indic;
                break;
            case 3:
                mUpDefault = indic;
                break;
            case 4:
                mMidDefault = indic;
                break;
            case 5:
                mBtmDefault = indic;
                break;
            case 6:
                mLandBtmDefault = indic;
                break;
            default:
                break;
        }
    }

    /**
     * 根据组号返回对应的指标列表
     * @param groupNum 菜单组号
     * @return 指标列表
     */
    private List<KMenuBean> getListByGroup(int groupNum) {
        // Every value other than 1 to 5, including 0 and negatives, returns the landscape list.
        if (groupNum == 1) {
            return mZfList;
        } else if (groupNum == 2) {
            return mQuanList;
        } else if (groupNum == 3) {
            return mIndicUpList;
        } else if (groupNum == 4) {
            return mIndicMidList;
        } else if (groupNum == 5) {
            return mIndicBtmList;
        } else {
            return mLandBtmList;
        }
    }

    /**
     * 无权限将指标重置为默认值
     */
    private void permissionResetIndic(int type, int market,int zqlb,String zqdm) {
        // All three rights are read from the remembered values before any fallback is applied. The
        // fallbacks are 12 (MA), 1 and 3 (MACD).
        boolean upPermission = HQmenuAuthManager.isPermission(mUpDefault, market, zqlb, zqdm);
        boolean midPermission = HQmenuAuthManager.isPermission(mMidDefault, market, zqlb, zqdm);
        boolean btmPermission = HQmenuAuthManager.isPermission(mBtmDefault, market, zqlb, zqdm);
        if (!upPermission) {
            setDefaultIndex(3, 12);
            menuLable = getMenuLableText(mBtmDefault,5);
        }
        if (!midPermission) {
            setDefaultIndex(4, 1);
            menuLable = getMenuLableText(mBtmDefault,5);
        }
        if (!btmPermission) {
            setDefaultIndex(5, 3);
            menuLable = getMenuLableText(mBtmDefault,5);
        }
        // Runs after the fallbacks, so a combo broken by a fallback loses its strategy selection,
        // which becomes -1.
        setTopWinCheckedToIndic(market);
        // Type 3 menus never include 15 or 16. If either is remembered, all three groups return to
        // 12/1/3 and the label becomes MACD.
        if (type == 3) {
            if( mUpDefault == 15 || mUpDefault == 16){
                setDefaultIndex(3, 12);
                setDefaultIndex(4, 1);
                setDefaultIndex(5, 3);
                menuLable = "MACD";
            }
        }

        //无完美交易权限时重置横屏底部指标
        if( (mLandBtmDefault == 28 || mLandBtmDefault == 29)
                && !HQmenuAuthManager.isSJWMJYRights(this.market) ){
            mLandBtmDefault = 3;
        }

        //不支持的Jcxf指标重置为默认
        if( isJcxfIndic(mBtmDefault) && !HQmenuAuthManager.isSupportJcxf(this.market,zqlb) ){
            setDefaultIndex(5, 3);
            menuLable = getMenuLableText(mBtmDefault,5);
        }
        if( isJcxfIndic(mLandBtmDefault) && !HQmenuAuthManager.isSupportJcxf(this.market,zqlb) ){
            mLandBtmDefault = 3;
        }
    }

    /**
     * 设置所有的默认选中状态
     */
    private void setAllDefaultState() {
        // Covers groups 1 to 5 only; the landscape list is checked by initLand and
        // resetLandMenuChecked.
        setDefaultCheck(1, mZfDefault);
        setDefaultCheck(2, mQuanDefault);
        setDefaultCheck(3, mUpDefault);
        setDefaultCheck(4, mMidDefault);
        setDefaultCheck(5, mBtmDefault);
        menuLable = getMenuLableText(mBtmDefault,5);
    }

    /**
     * 根据当前指标组合判断选中的战法
     * @param market
     */
    private void setTopWinCheckedToIndic(int market) {
        // Tests known main/middle/bottom combos in order, and the first match picks the strategy.
        // For example, 27/18/21 on a market without isHasHjjtUs gives trendDefaultBtn 18 and
        // selects 34.
        if (mUpDefault == 17 && mMidDefault == 18
                && mBtmDefault == 19) {
            setSingleDefault(1, 23);
        } else {
            // The golden-ladder combo expects middle 1 when isHasHjjtUs holds and 20 otherwise.
            int num = HQmenuAuthManager.isHasHjjtUs(market, zqlb, zqdm) ? 1 : 20;
            if (mUpDefault == 15 && mMidDefault == num
                    && mBtmDefault == 21) {
                setSingleDefault(1, 24);
            } else {
                // The stock combo 12/1/3 selects the restore-default entry 0.
                if( mUpDefault == 12 && mMidDefault == 1
                        && mBtmDefault == 3){
                    setSingleDefault(1, 0);
                    return;
                }

                if(mUpDefault == 26
                        && mMidDefault == 28
                        && mBtmDefault == 29){
                    setSingleDefault(1,25);
                    return;
                }
                //超级趋势判定
                int trendDefaultBtn = HQmenuAuthManager.isHasHjjtUs(market,zqlb,zqdm)?1:18;
                if(mUpDefault == 27
                        && mMidDefault == trendDefaultBtn
                        && mBtmDefault == 21){
                    setSingleDefault(1,34);
                    menuLable = "超级趋势";
                    return;
                }

                if (mUpDefault == 12 && mMidDefault == 30
                    && mBtmDefault == 31){
                    setSingleDefault(1,35);
                    return ;
                }

                if (mUpDefault == 17 && mMidDefault == 18
                        && mBtmDefault == 32){
                    setSingleDefault(1,36);
                    return;
                }

                // No combo matched, so every strategy entry is unchecked.
                setSingleDefault(1, -1);
            }
        }

    }

    private void setHJJTCheckedToIndic(int zf) {
        if (zf == 16) {
            if (mUpDefault == 15 && mMidDefault == 1
                    && mBtmDefault == 21) {
                setSingleDefault(1, 24);
            } else {
                setSingleDefault(1, -1);
            }
        } else {
            if (mUpDefault == 15 && mMidDefault == 20
                    && mBtmDefault == 21) {
                setSingleDefault(1, 24);
            } else {
                setSingleDefault(1, -1);
            }
        }

    }

    private void setDefaultCheckedToIndic() {
        if (mUpDefault == 12 && mMidDefault == 1
                && mBtmDefault == 3) {
            setSingleDefault(1, 0);
        } else {
            setSingleDefault(1, -1);
        }
    }

    /**
     * 初始化战法列表
     * @param market
     * @param zqlb
     */
    private void initZf(int market, int zqlb, String zqdm) {
        // Each strategy is added only if its rights check passes; the list order is the order of
        // the checks.
        mZfList.clear();
        if(HQmenuAuthManager.isHasHjjtUs(market,zqlb,zqdm) || HQmenuAuthManager.isHasHjjtNoUs(market,zqlb,zqdm)){
            KMenuBean bean = new KMenuBean("黄金阶梯", 24, 1);
            mZfList.add(bean);
        }
        if (HQmenuAuthManager.isHasTopWin(market, zqlb, zqdm)) {
            KMenuBean bean = new KMenuBean("TopWin", 23, 1);
            mZfList.add(bean);
        }

        if(HQmenuAuthManager.isHasWmjy(market,zqlb,zqdm)){
            KMenuBean bean = new KMenuBean("完美交易", 25, 1);
            mZfList.add(bean);
        }
        if(HQmenuAuthManager.isHasZjzh(market,zqlb,zqdm)){
            KMenuBean bean = new KMenuBean("资金综合", 35, 1);
            mZfList.add(bean);
        }
        if (HQmenuAuthManager.isHasZlgjt(market,zqlb,zqdm)){
            KMenuBean bean = new KMenuBean("主力轨迹图", 36, 1);
            mZfList.add(bean);
        }

        if(mZfList.size()>0){
            KMenuBean bean = new KMenuBean("恢复默认", 0, 1);
            mZfList.add(bean);
        }
    }

    /**
     * 加入复权信息
     */
    private void initQuan() {
        // Appends without clearing and relies on reset having emptied the list.
        KMenuBean bean = new KMenuBean("前复权", 13, 2);
        KMenuBean beant = new KMenuBean("除权", 14, 2);
        mQuanList.add(bean);
        mQuanList.add(beant);
    }

    /**
     * 初始化上方指标列表
     * @param type
     */
    private void initIndicUp(int type) {
        // Type 1 gets 26, 15, 16, 17, 12, 6, 33; type 2 the same without 17; type 3 only 12, 6,
        // 33.
        if( type == 1 || type ==2 ){
            KMenuBean bean = new KMenuBean("超级河流图", 26, 3);
            mIndicUpList.add(bean);
        }

        if(type == 1 || type ==2)  {
            KMenuBean bean = new KMenuBean("黄金阶梯", 15, 3);
            KMenuBean bean1 = new KMenuBean("河流图", 16, 3);
            mIndicUpList.add(bean);
            mIndicUpList.add(bean1);
        }

       if (type == 1){
           KMenuBean bean = new KMenuBean("主力异动", 17, 3);
           mIndicUpList.add(bean);
       }
        KMenuBean bean = new KMenuBean("MA", 12, 3);
        KMenuBean bean1 = new KMenuBean("BOLL", 6, 3);
        KMenuBean bean5 = new KMenuBean("SAR", 33, 3);
        mIndicUpList.add(bean);
        mIndicUpList.add(bean1);
        mIndicUpList.add(bean5);
    }

    /**
     * 中部指标
     * @param type
     */
    private void initIndicMid(int type) {
        // Type 1 gives 28, 18, 1, 20 and, when holdings are supported, 30; type 3 gives only 1.
        if(type == 1 || type ==2)  {
            KMenuBean bean = new KMenuBean("万能量", 28, 4);
            mIndicMidList.add(bean);
        }
        if (type == 1){
            KMenuBean bean = new KMenuBean("主力成交量", 18, 4);
            mIndicMidList.add(bean);
        }

        KMenuBean bean = new KMenuBean("成交量", 1, 4);
        mIndicMidList.add(bean);

        if(type == 1) {
            KMenuBean bean1 = new KMenuBean("主力活跃度", 20, 4);
            mIndicMidList.add(bean1);
        }
        
        //不支持持仓的证券不显示机构持仓选项
        if(type == 1 && !HQmenuAuthManager.isNotSupportCc(market,zqlb,zqdm)){
        	 KMenuBean bean1 = new KMenuBean("机构持仓", 30, 4);
             mIndicMidList.add(bean1);
        }
       
    }

    /**
     * 底部指标
     * @param type
     */
    private void initIndicBtm(int type) {
        //不支持持仓的证券不显示大户持仓指标
        if (type == 1 && !HQmenuAuthManager.isNotSupportCc(market,zqlb,zqdm)) {
        	KMenuBean bean = new KMenuBean("大户持仓", 31, 5);
            mIndicBtmList.add(bean);
        }
       
        
        // For type 3 only the Jcxf entries and the seven standard indicators remain.
        if (type == 1) {
            KMenuBean bean = new KMenuBean("主力轨迹", 32, 5);
            mIndicBtmList.add(bean);
        }
        if(type == 1 || type ==2)  {
            KMenuBean bean = new KMenuBean("技术色谱", 29, 5);
            mIndicBtmList.add(bean);
        }
        if(type == 1 || type ==2)  {
            KMenuBean bean = new KMenuBean("风警线-短", 21, 5);
            mIndicBtmList.add(bean);
        }
        if (type == 1) {
            KMenuBean bean1 = new KMenuBean("主力持仓", 19, 5);
            mIndicBtmList.add(bean1);
        }
        if( type == 1 || type ==2) {
            KMenuBean bean1 = new KMenuBean("能量潮", 22, 5);
            mIndicBtmList.add(bean1);
        }
        if(type == 1) {
            KMenuBean bean = new KMenuBean("主力动向", 11, 5);
            mIndicBtmList.add(bean);
        }

        // Depends only on market and category, not on the menu type.
        if(HQmenuAuthManager.isSupportJcxf(market,zqlb)){
            KMenuBean bean = new KMenuBean("钱龙长线II", 37, 5);
            mIndicBtmList.add(bean);
            KMenuBean bean1 = new KMenuBean("底部掘金", 38, 5);
            mIndicBtmList.add(bean1);
            KMenuBean beant = new KMenuBean("主力量能", 39, 5);
            mIndicBtmList.add(beant);
        }

        // Added for every type, so 3 (the fallback bottom value) is always present.
        KMenuBean bean = new KMenuBean("MACD", 3, 5);
        KMenuBean bean1 = new KMenuBean("KDJ", 4, 5);
        KMenuBean bean2 = new KMenuBean("RSI", 5, 5);
        KMenuBean bean3 = new KMenuBean("WR", 7, 5);
        KMenuBean bean4 = new KMenuBean("BIAS", 8, 5);
        KMenuBean bean5 = new KMenuBean("CCI", 9, 5);
        KMenuBean bean6 = new KMenuBean("DMI", 10, 5);
        mIndicBtmList.add(bean);
        mIndicBtmList.add(bean1);
        mIndicBtmList.add(bean2);
        mIndicBtmList.add(bean3);
        mIndicBtmList.add(bean4);
        mIndicBtmList.add(bean5);
        mIndicBtmList.add(bean6);
    }

    public void setMenuLabel(String label) {
        // Null and the restore/adjustment labels are ignored, so the label keeps showing the
        // previous indicator.
        if(label==null||"恢复默认".equals(label)||"除权".equals(label)||"前复权".equals(label)){
            return;
        }
        menuLable = label;
    }

    public String getMenuLabel() {
        return menuLable;
    }

    /**
     * 上方当前主图选中指标
     * @return
     */
    public int getUpSelectedIndic(){
        return mUpDefault;
    }

    /**
     * 中部副图选中指标
     * @return
     */
    public int getMiddleSelectedIndic(){
        return mMidDefault;
    }

    /**
     * 底部图当前选中指标
     * @return
     */
    public int getBottomSelectIndic(){
        return mBtmDefault;
    }

    /**
     * 横屏底部数据
     * @return
     */
    public int getLandBtmSelectIndic(){
        return mLandBtmDefault;
    }

    public int getCurrentGroupIndic(int group){
        switch (group){
            case 1:
                return mZfDefault;
            case 2:
                return mQuanDefault;
            case 3:
                return mUpDefault;
            case 4:
                return mMidDefault;
            case 5:
                return mBtmDefault;
            case 6:
                return mLandBtmDefault;
            default:
                break;
        }
        return -1;
    }

    /**
     * 主图切换到下一个有权限指标
     * @param group 菜单组
     * @return
     */
    public KMenuBean nextIndicHasAuth(int group,int market){
        // Only looks ahead and returns a bean; it changes no selection, so callers apply it
        // through changeMenu or setSingleDefault.
        List<KMenuBean> indicList = getListByGroup(group);
        if(indicList == null || indicList.size() == 0) return null;

        int id = getCurrentGroupIndic(group);
        // If the current num isn't found, position ends at the list size and nextPostion wraps it
        // to 0.
        int position = 0;
        for (KMenuBean bean : indicList){
            if(bean.getNum() == id) break;
            position++;
        }

        int nextPosition;
        int indicSize = indicList.size();
        nextPosition = nextPostion(position,indicSize);
        while (true){
            KMenuBean nextBean = indicList.get(nextPosition);
            if(nextBean == null)
                continue;

            // market comes from the argument, but category and code come from the fields set by
            // init.
            boolean hasAuth = HQmenuAuthManager.isPermission(nextBean.getNum(),market,zqlb,zqdm);
            //有权限返回对象跳出循环
            if(hasAuth){
                return nextBean;
            }
            // Wraps past the end; with 7 entries, index 6 is followed by 0. If the current entry
            // is the only permitted one, the search comes back to it.
            nextPosition = nextPostion(nextPosition,indicSize);
        }
    }

    /**
     * 根据点击的菜单切换各组指标
     * @param bean 点击的菜单对象
     */
    public void changeMenu(KMenuBean bean,int mode) {
        // Strategy nums and 0 set whole combos; other nums change one group. For example, 25 sets
        // main 26, middle 28, bottom 29 and landscape 28, and leaves adjustment as it was.
        int num = bean.getNum();
        if (num == 24) {
            setSingleDefault(1, 24);
            setSingleDefault(3, 15);
            // Middle becomes 20 when isHasHjjtNoUs holds, else 1.
            setSingleDefault(4,HQmenuAuthManager.isHasHjjtNoUs(market,zqlb,zqdm)?20:1);
            setSingleDefault(5,21);
            setSingleDefault(2,13);
            setSingleDefault(6,21);
        } else if (num == 23) {
            setSingleDefault(1, 23);
            setSingleDefault(3, 17);
            setSingleDefault(4, 18);
            setSingleDefault(5, 19);
            setSingleDefault(6, 19);
        } else if (num == 25) {
            setSingleDefault(1, 25);
            setSingleDefault(3, 26);
            setSingleDefault(4, 28);
            setSingleDefault(5, 29);
            setSingleDefault(6, 28);
        }else if (num ==34) {
            setSingleDefault(1, 34);
            setSingleDefault(3, 27);
            setSingleDefault(4,HQmenuAuthManager.isHasHjjtNoUs(market,zqlb,zqdm)?18:1);
            setSingleDefault(5,21);
            setSingleDefault(2,13);
            setSingleDefault(6,21);
            
        }else if(num ==35){
           setSingleDefault(1,35);
           setSingleDefault(3,12);
           setSingleDefault(4,30);
           setSingleDefault(5,31);
           setSingleDefault(2,13);
           setSingleDefault(6,30);
           
        } else if (num == 36) {
            setSingleDefault(1, 36);
            setSingleDefault(3, 17);
            setSingleDefault(4, 18);
            setSingleDefault(5, 32);
            setSingleDefault(2, 13);
            setSingleDefault(6, 32);
        }else if (num == 0){
            setSingleDefault(1, 0);
            setSingleDefault(3, 12);
            setSingleDefault(4, 1);
            setSingleDefault(5, 3);
            setSingleDefault(6, 3);

        } else {
            // A single entry goes to its own group; the bean's group number matches the third
            // constructor argument used in the init builders.
            setSingleDefault(bean.getGroupnum(), num);
            int groupNum = bean.getGroupnum();
            // In mode 0 only a bottom pick is copied to the landscape selection.
            if (mode == 0) {
                if (groupNum == 5) {
                    setSingleDefault(6, getBottomSelectIndic());
                }
            } else {
                int indic = bean.getNum();
                // In other modes a middle or bottom pick drives the landscape. Nums 1, 18, 20 and
                // 28 become the middle with bottom 3; anything else goes to the bottom with middle
                // 1. Clicking 30 therefore yields middle 1 and bottom 30.
                if (groupNum == 5 || groupNum == 4) {
                    setSingleDefault(6, bean.getNum());
                    if (indic == 1 || indic == 18
                            || indic == 20 || indic == 28) {
                        setSingleDefault(4, indic);
                        setSingleDefault(5, 3);
                    } else {
                        setSingleDefault(4, 1);
                        setSingleDefault(5, indic);
                    }
                }
                resetLandMenuChecked();
            }
            // Only clears check flags; mZfDefault keeps the earlier strategy, which
            // getCurrentGroupIndic(1) still returns.
            resetAllZf();
        }
        filterCacheClickLable(bean);

    }

    private void filterCacheClickLable(KMenuBean bean) {
        // Adjustment clicks leave the label unchanged.
        if (bean.getNum() == 13 || bean.getNum() == 14) {
            // 过滤前复权和除权
        } else if (bean.getNum() == 0) {
            // Restore default selects bottom 3, whose label is MACD.
            menuLable = "MACD";
        } else {
            menuLable = bean.getMenuName();
        }
    }

    /**
     * 根据市场、证券类别、代码匹配分组
     * @param market
     * @param zqlb
     * @param zqdm
     * @return
     */
    private int getMenuType(int market, int zqlb, String zqdm) {
        // isOne is tested first, so a security meeting both tests is type 1.
        if(HQmenuAuthManager.isOne(market,zqlb,zqdm)) return 1;
        if(HQmenuAuthManager.isTwo(market,zqlb,zqdm)) return 2;

        return 3;
    }

    /**
     * 根据指标和对应分组显示菜单文本
     * @return
     */
    public String getMenuLableText(int type,int group) {
        List<KMenuBean> menuList = getListByGroup(group);
        KMenuBean bean = findMenuBeanForIndic(type, menuList);
        // Empty string when the num is not in that group's list.
        return bean == null ? "" : bean.getMenuName();
    }

    /**
     * 根据指标遍历给定的菜单列表查找菜单对象
     * @param indic 指标
     * @param menuList 菜单列表
     * @return
     */
    private KMenuBean findMenuBeanForIndic(int indic, List<KMenuBean> menuList) {
        // Returns the first match, or null.
        for (KMenuBean b : menuList){
            if(indic == b.getNum()){
                return b;
            }
        }
        return null;
    }

    /**
     * 取消所有战法的选中状态
     */
    private void resetAllZf() {
        // set() writes the same object back at its index; that is not a structural change, so the
        // for-each loop does not fail.
        int index = 0;
        for (KMenuBean bean : mZfList) {
            bean.setChecked(false);
            mZfList.set(index, bean);
            index++;
        }
    }

    /**
     * 取消指定战法的选中状态
     * @param indic 指标
     */
    private void resetZfToFalse(int indic) {
        int index = 0;
        for (KMenuBean bean : mZfList) {
            if (indic == bean.getNum()) {
                bean.setChecked(false);
                mZfList.set(index, bean);
            }
            index++;
        }
    }

    /**
     * 根据组号和指标查找菜单对象
     * @param group 菜单组
     * @param indic 指标
     * @return
     */
    public KMenuBean getMenuSelectState(int group, int indic) {
        // Unlike getListByGroup, group 6 and other values return null here.
        switch (group) {
            case 1:
                return findKMenuBeanById(mZfList, indic);
            case 2:
                return findKMenuBeanById(mQuanList, indic);
            case 3:
                return findKMenuBeanById(mIndicUpList, indic);
            case 4:
                return findKMenuBeanById(mIndicMidList, indic);
            case 5:
                return findKMenuBeanById(mIndicBtmList, indic);
            default:
                return null;
        }
    }

    private KMenuBean findKMenuBeanById(List<KMenuBean> menuList, int indic) {
        for (KMenuBean b : menuList) {
            if (b.getNum() == indic) {
                return b;
            }
        }
        return null;
    }

    private int nextPostion(int current,int indicSize){
        int nextPosition;
        nextPosition = current + 1;
        // Wraps to 0 at the end; with size 5, 4 becomes 0.
        if (nextPosition >= indicSize){
            nextPosition = 0;
        }
        return nextPosition;
    }

    private boolean isJcxfIndic(int indic) {
        // The three nums added only when isSupportJcxf holds.
        return indic == 37
                    || indic == 38
                    || indic == 39;
    }

    /**
     * 周期数字转化为名称
     * @param num
     * @return
     */
    public String getPeriodNameByPeriodId(int num){
        // Unmapped ids, including 9, 11 and 0, return the 分时 name.
        String name = "";
        switch (num){
            case 1:
                name = "日K";
                break;
            case 2:
                name = "周K";
                break;
            case 3:
                name = "月K";
                break;

            case 4:
                name = "5分";
                break;
            case 5:
                name = "60分";
                break;
            case 6:
                name = "15分";
                break;
            case 7:
                name = "30分";
                break;
            case 8:
                name = "120分";
                break;
            case 10:
                name = "季K";
                break;
            case 12:
                name = "年K";
                break;
            default:
                name = "分时";
                break;
        }
        return name;
    }


}

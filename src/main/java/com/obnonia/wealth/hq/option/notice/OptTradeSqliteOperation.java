/*
 * Builds the lists of notice rows shown for options. querySql lists every stored notice by its
 * flag. queryMyQq joins the stored notices with the option, position and order-query lists that
 * the caller pushes in through the three setters, so those setters must run before queryMyQq can
 * match anything. Notices are Realm OptTradeNotice rows written by loadXq and loadNotice; each
 * loader replaces only its own rows, the xq == 1 set versus all others. Both query methods rebuild
 * the shared mDatas list one section at a time, adding a header first and removing it again when
 * nothing followed it.
 */
package com.obnonia.wealth.hq.option.notice;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;

import cn.feng.skin.manager.util.L;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obnonia.wealth.R;
import com.gallenor.base.bean.ItemInfo;
import com.gallenor.base.bean.OptionInfo;
import com.gallenor.base.bean.OrderQueryInfo;
import com.gallenor.base.bean.PositionInfo;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.OptionImportantNoticesService;
import com.gallenor.base.router.hqimpl.TypeTmenu;
import com.gallenor.base.utils.DateUtils;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * describe ： 期权数据库查询 类
 */


@Route(path = "/serviceopttrade/importantnotices")
public class OptTradeSqliteOperation implements OptionImportantNoticesService {

    /**
     * One list serves as the result of both querySql and queryMyQq. Each call clears it and
     * returns the same instance, so a list obtained earlier changes when either method runs again.
     */
    private ArrayList<ItemInfo> mDatas = new ArrayList<>();
    private Context mContext;
    private String nowTime;
    /**
     * Item count for the section being built. It is reset to 0 before each section and checked
     * afterwards to decide whether that section's header stays.
     */
    private int count = 0;
    private List<OptionInfo> mListOptionInfo = new ArrayList<>();
    private List<PositionInfo> mListPositionInfo = new ArrayList<>();
    private List<OrderQueryInfo> mListOrderQueryInfo = new ArrayList<>();
    /**
     * Values for the type argument of queryOptTradeNotice; QUERYTYPE_ALL ignores key and value and
     * returns every row.
     */
    private int QUERYTYPE_ALL = 0;
    private int QUERYTYPE_EQUAL = 1;
    private int QUERYTYPE_NOEQUAL = 1;
    /**
     * Created lazily by showThisDateNotice and reused on later calls.
     */
    private SimpleDateFormat format;
    private static final String TAG = OptTradeSqliteOperation.class.getSimpleName();

    /**
     * Each of the three setters copies the caller's elements into its own field, so clearing the
     * caller's list afterwards leaves the stored data intact. These lists feed queryMyQq and case
     * 5 of swithStart.
     */
    @Override
    public void setmStockInfos(List<OptionInfo> optionInfos) {
        mListOptionInfo.clear();
        mListOptionInfo.addAll(optionInfos);
    }

    @Override
    public void setmOrderQueryInfos(List<OrderQueryInfo> infos) {
        mListOrderQueryInfo.clear();
        mListOrderQueryInfo.addAll(infos);
    }

    @Override
    public void setmPositionInfos(List<PositionInfo> infos) {
        mListPositionInfo.clear();
        mListPositionInfo.addAll(infos);
    }

    @Override
    public ArrayList<ItemInfo> querySql(Context context) {
        // nowTime is the reference date for the xq window, and two of its characters are appended
        // to the names of expiring contracts.
        nowTime = DateUtils.getCurDate();
        mDatas.clear();

        //停牌信息获取
        RealmResults<OptTradeNotice> dataTp = queryOptTradeNotice("tp", "1", QUERYTYPE_EQUAL);
        count = 0;
        // The header is added before its items and removed by identity if the loop added none. The
        // null check covers queryOptTradeNotice returning null after a failed query.
        ItemInfo tpHead = new ItemInfo(true, "停牌提醒:", true);
        mDatas.add(tpHead);
        if (dataTp != null) {
            for (OptTradeNotice item : dataTp) {
                String tps = String.format(context.getResources().getString(R.string.sqlite_all_tp), item.getName());
                // The third ItemInfo argument is true when the contract name contains 购; every row
                // built in this class uses the same test.
                mDatas.add(new ItemInfo(false, tps, item.getName().indexOf("购") != -1));
                count++;
            }
            if (count == 0)
                mDatas.remove(tpHead);
        }


        //除权信息的获取
        RealmResults<OptTradeNotice> dataCq = queryOptTradeNotice("cq", "1", QUERYTYPE_EQUAL);
        count = 0;
        ItemInfo cqHead = new ItemInfo(true, "除权调整:", true);
        mDatas.add(cqHead);
        for (OptTradeNotice item : dataCq) {
            // Each cq line takes the name and the stored data string as its two format arguments.
            String cqs = String.format(context.getResources().getString(R.string.sqlite_all_cq), item.getName(), item.getData());
            mDatas.add(new ItemInfo(false, cqs, item.getName().indexOf("购") != -1));
            count++;
        }
        if (count == 0)
            mDatas.remove(cqHead);

        //到期提醒的获取
        RealmResults<OptTradeNotice> dataXq = queryOptTradeNotice("xq", "1", QUERYTYPE_EQUAL);
        count = 0;
        ItemInfo dqHead = new ItemInfo(true, "到期提醒:", true);
        mDatas.add(dqHead);

        //只显示到期前5天之内的合约，名称后附加当前月份
        for (OptTradeNotice item : dataXq) {
            // Rows with empty data are skipped. The rest are kept only when daysBetween(data,
            // nowTime) lies in 0..5 inclusive, which means daysBetween is evaluated twice per row.
            if (TextUtils.isEmpty(item.getData())) {
            } else if (DateUtils.daysBetween(item.getData(), nowTime) <= 5 && (DateUtils.daysBetween(item.getData(), nowTime) >= 0)) {
                // The label is the trimmed name, the code in parentheses, then characters 4 and 5
                // of nowTime, so nowTime must be at least six characters long.
                String dqs = String.format(context.getResources().getString(R.string.sqlite_all_dq), item.getName().trim() + "(" + item.getCode() + ")" + nowTime.substring(4, 6), item.getData());
                mDatas.add(new ItemInfo(false, dqs.trim(), item.getName().indexOf("购") != -1));
                count++;
            }
        }
        if (count == 0)
            mDatas.remove(dqHead);


        //新挂合约获取
        RealmResults<OptTradeNotice> dataXg = queryOptTradeNotice("xg", "1", QUERYTYPE_EQUAL);
        count = 0;
        ItemInfo xgHead = new ItemInfo(true, "新挂合约:", true);
        mDatas.add(xgHead);
        for (OptTradeNotice item : dataXg) {
            // A row whose resource lookup or formatting throws is skipped and not counted, so the
            // header is still dropped if every row fails.
            try {
                String xgs = String.format(context.getResources().getString(R.string.sqlite_all_xg), item.getName());
                // For xg rows the flag also requires non-empty data, so a name containing 购 but
                // with no stored data is marked false.
                mDatas.add(new ItemInfo(false, xgs, !TextUtils.isEmpty(item.getData()) && item.getName().indexOf("购") != -1));
                count++;
            } catch (NumberFormatException | Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        if (count == 0)
            mDatas.remove(xgHead);
        return mDatas;
    }

    /**
     * Each section joins the stored position or order list against every stored notice by contract
     * code. For every match, swithStart formats one row and appends it, choosing the message by
     * the type number passed in.
     */
    @Override
    public ArrayList<ItemInfo> queryMyQq(Boolean isLogin, Context context) {
        nowTime = DateUtils.getCurDate();
        mDatas.clear();
        // A logged-out user gets a fixed header plus a placeholder row, and no stored data is
        // read.
        if (!isLogin) {
            // 未登录提醒
            ItemInfo head = new ItemInfo(true, "未登录期权账号", true);
            mDatas.add(head);
            mDatas.add(new ItemInfo(false, "无数据", true));
        } else {
            // One unfiltered query serves every section below; each section then filters it in
            // memory by code and by the tp or cq flag.
            final RealmResults<OptTradeNotice> data = queryOptTradeNotice(null, null, QUERYTYPE_ALL);
            OptTradeNotice notice = data.size() > 1 ? data.get(1) : null;

            //停牌信息获取
            count = 0;
            ItemInfo tpHead = new ItemInfo(true, "停牌期权:", true);
            mDatas.add(tpHead);
            for (PositionInfo item : mListPositionInfo) {
                L.d(TAG, "queryMyQq: market = " + item.tradeMarket);
                for (OptTradeNotice i : data) {
                    if (TextUtils.equals(i.getCode(), item.hydm) && i.getTp() == 1) {
                        // tradeMarket is parsed with Integer.valueOf, so a non-numeric market
                        // string throws NumberFormatException out of this method.
                        swithStart(Integer.valueOf(item.tradeMarket), i, 1, context);
                        count++;
                    }
                }
            }
            if (count == 0)
                mDatas.remove(tpHead);


            //除权调整提醒获取
            count = 0;
            ItemInfo cqHead = new ItemInfo(true, "除权调整:", true);
            mDatas.add(cqHead);
            for (PositionInfo item : mListPositionInfo) {
                for (OptTradeNotice i : data) {
                    if (TextUtils.equals(i.getCode(), item.hydm) && i.getCq() == 1) {
                        swithStart(Integer.valueOf(item.tradeMarket), i, 2, context);
                        count++;
                    }
                }
            }
            if (count == 0)
                mDatas.remove(cqHead);


            // 备兑补足提醒获取
            count = 0;
            ItemInfo bdHead = new ItemInfo(true, "备兑补足提醒:", true);
            mDatas.add(bdHead);
            for (PositionInfo item : mListPositionInfo) {
                for (OptTradeNotice i : data) {
                    if (TextUtils.equals(i.getCode(), item.hydm) && i.getCq() == 1) {
                        // This section matches exactly the same rows as the cq section (cq == 1)
                        // and differs only in passing type 3. Each matching position therefore
                        // yields one row in each of the two sections.
                        swithStart(Integer.valueOf(item.tradeMarket), i, 3, context);
                        count++;
                    }
                }
            }
            if (count == 0)
                mDatas.remove(bdHead);


            //到期提醒的获取，附带实值合约的说明

            count = 0;
            ItemInfo dqHead = new ItemInfo(true, "到期提醒:", true);
            mDatas.add(dqHead);
            for (PositionInfo item : mListPositionInfo) {
                for (OptTradeNotice i : data) {
                    if (TextUtils.equals(i.getCode(), item.hydm)) {
                        // This applies the same 0..5 inclusive daysBetween window as querySql, but
                        // only to positions whose code matches.
                        if (DateUtils.daysBetween(i.getData(), nowTime) <= 5
                                && (DateUtils.daysBetween(i.getData(), nowTime) >= 0)) {
                            // Counting by the change in size matters here because swithStart case
                            // 5 returns without adding a row when no option list was set; a plain
                            // count++ would keep an empty header.
                            int before = mDatas.size();
                            swithStart(Integer.valueOf(item.tradeMarket), i, 5, context);
                            count += mDatas.size() - before;
                        }
                    }
                }
            }


            // The footnote follows the expiry rows and is removed together with the header when no
            // row was added.
            String zszjt = "*实值合约是以合约标的昨收价计算所得.仅供参考";
            ItemInfo dqzj = new ItemInfo(false, zszjt, false);
            mDatas.add(dqzj);
            if (count == 0) {
                mDatas.remove(dqHead);
                mDatas.remove(dqzj);
            }


            //行权信息获取
            count = 0;
            ItemInfo xgHead = new ItemInfo(true, "行权提醒:", true);
            mDatas.add(xgHead);
            for (OrderQueryInfo item : mListOrderQueryInfo) {
                for (OptTradeNotice i : data) {
                    if (TextUtils.equals(i.getCode(), item.hydm)) {
                        // Only orders whose cjDate string equals nowTime produce a row.
                        // item.market is already an int and is passed straight through.
                        if (nowTime.equals(item.cjDate)) {
                            swithStart(item.market, i, 4, context);
                            count++;
                        }
                    }
                }
            }
            if (count == 0)
                mDatas.remove(xgHead);

            // This placeholder appears only when every section has removed its header.
            if (mDatas.size() == 0) {
                mDatas.add(new ItemInfo(false, "无相关数据", true));
            }
        }
        return mDatas;
    }

    /**
     * Formats one row for the matched notice and appends it to mDatas. type selects the section's
     * message: 1 tp, 2 cq, 3 the 备兑 section, 4 exercise, 5 expiry. status is the numeric market
     * and is consulted only by type 3.
     */
    private void swithStart(int status, OptTradeNotice modle, int type, Context context) {
        nowTime = DateUtils.getCurDate();
        String str = "";
        switch (type) {
            case 1:
                str = String.format(context.getResources().getString(R.string.sqlite_my_tp), modle.getName());
                break;
            case 2:
                str = String.format(context.getResources().getString(R.string.sqlite_my_cqtz), modle.getName(), modle.getData());
                break;
            case 3:
                // Market 19 gets its date rewritten from yyyyMMdd into the 年月日 form. If parsing
                // throws, the same template is filled with the raw data string instead.
                if (status == 19) {
                    try {
                        Date date = converToDate(modle.getData());
                        String dateStr = printFormateDate(date);
                        str = String.format(context.getResources().getString(R.string.sqlite_my_cqbd_shenzhen), modle.getName(), dateStr);
                    } catch (Exception e) {
                        e.printStackTrace();
                        str = String.format(context.getResources().getString(R.string.sqlite_my_cqbd_shenzhen), modle.getName(), modle.getData());
                    }
                } else {
                    // Other markets compare today's date with the stored data: on that day the
                    // bdbz text, which carries no date, is used; on any other day the cqbd text
                    // with the date is used.
                    if ((DateUtils.getCurDate()).equals(modle.getData())) {
                        str = String.format(context.getResources().getString(R.string.sqlite_my_bdbz), modle.getName());
                    } else {
                        str = String.format(context.getResources().getString(R.string.sqlite_my_cqbd), modle.getName(), modle.getData());
                    }

                }

                break;
            case 4:
                str = String.format(context.getResources().getString(R.string.sqlite_my_xq), modle.getName());
                break;
            case 5:
                //按合约标的昨收价与行权价的偏离百分比选择到期提示语，认购与认沽方向相反
                if (mListOptionInfo == null || mListOptionInfo.size() == 0) {
                    return;
                }
                RealmResults<OptTradeNotice> Realmdata = queryOptTradeNotice("xq", "1", QUERYTYPE_EQUAL);
                double yesterdayprice = 0;
                double HQprice = 0;
                int type1 = 0;
                // For each option whose hydm equals the notice code, its strike xqj and its type
                // are taken. The reference price is the noterday value of the xq row whose code
                // equals that option's zqdm. A later match overwrites an earlier one.
                for (OptionInfo item : mListOptionInfo) {
                    if (modle.getCode().equals(item.hydm)) {
                        for (OptTradeNotice item1 : Realmdata) {
                            if (item1.getCode().equals(item.zqdm)) {
                                yesterdayprice = item1.getNoterday();
                            }
                        }
                        HQprice = item.xqj;
                        type1 = item.type;
                    }
                }
                Log.i("insen", "yesterdayPrice=" + yesterdayprice + "=HQprice=" + HQprice);
                // Example for type1 0: a reference of 10.5 and a strike of 10 give getPrecent 5.0,
                // which falls in (0, 10) and picks szqc_2. When nothing matched, both prices stay
                // 0, getPrecent returns 0 and szqc_5 is picked. A type1 other than 0 or 1 leaves
                // str empty, and an empty row is still appended.
                if (type1 == 0) {
                    if (getPrecent(yesterdayprice, HQprice) >= 10) {
                        str = String.format(context.getResources().getString(R.string.sqlite_my_szqc_1), modle.getName(), modle.getCode(), modle.getData());
                    } else if (getPrecent(yesterdayprice, HQprice) > 0 && getPrecent(yesterdayprice, HQprice) < 10) {
                        Log.i("insen", "=precent=" + getPrecent(yesterdayprice, HQprice) + "yesterdayPrice=" + yesterdayprice + "=HQprice=" + HQprice);
                        str = String.format(context.getResources().getString(R.string.sqlite_my_szqc_2), modle.getName(), modle.getCode(), modle.getData());
                    } else if (getPrecent(yesterdayprice, HQprice) < 0 && getPrecent(yesterdayprice, HQprice) > -10) {
                        str = String.format(context.getResources().getString(R.string.sqlite_my_szqc_3), modle.getName(), modle.getCode(), modle.getData());
                    } else if (getPrecent(yesterdayprice, HQprice) <= -10) {
                        str = String.format(context.getResources().getString(R.string.sqlite_my_szqc_4), modle.getName(), modle.getCode(), modle.getData());
                    } else {
                        str = String.format(context.getResources().getString(R.string.sqlite_my_szqc_5), modle.getName(), modle.getCode(), modle.getData());
                    }
                } else if (type1 == 1) {
                    // For type1 1 the arguments are swapped: a strike of 10 against a reference of
                    // 10.5 gives -4.8, which picks szqc_3. Exactly 10 or -10 fall into the outer
                    // bands because those two tests are inclusive.
                    if (getPrecent(HQprice, yesterdayprice) >= 10) {
                        str = String.format(context.getResources().getString(R.string.sqlite_my_szqc_1), modle.getName(), modle.getCode(), modle.getData());
                    } else if (getPrecent(HQprice, yesterdayprice) > 0 && getPrecent(HQprice, yesterdayprice) < 10) {
                        str = String.format(context.getResources().getString(R.string.sqlite_my_szqc_2), modle.getName(), modle.getCode(), modle.getData());
                    } else if (getPrecent(HQprice, yesterdayprice) < 0 && getPrecent(HQprice, yesterdayprice) > -10) {
                        str = String.format(context.getResources().getString(R.string.sqlite_my_szqc_3), modle.getName(), modle.getCode(), modle.getData());
                    } else if (getPrecent(HQprice, yesterdayprice) <= -10) {
                        str = String.format(context.getResources().getString(R.string.sqlite_my_szqc_4), modle.getName(), modle.getCode(), modle.getData());
                    } else {
                        str = String.format(context.getResources().getString(R.string.sqlite_my_szqc_5), modle.getName(), modle.getCode(), modle.getData());
                    }
                }
                break;
        }

        mDatas.add(new ItemInfo(false, str, modle.getName().indexOf("购") != -1));
    }

    /**
     * Parses a yyyyMMdd string with a new formatter on each call. A ParseException propagates to
     * case 3, which falls back to the raw string.
     */
    private Date converToDate(String str) throws Exception {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        return sdf.parse(str);
    }

    /**
     * Renders the date as a four-digit year, two-digit month and two-digit day, separated by 年, 月
     * and 日.
     */
    private String printFormateDate(Date d) {
        return new SimpleDateFormat("yyyy年MM月dd日").format(d);
    }

    /**
     * Returns (a - b) / b as a percentage with one decimal place, rounded half up; for example, a
     * = 11 and b = 10 give 10.0. A zero b returns 0, which the expiry bands treat the same as no
     * deviation.
     */
    public double getPrecent(double a, double b) {
        //(a - b) / b 的百分比，四舍五入保留一位小数
        double result = 0;
        if (b != 0) {
            // The BigDecimal is built from the double quotient, so rounding applies to its exact
            // binary value. A value of -4.7619 becomes -4.8 because HALF_UP rounds away from zero.
            BigDecimal bg = new BigDecimal((a - b) / b * 100);
            result = bg.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
        }
        return result;
    }


    /**
     * Inside an async transaction, deletes every xq == 1 row and writes one row per non-null
     * entry. The outer Realm instance stays open until the success or error callback closes it.
     */
    private void savaXq(final List<TypeTmenu> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        nowTime = DateUtils.getCurDate();
        final Realm realm = Realm.getDefaultInstance();
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmResults<OptTradeNotice> data = realm.where(OptTradeNotice.class)
                        .equalTo("xq", 1).findAll();
                if (data != null) {
                    data.deleteAllFromRealm();
                }
                // From each entry's dateList, the first date whose decimal text contains the first
                // six characters of nowTime becomes the row's data. If no date matches, data is
                // left unset.
                String currentmonth = nowTime.substring(0, 6);
                for (TypeTmenu item : list) {
                    if (item != null) {
                        OptTradeNotice bean = new OptTradeNotice();
                        bean.id = createSessionID();
                        bean.setName(item.name);
                        bean.setCode(item.code);
                        bean.setNoterday(item.noterday);
                        bean.setYesterday(Double.valueOf(item.yesterday));
                        List<Integer> dateList = item.dateList;
                        for (Integer date : dateList) {
                            String Alldata = date + "";
                            if (Alldata.contains(currentmonth)) {
                                bean.setData(Alldata);
                                break;
                            }
                        }
                        // This flag puts the row in the xq set, which savaNotice leaves in place
                        // and the next savaXq deletes.
                        bean.setXq(1);
                        realm.copyToRealmOrUpdate(bean);
                    }
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                // The callback queries through the outer instance only to log the total row count,
                // then closes that instance.
                RealmResults<OptTradeNotice> data = realm.where(OptTradeNotice.class).findAll();
                L.i("数据库存储的数据成功-------------->" + (data != null ? data.size() : 0));
                closeRealm(realm);
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                RealmResults<OptTradeNotice> data = realm.where(OptTradeNotice.class).findAll();
                L.i("数据库存储的数据失败-------------->" + (data != null ? data.size() : 0));
                closeRealm(realm);
            }
        });
    }

    /**
     * Deletes every row whose xq is not 1 and writes one row per non-null StockInfo, copying its
     * four flags and its dqDate as text; the rows written by savaXq survive. An empty list returns
     * before Realm is opened, leaving the old rows in place.
     */
    private void savaNotice(final List<StockInfo> list) {
        if (list.size() == 0)
            return;
        final Realm realm = Realm.getDefaultInstance();
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                //删除提醒状态不为xq的信息
                RealmResults<OptTradeNotice> data = realm.where(OptTradeNotice.class).notEqualTo("xq", 1).findAll();
                if (data != null) {
                    data.deleteAllFromRealm();
                }
                for (StockInfo item : list) {
                    if (item != null) {
                        OptTradeNotice bean = new OptTradeNotice();
                        bean.id = createSessionID();
                        bean.setName(item.zqmc);
                        bean.setCode(item.zqdm);
                        bean.setXg(item.xg);
                        bean.setTp(item.tp);
                        bean.setDq(item.dq);
                        bean.setCq(item.cq);
                        bean.setData(item.dqDate + "");
                        realm.copyToRealmOrUpdate(bean);
                    }
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                RealmResults<OptTradeNotice> data = realm.where(OptTradeNotice.class).findAll();
                L.i("数据库存储的数据成功-------------->" + (data != null ? data.size() : 0));
                closeRealm(realm);
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                RealmResults<OptTradeNotice> data = realm.where(OptTradeNotice.class).findAll();
                L.i("数据库存储的数据失败-------------->" + (data != null ? data.size() : 0));
                closeRealm(realm);
            }
        });

    }

    /**
     * Parses s as yyyyMMdd at midnight of day D. Returns true when now lies between D minus five
     * days and midnight of D, both ends included, so any later time on day D already returns
     * false. A parse failure is logged and returns false.
     */
    private boolean showThisDateNotice (long s) {
        //仅仅获取与当前时间相比应该显示的提醒，5天以内
        boolean flag = false;
        try {
            if (format == null) {
                format = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            }
            Date date = format.parse(String.valueOf(s));
            Date diff = new Date(date.getTime() - 5 * 24 * 60 * 60 * 1000L);
            Date current = new Date(System.currentTimeMillis());
            if (current.getTime() <= date.getTime()) {
                L.d(TAG, "showThisDateNotice: diff =" + diff.getTime() + "current = " + current.getTime());
                if (diff.getTime() <= current.getTime())
                    flag = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            L.i(TAG, "showThisDateNotice: SimpleDateFormate parse date exception");
        }

        return flag;
    }

    @Override
    public void loadXq(List<TypeTmenu> tmenuList) {
        savaXq(tmenuList);
    }

    @Override
    public void loadNotice(List<StockInfo> infoList) {
        savaNotice(infoList);
    }

    /**
     * Runs the selection on the calling thread's default Realm; key names an integer field and
     * value must parse as an integer. Any exception, such as a non-numeric value or an unknown
     * field, is swallowed and null is returned.
     */
    public RealmResults<OptTradeNotice> queryOptTradeNotice(String key, String value, int type) {
        Realm realm = Realm.getDefaultInstance();
        RealmQuery<OptTradeNotice> query = realm.where(OptTradeNotice.class);

        RealmResults<OptTradeNotice> data = null;
        try {
            if (type == QUERYTYPE_ALL) {
                data = query.findAll();
            } else if (type == QUERYTYPE_EQUAL) {
                data = query.equalTo(key, Integer.valueOf(value)).findAll();
            } else if (type == QUERYTYPE_NOEQUAL) {
                data = query.notEqualTo(key, Integer.valueOf(value)).findAll();
            }
        } catch (Exception e) {
            e.getLocalizedMessage();
        }
        return data;
    }


    /**
     * Closes only an instance that is still open, so a second call with the same instance does
     * nothing.
     */
    private void closeRealm(Realm realm) {
        if (realm != null && !realm.isClosed()) {
            QlgLog.i(TAG, "主动关闭realm");
            realm.close();
        }
    }


    /**
     * The low 31 bits of the current milliseconds fill the upper 32 bits of the result, and the
     * absolute value of a random int is ORed into the lower part.
     */
    public static long createSessionID() {
        Random rand = new Random();
        //时间戳放在高32位，随机数放在低32位
        long time = System.currentTimeMillis() & 0x7fffffffL;
        return time << 32 | Math.abs(rand.nextInt());
    }


    @Override
    public void init(Context context) {
        // Stores the context and lets ARouter inject any annotated fields of this route-registered
        // service.
        mContext = context;
        ARouter.getInstance().inject(this);
    }
}

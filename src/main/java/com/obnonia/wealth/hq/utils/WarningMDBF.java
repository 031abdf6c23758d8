/*
 * Static builders that pack warning-request beans into MDBF messages, one builder per request
 * kind. Each builder starts with the same two fields, 6 for 券商 and 1 for the phone number, then
 * adds fields for its own kind by numeric id. Every builder creates a new MDBF, logs the bean, and
 * returns the message without sending it.
 */
package com.obnonia.wealth.hq.utils;

import com.obnonia.wealth.common.net.utils.MDBF;
import com.obnonia.wealth.hq.bean.WarningBaseBean;
import com.obnonia.wealth.hq.bean.WarningSetBean;
import com.gallenor.base.logger.QlgLog;

public class WarningMDBF {
    private static final String TAG = WarningMDBF.class.getSimpleName();

    /**
     * This is the full setting record: the name goes in through AddFieldStringW, the other two
     * strings through AddFieldString, and every other value as INT. Fields 10, 11 and 33 to 35
     * take hjjtFlag, hjjtPara, warnFlag, vaildFlag and stockType, and field ids are added out of
     * ascending order.
     */
    public static MDBF makeWarningSetMDBF(WarningSetBean bean) {
        MDBF mdbf = new MDBF();
        mdbf.AddFieldString(6, bean.qsdm);//券商
        mdbf.AddFieldString(1, bean.phone);//电话号码
        mdbf.AddFieldString(8, bean.zqdm);//证券代码
        mdbf.AddFieldStringW(9, bean.zqmc);//证券名称
        mdbf.AddFieldINT(10, bean.hjjtFlag);
        mdbf.AddFieldINT(11, bean.hjjtPara);
        mdbf.AddFieldINT(12, bean.priceUp);//涨到多少提示
        mdbf.AddFieldINT(13, bean.priceDown);//跌到多少提示
        mdbf.AddFieldINT(30, bean.priceZf);//涨幅提示
        mdbf.AddFieldINT(31, bean.priceDf);//跌幅提示
        mdbf.AddFieldINT(18, bean.market);//市场
        mdbf.AddFieldINT(32, bean.flag);//设置标志
        mdbf.AddFieldINT(33, bean.warnFlag);
        mdbf.AddFieldINT(34, bean.vaildFlag);
        mdbf.AddFieldINT(35, bean.stockType);
        // Logs every packed value except hjjtFlag and hjjtPara, including the phone number.
        QlgLog.i(TAG, "bean.phone: " + bean.phone);
        QlgLog.i(TAG, "bean.qsdm: " + bean.qsdm);
        QlgLog.i(TAG, "bean.zqdm: " + bean.zqdm);
        QlgLog.i(TAG, "bean.zqmc: " + bean.zqmc);
        QlgLog.i(TAG, "bean.priceUp: " + bean.priceUp);
        QlgLog.i(TAG, "bean.priceDown: " + bean.priceDown);
        QlgLog.i(TAG, "bean.priceZf: " + bean.priceZf);
        QlgLog.i(TAG, "bean.priceDf: " + bean.priceDf);
        QlgLog.i(TAG, "bean.market: " + bean.market);
        QlgLog.i(TAG, "bean.warnFlag: " + bean.warnFlag);
        QlgLog.i(TAG, "bean.vaildFlag: " + bean.vaildFlag);
        QlgLog.i(TAG, "bean.stockType: " + bean.stockType);
        QlgLog.i(TAG, "bean.flag: " + bean.flag);

        return mdbf;
    }

    /**
     * Carries only the two common fields.
     */
    public static MDBF makeWarningBaseMDBF(WarningBaseBean bean) {
        MDBF mdbf = new MDBF();
        mdbf.AddFieldString(6, bean.qsdm);//券商
        mdbf.AddFieldString(1, bean.phone);//电话号码
        QlgLog.i(TAG, bean.toString());
        return mdbf;
    }

    /**
     * Adds the name as a wide string in field 9 and the setting text in field 36;
     * makeWebWarningQueryMDBF is the same without the name.
     */
    public static MDBF makeWebWarningSettingMDBF(WarningBaseBean bean) {
        MDBF mdbf = new MDBF();
        mdbf.AddFieldString(6, bean.qsdm);//券商
        mdbf.AddFieldString(1, bean.phone);//电话号码
        mdbf.AddFieldStringW(9, bean.zqmc);//证券名称
        mdbf.AddFieldString(36, bean.setting);//设置字段
        QlgLog.i(TAG, bean.toString());
        return mdbf;
    }

    public static MDBF makeWebWarningQueryMDBF(WarningBaseBean bean) {
        MDBF mdbf = new MDBF();
        mdbf.AddFieldString(6, bean.qsdm);//券商
        mdbf.AddFieldString(1, bean.phone);//电话号码
        mdbf.AddFieldString(36, bean.setting);//设置字段
        QlgLog.i(TAG, bean.toString());
        return mdbf;
    }

    /**
     * Identifies one stock by its code in field 8 and its market in field 18, on top of the common
     * fields.
     */
    public static MDBF makeStockWarningMDBF(WarningBaseBean bean) {
        MDBF mdbf = new MDBF();
        mdbf.AddFieldString(6, bean.qsdm);//券商
        mdbf.AddFieldString(1, bean.phone);//电话号码
        mdbf.AddFieldString(8, bean.zqdm);//代码
        mdbf.AddFieldINT(18, bean.market);//交易所
        QlgLog.i(TAG, bean.toString());

        return mdbf;
    }

    /**
     * regID goes in field 29 and is logged along with the bean.
     */
    public static MDBF makeDeviceidMDBF(WarningBaseBean bean, String regID) {
        MDBF mdbf = new MDBF();
        mdbf.AddFieldString(6, bean.qsdm);//券商
        mdbf.AddFieldString(1, bean.phone);//电话号码
        mdbf.AddFieldString(29, regID);//设备码
        QlgLog.i(TAG, bean.toString() + "  regID:" + regID);
        return mdbf;
    }

}

/*
 * Splits a ';'-separated certification reply into entries and reads each entry's integer "type".
 * For types 1, 2, 6 and 7 it stores that entry's addr1, addr2, ... values as string lists under
 * fixed preference keys, and it ignores any other type. getAddrList is a separate read path that
 * pulls the "ip" entries of one section out of the app's INI file. The class is used through one
 * lazily created instance, and CertLoginPresenter calls handleCertResult after a successful
 * [144,5] reply.
 */
package com.obnonia.wealth.hq.newlogin;

import android.text.TextUtils;

import com.obnonia.wealth.app.QlgHqApp;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.utils.MIniFile;
import com.gallenor.base.utils.QLSpUtils;
import com.gallenor.base.utils.STD;

import java.util.ArrayList;
import java.util.List;

/**
 * 处理认证返回的地址（type值为1，2，6，7），只对地址做管理操作
 */
public class AddrManager {

    /**
     * Created on the first getInstance call and returned on every later call.
     */
    private static AddrManager mInstance = null;

    private AddrManager() {
    }

    public static AddrManager getInstance() {
        if (mInstance == null) {
            mInstance = new AddrManager();
        }
        return mInstance;
    }


    private static final String TAG = AddrManager.class.getSimpleName();

    public void handleCertResult(String addrStr) {

        // With no ';' in the input, including null, the loop still tries up to six entries and
        // ends at the first empty one, so a single entry gets one pass;
        // "type=1,addr1=a;type=7,addr1=b" splits into 2 and gives 2 passes.
        int nNum = 6;
        if (addrStr != null && addrStr.contains(";")) {
            String[] s = addrStr.split(";");
            nNum = s.length;
        }
        List<String> addrList;
        for (int i = 0; i < nNum; ++i) {
            String str = STD.GetValue(addrStr, i + 1, ';');
            // An empty entry ends the whole scan, so entries after a gap are never read.
            if (TextUtils.isEmpty(str)) {
                break;
            }
            QlgLog.i(TAG, str);
            int type = STD.GetParaInt(str, "type", '=', ',');
            switch (type) {
                case 1: { // 和login模块无关的地址存储
                    //类型为1是行情地址返回值，将其地址存储到addr_hq的缓存中；
                    addrList = new ArrayList<>();
                    // Unlike the other types, an empty addrN here is skipped rather than ending
                    // the loop, so all of addr1 to addr9 are tried and gaps are tolerated.
                    for (int j = 1; j < 10; ++j) {
                        String addrStr1 = STD.GetPara(str, "addr" + j, '=', ',');
                        if (!TextUtils.isEmpty(addrStr1)) {
                            QlgLog.i(TAG, "行情地址：" + addrStr1);
                            addrList.add(addrStr1);
                        }
                    }
                    QLSpUtils.getInstance().putArray(addrList, "addr_hq");
                    break;
                }
                case 2: { // 和login模块无关的地址存储
                    //类型为2是交易地址返回值，将其地址存储到addr_trade和addr_trade_qq中
                    addrList = new ArrayList<>();
                    List<String> addrQQ = new ArrayList<>();

                    // Up to 19 addresses are read, stopping at the first empty one. An address
                    // containing "股票" goes only to addr_trade, one containing "期权" goes only to
                    // addr_trade_qq, and one with neither goes to both lists.
                    for (int j = 1; j < 20; ++j) {
                        String addr = STD.GetPara(str, "addr" + j, '=', ',');
                        if (!TextUtils.isEmpty(addr)) {
                            QlgLog.d(TAG, "addr:" + addr);
                            if (addr.indexOf("股票") == -1) {
                                addrQQ.add(addr);
                            }

                            if (addr.indexOf("期权") == -1) {
                                addrList.add(addr);
                            }
                        } else break;
                    }
                    QLSpUtils.getInstance().putArray(addrQQ, "addr_trade_qq");
                    QLSpUtils.getInstance().putArray(addrList, "addr_trade");
                    break;
                }
                case 6: { // 和login模块无关的地址存储
                    addrList = new ArrayList<>();
                    for (int j = 1; j < 10; ++j) {
                        String addr = STD.GetPara(str, "addr" + j, '=', ',');
                        if (!TextUtils.isEmpty(addr)) {
                            QlgLog.i(TAG, "addr: " + addr);
                            // The test is on the whole entry rather than on the address, so either
                            // every address of this entry is kept or the stored list is empty.
                            if (str.contains("认证")) {
                                addrList.add(addr);
                            }
                        } else break;
                    }
                    QLSpUtils.getInstance().putArray(addrList, "addr_cert");
                    break;
                }
                case 7: { // 和login模块无关的地址存储
                    addrList = new ArrayList<>();
                    for (int j = 1; j < 10; ++j) {
                        String addr = STD.GetPara(str, "addr" + j, '=', ',');
                        if (!TextUtils.isEmpty(addr)) {
                            QlgLog.i(TAG, "addr: " + addr);
                            addrList.add(addr);
                        } else break;
                    }
                    QLSpUtils.getInstance().putArray(addrList, "addr_warning");
                    break;
                }
            }
        }
    }

    /**
     * Reads "num" from section mainkey, then ip1 to ipN, keeping only non-empty values that
     * contain ':'. A missing or zero num gives an empty list, and num=3 with ip2 empty returns ip1
     * and ip3.
     */
    public List<String> getAddrList(String mainkey) {
        List<String> mList = new ArrayList<>();
        int num;
        int num2;
        String str;
        MIniFile ini = QlgHqApp.getInstance().getMIniFile();
        num = ini.ReadInt(mainkey, "num", 0);

        for (num2 = 0; num2 < num; ++num2) {
            str = ini.ReadString(mainkey, "ip" + (num2 + 1), "");
            if (!TextUtils.isEmpty(str) && str.contains(":")) {
                mList.add(str);
            }
        }
        return mList;
    }
}

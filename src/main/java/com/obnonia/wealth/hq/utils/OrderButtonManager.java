/*
 * Decides, per market and security code, whether the quick-order button shows. Markets 1 and 2
 * show it for any code KCBHQUtil.isKCB accepts, and otherwise consult a comma list in the quote
 * config. Markets 3 and 16 consult their own lists. Markets 18 and 19 show it except for market 18
 * with code 3, and any other market gets false.
 */
package com.obnonia.wealth.hq.utils;

import android.text.TextUtils;

import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.hq.kcb.KCBHQUtil;
import com.gallenor.base.utils.MIniFile;

/**
 * @describe 闪电下单按钮显示管理
 **/
public class OrderButtonManager {

    /**
     * Reassigned on every call and read only inside isShowQuickOrder.
     */
    private static QlgHqApp qlApp;

    /**
     * 是否显示闪电下单按钮
     * @param marketId 市场
     * @param zqdm 证券代码
     * @return true-显示
     */
    public static boolean isShowQuickOrder(int marketId, int zqdm) {
        boolean showQuickOrder = false;
        qlApp = QlgHqApp.getInstance();
        MIniFile config = qlApp.getHqIniFile();
        //上海或深圳
        if (marketId == 1 || marketId == 2) {
            if (KCBHQUtil.isKCB(marketId,zqdm)) {
                showQuickOrder = true;
            }else{
                //如果什么都不配，默认是不显示的；如果配，默认根据配置显示
                String hsStr = config.ReadString("isShowQuickOrderHS", "isHSLightningTrade", "");
                // An empty or absent entry means hidden. Items are compared as exact strings with
                // the code's decimal form: with "600000,600036", code 600036 matches. An item with
                // a space or a leading zero, such as "000001", never matches code 1.
                if (!TextUtils.isEmpty(hsStr)) {
                    String[] itemList = hsStr.split(",");
                    showQuickOrder = false;
                    for (int i = 0; i < itemList.length; i++) {
                        if (String.valueOf(zqdm).equals(itemList[i])) {
                            showQuickOrder = true;
                        }
                    }
                } else {
                    showQuickOrder = false;
                }
            }
        } else if (marketId == 3) {
            // Same exact-string matching as the markets 1 and 2 list, read from the HK keys; the
            // market 16 branch repeats it with the US keys.
            String hkStr = config.ReadString("isShowQuickOrderHK", "isHKLightningTrade", "");
            if (!TextUtils.isEmpty(hkStr)) {
                String[] itemList = hkStr.split(",");
                showQuickOrder = false;
                for (int i = 0; i < itemList.length; i++) {
                    if (String.valueOf(zqdm).equals(itemList[i])) {
                        showQuickOrder = true;
                    }
                }
            } else {
                showQuickOrder = false;
            }
        } else if (marketId == 16) {
            String hkStr = config.ReadString("isShowQuickOrderUS", "isUSLightningTrade", "");
            if (!TextUtils.isEmpty(hkStr)) {
                String[] itemList = hkStr.split(",");
                showQuickOrder = false;
                for (int i = 0; i < itemList.length; i++) {
                    if (String.valueOf(zqdm).equals(itemList[i])) {
                        showQuickOrder = true;
                    }
                }
            } else {
                showQuickOrder = false;
            }
        } else if (marketId == 18 || marketId == 19) {
            if ((marketId == 18) && zqdm == 3) {
                showQuickOrder = false;
            } else {
                showQuickOrder = true;
            }
        }
        return showQuickOrder;
    }
}

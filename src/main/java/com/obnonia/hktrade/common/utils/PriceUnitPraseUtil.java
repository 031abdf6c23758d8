/*
 * Parses a JSON price-unit table into a list of UsPriceUnitBean rows, each holding a minvalue and
 * maxvalue range and its priceunit string, kept in the order of the JSON rows.
 */
package com.obnonia.hktrade.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.obnonia.hktrade.trade.bean.UsPriceUnitBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PriceUnitPraseUtil {

    public static List<UsPriceUnitBean> getPriceUnit(Context context, String priceUnit) {
        List<UsPriceUnitBean> priceUnitBeanList = new ArrayList<>();
        // Null or empty input returns null, not an empty list, so callers must check for null.
        if (TextUtils.isEmpty(priceUnit)) return null;


        JsonParseUtil parseUtil = new JsonParseUtil(context, priceUnit, true);
        List<JSONObject> datas = parseUtil.ReadListJsonObj();
        for (int i = 0; i < datas.size(); i++){
            JSONObject rowObject = datas.get(i);
            // A missing minvalue or maxvalue defaults to "0" and becomes 0.0; a non-numeric value
            // makes parseDouble throw NumberFormatException, which ends the whole parse.
            String strminvalue = parseUtil.ReadString(rowObject,"minvalue","0");
            String strmaxvalue = parseUtil.ReadString(rowObject,"maxvalue","0");
            String strpriceunit = parseUtil.ReadString(rowObject,"priceunit","");
            UsPriceUnitBean priceUnitBean = new UsPriceUnitBean();
            priceUnitBean.minvalue = Double.parseDouble(strminvalue);
            priceUnitBean.maxvalue = Double.parseDouble(strmaxvalue);
            priceUnitBean.priceunit = strpriceunit;
            priceUnitBeanList.add(priceUnitBean);
        }

        return priceUnitBeanList;
    }
}

/*
 * Sends a user whose account reports a first login to the change-login-password screen. The screen
 * is configured from the "003" entry of the broker's trade_server<qsdm>.json setting rows.
 * FirstLogin from the shared application instance drives both the jump and the two status checks.
 */
package com.obnonia.hktrade.common.utils;

import android.content.Context;
import android.content.Intent;

import com.obnonia.hktrade.app.QLHKMobileApp;
import com.obnonia.hktrade.common.jsonbean.SettingConfigBean;
import com.obnonia.hktrade.trade.activity.TradeChangeLoginPasswordActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FirstLoginUtil {
    /**
     * @function 首次登录跳转到修改登录密码界面
     */
    public static void JumpToChangeLoginPwd(Context context) {
        QLHKMobileApp qlApp = QLHKMobileApp.getInstance();
        int isFirstLogin = qlApp.newsAccountInfo.mBasicInfo.FirstLogin;
        // Any non-zero FirstLogin value triggers the jump, with from = 1 passed on as
        // isForceChange.
        if (isFirstLogin != 0) {
            startActivity(context, qlApp.qsdm, 1);
        }
    }

    public static void startActivity(Context context, int qsdm, int from) {
        /*交易服务器配置文件名称*/
        String ServerFileName = "trade_server" + qsdm + ".json";
        // Parses the broker-specific file name built above, e.g. qsdm 103 reads
        // "trade_server103.json".
        JsonParseUtil jsonParseUtil = new JsonParseUtil(context, ServerFileName);
        List<JSONObject> support_rows = jsonParseUtil.ReadListJsonObj("setting", "support_rows");
        SettingConfigBean.SupportRowsBean supportRowsBean = null;
        // A fresh bean is created on every pass, so after the loop it holds the fully filled "003"
        // row if one was found. With no match it holds only the last row's id, or nothing if that
        // row was null. It stays null when support_rows is empty.
        for (int i = 0; i < support_rows.size(); i++) {
            supportRowsBean = new SettingConfigBean.SupportRowsBean();
            JSONObject jsonObject = support_rows.get(i);
            if (jsonObject != null) {
                try {
                    supportRowsBean.setId(jsonObject.getString("id"));
                    if (supportRowsBean.getId().equals("003")) {
                        supportRowsBean.setName(jsonObject.getString("name"));
                        supportRowsBean.setSupport_flag(jsonObject.getBoolean("support_flag"));
                        supportRowsBean.setDefault_index(jsonObject.getInt("default_index"));
                        supportRowsBean.setBtn_titile(jsonObject.getString("btn_titile"));
                        supportRowsBean.setTip_firsttext(jsonObject.getString("tip_firsttext"));
                        JSONArray array = jsonObject.getJSONArray("list");
                        List<SettingConfigBean.SupportRowsBean.ListBean> listBeans = new ArrayList<>();
                        for (int j = 0; j < array.length(); j++) {
                            SettingConfigBean.SupportRowsBean.ListBean listBean = new SettingConfigBean.SupportRowsBean.ListBean();
                            JSONObject temp = array.getJSONObject(j);
                            listBean.setName(temp.getString("name"));
                            listBean.setSubname(temp.getString("subname"));
                            listBeans.add(listBean);
                        }
                        supportRowsBean.setList(listBeans);

                        break;
                    }
                    continue;
                } catch (JSONException e) {
                    // A row missing one of the required keys is logged and the search moves on to
                    // the next row.
                    e.printStackTrace();
                }
            }
        }

        Intent intent = new Intent(context, TradeChangeLoginPasswordActivity.class);
        // The activity receives the chosen row as "value" and the from flag as "isForceChange".
        intent.putExtra("value", supportRowsBean);
        intent.putExtra("isForceChange", from);
        context.startActivity(intent);
    }

    public static boolean isOriginLogin() {
        QLHKMobileApp qlApp = QLHKMobileApp.getInstance();
        // True only when the trade session is logged in and FirstLogin is non-zero; isOriginPwd
        // checks FirstLogin alone.
        return qlApp.isHKTradeLogin && qlApp.newsAccountInfo.mBasicInfo.FirstLogin != 0;
    }

    public static boolean isOriginPwd() {
        QLHKMobileApp qlApp = QLHKMobileApp.getInstance();
        return qlApp.newsAccountInfo.mBasicInfo.FirstLogin != 0;
    }
}

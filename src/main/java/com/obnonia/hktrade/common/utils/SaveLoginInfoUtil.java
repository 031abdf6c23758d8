/*
 * Records a successful login in two places: a JSON list of account entries stored through
 * app.spUtils under the key logined_account_info, and the in-memory app.loginedInfos list that
 * also holds the current passwords. Both lists are kept most-recent-first and deduplicated on the
 * pair of account and qsdm, so logging in again moves the entry to the front instead of adding a
 * copy. savaInfo writes the stored list and then calls savaCurentInfo. changeSavedAccoutnPwd later
 * patches the front in-memory entry after a password change.
 */
package com.obnonia.hktrade.common.utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.obnonia.hktrade.app.QLHKMobileApp;
import com.obnonia.hktrade.trade.bean.LoginedAccountInfo;
import com.obnonia.hktrade.trade.bean.LoginedInfo;

import java.util.ArrayList;
import java.util.List;

public class SaveLoginInfoUtil
{
    /**
     * Before touching storage, also marks the app as logged in and sets app.qsTradeFile.
     */
    public static void savaInfo(QLHKMobileApp app, String tradeSerName, String iconName, String account, String cfgFileName, String qsName, int qsdm)
    {
        Gson gson = new Gson();
        app.qsTradeFile = tradeSerName;
        app.isHKTradeLogin = true;
        LoginedAccountInfo saveInfo = new LoginedAccountInfo();
        saveInfo.iconName = iconName;
        saveInfo.account = account;
        saveInfo.tradeSerName = tradeSerName;
        saveInfo.cfgFileName = cfgFileName;
        saveInfo.qsName = qsName;
        saveInfo.qsdm = qsdm;

        List<LoginedAccountInfo> listLoginedAccounts = null;
        String json = app.spUtils.getString("logined_account_info");
        // A failed parse is logged and treated as if nothing were stored, so the list is rebuilt
        // from just the new entry.
        try
        {
            listLoginedAccounts = gson.fromJson(json, new TypeToken<List<LoginedAccountInfo>>()
            {
            }.getType());
        } catch (JsonSyntaxException e)
        {
            e.printStackTrace();
        }
        if (listLoginedAccounts == null)
        {
            listLoginedAccounts = new ArrayList<LoginedAccountInfo>();
        }
        // Matches are removed from a copy because removing from the list being iterated would
        // throw ConcurrentModificationException. Example with account/qsdm pairs: stored [A/5,
        // B/3] and saving A/5 leaves [B/3], then the new entry goes to index 0, giving [A/5, B/3].
        List<LoginedAccountInfo> listRemove = new ArrayList<LoginedAccountInfo>(listLoginedAccounts);
        for (LoginedAccountInfo info : listLoginedAccounts)
        {
            if (info.account.equals(saveInfo.account) && info.qsdm == saveInfo.qsdm)
            {
                listRemove.remove(info);
            }
        }
        listLoginedAccounts.clear();
        listLoginedAccounts.addAll(listRemove);
        listLoginedAccounts.add(0, saveInfo);
        json = gson.toJson(listLoginedAccounts);
        app.spUtils.putString("logined_account_info", json);
        savaCurentInfo(app, account, qsdm);
    }

    public static void savaCurentInfo(QLHKMobileApp app, String strUser, int choosedQsdm)
    {

        int nIndex = -1;
        LoginedInfo newLogined = new LoginedInfo();

        newLogined.strUser = strUser;
        newLogined.choosedQsdm = choosedQsdm;
        newLogined.loginPwd = app.newsAccountInfo.mBasicInfo.DLPassWord;
        newLogined.tradePwd = app.newsAccountInfo.mBasicInfo.PassWord;
        // The search stops at the first entry with the same user and qsdm. This list lives only in
        // memory and is not written to spUtils here.
        for (int i = 0; i < app.loginedInfos.size(); i++)
        {
            LoginedInfo loginedInfo = app.loginedInfos.get(i);
            if (loginedInfo.strUser.equals(newLogined.strUser) && loginedInfo.choosedQsdm == newLogined.choosedQsdm)
            {
                nIndex = i;
                break;
            }
        }
        if (nIndex >= 0 && nIndex < app.loginedInfos.size())
        {
            app.loginedInfos.remove(nIndex);
        }
        app.loginedInfos.add(0, newLogined);
    }

    public static void changeSavedAccoutnPwd(QLHKMobileApp app, int newPwdType)
    {
        // Assumes loginedInfos is non-empty; index 0 is the entry savaCurentInfo inserted last.
        // Type 1 refreshes the login password, type 2 the trade password, and any other value
        // changes nothing.
        LoginedInfo newLogined = app.loginedInfos.get(0);
        if (newPwdType == 1)
            newLogined.loginPwd = app.newsAccountInfo.mBasicInfo.DLPassWord;
        else if (newPwdType == 2)
            newLogined.tradePwd = app.newsAccountInfo.mBasicInfo.PassWord;
    }
}

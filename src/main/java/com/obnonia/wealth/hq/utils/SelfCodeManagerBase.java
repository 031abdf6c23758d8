/*
 * Base type for watch-list managers. Every method here is a no-op or returns a fixed default
 * (false, null or 0), so a call that a subclass does not override does nothing. getManagerInstance
 * returns either QsSelfCodeManager or SelfCodeManager2 through their getInstance methods, and
 * callers work through this type.
 */
package com.obnonia.wealth.hq.utils;

import android.os.Bundle;

import com.obnonia.wealth.app.QlgHqApp;
import com.gallenor.base.bean.SelfCodeCatyState;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.router.hqimpl.SelfStockInfo;

import java.util.List;

public class SelfCodeManagerBase {

    /**
     * The app's isQsSelfCode flag is read on every call, so a change to it affects the next
     * lookup.
     */
    public static SelfCodeManagerBase getManagerInstance() {
        return QlgHqApp.getInstance().isQsSelfCode ? QsSelfCodeManager.getInstance() : SelfCodeManager2.getInstance();
    }

    public void mergeSelfCode() {

    }

    public void clearSelf() {

    }

    /**
     * Default answer is false: the stock is reported as in no group.
     */
    public boolean isExistInGroups(int marketCode, String zqdm) {
        return false;
    }

    public void initSelfNoUser() {

    }

    public void moveSelfToFirst(SelfStockInfo stockInfo, int groupPo) {

    }

    public void moveSelfToFirst(StockInfo stockInfo, int groupPo) {

    }

    public void moveSelfToLast(StockInfo stockInfo, int groupPo) {

    }

    public void moveSelfToPos(SelfStockInfo stockInfo, int posIndex, int groupPo) {

    }

    public void editSelfInMutiGroups(List<Integer> addGroupPos, List<Integer> delGroupPos, int marketCode, String zqdm) {

    }

    /**
     * Default is null, so callers using a manager that does not override this must handle null.
     */
    public SelfCodeCatyState initSelfStateInGroup(int groupPo, int marketCode, String zqdm) {
        return null;
    }

    public void uploadSelfCode() {

    }

    public void downloadSelfCode() {

    }

    public void setPCUpdate(boolean isPCUpdate) {

    }

    public void delSelfInGroup(int marketCode, String zqdm, int groupPo) {

    }

    public void delSelfInAllGroups(int marketCode, String zqdm) {

    }

    public void delSelfCodeList(List<SelfStockInfo> stockInfos, int tabPo, int groupPo) {

    }

    /**
     * Default is 0.
     */
    public int existTypeInGroup(int tabPo) {
        return 0;
    }

    public void setClickLogin(boolean isClickLogin) {

    }

    public void setSelfOperFinishListener(SelfEditDialog.OnSelfOperFinishListener listener) {

    }

    public void saveCacheInRecycle(Bundle outState) {

    }

    public void restoreCache(Bundle outState) {

    }
}

/*
 * Keeps the user's watch-list of stock codes and groups in step across three places: the in-memory
 * SelfCodeDataManager, local storage under the keys "self_list" and "self_groups", and the server,
 * which it reaches through Hq153Presenter. Each local edit first changes the in-memory manager and
 * then calls uploadSelfCode, which fills the shared mHq153Bean and sends it. showHq153Info handles
 * the replies to both downloads (operType 1) and uploads (operType 2). It writes accepted values
 * to storage, retries failures, and posts a ServerUpdateSelfEvent that carries the pending delete
 * count and the PC-update flag, then resets both.
 */
package com.obnonia.wealth.hq.utils;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.hq.bean.Hq153Bean;
import com.obnonia.wealth.hq.bean.Hq153Response;
import com.obnonia.wealth.hq.bean.jsonbean.SelfCodeJson;
import com.obnonia.wealth.hq.bean.jsonbean.SelfOldBean;
import com.obnonia.wealth.hq.bean.jsonbean.SelfOldJson;
import com.obnonia.wealth.hq.event.AskSyncLocalSelfEvent;
import com.obnonia.wealth.hq.event.ServerUpdateSelfEvent;
import com.obnonia.wealth.hq.newlogin.UserManager;
import com.obnonia.wealth.hq.presenter.Hq153Presenter;
import com.obnonia.wealth.hq.presenter.Hq36Presenter;
import com.obnonia.wealth.hq.view.IHq153View;
import com.gallenor.base.bean.SelfCodeCatyState;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.hqimpl.IHq36View;
import com.gallenor.base.router.hqimpl.SelfStockInfo;
import com.gallenor.base.utils.QLSpUtils;
import com.gallenor.base.utils.SelfEditSuccessEvent;
import com.gallenor.base.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Lazily created singleton. The constructor registers the Hq153 presenter with this object as its
 * view, so server replies arrive in showHq153Info.
 */
public class SelfCodeManager2 extends SelfCodeManagerBase implements IHq153View, IHq36View {
    private static final String TAG = SelfCodeManager2.class.getSimpleName();

    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly built instance.
     */
    private static volatile SelfCodeManager2 instance = null;

    private QlgHqApp qlApp = null;
    private Hq153Presenter mHq153Presenter;
    private Hq153Bean mHq153Bean = null;
    private Hq36Presenter mHq36Presenter = null;

    //旧版自选
    private SelfOldJson mOldJson;
    //新版自选
    private SelfCodeJson mSelfCodeJson;

    /**
     * Set through setPCUpdate and read once, when the next Hq153 reply event is built. After that
     * it goes back to false, and the event's start position is 0 instead of -1.
     */
    private boolean isPCUpdate = false;
    /**
     * Counts entries deleted since the last Hq153 reply. It is copied into the reply event and
     * then reset to 0.
     */
    private int mDelCount = 0;

    /**
     * Counts consecutive failed uploads; a success resets it to 0.
     */
    private int errorUploadCount = 0;

    /**
     * Set while the one retry of a failed download is pending; a second failure gives up.
     */
    private boolean isRetryingDownload = false;

    private SelfCodeManager2() {
        qlApp = QlgHqApp.getInstance();
        mSelfCodeJson = new SelfCodeJson();
        mHq153Presenter = new Hq153Presenter(this);
        mHq153Presenter.register();
        mHq153Bean = new Hq153Bean();
    }

    public static SelfCodeManager2 getInstance() {
        if (instance == null) {
            synchronized (SelfCodeManager2.class) {
                if (instance == null) {
                    instance = new SelfCodeManager2();
                }
            }
        }
        return instance;
    }

    @Override
    public void initSelfNoUser() {
        String codeList;
        String selfGroups;
        // Old-format watch-list, stored as JSON under "selfcode".
        String oldCodeList = QLSpUtils.getInstance().getString("selfcode");//老版本自选
        QlgLog.i(TAG, "初始老版本自选---> codeList:" + oldCodeList);
        if (!TextUtils.isEmpty(oldCodeList)) {
            // Must run before assemblyOldSelfCodeList, because it parses the old JSON into
            // mOldJson, which that method reads.
            selfGroups = assemblyOldSelfGroups(oldCodeList);
            // The old "selfcode" value is blanked right after, so this conversion happens only
            // once; the result is also stored under "self_list" and "self_groups".
            codeList = assemblyOldSelfCodeList();
            QLSpUtils.getInstance().putString("self_list", codeList);
            QLSpUtils.getInstance().putString("self_groups", selfGroups);
            //清除旧版
            QLSpUtils.getInstance().putString("selfcode", "");
        } else {
            codeList = QLSpUtils.getInstance().getString("self_list");
            selfGroups = QLSpUtils.getInstance().getString("self_groups");
        }
        // Both paths end by loading the two strings into the shared in-memory manager.
        SelfCodeDataManager.getInstance().initSelfValue(codeList, selfGroups);
    }

    /**
     * 组装自选分组
     *
     * @param codeList
     */
    private String assemblyOldSelfGroups(String codeList) {
        // Builds "group:count" pairs for groups 1 to 8 and puts every old entry in group 1. For
        // example, three old entries give "1:3|2:0|3:0|4:0|5:0|6:0|7:0|8:0".
        StringBuilder sb = new StringBuilder();
        int size;
        try {
            mOldJson = new Gson().fromJson(codeList, SelfOldJson.class);
            size = mOldJson.a.size();
            // An empty old list yields "" rather than eight zero groups.
            if (size == 0) return "";
            for (int i = 1; i <= 8; i++) {
                sb.append(i);
                sb.append(":");
                sb.append(i == 1 ? size : 0);
                if (i != 8) {
                    sb.append("|");
                }
            }
        } catch (Exception e) {

        }
        QlgLog.i(TAG, "selfgroups--->" + sb.toString());
        return sb.toString();
    }

    public String assemblyOldSelfCodeList() {
        // Returns "" when no old JSON has been parsed yet.
        if (mOldJson == null) return "";
        StringBuilder sb = new StringBuilder();
        int size = mOldJson.a.size();
        int count = 0;
        for (SelfOldBean oldBean : mOldJson.a) {
            // Each entry becomes a market code padded to two digits, followed by its code. For
            // example, c=1 and b="600000" give "01600000", and entries are joined with commas.
            sb.append(oldBean.c < 10 ? ("0" + oldBean.c) : oldBean.c);
            sb.append(oldBean.b);
            if (count != size - 1) {
                sb.append(",");
            }
            count++;
        }
        QlgLog.i(TAG, "自选股列表：" + sb.toString());
        return sb.toString();
    }

    /**
     * Loads values into the in-memory manager only, without writing storage; restoreCache goes
     * through this.
     */
    public void initSelf(String codeList, String selfGroups) {
        SelfCodeDataManager.getInstance().initSelfValue(codeList, selfGroups);
    }

    /**
     * 获取自选
     *
     * @return
     */
    public String getSelfList() {
        // Read from the in-memory manager. This can differ from the stored "self_list", which is
        // written only on replies, on a clear or during the old-format conversion.
        return SelfCodeDataManager.getInstance().getCodeList();
    }

    public String getSelfGroups() {
        return SelfCodeDataManager.getInstance().getSelfGroups();
    }

    /**
     * 清除自选
     */
    @Override
    public void clearSelf() {
        // Empties memory and storage but sends nothing to the server.
        SelfCodeDataManager.getInstance().initSelfValue("", "");
        QLSpUtils.getInstance().putString("self_list", "");
        QLSpUtils.getInstance().putString("self_groups", "");
    }

    /**
     * 获取股票名称
     */
    private void updateSelfNameByHq36() {
        // The Hq36 presenter is created and registered on first use only.
        if (mHq36Presenter == null) {
            mHq36Presenter = new Hq36Presenter(this);
            mHq36Presenter.register();
        }
        List<StockInfo> stockCodes = new ArrayList<>();
        int count = 0;
        for (SelfStockInfo selfStockInfo : mSelfCodeJson.mSelfList) {
            // At most 30 entries are put in one request; any later entries get no name lookup.
            if (count >= 30) {
                break;
            }
            StockInfo stockInfo = new StockInfo();
            stockInfo.market = selfStockInfo.market;
            stockInfo.zqdm = selfStockInfo.zqdm;
            stockCodes.add(stockInfo);
            count++;
        }
        List<Integer> fieldList = new ArrayList<>();
        fieldList.add(30);
        fieldList.add(9);
        fieldList.add(10);
        mHq36Presenter.request_hq_36(stockCodes, fieldList);
    }

    @Override
    public void showHq36Info(List<StockInfo> stockInfoList) {
        // A reply entry is matched on both code and market. Only the first matching list entry
        // gets the name, and replies that match nothing are ignored.
        for (StockInfo stockInfo : stockInfoList) {
            for (SelfStockInfo selfStockInfo : mSelfCodeJson.mSelfList) {
                if (TextUtils.equals(stockInfo.zqdm, selfStockInfo.zqdm)
                        && stockInfo.market == selfStockInfo.market) {
                    selfStockInfo.name = stockInfo.zqmc;
                    break;
                }
            }
        }
    }

    @Override
    public void showHq153Info(Hq153Response hq153Response) {
        // A null reply is dropped before anything else, so no event is posted and the flags stay
        // as they are.
        if (hq153Response == null) return;
        //1:下载 2:上传
        if (hq153Response.operType == 1) {
            // Any non-negative result counts as success.
            if (hq153Response.operResult >= 0) {
                isRetryingDownload = false;
                QlgLog.i(TAG, "下载服务器自选股--->codeList:" + hq153Response.codeList + " selfGroups:" + hq153Response.selfGroups);
                // An empty server list after a login the user started does not overwrite local
                // data. If local storage has entries, a sticky event is posted so that a
                // subscriber registering later can still ask about syncing. In every other case,
                // including an empty server list without that login flag, the server values
                // replace memory and storage.
                if (TextUtils.isEmpty(hq153Response.codeList) && isClickLogin) {
                    //发送询问是否同步到云端
                    String selfList = QLSpUtils.getInstance().getString("self_list");
                    QlgLog.i(TAG, "本地自选股--->" + selfList);
                    if (!TextUtils.isEmpty(selfList)) {
                        EventBus.getDefault().postSticky(new AskSyncLocalSelfEvent());
                    }
                } else {
                    SelfCodeDataManager.getInstance().initSelfValue(hq153Response.codeList, hq153Response.selfGroups);
                    QLSpUtils.getInstance().putString("self_list", hq153Response.codeList);
                    QLSpUtils.getInstance().putString("self_groups", hq153Response.selfGroups);
                }
            } else if (!isRetryingDownload) {
                //下载失败则重新下载一次
                isRetryingDownload = true;
                downloadSelfCode();
            } else {
                isRetryingDownload = false;
            }
        } else if (hq153Response.operType == 2) {
            if (hq153Response.operResult >= 0) {
                errorUploadCount = 0;
                EventBus.getDefault().post(new SelfEditSuccessEvent());
                // Stores what was last put into the shared bean, which is normally the upload just
                // confirmed.
                QLSpUtils.getInstance().putString("self_list", mHq153Bean.codeList);
                QLSpUtils.getInstance().putString("self_groups", mHq153Bean.selfGroups);
            } else {
                errorUploadCount++;
                // For example, the first failure sets the count to 1 and uploads again. The second
                // resets it to 0, shows a toast, downloads the server copy and returns early,
                // skipping the login-flag reset and the event.
                if (errorUploadCount == 2) {
                    errorUploadCount = 0;
                    ToastUtils.showToast("自选股上传失败,请稍后尝试");
                    downloadSelfCode();
                    return;
                }
                uploadSelfCode();
            }
        }
        // Reached after every reply that does not return early, including an unknown operType.
        setClickLogin(false);
        ServerUpdateSelfEvent event = new ServerUpdateSelfEvent();
        event.setPCUpdateFlag(isPCUpdate);
        event.setStartPos(isPCUpdate ? 0 : -1);
        event.setSortType(-1);
        event.setDelCount(getDelConut());
        EventBus.getDefault().post(event);
        // The delete count and the PC flag are consumed by this event and reset, so each reply
        // reports only the deletions since the previous one.
        setDelCount(0);
        if (isPCUpdate) {
            isPCUpdate = false;
        }
    }

    @Override
    public Hq153Bean getHq153Bean() {
        return mHq153Bean;
    }

    @Override
    public void uploadSelfCode() {
        mHq153Bean.username = UserManager.getInstance().getQl18User();
        mHq153Bean.actionType = 2;
        SelfCodeDataManager selfCodeDataManager = SelfCodeDataManager.getInstance();
        // With no logged-in user, removeAllUs is applied to the in-memory data before the upload
        // lists are rebuilt from it.
        if (TextUtils.isEmpty(UserManager.getInstance().getQl18User())) {
            selfCodeDataManager.removeAllUs();
        }
        mHq153Bean.codeList = selfCodeDataManager.remakeCodeList();
        mHq153Bean.selfGroups = selfCodeDataManager.remakeSelfGroups();
        mHq153Presenter.uploadSelf();
    }

    @Override
    public void downloadSelfCode() {
        mHq153Bean.username = UserManager.getInstance().getQl18User();
        mHq153Bean.actionType = 1;
        // Clears the list fields of the shared bean, which the upload-success branch also reads
        // when it stores values.
        mHq153Bean.codeList = "";
        mHq153Bean.selfGroups = "";
        mHq153Presenter.downloadSelf();
    }

    @Override
    public void setPCUpdate(boolean isPCUpdate) {
        this.isPCUpdate = isPCUpdate;
    }

    @Override
    public void delSelfInGroup(int marketCode, String zqdm, int groupPo) {
        SelfCodeDataManager selfCodeDataManager = SelfCodeDataManager.getInstance();
        // Note the argument order: the group comes first here.
        selfCodeDataManager.delForSingleGroup(groupPo, marketCode, zqdm);
        uploadSelfCode();
        mDelCount++;
    }

    @Override
    public void delSelfInAllGroups(int marketCode, String zqdm) {
        SelfCodeDataManager.getInstance().delForAllGroups(marketCode, zqdm);
        uploadSelfCode();
        mDelCount++;
    }

    @Override
    public void delSelfCodeList(List<SelfStockInfo> stockInfos, int tabPo, int groupPo) {
        // A null or empty list changes nothing and sends no upload.
        if (stockInfos == null || stockInfos.size() == 0) {
            return;
        }
        SelfCodeDataManager selfCodeDataManager = SelfCodeDataManager.getInstance();
        // On a virtual-list tab the stocks are removed from every group; otherwise they are
        // removed only from groupPo.
        if (SelfCodeUtils.isVirtualSelfList(tabPo)) {
            selfCodeDataManager.delMutiForAllGroups(stockInfos);
        } else {
            selfCodeDataManager.delMutiForSingleGroup(groupPo, stockInfos);
        }
        uploadSelfCode();
        mDelCount += stockInfos.size();
    }

    @Override
    public void moveSelfToFirst(StockInfo stockInfo, int groupPo) {
        // Only code and market are copied across; other fields of the StockInfo are not carried
        // over.
        SelfStockInfo stockInfoSelf = new SelfStockInfo();
        stockInfoSelf.zqdm = stockInfo.zqdm;
        stockInfoSelf.market = stockInfo.market;
        moveSelfToFirst(stockInfoSelf, groupPo);
    }

    @Override
    public void moveSelfToFirst(SelfStockInfo stockInfo, int groupPo) {
        moveSelfToPos(stockInfo, 0, groupPo);
    }

    @Override
    public void moveSelfToLast(StockInfo stockInfo, int groupPo) {
        SelfStockInfo stockInfoSelf = new SelfStockInfo();
        stockInfoSelf.zqdm = stockInfo.zqdm;
        stockInfoSelf.market = stockInfo.market;
        moveSelfToLast(stockInfoSelf, groupPo);
    }

    public void moveSelfToLast(SelfStockInfo stockInfo, int groupPo) {
        // The index is the count taken before the stock is removed. For example, with 5 entries it
        // passes 4; after removal 4 remain, so inserting at 4 puts the stock at the end.
        moveSelfToPos(stockInfo, SelfCodeDataManager.getInstance().getSingleGroupCount(groupPo) - 1, groupPo);
    }

    @Override
    public void moveSelfToPos(SelfStockInfo stockInfo, int posIndex, int groupPo) {
        SelfCodeDataManager taManager = SelfCodeDataManager.getInstance();
        // Removing first means posIndex counts positions in the list without this stock.
        taManager.delForSingleGroup(groupPo, stockInfo.market, stockInfo.zqdm);
        taManager.addSelfToGroup(groupPo, stockInfo, posIndex);
        uploadSelfCode();
    }

    @Override
    public void editSelfInMutiGroups(List<Integer> addGroupPos, List<Integer> delGroupPos, int marketCode, String zqdm) {
        SelfCodeDataManager selfCodeDataManager = SelfCodeDataManager.getInstance();
        selfCodeDataManager.addSelfToGroupList(addGroupPos, marketCode, zqdm);
        selfCodeDataManager.delForMutiGroup(delGroupPos, marketCode, zqdm);
        uploadSelfCode();
        // Adds exactly one to the delete count, whatever the number of groups in delGroupPos.
        mDelCount += 1;
    }

    @Override
    public SelfCodeCatyState initSelfStateInGroup(int groupPo, int marketCode, String zqdm) {
        SelfCodeDataManager selfCodeDataManager = SelfCodeDataManager.getInstance();
        boolean isExist = selfCodeDataManager.isExist(groupPo, marketCode, zqdm);
        // The group's label comes from SelfCodeUtils.digtalToLetter.
        return new SelfCodeCatyState(groupPo, isExist, SelfCodeUtils.digtalToLetter(groupPo));
    }

    @Override
    public boolean isExistInGroups(int marketCode, String zqdm) {
        SelfCodeDataManager selfCodeDataManager = SelfCodeDataManager.getInstance();
        // Checks groups 1 to 8, the same range the old-format conversion writes.
        for (int i = 1; i <= 8; i++) {
            if (selfCodeDataManager.isExist(i, marketCode, zqdm)) {
                return true;
            }
        }
        return false;
    }

    public void setDelCount(int count) {
        mDelCount = count;
    }

    public int getDelConut() {
        return mDelCount;
    }

    @Override
    public int existTypeInGroup(int groupPo) {
        return SelfCodeDataManager.getInstance().existTypeInGroup(groupPo);
    }

    /**
     * Set by callers before a download that a login started. It is read in the download branch of
     * showHq153Info and cleared after each reply that reaches the event.
     */
    private boolean isClickLogin = false;

    @Override
    public void setClickLogin(boolean isClickLogin) {
        this.isClickLogin = isClickLogin;
    }

    @Override
    public void restoreCache(Bundle outState) {
        // Reads the keys that saveCacheInRecycle writes and loads them into memory only.
        String tempSelfCode = outState.getString("self_list");
        String tempSelfGroups = outState.getString("self_groups");
        initSelf(tempSelfCode, tempSelfGroups);
    }

    @Override
    public void saveCacheInRecycle(Bundle outState) {
        // A null bundle is ignored.
        if (outState == null) return;
        outState.putString("self_list", getSelfList());
        outState.putString("self_groups", getSelfGroups());
    }
}

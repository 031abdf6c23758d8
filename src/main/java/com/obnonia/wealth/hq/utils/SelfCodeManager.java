/*
 * Keeps one in-memory watchlist of securities, each an exchange market number and a code, and
 * mirrors it to shared preferences as JSON under the key "selfcode". Each edit updates the list,
 * sets the username, codeList and uploadType fields, then saves and asks Hq53Presenter to upload;
 * getSelfStockBean packages those three fields. Callbacks from the 53 request either replace the
 * local list with the server's comma-separated codes or, when the server list is empty, ask
 * whether to upload local entries. After a server replace, a 36 request refreshes names, and
 * showHq36Info writes them back. A legacy binary file can also be imported.
 */
package com.obnonia.wealth.hq.utils;

import android.content.Context;
import android.text.TextUtils;

import cn.feng.skin.manager.util.L;

import com.google.gson.Gson;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.common.net.utils.MyByteBuffer;
import com.obnonia.wealth.common.utils.FileService;
import com.obnonia.wealth.hq.bean.Self53Response;
import com.obnonia.wealth.hq.bean.SelfStockBean;
import com.obnonia.wealth.hq.bean.jsonbean.SelfCodeJson;
import com.obnonia.wealth.hq.event.AskSyncLocalSelfEvent;
import com.obnonia.wealth.hq.event.ServerUpdateSelfEvent;
import com.obnonia.wealth.hq.login.LoginManager;
import com.obnonia.wealth.hq.newlogin.UserManager;
import com.obnonia.wealth.hq.presenter.Hq36Presenter;
import com.obnonia.wealth.hq.presenter.Hq53Presenter;
import com.obnonia.wealth.hq.view.IHq53View;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.hqimpl.IHq36View;
import com.gallenor.base.router.hqimpl.SelfStockInfo;
import com.gallenor.base.utils.QLSpUtils;
import com.gallenor.base.utils.STD;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.util.EncodingUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * <p> 自选股管理类
 * <p> 统一管理一些自选股相关的业务功能操作:
 * <p> 登录和未登录状态有可能进行不同的操作逻辑, 只需要在此类接口
 */
public class SelfCodeManager implements IHq53View, IHq36View {

    private static final String TAG = SelfCodeManager.class.getSimpleName();
    /**
     * 自选股文件保存的名称
     */
    private static final String MYSTOCK_PATH = "mystock.dat";
    /**
     * Lazily created single instance shared by all callers; it registers the 53 presenter once, in
     * the private constructor.
     */
    private static SelfCodeManager selfPresenter = null;
    /**
     * 当前的用户
     */
    private String username = "";
    /**
     * 当前操作的类型
     */
    private int uploadType = 0;
    /**
     * 当前的自选股列表
     */
    private String codeList;
    /**
     * 是否提示请求53获取自选股
     */
    private boolean isLoginSelfTip = false;

    /**
     * Created and registered in the constructor, so uploads and downloads can be issued at any
     * time after getInstance.
     */
    private Hq53Presenter mHq53Presenter = null;
    /**
     * Stays null until the first server replace needs names refreshed; updateSelfNameByHq36
     * creates it then.
     */
    private Hq36Presenter mHq36Presenter = null;
    private QlgHqApp qlApp = QlgHqApp.getInstance();
    /**
     * 自选股的数据业务对象
     */
    private SelfCodeJson mSelfCodeJson = new SelfCodeJson();

    private SelfCodeManager() {
        mHq53Presenter = new Hq53Presenter(this);
        mHq53Presenter.register();
    }

    /**
     * The instance is created on the first call and reused afterwards.
     */
    public static SelfCodeManager getInstance() {
        if (selfPresenter == null) {
            selfPresenter = new SelfCodeManager();
        }
        return selfPresenter;
    }

    /**
     * 是否请求53获取自选股
     */
    public void setLoginSelfTip(boolean loginSelfTip) {
        isLoginSelfTip = loginSelfTip;
    }

    /**
     * 是否请求53获取自选股
     */
    public boolean getLoginSelfTip() {
        return isLoginSelfTip;
    }

    /**
     * 获取自选股列表信息
     */
    public List<SelfStockInfo> getSelfList() {
        // Returns the live list of the current SelfCodeJson. initSelf replaces that object, so a
        // list obtained before a reload no longer reflects later changes.
        return mSelfCodeJson.mSelfList;
    }

    /**
     * 重置当前用户的自选股列表信息
     */
    public void resetUserSelfCode() {
        mSelfCodeJson.mSelfList.clear();
        // The username is taken before reloading so the load log shows the current user.
        username = UserManager.getInstance().getQl18User();
        initSelf();
    }

    /***
     * function :判断当前自选列表是否已经添加了自选股
     * @param zqdm
     * @param market
     */
    public boolean isAddedSelfCode(String zqdm, int market) {
        for (SelfStockInfo stockInfo : mSelfCodeJson.mSelfList) {
            // Matching needs both code and market, so the same code on two markets counts as two
            // entries.
            if (TextUtils.equals(zqdm, stockInfo.zqdm) && market == stockInfo.market) {
                return true;
            }
        }
        return false;
    }

    /**
     * 从本地存储初始化自选股列表
     */
    public void initSelf() {
        // Clears first, so when nothing is stored the current object is left holding an empty
        // list.
        mSelfCodeJson.mSelfList.clear();
        try {
            String selfSp = QLSpUtils.getInstance().getString("selfcode");
            L.i(TAG, "初始自选--->user:" + username + " codeList:" + selfSp);
            if (TextUtils.isEmpty(selfSp)) {
                return;
            }
            Gson gson = new Gson();
            // Replaces the whole holder object with the parsed one rather than filling the
            // existing list.
            mSelfCodeJson = gson.fromJson(selfSp, SelfCodeJson.class);

            QlgLog.i(TAG, "初始自选数据--->num:" + mSelfCodeJson.mSelfList.size());
        } catch (Exception ex) {
            QlgLog.e(TAG, ex.toString());
            // Malformed stored JSON gives an empty list instead of an exception.
            mSelfCodeJson = new SelfCodeJson();
        }
    }

    /**
     * 获取自选股的列表信息
     */
    public String getSelfCodeList() {
        // Reloads from preferences first, so the result reflects what is saved, not unsaved
        // in-memory edits.
        initSelf();
        return appendSelfCodeList();
    }

    /**
     * <p> 拼接全部自选股的代码列表, 格式为 市场(两位)+代码, 以逗号分隔
     */
    public String appendSelfCodeList() {
        StringBuilder codes = new StringBuilder();
        for (SelfStockInfo info : mSelfCodeJson.mSelfList) {
            // Markets below 10 get a leading zero so that every prefix is two digits; market 1
            // with code "600000" becomes "01600000,". A trailing comma is always left after the
            // last entry, and an empty list gives an empty string.
            codes.append(info.market < 10 ? "0" + info.market : info.market).append(info.zqdm).append(",");
        }
        QlgLog.i(TAG, "自选股列表：" + codes.toString());
        return codes.toString();
    }


    /**
     * 获取指定自选股的信息
     */
    public String getSingleStockCodeList(SelfStockInfo info) {
        StringBuilder codes = new StringBuilder();
        // Same two-digit market prefix as appendSelfCodeList but with no comma, for uploads of a
        // single entry.
        codes.append(info.market < 10 ? "0" + info.market : info.market).append(info.zqdm);
        QlgLog.i(TAG, "单个自选股列表：" + codes.toString());
        return codes.toString();
    }

    /**
     * 自选股列表为空时添加默认自选股
     */
    public void addDefaultSelfCode() {
        // Reloads first so the emptiness test below sees the stored list.
        initSelf();

        StockInfo stockInfo = new StockInfo();
        stockInfo.market = 1;
        stockInfo.zqdm = "600000";
        stockInfo.zqmc = "浦发银行";

        //判断当前的自选股列表是否已经添加
        if (!isAddedSelfCode(stockInfo.zqdm, stockInfo.market) && mSelfCodeJson.mSelfList.size() == 0) {
            // Only reached when the stored list is empty and lacks this entry, so an existing
            // watchlist is never changed here.
            addSelfCode(stockInfo);
        }
    }

    /**
     * 添加自选股
     *
     * @param stockInfo
     */
    public void addSelfCode(StockInfo stockInfo) {
        SelfStockInfo selfStockInfo = new SelfStockInfo();
        selfStockInfo.zqdm = stockInfo.zqdm;
        selfStockInfo.market = stockInfo.market;
        selfStockInfo.name = stockInfo.zqmc;
        QlgLog.i(TAG, "zqmc_w--->" + selfStockInfo.name);
        // Appended to the end. The list is not checked for an entry that is already present.
        mSelfCodeJson.mSelfList.add(selfStockInfo);
        // When logged in, type 1 sends only the added entry. When logged out, type 0 sends the
        // whole list.
        uploadType = LoginManager.getInstance().isUserLogin() ? 1 : 0;
        codeList = LoginManager.getInstance().isUserLogin() ? getSingleStockCodeList(selfStockInfo) : appendSelfCodeList();
        // Saved before uploading so the local copy holds the change even if the request fails.
        saveSelfCode();
        uploadSelfCodeToServer();
    }

    /**
     * 删除自选股
     *
     * @param selfStockInfos
     */
    public void delSelfCodeList(List<SelfStockInfo> selfStockInfos) {
        // A null or empty list returns early, with no upload.
        if (selfStockInfos == null || selfStockInfos.isEmpty()) return;
        for (SelfStockInfo selfStockInfo : selfStockInfos) {
            delStockInfo(selfStockInfo.zqdm, selfStockInfo.market);
        }
        // Removals are not uploaded one by one; the full remaining list is sent once with type 0.
        uploadAllSelfToServer();
    }

    /**
     * 根据自选股代码的信息更新删除对象的信息
     *
     * @param zqdm
     */
    public void delSelfCode(String zqdm, int market) {
        for (SelfStockInfo stockInfo : mSelfCodeJson.mSelfList) {
            // Removes at most the first match. The break right after removal ends the loop, so the
            // iterator is not advanced over the changed list.
            if (TextUtils.equals(stockInfo.zqdm, zqdm) && stockInfo.market == market) {
                mSelfCodeJson.mSelfList.remove(stockInfo);
                // Type 2 marks a single removal when logged in. With no match, nothing is
                // uploaded, but the list is still saved.
                uploadType = LoginManager.getInstance().isUserLogin() ? 2 : 0;
                codeList = LoginManager.getInstance().isUserLogin() ? getSingleStockCodeList(stockInfo) : appendSelfCodeList();
                uploadSelfCodeToServer();
                break;
            }
        }
        saveSelfCode();
    }

    /**
     * Silent removal with no upload and no save; callers must follow up with their own upload or
     * save.
     */
    private void delStockInfo(String zqdm, int market) {
        for (SelfStockInfo stockInfo : mSelfCodeJson.mSelfList) {
            if (stockInfo.zqdm.equals(zqdm) && stockInfo.market == market) {
                mSelfCodeJson.mSelfList.remove(stockInfo);
                break;
            }
        }
    }

    /**
     * 将自选股移到第一条
     */
    public void moveSelfToFirst(String zqdm, int market) {
        //删除存在的自选信息
        delStockInfo(zqdm, market);

        // The re-added entry carries only code and market, so any stored name for it is dropped
        // until names are refreshed.
        SelfStockInfo selfStockInfo = new SelfStockInfo();
        selfStockInfo.market = (byte) market;
        selfStockInfo.zqdm = zqdm;
        mSelfCodeJson.mSelfList.add(0, selfStockInfo);

        // Type 3 sends just the moved entry when logged in.
        uploadType = LoginManager.getInstance().isUserLogin() ? 3 : 0;
        codeList = LoginManager.getInstance().isUserLogin() ? getSingleStockCodeList(selfStockInfo) : appendSelfCodeList();
        uploadSelfCodeToServer();
        saveSelfCode();
    }

    /**
     * 将自选股移到最后一条
     */
    public void moveSelfToLast(String zqdm, int market) {
        //删除存在的自选信息
        delStockInfo(zqdm, market);

        SelfStockInfo selfStockInfo = new SelfStockInfo();
        selfStockInfo.market = (byte) market;
        selfStockInfo.zqdm = zqdm;
        // Appended at the end after removing any existing copy, so the entry appears once.
        mSelfCodeJson.mSelfList.add(selfStockInfo);

        // Type 4 sends just the moved entry when logged in.
        uploadType = LoginManager.getInstance().isUserLogin() ? 4 : 0;
        codeList = LoginManager.getInstance().isUserLogin() ? getSingleStockCodeList(selfStockInfo) : appendSelfCodeList();
        uploadSelfCodeToServer();
        saveSelfCode();
    }

    /**
     * 移动自选股列表到指定的位置
     */
    public void moveSelfToPos(SelfStockInfo stockInfo, int index) {
        QlgLog.i(TAG, "移动自选股 并上传");
        try {
            delStockInfo(stockInfo.zqdm, stockInfo.market);
            // An index outside 0..size throws; the catch below logs it, and the entry already
            // removed above stays removed.
            mSelfCodeJson.mSelfList.add(index, stockInfo);
            // Sends the full reordered list and saves it.
            uploadAllSelfToServer();
        } catch (Exception ex) {
            QlgLog.e(TAG, ex.toString());
        }
    }

    /**
     * 上传所有自选
     */
    public void uploadAllSelfToServer() {
        // Type 0 always carries the full list, whatever the login state.
        codeList = appendSelfCodeList();
        uploadType = 0;
        uploadSelfCodeToServer();
        saveSelfCode();
    }

    /**
     * 未登陆状态下, 上传本地自选到服务器
     */
    public void uploadSelfNoUser() {
        // Clears the user before reloading so the upload goes out with an empty username.
        username = "";
        initSelf();
        uploadAllSelfToServer();
    }

    /**
     * 清空自选股列表
     */
    public void clearSelfCode() {
        SelfCodeManager.getInstance().setLoginSelfTip(false);
        mSelfCodeJson.mSelfList.clear();
        saveSelfCode();
        // Listeners are told the new count, which is zero here.
        EventBus.getDefault().post(new ServerUpdateSelfEvent(mSelfCodeJson.mSelfList.size()));
    }

    /**
     * Reports the username, codeList and uploadType last set by an edit, so those fields must be
     * assigned before uploadSelfCodeToServer is called.
     */
    @Override
    public SelfStockBean getSelfStockBean() {
        SelfStockBean stockBean = new SelfStockBean();
        stockBean.username = username;
        stockBean.codeList = codeList;
        stockBean.uploadType = uploadType;
        return stockBean;
    }

    /**
     * 上传自选股到服务器
     */
    public void uploadSelfCodeToServer() {
        mHq53Presenter.request_hq_53();
    }

    /**
     * 从服务器获取自选
     */
    public void downSelfCodeFormServer() {
        // The user is fixed before the download so the 53 callback can write the server list under
        // this user.
        username = UserManager.getInstance().getQl18User();
        mHq53Presenter.downloadSelfFromServer();
    }

    /**
     * 从旧的自选股文件 mystock.dat 中同步自选股到新的自选股中
     */
    public void syncOldSelfFile(Context context) {
        FileService fileService = new FileService(context);
        // The buffer is one byte longer than the file. A read result of -1 abandons the import.
        byte[] readBytes = new byte[fileService.getFileSize(MYSTOCK_PATH) + 1];
        if (fileService.readFile(MYSTOCK_PATH, readBytes) == -1) return;

        // Layout: a 30-byte name, an 8-byte id and a 2-byte record count. Each record then has 1
        // byte of market, an 8-byte code field, a 2-byte name length and that many bytes of UTF-8
        // name.
        int pos = 30;
        int fileLen = STD.getByteStringLen(readBytes, 0, pos);
        String fileName = new String(readBytes, 0, fileLen);
        long fileId = MyByteBuffer.getLong(readBytes, pos);
        pos += 8;
        short len = MyByteBuffer.getShort(readBytes, pos);
        pos += 2;
        L.i(TAG, "syncOldSelfFile--->num:" + len);
        List<StockInfo> stockList = new ArrayList<>();
        for (int i = 0; i < len; i++) {
            byte market = MyByteBuffer.getByte(readBytes, pos);
            pos += 1;

            // The code may be shorter than its 8-byte field; only its string length is kept, but
            // pos still advances by the full 8.
            int strlen = STD.strlen(readBytes, pos, 8);
            String zqdm = new String(readBytes, pos, strlen);
            pos += 8;

            short wzqq = MyByteBuffer.getShort(readBytes, pos);
            pos += 2;
            byte[] mcZqmcBytes = new byte[wzqq];
            MyByteBuffer.getBytes(readBytes, pos, mcZqmcBytes, 0, wzqq);
            String zqmc = EncodingUtils.getString(mcZqmcBytes, "UTF-8");
            pos += wzqq;

            StockInfo stockInfo = new StockInfo();
            stockInfo.market = market;
            stockInfo.zqdm = zqdm;
            stockInfo.zqmc = zqmc;
            stockList.add(stockInfo);
        }
        // Imported entries are appended to the current list and saved, but not uploaded.
        addSelfCodeList(stockList);
    }

    private void addSelfCodeList(List<StockInfo> stockInfo) {
        // Appends without duplicate checks; a null or empty input saves nothing.
        if (stockInfo == null || stockInfo.isEmpty()) return;
        for (StockInfo stockInfo1 : stockInfo) {
            SelfStockInfo stockInfo2 = new SelfStockInfo();
            stockInfo2.zqdm = stockInfo1.zqdm;
            stockInfo2.market = stockInfo1.market;
            stockInfo2.name = stockInfo1.zqmc;
            L.i("zqmc_w--->" + stockInfo2.name);
            mSelfCodeJson.mSelfList.add(stockInfo2);
        }
        saveSelfCode();
    }

    /**
     * 根据传入的股票信息更新自选股名称
     *
     * @param stockInfo
     */
    public void updateSelfName(List<StockInfo> stockInfo) {

        for (StockInfo info : stockInfo) {
            // Only the first matching entry for each incoming stock is renamed.
            for (SelfStockInfo stockInfo2 : mSelfCodeJson.mSelfList) {
                if (TextUtils.equals(info.zqdm, stockInfo2.zqdm) && info.market == stockInfo2.market) {
                    stockInfo2.name = info.zqmc;
                    break;
                }
            }
        }
        saveSelfCode();
    }

    /**
     * 保存自选股信息到本地
     */
    public void saveSelfCode() {
        QlgLog.i(TAG, "保存自选股--->ql18user:" + username);
        // The whole holder is written as JSON, overwriting the previous value under the same key.
        QLSpUtils.getInstance().putString("selfcode", new Gson().toJson(mSelfCodeJson));
    }

    /**
     * Replaces the local list with the server's comma-separated list in the
     * two-digit-market-plus-code format, then saves, clears the tip flag, notifies listeners and
     * requests fresh names.
     */
    public void coverLocalSelfCode(String ql18User, String serverCodeList) {
        this.username = ql18User;
        QlgLog.i(TAG, "ql18User:" + username + " serverCodeList:" + serverCodeList);
        mSelfCodeJson.mSelfList.clear();
        String[] codeArray;
        try {
            // A null list throws here; the catch leaves the list empty, and it is still saved and
            // announced below.
            codeArray = serverCodeList.split(",");
            for (String code : codeArray) {
                int length = code.length();
                // Pieces of two characters or fewer, including the empty piece after a trailing
                // comma, are skipped.
                if (length > 2) {
                    SelfStockInfo stockInfo = new SelfStockInfo();
                    //是否是以0开头
                    boolean isStartWithZero = code.startsWith("0");
                    // "01600000" starts with 0, so the market is parsed from "1" as 1 and the code
                    // is "600000". "12345" gives market 12 and code "345". A non-numeric prefix
                    // stops parsing, and entries already added are kept.
                    stockInfo.market = Byte.parseByte(code.substring(isStartWithZero ? 1 : 0, 2));
                    stockInfo.zqdm = code.substring(2, length);
                    //开始添加到列表
                    mSelfCodeJson.mSelfList.add(stockInfo);
                }
            }
        } catch (Exception ex) {
            QlgLog.i(TAG, "解析服务器自选股列表失败--->" + ex.toString());
        }
        // Saving, notifying and the name refresh run even when parsing failed part way.
        saveSelfCode();
        SelfCodeManager.getInstance().setLoginSelfTip(false);
        EventBus.getDefault().post(new ServerUpdateSelfEvent(mSelfCodeJson.mSelfList.size()));
        updateSelfNameByHq36();
    }

    //////////////////////////////////////////以下为接口请求结果回调/////////////////////////////////////////////////////////

    /**
     * 请求53接口获取自选股信息回调
     *
     * @param self53Response
     */
    @Override
    public void showHq53Info(Self53Response self53Response) {
        if (self53Response == null) return;
        //actionType 1 为获取
        if (self53Response.actionType == 1) {
            // The tip flag only changes what happens with an empty server list; when it is false,
            // an empty server result still clears the local list.
            if (isLoginSelfTip) {
                if (!TextUtils.isEmpty(self53Response.codeList)) {
                    coverLocalSelfCode(username, self53Response.codeList);
                } else {
                    // An empty server list while the tip is pending keeps local entries and asks
                    // the user instead.
                    handlerLocalSelfCode();
                }
            } else {
                coverLocalSelfCode(username, self53Response.codeList);
            }
        } else {
            // Any other action type is a completed upload: the tip is cleared and listeners get
            // the current count.
            SelfCodeManager.getInstance().setLoginSelfTip(false);
            EventBus.getDefault().post(new ServerUpdateSelfEvent(mSelfCodeJson.mSelfList.size()));
        }
    }

    /**
     * 当登陆帐号, 服务器无自选股的时候, 需要判断当前本地是否有自选股
     * 如果有自选股, 展示是否上传自选股提示框
     */
    private void handlerLocalSelfCode() {
        try {
            QlgLog.i(TAG, "登录账号服务器无自选股, 判断本地是否有自选股");
            // Reads the saved preferences, not the in-memory list, to decide whether local entries
            // exist.
            final String selfSp = QLSpUtils.getInstance().getString("selfcode");
            if (!TextUtils.isEmpty(selfSp)) {
                Gson gson = new Gson();
                SelfCodeJson selfCodeJson = gson.fromJson(selfSp, SelfCodeJson.class);
                if (selfCodeJson.mSelfList.size() > 0) {
                    QlgLog.i(TAG, "本地有自选股,弹出本地自选股是否上传提示框");
                    // Posted sticky so a subscriber that registers later still receives the
                    // prompt.
                    EventBus.getDefault().postSticky(new AskSyncLocalSelfEvent());
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    ///////////////////////////////////////////查询个股信息///////////////////////////////////////////////////////////////

    /**
     * 通过36请求查询前30只自选股的信息, 用于更新自选股名称
     */
    private void updateSelfNameByHq36() {
        if (mHq36Presenter == null) {
            mHq36Presenter = new Hq36Presenter(this);
            mHq36Presenter.register();
        }
        List<StockInfo> stockList = new ArrayList<>();
        int count = 0;
        for (SelfStockInfo selfStockInfo : mSelfCodeJson.mSelfList) {
            // Only the first 30 entries are queried; names for later entries are not refreshed
            // here.
            if (count >= 30) break;
            StockInfo stockInfo = new StockInfo();
            stockInfo.market = selfStockInfo.market;
            stockInfo.zqdm = selfStockInfo.zqdm;
            stockList.add(stockInfo);
            count++;
        }

        List<Integer> dataType = new ArrayList<>();
        dataType.add(30);
        dataType.add(9);
        dataType.add(10);
        // The three data type codes are sent to the 36 presenter exactly as listed.
        mHq36Presenter.request_hq_36(stockList, dataType);
    }

    @Override
    public void showHq36Info(List<StockInfo> stockInfoList) {
        // Results are matched back by code and market, and only the first match per result is
        // renamed, then all names are saved at once.
        for (StockInfo info : stockInfoList) {
            for (SelfStockInfo stockInfo2 : mSelfCodeJson.mSelfList) {
                if (TextUtils.equals(info.zqdm, stockInfo2.zqdm) && info.market == stockInfo2.market) {
                    stockInfo2.name = info.zqmc;
                    break;
                }
            }
        }
        saveSelfCode();
    }
}

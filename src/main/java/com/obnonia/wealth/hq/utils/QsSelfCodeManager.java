/*
 * Keeps the user's grouped watch lists in step with a server through Hq153Presenter, on top of
 * SelfCodeDataManager, which holds the lists in memory, and the "self_list" and "self_groups"
 * preferences, which persist them. Each edit takes one of two paths: for a tourist
 * (SelfCodeUtils.isQsTourist) it changes local data and uploads at once; otherwise it parks the
 * change in QsSelfCodeUtils's single listener slot, downloads, and showHq153Info runs the change
 * on the fresh server lists before uploading. All server replies land in showHq153Info, where the
 * flags isRetrying, isMerge, isClickLogin and isPCUpdate and the counter mDelCount decide what is
 * stored and what ServerUpdateSelfEvent reports.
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
import com.obnonia.wealth.hq.presenter.Hq153Presenter;
import com.obnonia.wealth.hq.presenter.Hq36Presenter;
import com.obnonia.wealth.hq.view.IHq153View;
import com.gallenor.base.bean.SelfCodeCatyState;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.router.hqimpl.IHq36View;
import com.gallenor.base.router.hqimpl.SelfStockInfo;
import com.gallenor.base.utils.QLSpUtils;
import com.gallenor.base.utils.SelfEditSuccessEvent;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class QsSelfCodeManager extends SelfCodeManagerBase implements IHq153View, IHq36View {

    private static final String TAG = "QsSelfCodeManager";
    private static QsSelfCodeManager selfPresenter;
    /**
     * One request object reused by uploads and downloads; each call overwrites its username,
     * actionType and lists, and an upload reply persists whatever lists it holds at that moment.
     */
    private Hq153Bean mHq153Bean = null;
    private Hq153Presenter mHq153Presenter;
    private Hq36Presenter mHq36Presenter = null;

    /**
     * When true, the next ServerUpdateSelfEvent carries the flag and start position 0, after which
     * it is cleared.
     */
    private boolean isPCUpdate = false;//是否是PC加自 变化
    /**
     * Counts deletions, and each multi-group edit, since the last ServerUpdateSelfEvent, which
     * reports it and sets it back to zero.
     */
    private int mDelCount = 0;//删除数量

    /**
     * Only changes the outcome of a successful download whose code list is empty; cleared on every
     * reply that reaches the event.
     */
    private boolean isClickLogin = false;//是否点击登录

    /**
     * Set by mergeSelfCode so the next successful download is merged into local data instead of
     * replacing it.
     */
    private boolean isMerge = false;//是否是合并自选
    /**
     * Allows a single retry per failed request; a second failure falls through and clears it.
     */
    private boolean isRetrying = false;//是否正在重新请求
    /**
     * Copy of the groups to add, read later by the deferred listener in editSelfInMutiGroupsQs.
     */
    public List<Integer> in_addedGroup;

    private SelfEditDialog.OnSelfOperFinishListener mListener;

    private SelfOldJson mOldJson;
    private QlgHqApp qlApp = QlgHqApp.getInstance();

    private SelfCodeJson mSelfCodeJson = new SelfCodeJson();


    private QsSelfCodeManager() {
        mHq153Presenter = new Hq153Presenter(this);
        mHq153Presenter.register();
        mHq153Bean = new Hq153Bean();
    }

    public static QsSelfCodeManager getInstance() {
        if (selfPresenter == null) {
            selfPresenter = new QsSelfCodeManager();
        }
        return selfPresenter;
    }

    //一进app初始化操作，是否迁移旧自选
    @Override
    public void initSelfNoUser() {
        // A non-empty legacy "selfcode" value is converted into the current list and group
        // strings; otherwise the stored ones are loaded.
        String oldSelfcodes = QLSpUtils.getInstance().getString("selfcode");
        String selfList = "";
        String groups = "";
        if (!TextUtils.isEmpty(oldSelfcodes)) {
            // Must run before assemblyOldSelfCodeList, because it parses the legacy JSON into
            // mOldJson, which that method reads.
            groups = assemblyOldSelfGroups(oldSelfcodes);
            selfList = assemblyOldSelfCodeList();
            QLSpUtils.getInstance().putString("self_list", selfList);
            QLSpUtils.getInstance().putString("self_groups", groups);
            // Blanking the legacy key makes the conversion happen once; later starts take the else
            // branch.
            QLSpUtils.getInstance().putString("selfcode", "");
        } else {
            selfList = QLSpUtils.getInstance().getString("self_list");
            groups = QLSpUtils.getInstance().getString("self_groups");
        }
        SelfCodeDataManager.getInstance().initSelfValue(selfList, groups);
    }

    public String assemblyOldSelfCodeList() {
        if (mOldJson == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();

        int i = 0;
        int size = mOldJson.a.size();
        for (SelfOldBean bean : mOldJson.a) {
            // Field c is padded to two digits and field b is appended, e.g. c 1 and b "600000"
            // give "01600000", while c 12 gives "12600000".
            String zqdm = bean.c < 10 ? "0"+bean.c : bean.c+"";
            builder.append(zqdm)
                    .append(bean.b);
            // Commas go between entries only, e.g. two entries give "01X,02Y" with no trailing
            // comma.
            if (i != size - 1){
                builder.append(",");
            }
            i++;
        }
        return builder.toString();
    }

    private String assemblyOldSelfGroups(String oldSelfCodeJson) {
        StringBuilder builder = new StringBuilder();
        //使用第一组保存旧自选
        try {
            mOldJson = new Gson().fromJson(oldSelfCodeJson, SelfOldJson.class);
            int count = 0;
            int length = mOldJson.a.size();
            // An empty legacy list yields "" for the groups, and the code list built afterwards is
            // also "".
            if (length == 0) return "";
            // Builds eight groups with every legacy stock in group 1, e.g. three stocks give
            // "1:3|2:0|3:0|4:0|5:0|6:0|7:0|8:0".
            for (int i = 1; i <= 8; i++) {
                count = 0;
                builder.append(i);
                builder.append(":");
                if (i == 1) {
                    count = length;
                }

                builder.append(count);

                if (i != 8) {
                    builder.append("|");
                }
            }
        }catch (Exception e){

        }

        return builder.toString();
    }

    public void initSelf(String selfcode, String selfgroups) {
        SelfCodeDataManager.getInstance().initSelfValue(selfcode, selfgroups);
    }

    public String getSelfList() {
        return SelfCodeDataManager.getInstance().getCodeList();
    }

    public String getSelfGroups() {
        return SelfCodeDataManager.getInstance().getSelfGroups();
    }

    @Override
    public void clearSelf() {
        // Empties the in-memory and persisted copies; nothing is sent to the server.
        SelfCodeDataManager.getInstance().initSelfValue("", "");
        QLSpUtils.getInstance().putString("self_list", "");
        QLSpUtils.getInstance().putString("self_groups", "");
    }

    //更新自选股名称
    private void updateSelfNameByHq36() {
        if (mHq36Presenter == null) {
            mHq36Presenter = new Hq36Presenter(this);
            mHq36Presenter.register();
        }
        List<StockInfo> list = new ArrayList<>();
        int i = 0;
        for (SelfStockInfo info : mSelfCodeJson.mSelfList){
            // Only the first 30 entries of mSelfList are requested.
            if (i >= 30){
                break;
            }
            StockInfo stockInfo = new StockInfo();
            stockInfo.market = info.market;
            stockInfo.zqdm = info.zqdm;

            list.add(stockInfo);
            ++i;
        }

        List<Integer> fids = new ArrayList<>();
        fids.add(30);
        fids.add(9);
        fids.add(10);

        // The reply is delivered to showHq36Info.
        mHq36Presenter.request_hq_36(list, fids);

    }

    @Override
    public void showHq36Info(List<StockInfo> list) {
        for (StockInfo info : list){
            for (SelfStockInfo selfStockInfo : mSelfCodeJson.mSelfList) {
                // Matches on both code and market, and names only the first matching entry.
                if (TextUtils.equals(info.zqdm, selfStockInfo.zqdm) && info.market == selfStockInfo.market){
                    selfStockInfo.name = info.zqmc;
                    break;
                }
            }
        }
    }

    @Override
    public void showHq153Info(Hq153Response mResponse) {
        if (mResponse == null) {
            return;
        }

        // operType 1 is handled as a download reply and 2 as an upload reply; operResult below
        // zero counts as failure.
        if (mResponse.operType == 1) {

            if (mResponse.operResult >= 0) {
                //登录后第一次下载
                if (TextUtils.isEmpty(mResponse.codeList) && isClickLogin) {
                    String codes = QLSpUtils.getInstance().getString("self_list");
                    if (!TextUtils.isEmpty(codes)) {
                        EventBus.getDefault().postSticky(new AskSyncLocalSelfEvent());
                    }
                } else {
                    // While merging, the server lists are not applied here; doMergeOperate
                    // combines them with local data further down.
                    if (!isMerge) {
                        SelfCodeDataManager.getInstance().initSelfValue(mResponse.codeList, mResponse.selfGroups);
                        QLSpUtils.getInstance().putString("self_list", mResponse.codeList);
                        QLSpUtils.getInstance().putString("self_groups", mResponse.selfGroups);
                    }


                    // Runs the parked edit on the fresh lists; that edit calls uploadSelfCode
                    // itself.
                    if (QsSelfCodeUtils.getInstance().getFinishListener() != null) {
                        QsSelfCodeUtils.getInstance().getFinishListener().downloadFish();
                    }
                }
            } else if (!isRetrying) {
                // The first failure resends the same download and returns; its reply arrives here
                // with isRetrying set, so a second failure is not retried.
                isRetrying = true;
                downloadSelfCode();
                return;
            }

        } else if (mResponse.operType == 2) {
            if (mResponse.operResult >= 0) {
                EventBus.getDefault().post(new SelfEditSuccessEvent());
                // Persists the lists that were just sent, taken from mHq153Bean rather than from
                // the reply.
                QLSpUtils.getInstance().putString("self_list", mHq153Bean.codeList);
                QLSpUtils.getInstance().putString("self_groups", mHq153Bean.selfGroups);
            } else if (!isRetrying) {
                isRetrying = true;
                uploadSelfCode();
                return;
            }
        }

        isRetrying = false;

        //如果存在回调
        if (QsSelfCodeUtils.getInstance().getFinishListener() != null) {
            // Clearing the listener after its download keeps the following upload reply from being
            // treated as a pending edit; returning here skips the event, which is posted on that
            // upload reply instead. A listener still pending after a download fails twice is
            // dropped without running.
            QsSelfCodeUtils.getInstance().resetListener();
            return;
        }


        if (mResponse.operType == 1 && mResponse.operResult >= 0) {
            if (isMerge) {
                // isMerge is cleared before merging so the upload that doMergeOperate starts is
                // handled normally and posts the event.
                isMerge = false;
                doMergeOperate(mResponse);
                return;
            }
        }

        setClickLogin(false);

        ServerUpdateSelfEvent event = new ServerUpdateSelfEvent();
        event.setPCUpdateFlag(isPCUpdate);
        // Start position is 0 for a PC update and -1 otherwise; sort type is always -1.
        event.setStartPos(isPCUpdate ? 0 : -1);
        event.setSortType(-1);
        event.setDelCount(getDelConut());

        EventBus.getDefault().post(event);
        // The count is reset only after it has been reported.
        setDelCount(0);

        if (isPCUpdate) isPCUpdate = false;
    }


    @Override
    public Hq153Bean getHq153Bean() {
        return mHq153Bean;
    }

    @Override
    public void uploadSelfCode() {
        String qs_name = "";
        // The username is sent only when automatic sync has been agreed to; otherwise it stays "".
        if (QLSpUtils.getInstance().getBoolean("agreed_auto_sync")) {
            qs_name = QLSpUtils.getInstance().getString("qs_self_code_account");
        }

        mHq153Bean.username = qs_name;
        mHq153Bean.actionType = 2;
        // Both strings are rebuilt from SelfCodeDataManager's current state.
        mHq153Bean.codeList = SelfCodeDataManager.getInstance().remakeCodeList();
        mHq153Bean.selfGroups = SelfCodeDataManager.getInstance().remakeSelfGroups();
        mHq153Presenter.uploadSelf();
    }

    @Override
    public void downloadSelfCode() {
        String qs_name = "";
        if (QLSpUtils.getInstance().getBoolean("agreed_auto_sync")) {
            qs_name = QLSpUtils.getInstance().getString("qs_self_code_account");
        }
        mHq153Bean.username = qs_name;
        mHq153Bean.actionType = 1;
        // A download carries no lists, so the previous upload's lists are cleared from the shared
        // bean.
        mHq153Bean.codeList = "";
        mHq153Bean.selfGroups = "";
        mHq153Presenter.downloadSelf();
    }


    //合并自选股
    @Override
    public void mergeSelfCode() {
        // Without agreement to automatic sync, nothing is merged or downloaded.
        if (!QLSpUtils.getInstance().getBoolean("agreed_auto_sync")) {
            return;
        }
        isMerge = true;
        downloadSelfCode();
    }


    private void doMergeOperate(Hq153Response mResponse) {
        if (mResponse != null) {
            // Server groups and codes are merged into local data, and the merged result is then
            // uploaded.
            SelfCodeDataManager.getInstance().mergeSelfCode(mResponse.selfGroups, mResponse.codeList);
        }
        uploadSelfCode();
    }

    @Override
    public void setPCUpdate(boolean isPCUpdate) {
        this.isPCUpdate = isPCUpdate;
    }


    //删除单个组的自选股
    @Override
    public void delSelfInGroup(final int market, final String zqdm, final int group) {
        // A tourist's edit is applied and uploaded at once; any other user's edit waits for a
        // fresh download.
        if (SelfCodeUtils.isQsTourist()) {
            SelfCodeDataManager.getInstance().delForSingleGroup(group, market, zqdm);
            uploadSelfCode();
            ++mDelCount;
        } else {
            delSelfInGroupQS(market, zqdm, group);
        }

    }

    private void delSelfInGroupQS(final int market, final String zqdm, final int group) {
        // One listener slot is shared by all edits, so a second edit made before this download
        // answers replaces this one and only the later edit runs.
        QsSelfCodeUtils.getInstance().setDownloadFinishListener(new QsSelfCodeUtils.IDownloadFinishListener() {
            @Override
            public void downloadFish() {
                SelfCodeDataManager.getInstance().delForSingleGroup(group, market, zqdm);
                uploadSelfCode();
                ++mDelCount;
            }
        });
        downloadSelfCode();

    }

    //删除多组的自选股
    @Override
    public void delSelfInAllGroups(final int market, final String zqdm) {
        if (SelfCodeUtils.isQsTourist()) {
            SelfCodeDataManager.getInstance().delForAllGroups(market, zqdm);
            uploadSelfCode();
            ++mDelCount;
        } else {
            delSelfInAllGroupsQs(market, zqdm);
        }

    }


    private void delSelfInAllGroupsQs(final int market, final String zqdm) {
        QsSelfCodeUtils.getInstance().setDownloadFinishListener(new QsSelfCodeUtils.IDownloadFinishListener() {
            @Override
            public void downloadFish() {
                SelfCodeDataManager.getInstance().delForAllGroups(market, zqdm);
                uploadSelfCode();
                ++mDelCount;
            }
        });
        downloadSelfCode();

    }

    /**
     * 删除一个组中的多支股票
     *
     * @param selfStockInfos 股票列表
     * @param type           自选类型 分组或全部股票
     * @param group          不明确自选类型的情况下
     */
    @Override
    public void delSelfCodeList(final List<SelfStockInfo> selfStockInfos, final int type, final int group) {
        if (SelfCodeUtils.isQsTourist()) {
            if (selfStockInfos == null || selfStockInfos.size() == 0) return;
            SelfCodeDataManager instance = SelfCodeDataManager.getInstance();
            if (SelfCodeUtils.isVirtualSelfList(type)) {//从所有组中删除
                instance.delMutiForAllGroups(selfStockInfos);
            } else {//从一个确定组中删除
                instance.delMutiForSingleGroup(group, selfStockInfos);
            }

            uploadSelfCode();
            // Counts each removed stock, e.g. deleting three stocks adds 3.
            mDelCount += selfStockInfos.size();
        } else {
            delSelfCodeListQs(selfStockInfos, type, group);
        }

    }

    public void delSelfCodeListQs(List<SelfStockInfo> selfStockInfos, final int selfListTYpe, final int group) {
        List<SelfStockInfo> stockInfos = new ArrayList<>();
        // The copy keeps later changes to the caller's list from altering the deferred deletion.
        stockInfos.addAll(selfStockInfos);

        QsSelfCodeUtils.getInstance().setDownloadFinishListener(new QsSelfCodeUtils.IDownloadFinishListener() {
            @Override
            public void downloadFish() {
                // An empty list deletes and uploads nothing and leaves the counter unchanged.
                if (stockInfos == null || stockInfos.size() == 0) return;
                SelfCodeDataManager instance = SelfCodeDataManager.getInstance();
                if (SelfCodeUtils.isVirtualSelfList(selfListTYpe)) {
                    instance.delMutiForAllGroups(stockInfos);
                } else {
                    instance.delMutiForSingleGroup(group, stockInfos);
                }

                uploadSelfCode();
                mDelCount += stockInfos.size();
            }
        });

        downloadSelfCode();

    }


    //将某支股票移动到第一位
    @Override
    public void moveSelfToFirst(StockInfo info, int group) {
        SelfStockInfo selfStockInfo = new SelfStockInfo();
        selfStockInfo.zqdm = info.zqdm;
        selfStockInfo.market = info.market;
        moveSelfToFirst(selfStockInfo, group);
    }

    @Override
    public void moveSelfToFirst(SelfStockInfo info, int group) {
        moveSelfToPos(info, 0, group);
    }

    //将股票移动到最后
    @Override
    public void moveSelfToLast(StockInfo info, int group) {
        SelfStockInfo selfStockInfo = new SelfStockInfo();
        selfStockInfo.zqdm = info.zqdm;
        selfStockInfo.market = info.market;
        moveSelfToLast(selfStockInfo, group);

    }

    public void moveSelfToLast(SelfStockInfo info, int group) {
        int count = SelfCodeDataManager.getInstance().getSingleGroupCount(group);
        // Targets the last index, e.g. a group of 5 gives position 4; after the stock is removed
        // there are 4 left, so inserting at 4 appends it.
        moveSelfToPos(info, count - 1, group);
    }

    //将某支股票移动到指定位置
    @Override
    public void moveSelfToPos(final SelfStockInfo info, final int position, final int group) {
        if (SelfCodeUtils.isQsTourist()) {
            SelfCodeDataManager instance = SelfCodeDataManager.getInstance();
            // Removal comes before insertion, so the position is counted in the group without this
            // stock.
            instance.delForSingleGroup(group, info.market, info.zqdm);
            instance.addSelfToGroup(group, info, position);
            uploadSelfCode();
        } else {
            moveSelfToPosQs(info, position, group);
        }

    }

    public void moveSelfToPosQs(final SelfStockInfo info, final int position, final int group) {
        QsSelfCodeUtils.getInstance().setDownloadFinishListener(new QsSelfCodeUtils.IDownloadFinishListener() {
            @Override
            public void downloadFish() {
                SelfCodeDataManager instance = SelfCodeDataManager.getInstance();
                instance.delForSingleGroup(group, info.market, info.zqdm);
                instance.addSelfToGroup(group, info, position);
                uploadSelfCode();
            }
        });
        downloadSelfCode();
    }

    @Override
    public void editSelfInMutiGroups(List<Integer> addedGroup, List<Integer> delGroup, final int market, final String zqdm) {

        if (SelfCodeUtils.isQsTourist()) {
            // Adds come before removals; each call adds one to mDelCount even when delGroup is
            // empty, and mListener is told after the upload has been started.
            SelfCodeDataManager.getInstance().addSelfToGroupList(addedGroup, market, zqdm);
            SelfCodeDataManager.getInstance().delForMutiGroup(delGroup, market, zqdm);
            uploadSelfCode();
            ++mDelCount;
            if (mListener != null) {
                mListener.onFinish();
            }
        } else {
            editSelfInMutiGroupsQs(addedGroup, delGroup, market, zqdm);
        }

    }

    public void editSelfInMutiGroupsQs(List<Integer> addedGroup, final List<Integer> delGroup, final int market, final String zqdm) {
        if (in_addedGroup == null) {
            in_addedGroup = new LinkedList<>();
        }
        // The added groups are copied into the field, while delGroup is captured as passed.
        in_addedGroup.clear();
        in_addedGroup.addAll(addedGroup);

        QsSelfCodeUtils.getInstance().setDownloadFinishListener(new QsSelfCodeUtils.IDownloadFinishListener() {
            @Override
            public void downloadFish() {
                SelfCodeDataManager.getInstance().addSelfToGroupList(in_addedGroup, market, zqdm);
                SelfCodeDataManager.getInstance().delForMutiGroup(delGroup, market, zqdm);
                uploadSelfCode();
                ++mDelCount;
                if (mListener != null) {
                    mListener.onFinish();
                }

            }
        });
        downloadSelfCode();
    }


    @Override
    public void setSelfOperFinishListener(SelfEditDialog.OnSelfOperFinishListener listener) {
        this.mListener = listener;
    }

    @Override
    public SelfCodeCatyState initSelfStateInGroup(int group, int market, String zqdm) {
        SelfCodeDataManager instance = SelfCodeDataManager.getInstance();
        boolean isSelf = instance.isExist(group, market, zqdm);
        // The third argument is SelfCodeUtils.digtalToLetter of the group number.
        return new SelfCodeCatyState(group, isSelf, SelfCodeUtils.digtalToLetter(group));
    }

    @Override
    public boolean isExistInGroups(int market, String zqdm) {
        SelfCodeDataManager instance = SelfCodeDataManager.getInstance();
        // Checks groups 1 to 8, the same range the migration builds.
        for (int i = 1; i <= 8; ++i) {
            if (instance.isExist(i, market, zqdm)) {
                return true;
            }
        }
        return false;
    }

    public void setDelCount(int delCount) {
        this.mDelCount = delCount;
    }

    public int getDelConut() {
        return mDelCount;
    }

    @Override
    public int existTypeInGroup(int group) {
        return SelfCodeDataManager.getInstance().existTypeInGroup(group);
    }

    @Override
    public void setClickLogin(boolean clickLogin) {
        isClickLogin = clickLogin;
    }


    @Override
    public void restoreCache(Bundle savedInstanceState) {
        // Reads the same keys that saveCacheInRecycle writes.
        initSelf(savedInstanceState.getString("self_list"), savedInstanceState.getString("self_groups"));
    }

    @Override
    public void saveCacheInRecycle(Bundle outState) {
        if (outState == null)
            return;
        outState.putString("self_list", getSelfList());
        outState.putString("self_groups", getSelfGroups());
    }
}

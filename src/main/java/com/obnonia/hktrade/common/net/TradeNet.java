/*
 * Builds, encrypts and sends trade requests over the shared Netty connection, and decodes the
 * framed replies into messages that subclasses handle. The AddRequest and AddRequestNew methods
 * write a record after a 16-byte header, encrypt it or wrap it with CMobileProt, and pass the
 * frame to addSendData. decode checks each incoming header and the session id, then decrypts and
 * expands the body. It either reports an error text through notifyUpdate_new or hands the body to
 * decodeData, and subclasses can rebuild multi-frame replies with reponse_MDBF or reponse_MDBFNew.
 * The fields mMsgId, mMainType, mChildType and mMsgObject carry the last decoded message to
 * notifyUpdate, and mIsProceeded ties the pending request to the timeout timer.
 */
package com.obnonia.hktrade.common.net;

import com.obnonia.hktrade.app.QLHKMobileApp;
import com.obnonia.hktrade.base.HKTrade_NetChangeEvent;
import com.obnonia.hktrade.common.net_netty.HK_NettyManager;
import com.obnonia.hktrade.common.utils.AddrUtils;
import com.obnonia.hktrade.common.utils.NetworkUtils;
import com.obnonia.net.CDataEncrypt;
import com.obnonia.net.CMobileProt;
import com.obnonia.wealth.common.net.utils.MC_FrameHead;
import com.obnonia.net.MDBF;
import com.obnonia.net.MDBFNew;
import com.obnonia.net.MLZW8192;
import com.gallenor.base.utils.STD;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.utils.ToastUtils;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class TradeNet {
    private static final String TAG = TradeNet.class.getSimpleName();


    private static final long REQUEST_TIMEOUT = 30;
    /**
     * Delay and period, in milliseconds, of the repeating timer that procTimeout starts: first run
     * after 30 s, then every 30 s.
     */
    private static final long HEART_TIMER = 30000;

    /**
     * Request code stamped on heartbeat frames and stored in mRequestFlagCount for their subtype.
     */
    protected static final int HEART_CODE_FLAG = 999;

    /**
     * Subtype of the last non-heartbeat request; decode clears the pending state only when a
     * reply's child type equals this value.
     */
    private int mRequestChildID = 0;
    /**
     * Zero means no session yet: decode adopts the first reply's session id and rejects later
     * frames with another id (-10); initSocketThread resets it to 0.
     */
    public int mSessionID;
    public String successConnectAddress;

    protected QLHKMobileApp mMyApp;

    private Timer mLockTimer;
    private Timer mTimeoutTimer;
    /**
     * False while a request awaits its reply; the timeout task logs only in that state, and decode
     * sets it true on a matching reply or any failure.
     */
    private boolean mIsProceeded = false;


    public static final int MC_FrameHead_LEN = 16; //head struct length
    /**
     * Upper bound on an expanded reply body; bodyBuf in decode is sized to this plus 100.
     */
    public static final int MAX_MOBILE_PACKAGE_SIZE = 80000;

    protected ByteArrayOutputStream OutByteArrayOutputStream;
    public int mRequestCode;
    /**
     * Maps each request subtype to the request code last sent with it; heartbeats store
     * HEART_CODE_FLAG, and main type 0x90 subtypes 20 and 21 are never recorded.
     */
    public Map<Integer, Integer> mRequestFlagCount;

    /**
     * Holds a multi-frame reply between reponse_MDBF calls; null means no assembly is in progress.
     */
    protected MDBF mdbf;
    protected MDBFNew mdbfNew;

    protected Object mMsgObject;
    public int mPageId;
    private int mMsgId;
    private int mMainType;
    private int mChildType;
    /**
     * Key used for CDataEncrypt on requests and replies, except main type 0x90 with subtype 20 or
     * 21.
     */
    protected byte[] key;

    private MLZW8192 mLZW8192;
    /**
     * Refreshed from the singleton by initSocketThread, closeConnect and IsConnected; addSendData
     * sends through the value last stored here.
     */
    HK_NettyManager hk_nettyManager;

    public TradeNet(QLHKMobileApp app) {
        mMyApp = app;
        mRequestFlagCount = new HashMap<>();
        key = new byte[17];
        mLZW8192 = new MLZW8192();
    }


    /**
     * Without a network it returns silently; otherwise it closes any open link and timers first,
     * and zeroes the session so the next reply sets it.
     */
    public void initSocketThread() {
        if (!canSendData()) {
            return;
        }
        closeConnect();
        mSessionID = 0;
        hk_nettyManager = HK_NettyManager.getInstance();
        hk_nettyManager.getHKNet().connect(AddrUtils.ResaveAddr("addr_trade", "GpIp"));
    }

    /**
     * 如果连接没有断开，先断开连接
     */
    public synchronized void closeConnect() {
        QlgLog.i(TAG, "closeConnect!");

        // Cancel plus purge drops queued tasks on both timers; the fields keep the cancelled
        // timers, and procLock and procTimeout create new ones before scheduling.
        hk_nettyManager = HK_NettyManager.getInstance();
        hk_nettyManager.close_net();
        if (mLockTimer != null) {
            mLockTimer.cancel();
            mLockTimer.purge();
        }
        if (mTimeoutTimer != null) {
            mTimeoutTimer.cancel();
            mTimeoutTimer.purge();
        }
    }

    public boolean IsConnected() {
        hk_nettyManager = HK_NettyManager.getInstance();
        return hk_nettyManager.is_Connect();
    }

    /**
     * Delivers whatever message decode or a reponse method last stored in the shared fields.
     */
    public void notifyUpdate_new() {
        notifyUpdate(mMsgId, mMainType, mChildType, mMsgObject);
    }

    protected abstract void notifyUpdate(int nMsgID, int ID, int nSubType, Object Data);

    protected abstract void notifyUpdateTimeout(Object object);

    protected abstract void notifyUpdateLock();

    protected abstract void notifyUpdateOtherLogin();

    /**
     * One-frame replies (PackageNum 1 or less) are parsed and delivered at once. For PackageNum 3,
     * frame 0 starts the record, frames 1 and 2 append, and delivery happens after frame 2. On an
     * exception the error is logged and any partial record stays in mdbf.
     */
    protected void reponse_MDBF(byte[] data, int ret, MC_FrameHead head) {
        try {
            if (mdbf == null) {
                mdbf = new MDBF();
            }

            if (head.PackageNum > 1) {
                if (head.PackageNo == 0) {
                    mdbf.SetPackage(data, 0, ret);
                } else {
                    mdbf.AddPackage(data, 0, ret);
                }
                if (head.PackageNo == head.PackageNum - 1) {
                    mMsgObject = mdbf;
                    mdbf = null;
                }
            } else {
                mdbf.SetPackage(data, 0, ret);
                mMsgObject = mdbf;
                mdbf = null;
            }
            // A non-null mdbf here means more frames are expected, so nothing is delivered yet.
            if (mdbf == null) {
                notifyUpdate_new();
            }
        } catch (Exception e) {
            QlgLog.e(TAG, "reponse_MDBF--->" + e.toString());
        }

    }


    /**
     * Completion is decided by record count, not frame numbers. With a total of 50 records, a
     * first chunk of 20 starts the object, and a second chunk of 30 brings GetRecNum to 50, so the
     * record is delivered and mdbfNew is cleared.
     */
    protected void reponse_MDBFNew(byte[] data, int ret, MC_FrameHead head) {
        try {
            if (mdbfNew == null) {
                mdbfNew = new MDBFNew();
                mdbfNew.SetPackage(data, 0, ret);
            } else {
                mdbfNew.AddPackage(data, 0, ret);
            }

            int totalRecNum = mdbfNew.GetTotalRecNumNew();

            if (mdbfNew.GetRecNum() == totalRecNum) {
                mMsgObject = mdbfNew;
                mdbfNew = null;
                notifyUpdate_new();
            }
        } catch (Exception e) {
            QlgLog.e(TAG, "reponse_MDBF--->" + e.toString());
        }
    }


    /**
     * Each call restarts the countdown, so notifyUpdateLock fires 3 h (10,800,000 ms) after the
     * last request that called it, then every 3 h.
     */
    public int procLock() {
        if (mLockTimer != null) {
            mLockTimer.cancel();
        }
        mLockTimer = new Timer();
        mLockTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                notifyUpdateLock();
            }
        }, 3 * 60 * 60 * 1000, 3 * 60 * 60 * 1000);

        return 0;
    }

    /**
     * Replaces any earlier timer, so only the newest request is watched; the task only logs and
     * returns early once mIsProceeded is true.
     */
    private int procTimeout() {
        try {
            if (mTimeoutTimer != null) {
                mTimeoutTimer.cancel();
                mTimeoutTimer.purge();
                mTimeoutTimer = null;
            }

            mTimeoutTimer = new Timer();
            mTimeoutTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (mIsProceeded) {
                        return;
                    }

                    QlgLog.e(TAG, "请求超时");
                }
            }, HEART_TIMER, HEART_TIMER);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * EventBus calls this on the main thread when an HKTrade_NetChangeEvent is posted to a bus
     * this object is registered with.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HKTrade_NetChangeEvent event) {
        reloginTrade();
    }

    protected abstract void reloginTrade();

    /**
     * Leaves the cancelled timer in the field; the next procTimeout call replaces it.
     */
    public void cancleProcTimeout() {
        if (mTimeoutTimer != null) {
            mTimeoutTimer.cancel();
        }
    }


    /**
     * 发送数据接口
     *
     * @param mainID
     * @param subID
     * @param data   请求报文
     * @return send result
     */

    protected int AddRequest(int mainID, int subID, MDBF data) {
        if (!canSendData()) {
            return -1;
        }

        // Subtypes 0 and 1 do not restart the three-hour lock countdown.
        if (subID != 0 && subID != 1) {
            procLock();
        }

        // Marks a new pending request before sending, so a fast reply cannot be overwritten as
        // still pending.
        mRequestChildID = subID;
        mIsProceeded = false;
        procTimeout();

        // The body is written after 16 reserved header bytes, leaving 20,464 bytes for the record.
        byte[] originBuf = new byte[20480];
        int sendPackageNum = 1;
        int headLen = MC_FrameHead_LEN;
        int ret = data.MakePackage(0, sendPackageNum, originBuf, headLen, originBuf.length - headLen);
        mRequestCode = subID;
        // Main type 0x90 (144) with subtype 20 or 21 skips key encryption and uses
        // MakeEncryptPackage; decode decrypts these replies with HQ_DEFAULT_KEY.
        if (mainID == 0x90 && (subID == 20 || subID == 21)) {
            QlgLog.d(TAG, "maintype==144 && (subtype==20 || subtype==21)");
            if (ret >= 0) {
                ret = CMobileProt.MakeEncryptPackage(mainID, subID, 0,
                        mSessionID, mRequestCode, originBuf, 0, headLen + ret, 1);
            }
        } else {
            if (ret >= 0) {
                // Encrypts in place after the header; ret becomes the encrypted body length.
                ret = CDataEncrypt.Encrypt(originBuf, headLen, ret, originBuf, headLen, originBuf.length - headLen, key);
            }

            mRequestFlagCount.put(subID, mRequestCode);
            // ret becomes the full frame length that addSendData sends from offset 0.
            ret = CMobileProt.MakePackage(mainID, subID, 0,
                    mSessionID, mRequestCode, originBuf, 0, headLen + ret, 1);
        }
        return addSendData(originBuf, 0, ret);
    }

    /**
     * Same flow as AddRequest, but the record count comes from data, the frame is built with
     * MakePackageNew, and the lock countdown is not restarted.
     */
    protected int AddRequestNew(int mainID, int subID, MDBFNew data) {
        if (!canSendData()) {
            return -1;
        }
        mRequestChildID = subID;
        mIsProceeded = false;
        procTimeout();

        byte[] originBuf = new byte[20480];
        int headLen = MC_FrameHead_LEN;
        int ret = data.MakePackage(0, data.GetRecNum(), originBuf, headLen, originBuf.length - headLen);
        mRequestCode = subID;
        if (mainID == 0x90 && (subID == 20 || subID == 21)) {
            QlgLog.d(TAG, "maintype==144 && (subtype==20 || subtype==21)");
            if (ret >= 0) {
                ret = CMobileProt.MakeEncryptPackage(mainID, subID, 0,
                        mSessionID, mRequestCode, originBuf, 0, headLen + ret, 1);
            }
        } else {
            if (ret >= 0) {
                ret = CDataEncrypt.Encrypt(originBuf, headLen, ret, originBuf, headLen, originBuf.length - headLen, key);
            }

            mRequestFlagCount.put(subID, mRequestCode);
            ret = CMobileProt.MakePackageNew(mainID, subID, 0,
                    mSessionID, mRequestCode, originBuf, 0, headLen + ret, 1);
        }
        return addSendData(originBuf, 0, ret);
    }

    //这个要加页id的。
    protected int AddRequestNew(int mainID, int subID, MDBFNew data, int pageId) {
        if (!canSendData()) {
            return -1;
        }
        mRequestChildID = subID;
        mIsProceeded = false;
        procTimeout();

        byte[] originBuf = new byte[20480];
        int headLen = MC_FrameHead_LEN;
        int ret = data.MakePackage(0, data.GetRecNum(), originBuf, headLen, originBuf.length - headLen);
        mRequestCode = subID;
        if (mainID == 0x90 && (subID == 20 || subID == 21)) {
            QlgLog.d(TAG, "maintype==144 && (subtype==20 || subtype==21)");
            if (ret >= 0) {
                ret = CMobileProt.MakeEncryptPackage(mainID, subID, pageId,
                        mSessionID, mRequestCode, originBuf, 0, headLen + ret, 1);
            }
        } else {
            if (ret >= 0) {
                ret = CDataEncrypt.Encrypt(originBuf, headLen, ret, originBuf, headLen, originBuf.length - headLen, key);
            }

            mRequestFlagCount.put(subID, mRequestCode);
            ret = CMobileProt.MakePackageNew(mainID, subID, pageId,
                    mSessionID, mRequestCode, originBuf, 0, headLen + ret, 1);
        }
        return addSendData(originBuf, 0, ret);
    }

    /**
     * Heartbeat variant. It leaves a pending request's state untouched and starts no timeout timer, so an
     * unanswered heartbeat never counts as a pending request. It is always sent with key
     * encryption and request code HEART_CODE_FLAG.
     */
    protected int AddRequestNew(int mainID, int subID, MDBFNew data, boolean none) {
        if (!canSendData()) {
            return -1;
        }

        byte[] originBuf = new byte[20480];
        int headLen = MC_FrameHead_LEN;
        int ret = data.MakePackage(0, data.GetRecNum(), originBuf, headLen, originBuf.length - headLen);
        mRequestCode = HEART_CODE_FLAG;
        if (ret >= 0) {
            ret = CDataEncrypt.Encrypt(originBuf, headLen, ret, originBuf, headLen, originBuf.length - headLen, key);
        }

        // Overwrites the subtype's entry, so a heartbeat sharing a subtype with a request replaces
        // that request's code.
        mRequestFlagCount.put(subID, mRequestCode);
        ret = CMobileProt.MakePackageNew(mainID, subID, 0,
                mSessionID, mRequestCode, originBuf, 0, headLen + ret, 1);
        return addSendData(originBuf, 0, ret);
    }


    /**
     * Returns the bytes consumed (header plus body) on success or on a skipped frame, 0 when
     * CheckData yields 0, and a negative code on error. Each early return except the PageID skip
     * sets mIsProceeded so the timeout task stops logging.
     */
    public int decode(byte[] buffer, int size) {
        if (size < MC_FrameHead_LEN) {
            mIsProceeded = true;
            QlgLog.e("trade", "size < MC_FrameHead_LEN");
            return 0;
        }

        MC_FrameHead head = new MC_FrameHead();
        int ret = CMobileProt.CheckData(buffer, size, head);
        QlgLog.i(TAG, "PackageNum:" + (int) head.PackageNum + "  PackageNo:" + (int) head.PackageNo);
        if (ret < 0) {
            QlgLog.e("trade", "CheckData Error!!! ret = " + ret);
            mIsProceeded = true;
            return ret;
        } else if (ret == 0) {
            mIsProceeded = true;
            return ret;
        }
        QlgLog.i(TAG, "head.MainType:" + (int) head.MainType + ";head.ChildType:" + (int) head.ChildType + ";head.Unused=" + (int) head.Unused + ";head.PageID=" + (int) head.PageID);
        // Frames with PageID 1 are skipped before any session check or decryption; PackageSize 200
        // returns 216 consumed bytes.
        if (head.PageID == 1) {
            // PageID为1的报文直接跳过
            return head.PackageSize + MC_FrameHead_LEN;
        }
        if (mSessionID == 0) {
            mSessionID = head.SessionID;
        } else if (mSessionID != head.SessionID) {
            QlgLog.e("trade", "SessionID Error!!!");
            mIsProceeded = true;
            return -10;
        }

        if (head.PackageNum > 1 && head.PackageNo > 0) {
            QlgLog.i(TAG, "Multi-Package!");
        }

        int packageBodyLen = head.PackageSize;
        // The body must fit in the received bytes: with size 100 the largest accepted body is 84.
        if (packageBodyLen < 0 || packageBodyLen > size - MC_FrameHead_LEN) {
            QlgLog.e("trade", "PackageSize Error!!! " + packageBodyLen);
            mIsProceeded = true;
            return -14;
        }

        // Decrypts in place; the key is chosen by the same 0x90/20/21 rule the request methods
        // use. ret becomes the plain body length that later steps use.
        if (head.crypt == 1) {
            ret = CDataEncrypt.Decrypt(buffer, MC_FrameHead_LEN,
                    packageBodyLen, buffer, MC_FrameHead_LEN, packageBodyLen,
                    ((head.MainType == 0x90) && (head.ChildType == 20 || head.ChildType == 21) ?
                            CDataEncrypt.HQ_DEFAULT_KEY : key));
            if (ret < 0) {
                QlgLog.e("trade", "Decrypt Error! " + ret);
                mIsProceeded = true;
                return ret;
            }
        } else if (head.crypt == 0) {
            // Plain bodies keep their declared length.
            ret = packageBodyLen;
        } else {
            QlgLog.e("trade", "head.crypt not support...");
            mIsProceeded = true;
            return -11;
        }

        byte[] bodyBuf = new byte[MAX_MOBILE_PACKAGE_SIZE + 100];
        // The body is copied to a temp buffer with 100 spare bytes, then expanded into bodyBuf up
        // to 80,000 bytes; ret becomes the expanded length.
        if (head.zip == 1) {
            //decompress
            byte[] TempBuf = new byte[packageBodyLen + 100];
            System.arraycopy(buffer, MC_FrameHead_LEN, TempBuf, 0, packageBodyLen);

            ret = mLZW8192.ExpandBuf(TempBuf, packageBodyLen, bodyBuf, MAX_MOBILE_PACKAGE_SIZE);
            if (ret <= 0) {
                QlgLog.e("trade", "ExpandBuf Error!!!");
                mIsProceeded = true;
                return -12;
            }
        } else if (head.zip == 0) {
            // Caps the copy at bodyBuf length (80,100), which also protects the arraycopy below.
            if (packageBodyLen > bodyBuf.length) {
                QlgLog.e("trade", "PackageSize Error!!! " + packageBodyLen);
                mIsProceeded = true;
                return -14;
            }
            System.arraycopy(buffer, MC_FrameHead_LEN, bodyBuf, 0, packageBodyLen);
        } else {
            QlgLog.e("trade", "head.zip not support...");
            mIsProceeded = true;
            return -13;
        }
        QlgLog.d(TAG, "MainType: " + (int) head.MainType + " ChildType: " + (int) head.ChildType + "  ErrorFlag:" + (int) head.ErrorFlag + "  ErrorCode" + head.ErrorCode);
        // An error reply carries a text body: it is stored as message 102 with its types. "发送数据失败"
        // returns -1 without notifying. "001" flags another login, notifies, and returns -2. Any
        // other text goes to notifyUpdate.
        if (head.ErrorFlag == 1) {
            QlgLog.e(TAG, "head.ErrorFlag == 1 -- M: " + (int) head.MainType + " C: " + (int) head.ChildType);
            mIsProceeded = true;
            mMsgId = 102;
            String str = STD.strcpy(bodyBuf, 0, ret);
            mMsgObject = str;
            mChildType = head.ChildType;
            mMainType = head.MainType;
            QlgLog.e(TAG, "错误信息：" + str);
            if (str.equals("发送数据失败")) {
                return -1;
            } else if (str.equals("001")) {//被踢下线
                mMyApp.isOtherLogin = true;
                notifyUpdateOtherLogin();
                return -2;
            } else {
                notifyUpdate_new();
            }
            return packageBodyLen + MC_FrameHead_LEN;
        }

        // Success is message 100 with an empty object; the decoded body reaches subclasses only
        // through decodeData.
        mMsgObject = "";
        mMsgId = 100;
        mChildType = head.ChildType;
        mMainType = head.MainType;
        // Only a reply to the pending subtype ends the wait; unrelated pushes leave the timeout
        // watching.
        if (mChildType == mRequestChildID) {
            mIsProceeded = true;
        }

        decodeData(head, bodyBuf, ret);
        return packageBodyLen + MC_FrameHead_LEN;
    }

    protected abstract void decodeData(MC_FrameHead MC_FrameHead, byte[] buffer, int size);

    /**
     * Shows a toast when offline, then re-queries the network state for the result.
     */
    public boolean canSendData() {

        if (!NetworkUtils.getNetworkState(mMyApp.getContext())) {
            ToastUtils.showToast(mMyApp.getContext(), "请检测网络");
        }
        return NetworkUtils.getNetworkState(mMyApp.getContext());
    }

    public int addSendData(byte[] sendBuf, int start, int length) {
        if (!canSendData()) {
            return -1;
        }
        // While logged in but disconnected, the frame is dropped, a relogin starts, and 0 is still
        // returned.
        if (QLHKMobileApp.getInstance().isHKTradeLogin && !IsConnected()) {
            reloginTrade();
            return 0;
        }
        QlgLog.i(TAG, "港股登录成功:senddata3");
        hk_nettyManager.getHKNet().addSendData(sendBuf, 0, length);
        return 0;
    }

}

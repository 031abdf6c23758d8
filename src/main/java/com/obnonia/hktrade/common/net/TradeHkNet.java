/*
 * Routes decoded trade frames to parsers by their head fields, posts results and disconnect
 * notices on EventBus, and stops outgoing requests once a relogin starts. The connect request and
 * its response both derive the session key in the inherited key buffer. Configuration frames are
 * joined across packages and saved to a file named with qsdm. The group account response becomes a
 * list stored on the app object. The cannotSendData flag makes every AddRequest variant return -1
 * and suppresses the heartbeat.
 */
package com.obnonia.hktrade.common.net;

import android.text.TextUtils;

import cn.feng.skin.manager.util.L;

import com.obnonia.hktrade.app.QLHKMobileApp;
import com.obnonia.hktrade.base.HK_DisconnectEvent;
import com.obnonia.hktrade.common.net.utils.HandlerDefine;
import com.obnonia.hktrade.trade.bean.GroupAccountInfo;
import com.obnonia.hktrade.trade.login.manager.TradeReLoginManager;
import com.obnonia.net.CDataEncrypt;
import com.obnonia.wealth.common.net.utils.MC_FrameHead;
import com.obnonia.net.MDBF;
import com.obnonia.net.MDBFNew;
import com.gallenor.base.resp.ResponseEvent;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TradeHkNet extends TradeNet {
    private static final String TAG = "TradeHkNet";
    /**
     * Set to true in reloginTrade, which is the only place this class assigns it; while true,
     * requests are refused and no heartbeat is sent.
     */
    private boolean cannotSendData;
    public TradeHkNet(QLHKMobileApp myapp) {
        super(myapp);
    }

    @Override
    protected void decodeData(MC_FrameHead head, byte[] data, int len) {
        // Unused equal to 1 selects the MDBFNew path, which parses only the listed main types and
        // skips frames whose RequestCode is 999. The other path handles only main type 146.
        if (head.Unused == 1) {

            switch (head.MainType) {
                case 1:
                case 3:
                case 5:
                case 6:
                case 33:
                case 35:
                case 37:
                case 38:
                case 41:
                    short m = head.ChildType;
                    if(head.RequestCode!=999){
                        // The page id of a 37/3 reply is kept so that notifyUpdate can attach it
                        // to the posted event.
                        if(head.MainType==37 && head.ChildType==0x03){
                            mPageId = head.PageID;
                        }
                        reponse_MDBFNew(data, len, head);
                    }
                    break;
            }
        } else {
            switch (head.MainType) {
                case 146:
                    switch (head.ChildType) {
                        // Child types 0, 1 and 170 notify listeners after parsing. Child type 17
                        // only saves data. Other child types fall through to the generic MDBF
                        // parser.
                        case 0:
                            Response_Connect(data, len);
                            notifyUpdate_new();
                            break;
                        case 1:
                            Response_Login(data, len); //登录
                            notifyUpdate_new();
                            break;
                        case 17:
                            Response_Configuration(data, len, head); //下载配置信息
                            break;
                        case 170:
                            Response_Group_Account_Login(data,len);
                            notifyUpdate_new();
                            break;
                        default:
                            reponse_MDBF(data, len, head);
                            break;
                    }
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    protected void notifyUpdate(int error, int MainType, int ChildType, Object obj) {
        // Only the 37/3 pair carries mPageId, taken from the last such frame decoded. Every event
        // is posted with 8 as its first argument.
        if(MainType==37 && ChildType==0x03){
            EventBus.getDefault().post(new ResponseEvent(8,error,MainType,ChildType,obj,mPageId));
        }else {
            EventBus.getDefault().post(new ResponseEvent(8,error,MainType,ChildType,obj));
        }
    }

    @Override
    protected void notifyUpdateOtherLogin() {
        L.e(TAG,"股票账号被踢");
        EventBus.getDefault().post(new HK_DisconnectEvent(HandlerDefine.MSG_HK_TRADE_OTHER_LOGIN));
    }

    @Override
    protected void notifyUpdateLock() {
        L.e(TAG,"股票交易锁定");
    }

    @Override
    protected void notifyUpdateTimeout(Object obj) {
        L.e(TAG,"股票连接超时");
        EventBus.getDefault().post(new HK_DisconnectEvent(HandlerDefine.MSG_HK_TRADE_TIMEOUT));

    }

    public void SendTradeHeartRequest() {
        // The heartbeat is sent only when logged in, when sending is not blocked, and when qsdm
        // equals 10024.
        if (mMyApp.isHKTradeLogin&&!cannotSendData&&mMyApp.qsdm == 10024) {
            HKTradeNetProcess.Request_0001(mMyApp.mTradeHkNet); //心跳
        }
    }

    @Override
    public void reloginTrade() {
        // Blocking is set first, so any request issued during close or relogin returns -1.
        cannotSendData=true;
        // Without a login index there is nothing to relogin with, so the connection is closed and
        // a disconnect event is posted.
        if(TextUtils.isEmpty(mMyApp.newsAccountInfo.mBasicInfo.LoginIndex)){
            closeConnect();
            EventBus.getDefault().post(new HK_DisconnectEvent(HandlerDefine.MSG_HK_TRADE_DISCONNECT));//没有登录索引，断开连接
        }else {
            TradeReLoginManager.getInstance().reLogin();
        }
    }

    @Override
    protected int AddRequest(int MainType, int childType, MDBF mdbf) {
        if (cannotSendData) {
            return -1;
        }
        return super.AddRequest(MainType, childType, mdbf);
    }

    @Override
    protected int AddRequestNew(int MainType, int ChildType, MDBFNew packages) {
        if (cannotSendData) {
            return -1;
        }
        return super.AddRequestNew(MainType, ChildType, packages);
    }

    @Override
    protected int AddRequestNew(int MainType, int ChildType, MDBFNew packages, int PageId) {
        if (cannotSendData) {
            return -1;
        }
        return super.AddRequestNew(MainType, ChildType, packages, PageId);
    }

    public int Request_Connect(String meid) {
        L.i(TAG,"开始新版委托交易连接[146,0]");
        // The buffer holds 1024 random bytes plus a trailing zero at index 1024, which is sent as
        // field 21.
        byte[] centcode = new byte[1024 + 1]; //随机串
        CDataEncrypt.CreateRandData(centcode, 1024);
        centcode[1024] = 0;
        MDBF mdbf = new MDBF();
        mdbf.AddFieldString(20, meid);
        mdbf.AddFieldString(21, centcode);
        // The request is queued while key still holds the 16 default bytes. The key is replaced by
        // one derived from the random data only after AddRequest returns.
        System.arraycopy(CDataEncrypt.DEFAULT_KEY, 0, key, 0, 16);
        key[16] = 0;
        AddRequest(146, 0, mdbf);
        CDataEncrypt.GetKeyFromRandData(centcode, 1024, key, 16);
        key[16] = 0;
        return 0;
    }

    private void Response_Connect(byte[] buff, int len) {
        MDBF mdbf = new MDBF();
        mdbf.SetPackage(buff, 0, len);
        mdbf.GotoFirst();
        String randstr = mdbf.GetFieldValueString(21);
        // The server's random string in field 21 derives the key again, replacing the one set in
        // Request_Connect.
        CDataEncrypt.GetKeyFromRandData(randstr.getBytes(), randstr.length(), key, 16);
        key[16] = 0;
    }

    private void Response_Login(byte[] buff, int len) {
        L.i("登录应答", "action");
        MDBF mdbf = new MDBF();
        mdbf.SetPackage(buff, 0, len);
        mdbf.SetPackage(buff, 0, len);
        mdbf.GotoFirst();
        // The parsed package is left in mMsgObject. decodeData calls notifyUpdate_new right after
        // this method.
        mMsgObject = mdbf;
    }

    private void Response_Configuration(byte[] data, int len, MC_FrameHead head) {
        L.i(TAG,"//获取交易配置信息文件:head.PackageNum=="+head.PackageNum+
            "head.PackageNo=="+head.PackageNo);
        // For example, with PackageNum 3, package 0 starts a new buffer and packages 0, 1 and 2
        // are appended in turn. At package 2, 2 + 1 equals 3, so the joined bytes are written.
        if (head.PackageNum > 1) {
            if (head.PackageNo == 0) {
                OutByteArrayOutputStream = new ByteArrayOutputStream();//第一次清空
            }
            // If no package 0 has created a buffer yet, the chunk is not stored.
            if (OutByteArrayOutputStream != null) {
                OutByteArrayOutputStream.write(data, 0, len);
            }
        }

        if (head.PackageNo + 1 == head.PackageNum) {
            // A single-package reply is written straight from data without buffering.
            if (head.PackageNum == 1) {
                mMyApp.mSavaFileUtils.writeTradeConfig("trade_server"+mMyApp.qsdm+".json",data);
            } else {
                if (OutByteArrayOutputStream!=null){
                    mMyApp.mSavaFileUtils.writeTradeConfig("trade_server"+mMyApp.qsdm+".json",OutByteArrayOutputStream.toByteArray());
                }
            }
        }
    }
    /**
     * Each record becomes one GroupAccountInfo with the subtitle numbered from 1, and only the
     * first is marked selected. Zero records gives an empty list, which still replaces
     * mGroupAccounts.
     */
    private void Response_Group_Account_Login(byte[] buff, int len){
        MDBF mdbf = new MDBF();
        mdbf.SetPackage(buff, 0, len);
        int RecNum = mdbf.GetRecNum(); //如果没有记录，说明没有集团客户
        List<GroupAccountInfo> mGroupAccounts = new ArrayList<GroupAccountInfo>();
        GroupAccountInfo item;
        for (int i = 0; i < RecNum; i++) {
            item = new GroupAccountInfo();
            // Goto positions the reader on record i before its fields are read by numeric id.
            mdbf.Goto(i);
            item.subTitle = "子账号" + (i + 1);
            if (i == 0) {
                item.isSelect = true;
            }
            item.DZHBZ = mdbf.GetFieldValueINT(83);
            item.ZJZH = mdbf.GetFieldValueString(22);
            item.ZHMC = mdbf.GetFieldValueString(23);
            item.ZJZHMM = mdbf.GetFieldValueString(80);
            item.SFSYMM = mdbf.GetFieldValueINT(81);
            item.YHJYXX = mdbf.GetFieldValueString(82);
            item.ZZHXX = mdbf.GetFieldValueString(85);
            item.VERIFYTYPE = mdbf.GetFieldValueINT(86);
            mGroupAccounts.add(item);
        }
        mMyApp.mGroupAccounts = mGroupAccounts;
    }
}

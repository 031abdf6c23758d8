/*
 * Builds an expandable IPO list for an IIPOExtensiveView and then fills the rows' extra columns
 * from two follow-up replies. The 33 reply, answering request0X2521, becomes one IPOExtensiveBean
 * per record not dated before today. Each bean's lineList is built from the config's folding
 * columns and then its more columns. More columns whose source protocol is 1 start with empty
 * content. The 34 reply (request0X2522) writes protocol-1 columns into moreDatas, and the 40 reply
 * (request0X2528) writes protocol-2 columns there, each tagged with its stock code.
 */
package com.obnonia.hktrade.trade.ipo.presenter;

import com.obnonia.hktrade.app.QLHKMobileApp;
import com.obnonia.hktrade.base.BasePresenter;
import com.obnonia.hktrade.common.jsonbean.IpoApplyPageConfigBean;
import com.obnonia.hktrade.common.net.HKTradeNetProcess;
import com.obnonia.hktrade.common.utils.HvDataUtil;
import com.obnonia.hktrade.trade.ipo.bean.IPOExtensiveBean;
import com.obnonia.hktrade.trade.ipo.view.IIPOExtensiveView;
import com.obnonia.net.MDBFNew;
import com.gallenor.base.logger.QlgLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 处理申购可比较能展开的数据
 */
public class IPOExtensivePresenter extends BasePresenter {
    private static  final String TAG="IPOExtensivePresenter";

    private IIPOExtensiveView mView;
    /**
     * Raw list of IPOExtensiveBean rows. It is cleared and refilled on each 33 reply, and the same
     * instance is passed to the view every time.
     */
    private ArrayList datas = new ArrayList<>();
    /**
     * Column layout used by every decode: column names become item titles and moreDatas keys, and
     * field numbers select the record fields.
     */
    IpoApplyPageConfigBean tableConfigBean;
    /**
     * Shared by the 2521 url, the 34 reply and the 40 reply. Keys are config column names plus
     * "url" and "code" (the stock the 34 or 40 reply answers). It is never cleared, so values
     * from an earlier reply stay until the same key is written again.
     */
    private Map<String,String> moreDatas = new HashMap<>();

    private QLHKMobileApp qlApp;


    /**
     * configBean is dereferenced on every reply decode, so it must be non-null, with its column
     * lists and ipourl column set, before any reply arrives.
     */
    public IPOExtensivePresenter(IIPOExtensiveView mView,
                                 IpoApplyPageConfigBean configBean){

        this.mView = mView;
        qlApp = QLHKMobileApp.getInstance();
        this.tableConfigBean = configBean;
    }

    public void request0X2521(){

        HKTradeNetProcess.Request_0X2521(qlApp.mTradeHkNet, qlApp.newsAccountInfo, 37, 33);
    }
    public void request0X2522(String stockCode){

        HKTradeNetProcess.Request_0X2522(qlApp.mTradeHkNet, qlApp.newsAccountInfo, 37, 34, stockCode);
    }

    public void request0X2528(String stockCode){

        HKTradeNetProcess.Request_0X2528(qlApp.mTradeHkNet, qlApp.newsAccountInfo, stockCode);
    }


    @Override
    public void ResponseListener(int type, int requestId, int nMarketType, int nType, Object result, int seqNo) {
        if (type == 8 && nMarketType == 37) {

            // nType picks the reply: 33 for the list, and 34 and 40 for the per-stock extras. Each
            // uses request ID 100 for a record set and 102 for an error string.
            switch (nType){
                case 33:
                    QlgLog.i(TAG, "onEvent--->type:" + type + "--->[" + requestId + "," + nType + "]", new Object[0]);
                    switch (requestId) {
                        case 100:
                            if(result instanceof MDBFNew){

                                decode0X2521Data((MDBFNew) result);
                                mView.show0X2521Data(datas);
                            }
                            break;
                        case 102:
                            String errormsg = (String) result;
                            mView.show0X2521Error(errormsg);
                            QlgLog.e(TAG,"msg:"+errormsg,new Object[0]);
                            break;
                    }
                break;
                case 34:
                    QlgLog.i(TAG, "onEvent--->type:" + type + "--->[" + requestId + "," + nType + "]", new Object[0]);
                    switch (requestId) {
                        case 100:
                            if(result instanceof MDBFNew){
                                decode0X2522Data((MDBFNew) result);
                                // moreDatas is passed even when decode0X2522Data wrote nothing, in
                                // which case the view gets the values left by earlier replies.
                                mView.show0X2522Data(moreDatas);
                            }
                            break;
                        case 102:
                            String errormsg = (String) result;
                            mView.show0X2522Error(errormsg);
                            QlgLog.e(TAG,"msg:"+errormsg,new Object[0]);
                            break;
                    }
                break;
                case 40:
                    QlgLog.i(TAG, "onEvent--->type:" + type + "--->[" + requestId + "," + nType + "]", new Object[0]);
                    switch (requestId) {
                        case 100:
                            if(result instanceof MDBFNew) {
                                decode0X2528Data((MDBFNew) result);
                                mView.show0X2528Data(moreDatas);
                            }
                            break;
                        case 102:
                            String errormsg = (String) result;
                            mView.show0X2522Error(errormsg);
                            QlgLog.e(TAG,"msg:"+errormsg,new Object[0]);
                            break;
                    }
                    break;
            }

        }
    }
    private void decode0X2521Data(MDBFNew mdbfNew) {
        int num = mdbfNew.GetRecNum();
        // Clearing before the loop means a reply with no kept records shows an empty list.
        datas.clear();
        for (int i = 0; i < num; i++) {
            mdbfNew.Goto(i);
            //本地过滤掉上市日期早于今天的接口数据
            try {

                SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
                // As in IPO2521Presenter, today is truncated to midnight by format-and-parse, so
                // only dates strictly before today are skipped. An unparsable date is printed and
                // the record is kept.
                Date before = f.parse(f.format(new Date()));
                Date now = f.parse(mdbfNew.GetFieldValueString(230));
                if(now.before(before)) continue;
            } catch (ParseException e) {
                e.printStackTrace();
            }
            IPOExtensiveBean   ipoTradeData = new IPOExtensiveBean();
            //新股海外说明书名称字段
            if (QLHKMobileApp.getInstance().qsdm == 106)
                ipoTradeData.name = mdbfNew.GetFieldValueString(2018);
            else ipoTradeData.name = mdbfNew.GetFieldValueString(184);
            // exchangeNum stays the raw market string here, with no conversion or fallback value.
            ipoTradeData.exchangeNum = mdbfNew.GetFieldValueString(22);
            // Field 24 is the sub-account and field 200 the currency passed to setSubName. An
            // empty sub-account is derived from the currency; one not starting with an ASCII
            // letter is dropped, which leaves subName null.
            ipoTradeData.setSubName(mdbfNew.GetFieldValueString(24),mdbfNew.GetFieldValueString(200));
            ipoTradeData.code = mdbfNew.GetFieldValueString(183);

            // Folding columns come first in lineList, in config order. Each is read from this
            // record by its field number and titled with the column name.
            for (int j = 0 ; j < tableConfigBean.getSearch_folding_columns().size() ; j++){
                IpoApplyPageConfigBean.SearchFoldingColumnsBean searchFoldingColumn =  tableConfigBean.getSearch_folding_columns().get(j);
                String content =  mdbfNew.GetFieldValueString(searchFoldingColumn.getFild_no());
                content = DealField(content,searchFoldingColumn.getFild_no());
                IPOExtensiveBean.ChildItemBean item = new IPOExtensiveBean.ChildItemBean(searchFoldingColumn.getName(),content);
                ipoTradeData.lineList.add(item);

            }
            //来源协议为1的项先以空内容加入，待34应答取得后再填充
            for (int j = 0 ; j < tableConfigBean.getSearch_more_columns().size() ; j++){
                IpoApplyPageConfigBean.SearchMoreColumnsBean searchMoreColumn =  tableConfigBean.getSearch_more_columns().get(j);
                if(searchMoreColumn.getSource_protocol()==1){

                    IPOExtensiveBean.ChildItemBean item = new IPOExtensiveBean.ChildItemBean(searchMoreColumn.getName(),"");
                    ipoTradeData.lineList.add(item);

                }else {
                    // Columns of any other source protocol, including 2, are read from this 33
                    // record. Because setMoreDatas only fills items whose content is empty, it
                    // would keep a non-empty value taken from here.
                    String content = mdbfNew.GetFieldValueString(searchMoreColumn.getFild_no());
                    content = DealField(content,searchMoreColumn.getFild_no());
                    IPOExtensiveBean.ChildItemBean item = new IPOExtensiveBean.ChildItemBean(searchMoreColumn.getName(), content);

                    ipoTradeData.lineList.add(item);
                }

            }
            // The url is taken from this record only when the ipourl column's source protocol is
            // 0; protocols 1 and 2 leave it to the 34 and 40 replies.
            if (tableConfigBean.getIpourl_column().getSource_protocol()==0){

                moreDatas.put("url",mdbfNew.GetFieldValueString(tableConfigBean.getIpourl_column().getFild_no()));
            }

            datas.add(ipoTradeData);
        }
    }


    /**
     * Acts only when the reply has exactly one record. It then writes each protocol-1 column under
     * its config name, the same string used as the matching item's title, so setMoreDatas can
     * match it by title.
     */
    private void decode0X2522Data(MDBFNew mdbfNew) {

        int num = mdbfNew.GetRecNum();
        if (num==1) {
            mdbfNew.Goto(0);
            for (int j = 0 ; j < tableConfigBean.getSearch_more_columns().size() ; j++){
                IpoApplyPageConfigBean.SearchMoreColumnsBean searchMoreColumn =  tableConfigBean.getSearch_more_columns().get(j);
                if(searchMoreColumn.getSource_protocol()==1){

                    String val = mdbfNew.GetFieldValueString(searchMoreColumn.getFild_no());
                    val = DealField(val,searchMoreColumn.getFild_no());
                    moreDatas.put(searchMoreColumn.getName(),val);

                }

            }
            if (tableConfigBean.getIpourl_column().getSource_protocol()==1) {
                moreDatas.put("url", mdbfNew.GetFieldValueString(tableConfigBean.getIpourl_column().getFild_no()));
            }
            // 应答所属的股票代码，界面据此找到对应的行
            moreDatas.put("code", mdbfNew.GetFieldValueString(183));
            }
    }
    /**
     * Mirrors decode0X2522Data for source-protocol-2 columns, with the same exactly-one-record
     * rule and the same "code" key.
     */
    private void decode0X2528Data(MDBFNew mdbfNew) {
        int num = mdbfNew.GetRecNum();
        if (num==1) {
            mdbfNew.Goto(0);
            for (int j = 0 ; j < tableConfigBean.getSearch_more_columns().size() ; j++){
                IpoApplyPageConfigBean.SearchMoreColumnsBean searchMoreColumn =  tableConfigBean.getSearch_more_columns().get(j);
                if(searchMoreColumn.getSource_protocol()==2){
                    String val = mdbfNew.GetFieldValueString(searchMoreColumn.getFild_no());
                    val = DealField(val,searchMoreColumn.getFild_no());
                    moreDatas.put(searchMoreColumn.getName(),val);

                }

            }
            // 仅券商10024从此应答中取url字段
            if (QLHKMobileApp.getInstance().qsdm == 10024){
                // The url also requires the ipourl column's protocol to be 2. With protocol 2
                // under any other qsdm, no reply handled here sets the url.
                if (tableConfigBean.getIpourl_column().getSource_protocol() == 2)
                    moreDatas.put("url",mdbfNew.GetFieldValueString(tableConfigBean.getIpourl_column().getFild_no()));
            }
            moreDatas.put("code", mdbfNew.GetFieldValueString(183));
        }
    }

    /**
     * Values for every other field number pass through unchanged. Fields 638 and 641 are the same
     * fields that IPO2522Presenter reads as applyFee and cashFee for qsdm 106 and 108.
     */
    private String DealField(String val,int fid) {
        if(fid==347
                ||fid==638
                ||fid==641
                ||fid==1062
                ||fid==1941
                ||fid==2000){
            // 去掉这些字段数值末尾多余的0
            val = HvDataUtil.deleteEndsWithZero(val);

        }
        return val;
    }


}

/*
 * Turns the records of an MDBFNew reply into row models for trade list screens, driven by a
 * TableProtocolConfigBean whose columns each name one or more field numbers to show. For each
 * record, the cursor is moved with Goto, every raw field is copied into the row's field map, and
 * then each column's fields are resolved. Derived fields come from FieldTransformUtil, and an
 * empty stock name is looked up through the quote service using the market number in field 22.
 * Price fields are rounded to the precision implied by the market's minimum step, and the rest
 * pass through HvDataUtil. decodeNextData instead builds compact bar beans from the first field of
 * the first four columns.
 */
package com.obnonia.hktrade.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.obnonia.hktrade.common.jsonbean.JsonConfig;
import com.obnonia.hktrade.common.jsonbean.MarketsConfigBean;
import com.obnonia.hktrade.common.jsonbean.TableProtocolConfigBean;
import com.obnonia.hktrade.common.jsonbean.TradeHqMarketConfigBean;
import com.obnonia.hktrade.trade.bean.TradeListContentModel;
import com.obnonia.hktrade.widget.TradeListNewItemSecondLineView;
import com.obnonia.net.MDBFNew;
import com.gallenor.base.router.hqimpl.QlgSdkGetHqService;

import java.util.ArrayList;
import java.util.List;

/**
 * The two row decoders are static synchronized, so they lock the class object and never run at the
 * same time; decodeNextData takes no lock.
 */
public class DecodeHoldStockUtil {
    /**
     * A null record set, table config or context yields an empty list. Each record becomes one
     * TradeListContentModel with one ContentItemModel per configured column. Decodes run one at a
     * time: one reply reaches every registered list presenter, and Goto moves its only cursor.
     */
    public static synchronized List<TradeListContentModel> decodeData(MDBFNew resmdbf, TableProtocolConfigBean tableProtocolBean, Context context, QlgSdkGetHqService qlgSdkGetHqService) {
        List<TradeListContentModel> dataContentList = new ArrayList<>();
        if (resmdbf == null || tableProtocolBean == null || context == null) {
            //无数据的情况
            return dataContentList;
        } else {
            int recNum = resmdbf.GetRecNum();
            // Goto must come first in each pass: every later GetFieldValueString reads the record
            // under the cursor, as does the record set handed to FieldTransformUtil.
            for (int i = 0; i < recNum; i++) {
                //循环找出field值列表
                resmdbf.Goto(i);
                // The raw-field map must be filled before the column pass, because the name lookup
                // and the price rounding read the market number from field 22 in it.
                TradeListContentModel tempContentModel = new TradeListContentModel(tableProtocolBean,context);
                //数据库字段
                for (int j = 0; j < resmdbf.GetFieldNum(); j++) {
                    // GetFieldNo maps position j to the field's number, which keys both the map
                    // and the value lookup.
                    int fieldno = resmdbf.GetFieldNo(j);
                    tempContentModel.addFieldAllDataMap(fieldno, resmdbf.GetFieldValueString(fieldno));
                }
                for (int k = 0; k < tableProtocolBean.getColumn_config().size(); k++) {
                    //*****************************位于一个股票数据所有字段的位置***********************************
                    TradeListContentModel.ContentItemModel tempItemModel = new TradeListContentModel.ContentItemModel();
                    TableProtocolConfigBean.ColumnConfigEntity columnConfigEntity = tableProtocolBean.getColumn_config().get(k);
                    // Each show row adds one pair to fieldnumbers and stockItems, so the two lists
                    // stay the same length and aligned.
                    for (int l = 0; l < columnConfigEntity.getShowrows().size(); l++) {
                        //******************位于该字段显示内容下的位置***************
                        int fieldNum = columnConfigEntity.getShowrows().get(l).getFile_no();
                        String fileValue;
                        // Field numbers that FieldTransformUtil recognises are computed from
                        // several fields of the current record; -1 marks an empty slot.
                        if(FieldTransformUtil.chargeNewField(fieldNum)){
                            //获取多个字段的综合信息
                            fileValue = FieldTransformUtil.getNewFieldValue(fieldNum,resmdbf);
                        }else if(fieldNum == -1){
                            fileValue = "";
                        }else {
                            fileValue = resmdbf.GetFieldValueString(fieldNum);
                        }
                        //判定股票名称是否为空，若为空则利用市场代码和股票代码查询中文
                        if (fieldNum == 184 && fileValue.equals("")) {
                            // Field 22 must hold an integer market number, since a missing entry
                            // or non-numeric text makes parseInt throw. The name found is written
                            // back under 184, so later readers of the map see it too.
                            TradeHqMarketConfigBean hqMarketConfigBean = TradeHqMarketUtil.getTradeHqMarketByTradeNo(context, Integer.parseInt(tempContentModel.getFieldAllDataMap().get(22)));
                            fileValue = qlgSdkGetHqService.querySqlStockName(hqMarketConfigBean.getHq_mid(), resmdbf.GetFieldValueString(183));
                            tempContentModel.addFieldAllDataMap(184, fileValue);
                        }
                        //价格类字段按市场最小变动单位的精度格式化
                        if(fieldNum == 285||fieldNum == 9994||fieldNum==185||fieldNum==197){
                            boolean result = true;
                            int marketNo = Integer.parseInt(tempContentModel.getFieldAllDataMap().get(22));
                            if (marketNo == 33 || marketNo == 34 || marketNo == 35) {
                                //市场 33、34、35 按 32 处理
                                marketNo = 32;
                            }
                            for (MarketsConfigBean marketsConfigBean : JsonConfig.getInstance().getMarkets()) {
                                if (marketsConfigBean.getId() == marketNo) {
                                    // Precision is the length of the minimum-step unit text minus
                                    // two, so a unit written as 0.001 (length 5) gives three
                                    // decimals.
                                    int precision = marketsConfigBean.getMin_step().getUnit().length() - 2;
                                    if (TextUtils.isEmpty(fileValue))
                                        fileValue = "0";
                                    tempItemModel.fieldnumbers.add(fieldNum);
                                    // Non-numeric price text makes parseDouble throw
                                    // NumberFormatException.
                                    tempItemModel.stockItems.add(DigitFormatUtil.DoubleDecimal(Double.parseDouble(fileValue), precision));
                                    result = false;
                                    // Only the first market entry with a matching id is used.
                                    break;
                                }
                            }
                            // When no market entry matches, the raw text is kept, and an empty
                            // value is shown as 0.
                            if (result) {
                                tempItemModel.fieldnumbers.add(fieldNum);
                                tempItemModel.stockItems.add(TextUtils.isEmpty(fileValue) ? "0" : fileValue);
                            }
                        }else {
                            tempItemModel.fieldnumbers.add(fieldNum);
                            // Every other field is formatted by HvDataUtil according to its field
                            // number.
                            tempItemModel.stockItems.add(HvDataUtil.processDatabyIndex(fileValue, fieldNum));
                        }
                    }
                    //******************股票数据所在一行所有的字段位置***************
                    tempItemModel.align = columnConfigEntity.getAlign();
                    // Columns are handed to the row in column_config order.
                    tempContentModel.setOneContent(tempItemModel);
                }
                dataContentList.add(tempContentModel);
            }
            return dataContentList;
        }
    }
    /**
     * Same decoding as decodeData with three differences. A raw field number of -1 is stored as an
     * empty string without reading the record, and a blank stock name is filled only for quote
     * market ids 3 and 16. Price rounding also does not stop at the first matching market entry.
     */
    public static synchronized List<TradeListContentModel> decodeTodayOrderList(MDBFNew resmdbf, TableProtocolConfigBean tableProtocolBean, Context context, QlgSdkGetHqService qlgSdkGetHqService) {
        List<TradeListContentModel> dataContentList = new ArrayList<>();
        if (resmdbf == null || tableProtocolBean == null || context == null) {
            //无数据的情况
            return dataContentList;
        } else {
            int recNum = resmdbf.GetRecNum();
            for (int i = 0; i < recNum; i++) {
                //循环找出field值列表
                resmdbf.Goto(i);
                TradeListContentModel tempContentModel = new TradeListContentModel(tableProtocolBean,context);
                //数据库字段
                for (int j = 0; j < resmdbf.GetFieldNum(); j++) {
                    int fieldno = resmdbf.GetFieldNo(j);
                    //fileno 为 -1 时不解析
                    String value = "";
                    // The empty string is stored under key -1 instead of reading the record.
                    if (fieldno == -1) {
                        value = "";
                    }else {
                        value = resmdbf.GetFieldValueString(fieldno);
                    }
                    tempContentModel.addFieldAllDataMap(fieldno, value);
                }
                for (int k = 0; k < tableProtocolBean.getColumn_config().size(); k++) {
                    //*****************************位于一个股票数据所有字段的位置***********************************
                    TradeListContentModel.ContentItemModel tempItemModel = new TradeListContentModel.ContentItemModel();
                    TableProtocolConfigBean.ColumnConfigEntity columnConfigEntity = tableProtocolBean.getColumn_config().get(k);
                    for (int l = 0; l < columnConfigEntity.getShowrows().size(); l++) {
                        //******************位于该字段显示内容下的位置***************
                        int fieldNum = columnConfigEntity.getShowrows().get(l).getFile_no();
                        String fileValue;
                        if(FieldTransformUtil.chargeNewField(fieldNum)){
                            //获取多个字段的综合信息
                            fileValue = FieldTransformUtil.getNewFieldValue(fieldNum,resmdbf);
                        }else if(fieldNum == 185){
                            // Field 185 is read the same way as the default branch.
                            fileValue = resmdbf.GetFieldValueString(fieldNum);
                        }else if(fieldNum == -1){
                            fileValue = "";
                        }else {
                            fileValue = resmdbf.GetFieldValueString(fieldNum);
                        }
                        //判定股票名称是否为空，若为空则利用市场代码和股票代码查询中文
                        if (fieldNum == 184 && fileValue.equals("")) {
                            TradeHqMarketConfigBean hqMarketConfigBean = TradeHqMarketUtil.getTradeHqMarketByTradeNo(context, Integer.parseInt(tempContentModel.getFieldAllDataMap().get(22)));
                            // Only quote markets 3 and 16 trigger the lookup; for any other market
                            // the name stays empty and the map is left unchanged.
                            if (hqMarketConfigBean.getHq_mid() == 3) {
                                fileValue = qlgSdkGetHqService.querySqlStockName(3, resmdbf.GetFieldValueString(183));
                                tempContentModel.addFieldAllDataMap(184, fileValue);
                            } else if (hqMarketConfigBean.getHq_mid() == 16) {
                                fileValue = qlgSdkGetHqService.querySqlStockName(16, resmdbf.GetFieldValueString(183));
                                tempContentModel.addFieldAllDataMap(184, fileValue);
                            }
                        }
                        //价格类字段按市场最小变动单位的精度格式化
                        if(fieldNum == 285||fieldNum == 9994||fieldNum==185||fieldNum==197){
                            boolean result = true;
                            int marketNo = Integer.parseInt(tempContentModel.getFieldAllDataMap().get(22));
                            if (marketNo == 33 || marketNo == 34 || marketNo == 35) {
                                //市场 33、34、35 按 32 处理
                                marketNo = 32;
                            }
                            // There is no break, so each market entry whose id matches adds its
                            // own pair; with unique ids in the config that is one pair.
                            for (MarketsConfigBean marketsConfigBean : JsonConfig.getInstance().getMarkets()) {
                                if (marketsConfigBean.getId() == marketNo) {
                                    int precision = marketsConfigBean.getMin_step().getUnit().length() - 2;
                                    if (TextUtils.isEmpty(fileValue))
                                        fileValue = "0";
                                    tempItemModel.fieldnumbers.add(fieldNum);
                                    tempItemModel.stockItems.add(DigitFormatUtil.DoubleDecimal(Double.parseDouble(fileValue), precision));
                                    result = false;
                                }
                            }
                            if (result) {
                                tempItemModel.fieldnumbers.add(fieldNum);
                                tempItemModel.stockItems.add(TextUtils.isEmpty(fileValue) ? "0" : fileValue);
                            }
                        }else {
                            tempItemModel.fieldnumbers.add(fieldNum);
                            tempItemModel.stockItems.add(HvDataUtil.processDatabyIndex(fileValue, fieldNum));
                        }
                    }
                    //******************股票数据所在一行所有的字段位置***************
                    tempItemModel.align = columnConfigEntity.getAlign();
                    tempContentModel.setOneContent(tempItemModel);
                }
                dataContentList.add(tempContentModel);
            }
            return dataContentList;
        }
    }
    /**
     * Builds one TodayBarBean per record from the first show-row field of each column. The config
     * needs at least four columns, each with a show row, or the get calls throw
     * IndexOutOfBoundsException.
     */
    public static List<TradeListNewItemSecondLineView.TodayBarBean> decodeNextData(MDBFNew resmdbf, TableProtocolConfigBean tableProtocolBean) {

        List<TradeListNewItemSecondLineView.TodayBarBean> dataContentList = new ArrayList<>();;
        // Unlike the row decoders, no context is needed, so only the record set and the config are
        // checked for null.
        if (resmdbf == null || tableProtocolBean == null ) {
            //无数据的情况
            return dataContentList;
        }
        int recNum = resmdbf.GetRecNum();
        // Goto moves the cursor, so every GetFieldValueString below reads record i.
        for (int i = 0; i < recNum; i++) {
            //解析每条记录
            resmdbf.Goto(i);
            List<String> columnsData = new ArrayList<>();
                //一行数据解析
                for (int k = 0; k < tableProtocolBean.getColumn_config().size(); k++) {
                    //*****************************位于一个股票数据所有字段的位置***********************************
                    TableProtocolConfigBean.ColumnConfigEntity columnConfigEntity = tableProtocolBean.getColumn_config().get(k);
                    //只取每列配置的第一个字段
                    int l = 0;
                    int column_num = columnConfigEntity.getShowrows().get(l).getFile_no();
                    String fieldValue;
                    // Field 222 is cut, not rounded, to three decimals. 9993 is a derived value
                    // from FieldTransformUtil, and other fields are read raw without HvDataUtil
                    // formatting.
                    if(column_num == 222){
                        //保留三位小数（向下取整）
                        fieldValue = DigitFormatUtil.getDecimalValue_ROUND_DOWN(resmdbf.GetFieldValueString(column_num),3);
                    }else if(column_num == 9993){
                        fieldValue = FieldTransformUtil.getNewFieldValue(column_num,resmdbf);
                    }else {
                        fieldValue = resmdbf.GetFieldValueString(column_num);
                    }
                    columnsData.add(fieldValue);
                }
                // Columns after the fourth are read but not passed on.
                TradeListNewItemSecondLineView.TodayBarBean todayBar = new TradeListNewItemSecondLineView.TodayBarBean(columnsData.get(0),columnsData.get(1),columnsData.get(2),columnsData.get(3));
                // The entrust number always comes from field 193, whatever the column config says.
                todayBar.entrustNo = resmdbf.GetFieldValueString(193);
                dataContentList.add(todayBar);
            }
            return dataContentList;

    }
}

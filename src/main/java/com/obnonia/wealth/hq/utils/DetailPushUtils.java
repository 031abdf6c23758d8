/*
 * Turns live quote pushes into rows appended to a held list of trade-detail rows. setQqDetails
 * must supply the list first. loadDetailData compares each push's cumulative volume with the
 * previous one and appends a row only when it changed. Once there are 50 rows, it drops the oldest
 * before adding, so the list does not grow past that size.
 */
package com.obnonia.wealth.hq.utils;

import com.obnonia.wealth.hq.bean.QQDetailResponse;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;

import java.util.List;

public class DetailPushUtils {

    private static final String TAG = "DetailPushUtils";
    /**
     * Held by reference, so appends and removals change the caller's own list.
     */
    private List<QQDetailResponse> qqDetails;
    /**
     * The last pushed cumulative volume and cc, kept between calls to detect new trades and to
     * compute the cc change.
     */
    private long lastVolume;
    private long lastCc;


    public void setQqDetails(List<QQDetailResponse> qqDetails) {
        this.qqDetails = qqDetails;
    }

    public List<QQDetailResponse> loadDetailData(StockInfo stockInfo) {
        // Returns null whenever nothing is appended: no list, an empty list, a null quote, or an
        // unchanged volume.
        if (qqDetails != null && qqDetails.size() != 0 && stockInfo != null ) {

            QlgLog.i(TAG,"价格："+ stockInfo.now+"现量：" + stockInfo.realvol+"性质："+ (int)stockInfo.ccXz+"内外盘标志："+(int)stockInfo.nwpFlag
                    +"时间："+ stockInfo.hqdate + stockInfo.hqtime+"总量："+stockInfo.volume );
            /**
             * 通过总量来判断此条数据是否是新的推送
             */
            if ( stockInfo.volume- lastVolume != 0)
            {
                QlgLog.i(TAG,"移除第一条,当前推送数据加入到最后");
                if (qqDetails.size() >= 50) {
                    qqDetails.remove(0);
                }

                QQDetailResponse qqDetailResponse = new QQDetailResponse();
                qqDetailResponse.price = stockInfo.now;
                qqDetailResponse.volume_g = stockInfo.realvol;
                qqDetailResponse.timeHms = stockInfo.hqtime;
                // The change in cc since the previous push; for example, 1230 after 1200 gives 30.
                // It is 0 while no previous cc is known.
                qqDetailResponse.cangcha = lastCc != 0 ? (int)(stockInfo.cc - lastCc) : 0;
                qqDetailResponse.xz = stockInfo.ccXz;
                qqDetailResponse.flag = stockInfo.nwpFlag;
                qqDetailResponse.zd = stockInfo.zd;
                qqDetailResponse.realVol = stockInfo.realvol/stockInfo.VOLUNIT;
                qqDetailResponse.isPush = true;
                qqDetails.add(qqDetailResponse);
                lastVolume = stockInfo.volume;
                lastCc = stockInfo.cc;
                return qqDetails;
            } else {
                // Both totals are updated even without a new row, so the next comparison uses the
                // latest values.
                lastVolume = stockInfo.volume;
                lastCc = stockInfo.cc;
            }


            return null;
        }


        return null;

    }
}

/*
 * ARouter provider contract with setters for option, order and position lists, queries that return
 * ItemInfo lists built with a Context, and loaders that take TypeTmenu or StockInfo lists.
 */
package com.gallenor.base.router;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.gallenor.base.bean.ItemInfo;
import com.gallenor.base.bean.OptionInfo;
import com.gallenor.base.bean.OrderQueryInfo;
import com.gallenor.base.bean.PositionInfo;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.router.hqimpl.TypeTmenu;

import java.util.ArrayList;
import java.util.List;

public interface OptionImportantNoticesService extends IProvider  {
     void setmStockInfos(List<OptionInfo> mStockInfos);

     void setmOrderQueryInfos(List<OrderQueryInfo> mOrderQueryInfos);

     void setmPositionInfos(List<PositionInfo> mPositionInfos);

     ArrayList<ItemInfo> querySql(Context mContext);

     /**
      * Takes a boxed Boolean, so callers are able to pass null.
      */
     ArrayList<ItemInfo> queryMyQq(Boolean isQq, Context mContext);


     void loadXq(List<TypeTmenu> collect);

     void loadNotice(List<StockInfo> collect);

}

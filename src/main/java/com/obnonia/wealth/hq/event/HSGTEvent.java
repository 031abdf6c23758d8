package com.obnonia.wealth.hq.event;

import com.gallenor.base.router.hqimpl.StockListData;

/**
 * @decription: 恒生港股通
 **/
public class HSGTEvent {
    /**
     * No constructor, so every field stays null or false until the sender assigns it.
     */
    public StockListData listData; //数据
    public boolean isResetData;//是否重置排序类型选择
    public String boardId; //标识刷新

}

package com.obnonia.wealth.hq.view;

import com.obnonia.wealth.hq.bean.HVScrollFiledInfo;
import com.obnonia.wealth.hq.bean.HvListData;

/**
 * 横向滚动列表: 表头字段 (from hq cfg) and one page of rows.
 */
public interface IHqFiledInfoView {
    void showHqFiledInfo(HVScrollFiledInfo filedInfo);

    void loadListData(HvListData listData);
}

package com.obnonia.wealth.hq.bean.jsonbean;

import com.obnonia.wealth.hq.bean.Hq117Bean;
import com.obnonia.wealth.hq.bean.Hq124Bean;
import com.obnonia.wealth.hq.bean.StockCfgInfo;
import com.gallenor.base.bean.StockInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 一组证券 (排行分组或详情页可切换的列表), with the request that fills it and the list page it opens.
 */
public class MenuBean {
    public String label;
    public boolean isDefaultSkin = true;
    public List<StockInfo> mExploreList = new ArrayList<>();
    public Hq117Bean mHq117Bean = new Hq117Bean();
    public Hq124Bean mHq124Bean = new Hq124Bean();
    public StockCfgInfo mCfgInfo = new StockCfgInfo();
}

package com.obnonia.wealth.hq.bean.jsonbean;

import com.gallenor.base.router.hqimpl.SelfStockInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地自选股列表 (SP "selfcode" as Gson JSON).
 */
public class SelfCodeJson {
    public List<SelfStockInfo> mSelfList = new ArrayList<>();
}

package com.obnonia.wealth.hq.bean.jsonbean;

import java.util.ArrayList;
import java.util.List;

/**
 * 上证CDR/创新企业提示 (cdr.ashx): {"list":[{"m":"0","c":"code","t":"C|A","p":"0|1","v":"0|1"}]}
 */
public class ShCDRInfo {
    public List<CDR> list = new ArrayList<>();

    public static class CDR {
        public String m;    //市场
        public String c;    //代码
        public String t;    //类型: C CDR, A 创新股票
        public String p;    //是否盈利: 0 已盈利, 1 尚未盈利
        public String v;    //投票权: 0 无差异, 1 存在差异
    }
}

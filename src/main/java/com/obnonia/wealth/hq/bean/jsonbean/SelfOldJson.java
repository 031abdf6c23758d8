/*
 * Holder whose one field, a, starts as an empty list rather than null.
 */
package com.obnonia.wealth.hq.bean.jsonbean;

import java.util.ArrayList;
import java.util.List;

/**
 * 旧版自选股列表 JSON: {"a":[{"c":market,"b":"code"},...]}
 */
public class SelfOldJson {
    public List<SelfOldBean> a = new ArrayList<>();
}

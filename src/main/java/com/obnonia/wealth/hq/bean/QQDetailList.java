package com.obnonia.wealth.hq.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * [145,14] 分笔成交应答, merged over all packages.
 */
public class QQDetailList {
    public List<QQDetailResponse> qqDetails = new ArrayList<>();
}

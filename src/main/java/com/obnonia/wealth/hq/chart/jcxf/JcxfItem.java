package com.obnonia.wealth.hq.chart.jcxf;

import java.util.ArrayList;
import java.util.List;

/**
 * Trial state of one 决策先锋 indicator for the user, as the JGCL server sends it (Gson keys):
 * i = server indicator, r = 0 once the trial has expired, m = how many stocks may be tried per
 * day, l = the stocks already tried today.
 */
public class JcxfItem {
    public int i;
    public int r;
    public int m;
    public List<String> l = new ArrayList<>();
}

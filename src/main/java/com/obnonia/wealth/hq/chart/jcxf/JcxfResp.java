package com.obnonia.wealth.hq.chart.jcxf;

import java.util.List;

/**
 * Reply of JGCL/2/{user}: the trial state of every indicator.
 */
public class JcxfResp {
    public List<JcxfItem> status;
}

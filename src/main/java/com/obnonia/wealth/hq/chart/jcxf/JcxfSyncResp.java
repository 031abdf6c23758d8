package com.obnonia.wealth.hq.chart.jcxf;

/**
 * Reply of JGCL/1/{user}?i=&e=&c= (a stock was viewed): the updated state of that one indicator.
 */
public class JcxfSyncResp {
    public JcxfItem status;
}

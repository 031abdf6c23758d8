package com.obnonia.wealth.hq.chart.jcxf;

/**
 * Posted (sticky) after the server has counted a viewed stock, so the K-line page can show how
 * many trial stocks are left for the server indicator indic.
 */
public class JcxfTipEvent {
    public int indic;

    public JcxfTipEvent(int indic) {
        this.indic = indic;
    }
}

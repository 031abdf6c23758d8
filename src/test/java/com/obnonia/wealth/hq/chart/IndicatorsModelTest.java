package com.obnonia.wealth.hq.chart;

import static org.junit.Assert.assertEquals;

import com.obnonia.hktrade.common.bean.DMInfo;
import com.obnonia.hktrade.common.bean.KDJ;
import com.obnonia.hktrade.common.bean.MACD;
import com.obnonia.hktrade.common.bean.RSIDraw;
import com.obnonia.wealth.hq.bean.KLineInfo;
import com.obnonia.wealth.hq.chart.model.BIASModel;
import com.obnonia.wealth.hq.chart.model.DMIModel;
import com.obnonia.wealth.hq.chart.model.WRModel;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * K-line indicators (MACD 12/26/9, KDJ 9/3/3, RSI 6/12, DMI 7, BIAS, WR) on series whose values are
 * known.
 */
public class IndicatorsModelTest {

    /** closes rising by step per bar; high = low = close */
    private static List<KLineInfo> rising(int count, long step) {
        List<KLineInfo> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            KLineInfo k = new KLineInfo();
            k.close = k.high = k.low = k.open = 1000 + i * step;
            list.add(k);
        }
        return list;
    }

    @Test
    public void macdOfASteadyRiseIsSevenStepsOnceSeeded() {
        // an EMA of a straight line lags it by step * (n - 1) / 2, so DIF = step * (25 - 11) / 2
        MACDInfo info = new IndicatorsModel().getCurMACDInfo(0, 60, rising(60, 10));
        MACD bar = info.MACDList.get(50);
        assertEquals(70f, bar.DIF, 0.05f);
        assertEquals(70f, bar.DEA, 0.05f);
        assertEquals(0f, bar.BAR, 0.05f);
    }

    @Test
    public void kdjIsHundredWhenEveryCloseIsTheNineBarHigh() {
        List<KLineInfo> list = rising(30, 5);
        for (KLineInfo k : list) {
            k.low = k.close - 20;
        }
        KDJ kdj = new IndicatorsModel().getCurIndicDraw(0, 30, list).indicList.get(29);
        assertEquals(100f, kdj.k, 0.01f);
        assertEquals(100f, kdj.d, 0.01f);
        assertEquals(100f, kdj.j, 0.01f);
    }

    @Test
    public void rsiIsHundredWhenCloseOnlyRises() {
        RSIDraw draw = new IndicatorsModel().getRsiDraw(0, 40, rising(40, 3));
        assertEquals(100f, draw.RSI6List.get(39).value, 0.01f);
        assertEquals(100f, draw.RSI12List.get(39).value, 0.01f);
    }

    @Test
    public void dmiOfASteadyDeclineIsAllMinusDI() {
        // every bar 10 below the last: +DM 0, -DM = TR = 10, so -DI 100, +DI 0 and ADX 100
        DMInfo dmi = DMIModel.DMI_Cal(0, 30, rising(30, -10), null);
        assertEquals(0f, dmi.mDI1List.get(20), 0.01f);
        assertEquals(100f, dmi.mDI2List.get(20), 0.01f);
        assertEquals(100f, dmi.mADXList.get(20), 0.01f);
    }

    @Test
    public void biasAveragesWithoutTruncating() {
        // closes 1000 and 1001: the 2-bar mean is 1000.5, so the bias is 0.5 / 1000.5 = 0.05%
        float bias = BIASModel.BIAS_DAY(1, 1, rising(2, 1), 2, null).get(0);
        assertEquals(0.05f, bias, 0.001f);
    }

    @Test
    public void wrOfAFlatWindowIsZero() {
        // a suspended stock: high = low = close on every bar, so the range is 0
        List<Float> wr = WRModel.WR_DAY(0, 12, rising(12, 0), 10, null);
        assertEquals(12, wr.size());
        assertEquals(0f, wr.get(11), 0f);
    }
}

/*
 * Holds, as public mutable fields with no methods, the K-line records and the per-indicator values
 * that go with them, so callers fill and read it directly. Every list starts empty rather than
 * null, while the six indicator objects start null until something assigns them.
 */
package com.obnonia.hktrade.common.widget;

import com.obnonia.hktrade.common.bean.BOLLInfo;
import com.obnonia.hktrade.common.bean.DDXInfo;
import com.obnonia.hktrade.common.bean.DMInfo;
import com.obnonia.hktrade.common.bean.KDJDraw;
import com.obnonia.hktrade.common.bean.KLineInfo;
import com.obnonia.hktrade.common.bean.MA;
import com.obnonia.hktrade.common.bean.MACDInfo;
import com.obnonia.hktrade.common.bean.RSIDraw;

import java.util.ArrayList;
import java.util.List;

public class KLineDrawInfo {

    /**
     * Starts at 20, and nothing in this class changes it.
     */
    public float rectW = 20;

    public int minX;
    public int maxX;

    /**
     * Held as long, while minX and maxX are int.
     */
    public long minVolX;
    public long maxVolX;

    // 显示在屏幕上面的K线线数据
    public List<KLineInfo> mShowKLines = new ArrayList<>();

    // MA 线
    public List<MA> MA5List = new ArrayList<>();
    public List<MA> MA10List = new ArrayList<>();
    public List<MA> MA20List = new ArrayList<>();

    public List<Float> wr1List = new ArrayList<>();
    public List<Float> wr2List = new ArrayList<>();

    public List<Float> cciList = new ArrayList<>();

    public List<Float> bias1List = new ArrayList<>();
    public List<Float> bias2List = new ArrayList<>();
    public List<Float> bias3List = new ArrayList<>();
    public List<Float> bias6maList = new ArrayList<>();

    // 技术指标
    public KDJDraw indicDraw;
    public MACDInfo macdInfo;
    public BOLLInfo bollInfo;
    public RSIDraw rsiDraw;
    public DMInfo mDMInfo;
    public DDXInfo mDDXInfo;
}

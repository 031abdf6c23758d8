/*
 * Draws one lower indicator panel for a list of bars on the grid it inherits from TrendGridChart:
 * volume, MACD, KDJ, RSI, WR, CCI, DMI, DDX or BIAS. setDrawInfo stores a KLineDrawInfo and an
 * indicator code, then invalidates the view. The later onChildDraw calls drawIndicators, which
 * picks one draw method by that code. Every draw method uses the same horizontal layout: slot i
 * spans rectW plus a 10-pixel gap, and its bar or point sits at the centre of the rect. Values map
 * to y by scaling a max/min range onto viewH, with the max at the top. resetDownX snaps a touch x
 * to the nearest slot centre and reports the slot index, and singleClick can ask a listener to
 * switch the indicator.
 */
package com.obnonia.wealth.hq.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.wealth.R;
import com.obnonia.wealth.hq.bean.KLineInfo;
import com.obnonia.wealth.hq.chart.KLineDrawInfo;
import com.obnonia.hktrade.common.bean.DDXInfo;
import com.obnonia.hktrade.common.bean.KDJ;
import com.obnonia.hktrade.common.bean.MACD;
import com.obnonia.hktrade.common.bean.RSI;
import com.gallenor.base.logger.QlgLog;

import java.util.List;

public class KLineDownView extends TrendGridChart {
    private static final String TAG = "KLineDownView";
    private KLineDrawInfo drawInfo;
    private Paint linePaint;
    /**
     * Indicator code read by drawIndicators. It starts at 11, so the panel draws DDX until
     * setDrawInfo passes another code.
     */
    private int indic = 11;
    /**
     * Gates singleClick: while false, a tap never reaches mSwitchIndicListener.
     */
    private boolean isClick = false;
    private OnClickSwitchIndicListener mSwitchIndicListener;

    public KLineDownView(Context context) {
        super(context);
        init();
    }

    public KLineDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Sets inherited grid counts and hides the inherited bottom rect. It also builds linePaint,
     * which drawVOL and drawDDXRect share and restyle for every bar they draw.
     */
    private void init() {
        DEFAULT_LATITUDE_NUM = 1;
        DEFAULT_LOGITUDE_NUM = 0;
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(NORML_LINE_WIDTH);
        setBtmRectVisiblity(false);
    }

    @Override
    protected void onChildDraw(Canvas canvas) {
        drawIndicators(canvas);
    }

    /**
     * 绘制成交量
     */
    private void drawVOL(Canvas canvas) {
        if (drawInfo == null || drawInfo.mShowKLines.size() == 0) {
            return;
        }
        // Volume range maps onto the full view height, so maxVolX lands at y 0 and minVolX at
        // viewH. For example, with maxVolX 1000, minVolX 0 and viewH 200, yScale is 0.2, and a
        // volume of 400 gets top 0.2 × 600 = 120.
        float yScale = viewH / (drawInfo.maxVolX - drawInfo.minVolX);
        // Remembers the previous bar's colour so that a bar that opened and closed flat, with the
        // same close as the bar before it, can reuse that colour.
        int preColorId = upColumnColorId;
        int index = 0;
        for (KLineInfo mShowKLine : drawInfo.mShowKLines) {
            // Rising bars (open < close) are up-coloured and outlined. Falling bars are
            // down-coloured and filled. Flat bars fall through to the rule below.
            if (mShowKLine.open < mShowKLine.close) {
                linePaint.setStyle(Paint.Style.STROKE);
                linePaint.setColor(upColumnColorId);
                preColorId = upColumnColorId;
            } else if (mShowKLine.open == mShowKLine.close) {
                boolean hollow;
                // A flat bar compares its close with the previous bar's close: higher gives a
                // hollow up bar, lower a filled down bar, and equal repeats the previous colour.
                // The first bar has nothing to compare with, so it is always hollow and
                // up-coloured.
                if (index > 0) {
                    KLineInfo now = drawInfo.mShowKLines.get(index - 1);
                    // 收盘价价格相等
                    if (mShowKLine.close == now.close) {
                        hollow = preColorId == upColumnColorId;
                    } else {
                        hollow = mShowKLine.close > now.close;
                    }
                } else {
                    hollow = true;
                }

                if (hollow) {
                    linePaint.setColor(upColumnColorId);
                    preColorId = upColumnColorId;
                } else {
                    linePaint.setColor(downColumnColorId);
                    preColorId = downColumnColorId;
                }
                linePaint.setStyle(hollow ? Paint.Style.STROKE : Paint.Style.FILL);
            } else {
                linePaint.setStyle(Paint.Style.FILL);
                linePaint.setColor(downColumnColorId);
                preColorId = downColumnColorId;
            }
            float top = yScale * (drawInfo.maxVolX - mShowKLine.volume);
            // The tallest bar would get top 0, and a negative top can come from volumes above
            // maxVolX. Both are pushed to 2 so the bar's top edge stays inside the view.
            if (top <= 0.0f) {
                top = 2;
            }
            float bottom = viewH;
            // Left edge is rectW × i + 10 × (i + 1) and right edge is rectW × (i + 1) + 10 × (i +
            // 1). For example, with rectW 20 and index 2, the bar spans x 70 to 90.
            canvas.drawRect(drawInfo.rectW * (index) + (10.0f * (index + 1))
                    , top, drawInfo.rectW * (index + 1) + (10.0f * (index + 1)), bottom, linePaint);

            index++;
        }
    }

    private void drawAMT(Canvas canvas) {
    }

    /**
     * Any code not listed, including 6, draws nothing. drawInfo must be set first, because each
     * draw method below reads it without checking it again for null.
     */
    private void drawIndicators(Canvas canvas) {
        if (drawInfo == null) return;
        switch (indic) {
            case 1:
                drawVOL(canvas);
                break;
            case 2:
                drawAMT(canvas);
                break;
            case 3:
                drawMACD(canvas);
                break;
            case 4:
                drawKDJ(canvas);
                break;
            case 5:
                drawRSI(canvas);
                break;
            case 7:
                drawWR(canvas);
                break;
            case 9:
                drawCCI(canvas);
                break;
            case 10:
                drawDMI(canvas);
                break;
            case 11:
                drawDDX(canvas);
                break;
            case 8:
                drawBIAS(canvas);
                break;
            default:
                break;
        }
    }

    private void drawMACD(Canvas canvas) {
        if (drawInfo.macdInfo == null || drawInfo.macdInfo.MACDList.size() == 0) {
            return;
        }
        // One scale covers DIF, DEA and the bars. base_y is where zero falls, and each bar runs
        // vertically from that zero line to its BAR value.
        float yScale = viewH / (drawInfo.macdInfo.maxValue - drawInfo.macdInfo.minValue);
        int index = 0;
        Path dif = new Path();
        Paint difDeaPaint = new Paint();
        difDeaPaint.setAntiAlias(true);
        difDeaPaint.setPathEffect(new CornerPathEffect(3));
        difDeaPaint.setStrokeWidth(NORML_LINE_WIDTH);
        difDeaPaint.setStyle(Paint.Style.STROKE);
        Path dea = new Path();
        // startPos offsets the list index, so index + startIndex is the bar's position in the full
        // series. The 25 and 33 thresholds are tested against that absolute position, not against
        // the position in the visible list.
        int startIndex = drawInfo.macdInfo.startPos;
        for (MACD macd : drawInfo.macdInfo.MACDList) {
            float xPos = drawInfo.rectW * (index) + (10.0f * (index + 1)) + drawInfo.rectW / 2;
            float dif_y = yScale * (drawInfo.macdInfo.maxValue - macd.DIF);
            float bar_y = yScale * (drawInfo.macdInfo.maxValue - macd.BAR);
            float base_y = yScale * (drawInfo.macdInfo.maxValue - 0f);
            // DIF starts at position 25, DEA and the bars at position 33
            if (25 == index + startIndex) {
                dif.moveTo(xPos, dif_y);
            } else {
                if (index + startIndex > 25) {
                    dif.lineTo(xPos, dif_y);
                }

            }
            float dea_y = yScale * (drawInfo.macdInfo.maxValue - macd.DEA);
            if (33 == index + startIndex) {
                dea.moveTo(xPos, dea_y);
            } else {

                if (index + startIndex > 33) {
                    dea.lineTo(xPos, dea_y);
                }
            }
            // The paint colour is set for each bar before drawLine. A BAR of exactly 0 takes the
            // down colour. After the loop, the two path colours overwrite whatever colour the last
            // bar left.
            if (macd.BAR > 0) {
                difDeaPaint.setColor(upColorId);
            } else {
                difDeaPaint.setColor(downColorId);
            }
            if (index + startIndex >= 33) {
                canvas.drawLine(xPos, base_y, xPos, bar_y, difDeaPaint);
            }

            index++;
        }

        difDeaPaint.setColor(SkinManager.getInstance().getColor(R.color.qlColorIndexGray));
        canvas.drawPath(dif, difDeaPaint);
        difDeaPaint.setColor(SkinManager.getInstance().getColor(R.color.qlColorIndexOrange));
        canvas.drawPath(dea, difDeaPaint);
    }

    private void drawKDJ(Canvas canvas) {
        if (drawInfo.indicDraw == null || drawInfo.indicDraw.indicList.size() == 0) {
            return;
        }
        Path k = new Path();
        Path d = new Path();
        Path j = new Path();

        int index = 0;
        // K, D and J share one max/min scale. Each y is passed through getPY, so values outside
        // the range are clamped to the view instead of being drawn off-canvas.
        float yScale = viewH / (drawInfo.indicDraw.maxValue - drawInfo.indicDraw.minValue);
        for (KDJ kdj : drawInfo.indicDraw.indicList) {
            float x = drawInfo.rectW * (index) + (10.0f * (index + 1)) + drawInfo.rectW / 2;
            float ky = (drawInfo.indicDraw.maxValue - kdj.k) * yScale;
            ky = getPY(ky,canvas.getHeight());
            if (index == 0) {
                k.moveTo(x, ky);
            } else {
                k.lineTo(x, ky);
            }

            float dy = (drawInfo.indicDraw.maxValue - kdj.d) * yScale;
            dy = getPY(dy, canvas.getHeight());
            if (index == 0) {
                d.moveTo(x, dy);
            } else {
                d.lineTo(x, dy);
            }

            float jy = (drawInfo.indicDraw.maxValue - kdj.j) * yScale;
            jy = getPY(jy, canvas.getHeight());
            if (index == 0) {
                j.moveTo(x, jy);
            } else {
                j.lineTo(x, jy);
            }
            index++;
        }

        Paint kdjPaint = new Paint();
        kdjPaint.setAntiAlias(true);
        kdjPaint.setPathEffect(new CornerPathEffect(3));
        kdjPaint.setStrokeWidth(NORML_LINE_WIDTH);
        kdjPaint.setStyle(Paint.Style.STROKE);

        kdjPaint.setColor(SkinManager.getInstance().getColor(R.color.qlColorIndexGray));
        canvas.drawPath(k, kdjPaint);

        kdjPaint.setColor(SkinManager.getInstance().getColor(R.color.qlColorIndexOrange));
        canvas.drawPath(d, kdjPaint);

        kdjPaint.setColor(SkinManager.getInstance().getColor(R.color.qlColorIndexPurple));
        canvas.drawPath(j, kdjPaint);

    }

    private void drawRSI(Canvas canvas) {
        // A maxValue of 0 is treated like an empty list, and nothing is drawn.
        if (drawInfo.rsiDraw == null || drawInfo.rsiDraw.RSI6List.size() == 0 || drawInfo.rsiDraw.maxValue == 0) {
            return;
        }
        Path rsi6 = new Path();
        Path rsi12 = new Path();

        float yScale = viewH / (drawInfo.rsiDraw.maxValue - drawInfo.rsiDraw.minValue);

        int index = 0;
        boolean isShow = true;
        for (RSI rsi : drawInfo.rsiDraw.RSI6List) {
            // Java evaluates this left to right. rectW × index uses the old index, then ++index
            // adds 10 × (old index + 1), which gives the same slot centre as in drawKDJ. index is
            // then already incremented for the next point.
            float x = drawInfo.rectW * (index) + (10.0f * (++index)) + drawInfo.rectW / 2;
            float py = (drawInfo.rsiDraw.maxValue - rsi.value) * yScale;
            py = getPY(py, canvas.getHeight());
            // Points whose isShow is false are skipped, but x has already advanced, so later
            // points keep their slot. The path starts with moveTo at the first shown point, not at
            // the first list entry.
            if (rsi.isShow) {
                if (isShow) {
                    isShow = false;
                    rsi6.moveTo(x, py);
                } else {
                    rsi6.lineTo(x, py);
                }
            }
        }
        index = 0;
        isShow = true;
        // RSI12 reuses RSI6's maxValue/minValue scale, so the two lines are comparable on one
        // axis.
        for (RSI rsi : drawInfo.rsiDraw.RSI12List) {
            float x = drawInfo.rectW * (index) + (10.0f * (++index)) + drawInfo.rectW / 2;
            float py = (drawInfo.rsiDraw.maxValue - rsi.value) * yScale;
            py = getPY(py, canvas.getHeight());
            if (rsi.isShow) {
                if (isShow) {
                    isShow = false;
                    rsi12.moveTo(x, py);
                } else {
                    rsi12.lineTo(x, py);
                }

            }
        }

        Paint rsiPaint = new Paint();
        rsiPaint.setAntiAlias(true);
        rsiPaint.setPathEffect(new CornerPathEffect(3));
        rsiPaint.setStrokeWidth(NORML_LINE_WIDTH);
        rsiPaint.setStyle(Paint.Style.STROKE);

        rsiPaint.setColor(SkinManager.getInstance().getColor(R.color.qlColorIndexGray));
        canvas.drawPath(rsi6, rsiPaint);

        rsiPaint.setColor(SkinManager.getInstance().getColor(R.color.qlColorIndexOrange));
        canvas.drawPath(rsi12, rsiPaint);
    }

    private void drawWR(Canvas canvas) {
        // Both WR lines use drawIndicWRLine's fixed 0–100 scale, not a range computed from the
        // data.
        drawIndicWRLine(canvas, drawInfo.wr1List, R.color.qlColorIndexGray);
        drawIndicWRLine(canvas, drawInfo.wr2List, R.color.qlColorIndexYellow);

    }

    private void drawCCI(Canvas canvas) {
        drawIndicCCILine(canvas, drawInfo.cciList, R.color.qlColorIndexGray);

    }

    private void drawDMI(Canvas canvas) {
        if (drawInfo == null || drawInfo.mDMInfo == null) {
            return;
        }
        // All four DMI lines share mDMInfo's max and min, so their heights are comparable.
        drawDMILineByList(canvas, drawInfo.mDMInfo.mDI1List, R.color.qlColorIndexGray,
                drawInfo.mDMInfo.max, drawInfo.mDMInfo.min);
        drawDMILineByList(canvas, drawInfo.mDMInfo.mDI2List, R.color.qlColorIndexYellow,
                drawInfo.mDMInfo.max, drawInfo.mDMInfo.min);
        drawDMILineByList(canvas, drawInfo.mDMInfo.mADXList, R.color.qlColorIndexPink,
                drawInfo.mDMInfo.max, drawInfo.mDMInfo.min);
        drawDMILineByList(canvas, drawInfo.mDMInfo.mADXRList, R.color.qlColorIndexGreen,
                drawInfo.mDMInfo.max, drawInfo.mDMInfo.min);

    }

    private void drawDDX(Canvas canvas) {
        if (drawInfo == null || drawInfo.mDDXInfo == null) {
            return;
        }
        //绘制柱子
        drawDDXRect(canvas, drawInfo.mDDXInfo, drawInfo.rectW);
        //绘制线
        drawLineByList(canvas, drawInfo.mDDXInfo.mShowX1List, R.color.qlColorIndexYellow,
                drawInfo.mDDXInfo.max, drawInfo.mDDXInfo.min);
        drawLineByList(canvas, drawInfo.mDDXInfo.mShowX2List, R.color.qlColorIndexPink,
                drawInfo.mDDXInfo.max, drawInfo.mDDXInfo.min);
        drawLineByList(canvas, drawInfo.mDDXInfo.mShowX3List, R.color.qlColorIndexGreen,
                drawInfo.mDDXInfo.max, drawInfo.mDDXInfo.min);
    }

    private void drawBIAS(Canvas canvas) {
        // One max and min covers all four BIAS lists so the lines share a scale. max starts at 0
        // as in CCI, and min at bias1List's first value, so nothing is drawn while it is empty.
        if (drawInfo.bias1List.size() == 0) {
            return;
        }
        float max = 0;
        float min = drawInfo.bias1List.get(0);
        for (Float aFloat : drawInfo.bias1List) {
            max = Math.max(max, aFloat);
            min = Math.min(min, aFloat);
        }
        for (Float aFloat : drawInfo.bias2List) {
            max = Math.max(max, aFloat);
            min = Math.min(min, aFloat);
        }
        for (Float aFloat : drawInfo.bias3List) {
            max = Math.max(max, aFloat);
            min = Math.min(min, aFloat);
        }
        for (Float aFloat : drawInfo.bias6maList) {
            max = Math.max(max, aFloat);
            min = Math.min(min, aFloat);
        }
        drawLineByList(canvas, drawInfo.bias1List, R.color.qlColorIndexGray,
                max, min);
        drawLineByList(canvas, drawInfo.bias2List, R.color.qlColorIndexYellow,
                max, min);
        drawLineByList(canvas, drawInfo.bias3List, R.color.qlColorIndexPink,
                max, min);
        drawLineByList(canvas, drawInfo.bias6maList, R.color.qlColorIndexGreen,
                max, min);
    }

    private void drawIndicWRLine(Canvas canvas, List<Float> values, int colorRes) {
        if (values == null || values.size() == 0) {
            return;
        }
        int index = 0;
        Path path = new Path();
        // WR values are mapped on a fixed 0–100 axis. 100 lands at y 0, which getPY clamps to 2,
        // and 0 lands at viewH.
        float yScale = viewH / 100;
        for (Float value : values) {
            float x = drawInfo.rectW * (index) + (10.0f * (++index)) + drawInfo.rectW / 2;
            float py = (100 - value) * yScale;
            py = getPY(py, canvas.getHeight());
            // Because of the ++index in the x expression, index is already 1 when the first value
            // is handled, so == 1 identifies the first point.
            if (index == 1) {
                path.moveTo(x, py);
            } else {
                path.lineTo(x, py);
            }
        }
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setPathEffect(new CornerPathEffect(3));
        paint.setStrokeWidth(NORML_LINE_WIDTH);
        paint.setStyle(Paint.Style.STROKE);

        paint.setColor(SkinManager.getInstance().getColor(colorRes));
        canvas.drawPath(path, paint);
    }

    private void drawIndicCCILine(Canvas canvas, List<Float> values, int colorRes) {
        if (values == null || values.size() == 0) {
            return;
        }
        // max starts at 0, so the scale's top is never below zero. min starts at the first value
        // so it can drop to the true minimum. For example, the values 5, 8 and 3 give max 8 and
        // min 3.
        float max = 0;
        float min = values.get(0);
        for (Float value : values) {
            max = Math.max(max, value);
            min = Math.min(min, value);
        }
        drawLineByList(canvas, values, colorRes, max, min);
    }

    /**
     * Shared line drawer for CCI, DDX and BIAS. The caller supplies max and min, which lets
     * several lists share one vertical scale, and each value maps to y = (max − value) × viewH /
     * (max − min) before getPY clamps it.
     */
    private void drawLineByList(Canvas canvas, List<Float> values, int colorRes, float max, float min) {
        QlgLog.i(TAG, "cci--->max:" + max + " min:" + min, new Object[0]);
        int index = 0;
        Path path = new Path();
        float yScale = viewH / (max - min);
        for (Float value : values) {
            float x = drawInfo.rectW * (index) + (10.0f * (++index)) + drawInfo.rectW / 2;
            float py = (max - value) * yScale;
            py = getPY(py, canvas.getHeight());
            if (index == 1) {
                path.moveTo(x, py);
            } else {
                path.lineTo(x, py);
            }
        }
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setPathEffect(new CornerPathEffect(3));
        paint.setStrokeWidth(NORML_LINE_WIDTH);
        paint.setStyle(Paint.Style.STROKE);

        paint.setColor(SkinManager.getInstance().getColor(colorRes));
        canvas.drawPath(path, paint);

    }

    private void drawDMILineByList(Canvas canvas, List<Float> values, int colorRes, float max, float min) {
        int index = 0;
        boolean isShow = true;
        Path path = new Path();
        float yScale = viewH / (max - min);
        for (Float value : values) {
            float x = drawInfo.rectW * (index) + (10.0f * (++index)) + drawInfo.rectW / 2;
            // A value of -1 marks a point that is not drawn. x still advances for it, and the path
            // begins at the first value that is not -1.
            if (value != -1) {
                float py = (max - value) * yScale;
                QlgLog.d("drawDMILineByList:" + x + ",py:" + py);
                py = getPY(py, canvas.getHeight());
                if (isShow) {
                    isShow = false;
                    path.moveTo(x, py);
                } else {
                    path.lineTo(x, py);
                }
            }
        }
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setPathEffect(new CornerPathEffect(3));
        paint.setStrokeWidth(NORML_LINE_WIDTH);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(SkinManager.getInstance().getColor(colorRes));
        canvas.drawPath(path, paint);
    }

    private void drawDDXRect(Canvas canvas, DDXInfo info, float rectW) {
        // Each DDX bar runs between the zero line and its value. A positive value spans from the
        // value's y down to zero's y, and a negative value spans from zero's y down to the value's
        // y, so top stays above bottom in both cases.
        float yScale = viewH / (info.max - info.min);
        int index = 0;
        // The loop variable holds the DDX value, not an x coordinate. The right edge (rectW + 10)
        // × (i + 1) equals drawVOL's right edge.
        for (Float x : info.mShowXList) {
            float top;
            float bottom;
            if (x >= 0) {
                linePaint.setColor(upColumnColorId);
                linePaint.setStyle(Paint.Style.FILL);
                top = yScale * (info.max - x);
                bottom = yScale * (info.max - 0);
            } else {
                linePaint.setColor(downColumnColorId);
                linePaint.setStyle(Paint.Style.FILL);
                top = yScale * (info.max - 0);
                bottom = yScale * (info.max - x);
            }
            canvas.drawRect(rectW * (index) + (10.0f * (index + 1))
                    , top, (rectW + 10.0f) * (index + 1), bottom, linePaint);

            index++;
        }
    }

    /**
     * Replaces both the data and the indicator code together. invalidate() makes the view redraw,
     * which goes through onChildDraw and drawIndicators.
     */
    public void setDrawInfo(KLineDrawInfo drawInfo, int indic) {
        this.drawInfo = drawInfo;
        this.indic = indic;
        invalidate();
    }

    /**
     * 设置是否允许点击切换指标
     */
    public void isSwitchIndic(boolean isClick) {
        this.isClick = isClick;
    }

    /**
     * Snaps the inherited downX to the centre of a slot and tells mListener which slot index that
     * is. Positions at or before the first slot's right edge pick slot 0, and positions past the
     * last slot pick the last one.
     */
    @Override
    protected void resetDownX() {
        super.resetDownX();
        if (drawInfo == null || drawInfo.mShowKLines.size() == 0) return;
        int drawSize = drawInfo.mShowKLines.size();
        float showRectContainGap = drawInfo.rectW + 10.0f;
        float fullOccupiedRectWidth = showRectContainGap * drawSize;
        int arrIndex;
        if (downX >= fullOccupiedRectWidth) {
            arrIndex = drawSize - 1;
            int pickPos = arrIndex + 1;
            byPosResetDownx(pickPos);
        } else if (downX <= showRectContainGap) {
            arrIndex = 0;
            int pickPos = arrIndex + 1;
            byPosResetDownx(pickPos);
        } else {
            // Picks the 1-based slot that contains downX. For example, with 10 bars, rectW 20 and
            // downX 75, the slot width is 30 and the full width is 300, so pickPos = ceil(10 × 75
            // / 300) = ceil(2.5) = 3 and arrIndex = 2.
            int pickPos = (int) Math.ceil(drawSize * downX / (fullOccupiedRectWidth));
            arrIndex = pickPos - 1;
            byPosResetDownx(pickPos);
        }
        if (mListener != null) {
            mListener.onShow(isShowLine, downX, arrIndex);
        }
    }

    public void byPosResetDownx(int pickPos) {
        // Moves downX to the centre of 1-based slot pickPos: (rectW + 10) × p − rectW / 2 equals
        // the bar centre rectW × (p − 1) + 10 × p + rectW / 2. For example, with rectW 20 and p 3,
        // downX becomes 80.
        downX = (drawInfo.rectW + 10.0f) * pickPos - drawInfo.rectW / 2;
    }

    /**
     * The parent's click handling always runs first. The inherited isSwitchIndic flag is set
     * whenever switching is enabled, but the listener fires only while isShowLine is false.
     */
    @Override
    protected void singleClick() {
        super.singleClick();
        if (!isClick) return;
        isSwitchIndic = true;
        if (isShowLine) return;
        if (mSwitchIndicListener != null) {
            mSwitchIndicListener.onSwitch();
        }
    }

    public void setOnClickSwitchIndicListener(OnClickSwitchIndicListener listener) {
        mSwitchIndicListener = listener;
    }

    public interface OnClickSwitchIndicListener {
        void onSwitch();
    }

    /**
     * Clamps a computed y into [2, height − 2], using the canvas height rather than viewH. NaN,
     * which appears when max equals min and a value equals max (0 times an infinite scale), also
     * returns 2, so such a point is drawn at the top.
     */
    private float getPY(float py, int height) {
        if (Float.isNaN(py)) {
            return 2;
        }
        if (py < 2) {
            return 2;
        } else if (py >= height - 2) {
            return height - 2;
        }
        return py;
    }


}

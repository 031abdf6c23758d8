/*
 * An abstract Android View that draws a bordered, dashed background grid and a touch-driven
 * crosshair with price and bottom labels, and leaves the chart body to subclasses through
 * onChildDraw. Each onDraw re-reads the view size, recomputes the grid spacing, then draws grid,
 * subclass content, a reference line (TrendUpView instances only) and finally the crosshair on
 * top. Touch handling and drawing share downX, downY, isShowLine, isLongClick and isMove. A tap or
 * long press shows the crosshair, a later tap hides it, and horizontal drags over 50 px post
 * KLineMoveEvent on the EventBus. Subclasses hook in through resetDownX, singleClick and
 * updateLine.
 */
package com.obnonia.hktrade.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.hktrade.common.utils.StockUtils;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.utils.NumConverter;
import com.gallenor.hktrade.R;

import org.greenrobot.eventbus.EventBus;

public abstract class TrendGridChart extends View {
    private static final String TAG = TrendGridChart.class.getSimpleName();
    private Paint borderPaint;
    /**
     * Spacing divides by this count plus one, so 3 lines split the height into 4 equal bands.
     */
    protected int DEFAULT_LATITUDE_NUM = 3; //默认网格横线数
    protected int DEFAULT_LOGITUDE_NUM = 3; //默认网格竖线数
    private Paint paint;
    private int DEFAULT_COLOR;
    protected int viewW;
    protected int viewH;
    protected float longitudeSpacing;
    protected float latitudeSpacing;
    protected static final Float TREND_LINE_WIDTH = 3.0f; //行情折线画笔宽度
    protected static final Float NORML_LINE_WIDTH = 2.0f; //行情线画笔宽度
    /**
     * Shared by every instance; drawing code sets it on a paint only for dashed lines and sets the
     * effect back to null afterwards so later solid lines stay solid.
     */
    private static final PathEffect mDefaultDashEffect = new DashPathEffect(new float[]{8, 8, 8, 8},
            1); //长虚线线型
    /**
     * -1 means no touch position; drawMoveLine returns at once while downX is -1.
     */
    protected float downX = -1;
    protected float downY = -1;
    protected boolean isShowLine = false;//控制展示移动线
    protected boolean isClearCanvas = false; //是否清空canvas

    private boolean isLongClick = false;
    protected boolean isSwitchIndic = false; //是否手动滑动切换指标态

    private KLineDrawInfo mDrawInfo; //KLine绘制信息对象
    private String mBtmRectText; //底部矩形文字
    private Paint moveLinePaint; //十字中心线和坐标文字画笔
    private StockInfo mStockinfo;
    /**
     * These hold color values already resolved through SkinManager in init, not resource ids.
     */
    protected int defaultColorId, downColorId, upColorId, upColumnColorId, downColumnColorId,
            defaultColumnColorId;

    public TrendGridChart(Context context) {
        super(context);
        init();
    }

    public TrendGridChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Colors are read once here; changeSkin later refreshes only the background, the divider
        // color and the crosshair paint, so the up, down and column colors keep these values.
        setBackgroundColor(SkinManager.getInstance().getColor(R.color.qlColorContent));
        DEFAULT_COLOR = SkinManager.getInstance().getColor(R.color.qlColorDivider);
        upColorId = SkinManager.getInstance().getColor(R.color.qlColorUp);
        downColorId = SkinManager.getInstance().getColor(R.color.qlColorDown);
        defaultColorId = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
        upColumnColorId = SkinManager.getInstance().getColor(R.color.qlColorColumnRed);
        downColumnColorId = SkinManager.getInstance().getColor(R.color.qlColorColumnGreen);
        defaultColumnColorId = SkinManager.getInstance().getColor(R.color.qlColorColumnGray);
        initPaint();
        // A long press is ignored once a swipe has set isMove; otherwise it sets isLongClick so
        // ACTION_MOVE makes the crosshair follow the finger. Returning false reports the long
        // click as not handled.
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (isMove) {
                    return false;
                }
                isLongClick = true;
                QlgLog.i(TAG, "OnLongClick--->" + "isShowLine:" + isShowLine + "downX:" + downX,
                        new Object[0]);
                isShowLine = true;
                resetDownX();
                invalidate();
                return false;
            }
        });
    }

    public void changeSkin() {
        setBackgroundColor(SkinManager.getInstance().getColor(R.color.qlColorContent));
        DEFAULT_COLOR = SkinManager.getInstance().getColor(R.color.qlColorDivider);
        if (paint != null) {
            paint.setColor(DEFAULT_COLOR);
        }
        if (moveLinePaint != null) {
            moveLinePaint.setColor(defaultColorId);
        }
        this.invalidate();
    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(DEFAULT_COLOR);
        paint.setStrokeWidth(NORML_LINE_WIDTH);
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(SkinManager.getInstance().getColor(R.color.qlColorBorder));
        borderPaint.setStrokeWidth(NORML_LINE_WIDTH); // 设置画笔宽度
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(DEFAULT_COLOR);
        paint.setStrokeWidth(NORML_LINE_WIDTH);
        moveLinePaint = new Paint();
        moveLinePaint.setStrokeWidth(getResources().getDimension(R.dimen.SPACE_1));
        moveLinePaint.setColor(defaultColorId);
        moveLinePaint.setAntiAlias(true);
        // createFromAsset throws if the font asset cannot be loaded, so this file must ship in
        // assets.
        Typeface typeface =
                Typeface.createFromAsset(getResources().getAssets(), "fonts/digital.ttf");
        moveLinePaint.setTypeface(typeface);
        // One paint serves both the crosshair lines and the label text; drawMoveLine changes its
        // style, color and path effect as it goes.
        moveLinePaint.setTextSize(getResources().getDimension(R.dimen.sub_text_12));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        viewW = getWidth();
        viewH = getHeight();
        // Integer division: a width of 1001 with 3 lines gives 1001 / 4 = 250, so the last band
        // absorbs the 1 px remainder.
        longitudeSpacing = viewW / (DEFAULT_LOGITUDE_NUM + 1);
        latitudeSpacing = viewH / (DEFAULT_LATITUDE_NUM + 1);
        // The order sets the layering: grid under the subclass content, the reference line over
        // it, and the crosshair drawn last so it stays on top.
        drawBgGrid(canvas);
        onChildDraw(canvas);
        drawYesterdayLine(canvas);
        drawMoveLine(canvas);
    }

    public void setBtmRectVisiblity(boolean visible) {
        isShowRect = visible;
    }

    /**
     * 画背景网格
     */
    protected void drawBgGrid(Canvas canvas) {
        drawBorders(canvas);
        drawLongitudes(canvas);
        drawLatitudes(canvas);
    }

    /**
     * 绘制四周边框
     */
    private void drawBorders(Canvas canvas) {
        // Lines run exactly along the view edges, so half of each 2 px stroke falls outside the
        // view.
        canvas.drawLine(0, 0, viewW, 0, borderPaint);
        canvas.drawLine(0, 0, 0, viewH, borderPaint);
        canvas.drawLine(viewW, 0, viewW, viewH, borderPaint);
        canvas.drawLine(0, viewH, viewW, viewH, borderPaint);
    }

    /**
     * 绘制竖线
     * 从上到下
     */
    private void drawLongitudes(Canvas canvas) {
        for (int i = 1; i <= DEFAULT_LOGITUDE_NUM; i++) {
            borderPaint.setPathEffect(mDefaultDashEffect);
            canvas.drawLine(longitudeSpacing * i, 0, longitudeSpacing * i, viewH, borderPaint);
        }
        // Cleared so that drawBorders in the next frame draws solid lines with the same paint.
        borderPaint.setPathEffect(null);
    }

    /**
     * 绘制点击移动分时线和坐标
     */
    protected void drawMoveLine(Canvas canvas) {
        // Draws in four steps: optional bottom label, vertical line, optional price label on the Y
        // axis, and dashed horizontal line.
        if (!isShowLine || downX == -1) {
            return;
        }

        float xx, txtY;
        String txt = "";
        txtY = viewH;

        if (isShowRect && !TextUtils.isEmpty(mBtmRectText)) {
            float textLen;
            float sX, eX, sY, eY;

            Rect rect = new Rect();
            moveLinePaint.getTextBounds(mBtmRectText, 0, mBtmRectText.length(), rect);
            Paint.FontMetricsInt fontMetricsInt = moveLinePaint.getFontMetricsInt();
            textLen = getFontlength(moveLinePaint, mBtmRectText);
            // Centers the label on the finger and clamps it inside the view; with viewW 500,
            // textLen 80 and downX 480, xx is 440, above 420, so it becomes 418.
            xx = downX - textLen / 2;
            if (xx > viewW - textLen) {
                xx = viewW - textLen - 2;
            } else if (xx < 2) {
                xx = 2;
            }

            // txtY becomes the top of the label box, so the vertical line drawn below stops there
            // instead of crossing the label; with no label it stays at viewH.
            txtY = viewH - (fontMetricsInt.descent - fontMetricsInt.ascent);
            float textY = viewH - 2;

            sX = xx - 2;
            eX = xx + textLen;
            sY = txtY;
            eY = textY;
            moveLinePaint.setStyle(Paint.Style.FILL);
            moveLinePaint.setColor(SkinManager.getInstance().getColor(R.color.qlColorMainBg));
            canvas.drawRect(sX, sY, eX, eY, moveLinePaint);

            moveLinePaint.setColor(SkinManager.getInstance().getColor(R.color.qlColorSecondText));
            canvas.drawText(mBtmRectText, xx, textY - 2, moveLinePaint);

            // The outline reuses the text color set just above because only the style changes.
            moveLinePaint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(sX, sY, eX, eY, moveLinePaint);
        }

        moveLinePaint.setColor(SkinManager.getInstance().getColor(R.color.qlColorTextmain));
        // Drawn after the label section so it uses the main text color even when the label changed
        // the paint color.
        canvas.drawLine(downX, 0, downX, txtY, moveLinePaint);
        xx = viewW;
        float xx0 = 0;
        float yy0;
        float yy = downY;

        if (isShowRect && mDrawInfo != null) {
            // Only the price calculation is clamped to 0..viewH; the label position below still
            // uses the raw downY.
            if (downY < 0) {
                yy = 0;
            } else if (downY > viewH) {
                yy = viewH;
            }

            // Linear map from pixel row to price: viewH 400, yy 100, minX 10, maxX 20 gives 10 +
            // (300 / 400) * 10 = 17.5. yy is a float, so the division is not truncated.
            double data = mDrawInfo.minX + ((viewH - yy) / viewH) * (mDrawInfo.maxX - mDrawInfo.minX);
            // With priceTimes 2 this passes 100; the digit count comes from the stock via
            // StockUtils.
            txt = NumConverter.Float2Decimal((float) data, (int) Math.pow(10, priceTimes),
                    StockUtils.getStockPointDot(mStockinfo));
            Rect rect1 = new Rect();

            moveLinePaint.getTextBounds(txt, 0, txt.length(), rect1);

            Paint.FontMetricsInt fontMetricsInt = moveLinePaint.getFontMetricsInt();

            float txtLen = getFontlength(moveLinePaint, txt);
            float txtHeight = (fontMetricsInt.descent - fontMetricsInt.ascent);
            //计算背景
            yy0 = downY - txtHeight / 2;
            // The label goes on the side away from the finger: finger in the right half puts it at
            // x = 2, otherwise flush with the right edge.
            if (downX > viewW / 2) {
                xx0 = 2;
            } else {
                xx0 = viewW - txtLen - 2;
            }

            // Vertically centered on the finger, then kept between 2 and viewH - txtHeight so the
            // box never leaves the view.
            if (yy0 > viewH - txtHeight) {
                yy0 = viewH - txtHeight;
            } else if (yy0 < 2) {
                yy0 = 2;
            }

            // From here xx holds the label's right edge, which the horizontal line uses to skip
            // the label.
            xx = xx0 + txtLen;
            float bottom = yy0 + txtHeight - 2;
            moveLinePaint.setStyle(Paint.Style.FILL);
            moveLinePaint.setColor(SkinManager.getInstance().getColor(R.color.qlColorMainBg));
            //填充背景
            canvas.drawRect(xx0, yy0, xx, bottom, moveLinePaint);
            moveLinePaint.setColor(SkinManager.getInstance().getColor(R.color.qlColorSecondText));
            canvas.drawText(txt, xx0, bottom - 2, moveLinePaint);
            moveLinePaint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(xx0, yy0, xx, bottom, moveLinePaint);
        }

        //画横线
        if (downY != -1) {
            // This clamp writes back to the field, so downY stays within 1..viewH-1 after this
            // frame and the line never sits on the top or bottom border.
            if (downY > viewH - 1) {
                downY = viewH - 1;
            } else if (downY < 1) {
                downY = 1;
            }

            moveLinePaint.setColor(SkinManager.getInstance().getColor(R.color.qlColorTextmain));
            moveLinePaint.setPathEffect(mDefaultDashEffect);

            // Label on the left (finger right) draws from the label's right edge to viewW; label
            // on the right draws from 0 to its left edge xx0.
            if (isShowRect && !TextUtils.isEmpty(txt)) {
                // 横线避开价格标签
                canvas.drawLine(downX > viewW / 2 ? xx : 0, downY, downX > viewW / 2 ? viewW : xx0,
                        downY, moveLinePaint);
            } else {
                canvas.drawLine(0, downY, viewW, downY, moveLinePaint);
            }
            moveLinePaint.setPathEffect(null);
        }
    }

    /**
     * Hides the crosshair by clearing isShowLine and returning downX to the -1 sentinel, then
     * redraws.
     */
    protected void clearCanvas() {
        isShowLine = false;
        downX = -1;
        isClearCanvas = true;
        invalidate();
    }

    /**
     * 绘制横线
     * 从左到右
     */
    private void drawLatitudes(Canvas canvas) {
        for (int i = 1; i <= DEFAULT_LATITUDE_NUM; i++) {
            borderPaint.setPathEffect(mDefaultDashEffect);
            canvas.drawLine(0, latitudeSpacing * i, viewW, latitudeSpacing * i, borderPaint);
        }
        borderPaint.setPathEffect(null);
    }

    /**
     * 昨收线
     */
    private void drawYesterdayLine(Canvas canvas) {
        // Only TrendUpView instances draw it, dashed in the reference-line color on the second
        // latitude; with 3 lines that is the middle of the height.
        for (int i = 1; i <= DEFAULT_LATITUDE_NUM; i++) {
            if (i == 2 && this instanceof TrendUpView) {
                borderPaint.setPathEffect(mDefaultDashEffect);
                borderPaint.setColor(
                        SkinManager.getInstance().getColor(R.color.qlColorReferenceLine));
                canvas.drawLine(0, latitudeSpacing * i, viewW, latitudeSpacing * i, borderPaint);
                break;
            }
        }
        // Restores the border color and solid effect, since borderPaint draws the next frame's
        // borders and grid.
        borderPaint.setColor(SkinManager.getInstance().getColor(R.color.qlColorBorder));
        borderPaint.setPathEffect(null);
    }

    /**
     * 获取字符串的长度
     */
    public float getFontlength(Paint paint, String str) {
        return paint.measureText(str);
    }

    /**
     * 获取字高
     */
    public float getFontHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Full line height from ascent to descent of the paint's current text size.
        return fm.descent - fm.ascent;
    }

    private boolean isMove = false;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // DOWN records the start point, MOVE either swipes or drags the crosshair, UP toggles the
        // crosshair, and CANCEL ends a long press.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isMove = false;
                downX = event.getX();
                downY = event.getY();
                QlgLog.i(TAG,
                        "ACTION_DOWN--->" + "isLongClick:" + isLongClick + " isShowLine:" + isShowLine + " downX:" + downX,
                        new Object[0]);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isShowLine) {
                    float curX = event.getX();
                    // Only while the crosshair is hidden; downX is moved to the current x, so each
                    // further 50 px of drag posts one more event (false for left, true for right).
                    if (downX - curX > 50) {
                        QlgLog.i(TAG, "向左滑动", new Object[0]);
                        downX = curX;
                        isMove = true;
                        EventBus.getDefault().post(new KLineMoveEvent(false));
                    } else if (curX - downX > 50) {
                        QlgLog.i(TAG, "向右滑动", new Object[0]);
                        downX = curX;
                        isMove = true;
                        EventBus.getDefault().post(new KLineMoveEvent(true));
                    }
                }
                if (isLongClick) {
                    // Stops a scrolling parent from stealing the drag while the long-press
                    // crosshair follows the finger.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    downX = event.getX();
                    downY = event.getY();
                    // resetDownX is an empty hook here; subclasses can adjust downX before the
                    // redraw.
                    resetDownX();
                    invalidate();
                    QlgLog.i(TAG,
                            "ACTION_MOVE--->" + "isShowLine:" + isShowLine + " downX:" + downX,
                            new Object[0]);
                }
                break;

            case MotionEvent.ACTION_UP:
                // A swipe ends without touching the crosshair state.
                if (isMove) {
                    return super.onTouchEvent(event);
                }
                QlgLog.i(TAG, "ACTION_UP--->" + "isLongClick:" + isLongClick, new Object[0]);
                // Ending a long press leaves the crosshair shown and gives the parent back its
                // touch interception.
                if (isLongClick) {
                    isLongClick = false;
                    getParent().requestDisallowInterceptTouchEvent(false);
                    break;
                }
                // 非长按 刷新十字线
                if (!isShowLine) {
                    singleClick();
                }
                QlgLog.i(TAG, "ACTION_UP--->" + "isSwitchIndic:" + isSwitchIndic, new Object[0]);
                // When singleClick leaves isSwitchIndic set, a tap on a hidden crosshair keeps it
                // hidden.
                if (isSwitchIndic && !isShowLine) {// 手动滑动切换指标 & 首次显示十字线
                    break;
                }
                isShowLine = !isShowLine;
                QlgLog.i(TAG, "ACTION_UP--->" + "isShowLine:" + isShowLine, new Object[0]);
                // When isSwitchIndic is set, this branch notifies a registered listener even
                // though the line was just shown.
                if (isShowLine && !isSwitchIndic) {
                    resetDownX();
                } else if (mListener != null) { //回调通知十字线消失
                    mListener.onShow(false, -1, -1);
                }
                invalidate();
                QlgLog.i(TAG, "ACTION_UP--->isShowLine:" + isShowLine + " downX:" + downX,
                        new Object[0]);
                break;
            case MotionEvent.ACTION_CANCEL:
                if (isLongClick) {
                    isLongClick = false;
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        // Passing events to View.onTouchEvent is what drives the long-click detection that sets
        // isLongClick.
        return super.onTouchEvent(event);
    }

    /**
     * 重置downX
     */
    protected void resetDownX() {

    }

    protected boolean isShowRect = false;
    /**
     * Exponent for the scale passed to NumConverter when formatting the price label.
     */
    private int priceTimes = 2;

    /**
     * The bottom label only shows while isShowRect is true and this text is non-empty.
     */
    protected void setBtmRectText(String text) {
        mBtmRectText = text;
    }

    /**
     * Lets subclasses set crosshair visibility and x position directly; downY is left unchanged.
     */
    protected void updateLine(boolean isSingleClick, float x) {
        isShowLine = isSingleClick;
        downX = x;
        invalidate();
    }

    protected void singleClick() {
        // Called on a tap while the crosshair is hidden; clearing the flag lets that tap show the
        // crosshair.
        isSwitchIndic = false;
    }

    /**
     * Null by default; consulted only on ACTION_UP.
     */
    protected OnCurShowListener mListener = null;

    /**
     * 响应事件回调
     */
    public interface OnCurShowListener {
        /**
         * This class only calls it with false, -1 and -1 when the crosshair is hidden by a tap.
         */
        void onShow(boolean isShowLine, float dataItem, int index);
    }

    public void setOnCurShowListener(OnCurShowListener listener) {
        this.mListener = listener;
    }

    /**
     * 子类绘制
     */
    protected abstract void onChildDraw(Canvas canvas);

}

/*
 * Abstract chart view that paints a gridded background, an optional reference line and a
 * touch-driven crosshair over whatever a subclass draws in onChildDraw. onDraw recomputes grid
 * spacing from the current size, lets the subclass draw first, then overlays the grid, the
 * reference line and the crosshair, so those always sit on top. onTouchEvent shares downX, downY,
 * isShowLine and isMove with the long-click listener and a Handler: taps toggle the crosshair,
 * long presses drag it, horizontal swipes past the touch slop post KLineMoveEvent deltas, and a
 * delayed message hides the crosshair three seconds after it was last shown or moved. A second
 * path queries the holding cost and deal lists asynchronously and leaves positioning to the
 * subclass hooks calHoldY, calToadyDealPoint and calcHistoryDealPoint.
 */
package com.obnonia.wealth.hq.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.wealth.R;
import com.obnonia.wealth.common.utils.StockUtils;
import com.obnonia.wealth.holdingstock.HoldingStockCacheManager;
import com.obnonia.wealth.holdingstock.HoldingStockResp;
import com.obnonia.wealth.holdingstock.IRealmHoldCallback;
import com.obnonia.wealth.hq.chart.KLineDrawInfo;
import com.obnonia.wealth.hq.event.KLineMoveEvent;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.bean.StockItemData;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.utils.DateUtils;
import com.gallenor.base.utils.NumConverter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 走势表格
 */
public abstract class TrendGridChart extends View {
    
    private static final String TAG = TrendGridChart.class.getSimpleName();
    public static final Float TREND_LINE_WIDTH = 3.0f;
    /**
     * NORML_LINE_WIDTH is both the grid stroke width and the padding that keeps the crosshair
     * label boxes off the view edges.
     */
    public static final Float NORML_LINE_WIDTH = 2.0f;
    public static final Float INDEX_LINE_WIDTH = 6.0f;

    //默认纬线间隔数量
    protected int DEFAULT_LATITUDE_NUM = 3;
    //默认经线间隔数量
    protected int DEFAULT_LOGITUDE_NUM = 3;


    /**
     * Buy, sell and T markers plus their R variants; all stay null until initBuySell decodes them.
     */
    protected Paint btPaint;
    protected Bitmap buyBp;
    protected Bitmap sellBp;
    protected Bitmap buyBpR;
    protected Bitmap sellBpR;
    protected Bitmap tBp;
    protected Bitmap tBpR;

    //默认颜色
    private int DEFAULT_COLOR;

    /**
     * Refreshed at the start of every onDraw, so touch handling and drawing helpers work with the
     * size from the last draw.
     */
    protected int viewW, viewH;
    /**
     * 经线间的距离
     */
    protected float longitudeSpacing;
    /**
     * 纬线间的距离
     */
    protected float latitudeSpacing;
    private Paint paint;

    /**
     * -1 means no touch position; drawMoveLine draws nothing while downX is -1, and clearCanvas
     * sets it back to -1.
     */
    protected float downX = -1;
    protected float downY = -1;
    /**
     * 是否显示十字
     */
    protected boolean isShowLine = false;

    /**
     * Set only by clearCanvas here; subclasses can read it to know the crosshair was cleared.
     */
    protected boolean isClearCanvas = false;//是否清除画布
    /**
     * True from the long-click callback until ACTION_UP or ACTION_CANCEL; while true, moves drag
     * the crosshair and ACTION_UP does not toggle it.
     */
    private boolean isLongClick = false;
    /**
     * When true, a tap that would show the crosshair is swallowed and the tap only hides it; the
     * base singleClick resets it to false.
     */
    protected boolean isSwitchIndic = false;

    private Paint borderPaint, moveLinePaint;
    protected OnCurShowListener mListener = null;

    /**
     * These hold resolved color values read from SkinManager in init, not resource ids.
     */
    protected int upColorId, downColorId, defaultColorId, defaultColumnColorId;

    protected int upColumnColorId ;//涨
    protected int downColumnColorId;//跌

    /**
     * Decimal scale of prices, replaced by the stock's priceTimes in setBtmPriceRectText; the
     * price label converts with 10 to this power, e.g. 2 gives 100.
     */
    private int priceTimes = 2;

    /**
     * Set when a swipe exceeded the touch slop; it blocks the long click and makes ACTION_UP skip
     * the tap toggle.
     */
    private boolean isMove = false;
    private VelocityTracker vTracker = null;


    public TrendGridChart(Context context) {
        this(context, null);
    }

    public TrendGridChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        // touchSlop must be read before init so the swipe threshold is ready before any touch
        // arrives.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        init();
    }

    private void init() {
        setBackgroundColor(SkinManager.getInstance().getColor(R.color.qlColorContent));
        DEFAULT_COLOR = SkinManager.getInstance().getColor(R.color.qlColorDivider);
        upColorId = SkinManager.getInstance().getColor(R.color.qlColorUp);
        downColorId = SkinManager.getInstance().getColor(R.color.qlColorDown);
        defaultColorId = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
        upColumnColorId = SkinManager.getInstance().getColor(R.color.qlColorColumnRed);
        downColumnColorId = SkinManager.getInstance().getColor(R.color.qlColorColumnGreen);
        defaultColumnColorId = SkinManager.getInstance().getColor(R.color.qlColorColumnGray);

        initPaint();

        // A long press shows the crosshair and arms the three-second auto-hide; returning false
        // leaves the event unconsumed.
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A press that already turned into a swipe must not also show the crosshair.
                if (isMove) {
                    return false;
                }
                isLongClick = true;
                QlgLog.i(TAG, "OnLongClick--->isShowLine:" + isShowLine + "downX:"
                        + downX);
                isShowLine = true;
                resetDownX();
                invalidate();
                return false;
            }
        });
    }

    /**
     * True by default; it gates posting KLineMoveEvent on swipes and makes queryHold load history
     * deals instead of today's deals.
     */
    private boolean isKLineChild = true;
    protected void isKLineChild(boolean isKLineChild){
        this.isKLineChild = isKLineChild;
    }


    /**
     * Re-reads the background and divider colors from the current skin and reapplies them to the
     * grid and crosshair paints before redrawing.
     */
    public void changeSkin(){
        setBackgroundColor(SkinManager.getInstance().getColor(R.color.qlColorContent));
        DEFAULT_COLOR = SkinManager.getInstance().getColor(R.color.qlColorDivider);
        if(paint != null){
            paint.setColor(DEFAULT_COLOR);
        }
        if(moveLinePaint != null){
            moveLinePaint.setColor(defaultColorId);
        }
        invalidate();
    }

    private void initPaint() {
        // Grid line paint using the divider color; borderPaint below draws the border and dashed
        // lines and is recolored by drawYesterdayLine.
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(DEFAULT_COLOR);
        paint.setStrokeWidth(NORML_LINE_WIDTH);

        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(SkinManager.getInstance().getColor(R.color.qlColorBorder));
        borderPaint.setStrokeWidth(NORML_LINE_WIDTH);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(DEFAULT_COLOR);
        paint.setStrokeWidth(NORML_LINE_WIDTH);

        moveLinePaint = new Paint();
        // Crosshair paint; it also draws the label text, so it carries the font from assets and
        // the text size used to size the label boxes.
        moveLinePaint.setStrokeWidth(getResources().getDimension(R.dimen.SPACE_1));
        moveLinePaint.setColor(defaultColorId);
        moveLinePaint.setAntiAlias(true);
        Typeface fontFace = Typeface.createFromAsset(getResources().getAssets(),
                "fonts/digital.ttf");
        moveLinePaint.setTypeface(fontFace);
        moveLinePaint.setTextSize(getResources().getDimension(R.dimen.sub_text_12));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Size is read on every draw so layout changes take effect without a separate size
        // callback.
        viewW = this.getWidth();
        viewH = this.getHeight();

        // Integer division: with the default 3 lines and a width of 1001, spacing is 1001 / 4 =
        // 250, giving lines at 250, 500 and 750.
        longitudeSpacing = viewW / (DEFAULT_LOGITUDE_NUM + 1);
        latitudeSpacing = viewH / (DEFAULT_LATITUDE_NUM + 1);

        // The subclass draws first; grid, reference line and crosshair are then layered above its
        // content.
        onChildDraw(canvas);

        drawBgGrid(canvas);

        drawYesterdayLine(canvas);

        drawMoveLine(canvas);

    }

    /**
     * 绘制子view
     *
     * @param canvas
     */
    protected abstract void onChildDraw(final Canvas canvas);

    /**
     * 是否展示阴影条
     */
    protected boolean isShowRect = false;

    /**
     * Turns on both the bottom label under the vertical crosshair line and the price label beside
     * the horizontal line.
     */
    public void setBtmRectVisiblity(boolean isShow) {
        isShowRect = isShow;
    }

    /**
     * 画背景表格，纬线和经线
     *
     * @param canvas
     */
    protected void drawBgGrid(Canvas canvas) {
        // Border first, then dashed vertical and horizontal lines at the spacings computed in
        // onDraw.
        drawBorders(canvas);
        drawLongitudes(canvas);
        drawLatitudes(canvas);
    }

    /**
     * 画只有边框和纬线的背景表格
     * @param canvas
     */
    protected void drawNhgBgGrid(Canvas canvas) {
        // Variant without vertical lines, for subclasses that only want horizontal divisions.
        drawBorders(canvas);
        drawLatitudes(canvas);
    }

    /**
     * 画最外面的边框
     *
     * @param canvas
     */
    private void drawBorders(Canvas canvas) {
        // The four edges sit exactly on 0 and viewW/viewH, so half of each stroke falls outside
        // the view.
        canvas.drawLine(0, 0, viewW, 0, borderPaint);//上
        canvas.drawLine(0, 0, 0, viewH, borderPaint);//左
        canvas.drawLine(viewW, 0, viewW, viewH, borderPaint);//右
        canvas.drawLine(0, viewH, viewW, viewH, borderPaint);//下
    }

    /**
     * 画纵线
     *
     * @param canvas
     */
    private void drawLongitudes(Canvas canvas) {
        // The dash effect is set for the loop and cleared afterwards because borderPaint also
        // draws the solid border.
        borderPaint.setPathEffect(mDefaultDashEffect);
        for (int i = 1; i <= DEFAULT_LOGITUDE_NUM; i++) {
            // With 8 lines only the even ones are drawn: i = 2, 4, 6, 8, i.e. at 2/9, 4/9, 6/9 and
            // 8/9 of the width.
            if (DEFAULT_LOGITUDE_NUM == 8 && i % 2 == 1)
                continue;
            canvas.drawLine(longitudeSpacing * i, 0, longitudeSpacing * i, viewH, borderPaint );
        }
        borderPaint.setPathEffect(null);
    }

    /**
     * 画十字光标
     */
    protected void drawMoveLine(Canvas canvas) {
        if (isShowLine) {// 是否显示十字线
            // A crosshair enabled without any touch position has nowhere to draw, so nothing is
            // drawn.
            if (downX == -1) return;

            // 竖的线
            float verticalLineY = viewH;
            // The bottom label is centred on downX and clamped inside the view; the vertical line
            // then stops at the label's top instead of running to the bottom.
            if (isShowRect && !TextUtils.isEmpty(mBtmRectText)) {
                Rect targetRect = new Rect();
                moveLinePaint.getTextBounds(mBtmRectText, 0, mBtmRectText.length(), targetRect);
                Paint.FontMetricsInt fontMetrics = moveLinePaint.getFontMetricsInt();

                float rectW = getFontlength(moveLinePaint, mBtmRectText);
                float rectTx = downX - rectW / 2;
                float rectTy = viewH - (fontMetrics.descent - fontMetrics.ascent);
                // Example: width 1000, label 100, downX 980 gives 930, which is past 900, so it
                // becomes 1000 - 100 - 2 = 898.
                if (rectTx > viewW - rectW) {//越右
                    rectTx = viewW - rectW -  NORML_LINE_WIDTH;
                }else if(rectTx < NORML_LINE_WIDTH){//越左
                    rectTx = NORML_LINE_WIDTH;
                }
                verticalLineY = rectTy;

                float rectBx  = rectTx + rectW;
                float rectBy = viewH - NORML_LINE_WIDTH;

                //绘制阴影
                moveLinePaint.setStyle(Paint.Style.FILL);
                moveLinePaint.setColor(SkinManager.getInstance().getColor(R.color.qlColorMainBg));
                canvas.drawRect(rectTx - NORML_LINE_WIDTH, rectTy, rectBx, rectBy, moveLinePaint);

                //绘制文字
                moveLinePaint.setColor(SkinManager.getInstance().getColor(R.color.qlColorSecondText));
                canvas.drawText(mBtmRectText, rectTx, rectBy - NORML_LINE_WIDTH, moveLinePaint);

                // The outline pass leaves the paint in STROKE style, which the vertical line below
                // also uses.
                moveLinePaint.setStyle(Paint.Style.STROKE);
                canvas.drawRect(rectTx - NORML_LINE_WIDTH, rectTy, rectBx, rectBy, moveLinePaint);
            }

            // 竖线
            moveLinePaint.setColor(SkinManager.getInstance().getColor(R.color.qlColorTextmain));
            canvas.drawLine(downX, 0, downX, verticalLineY, moveLinePaint);

            // Defaults mean the horizontal line spans the whole width when no price label is
            // drawn.
            String longTitle = "";//价格框
            float rectR = viewW;//价格框右部的距离
            float rectTx = 0;//价格框左部的距离
            // The price label needs the drawing range from setBtmPriceRectText; without it only
            // the lines are drawn.
            if (isShowRect && mDrawInfo != null){
                float tempDownY = downY;
                // The touch y is clamped to the view so the derived price stays inside the drawn
                // range.
                if (tempDownY < 0) {
                    tempDownY = 0;
                }else if (tempDownY > viewH) {
                    tempDownY = viewH;
                }

                // Linear map from y to price, with the top of the view as maxX and the bottom as
                // minX: height 400, y 100, min 1000, max 2000 gives 1000 + 300 / 400 * 1000 =
                // 1750.
                longTitle = NumConverter.Float2Decimal(
                        mDrawInfo.minX + (viewH - tempDownY) / viewH * (mDrawInfo.maxX - mDrawInfo.minX),
                        (int)Math.pow(10.0, priceTimes),StockUtils.getStockPointDot(mStockinfo));

                Rect targetRect = new Rect();
                moveLinePaint.getTextBounds(longTitle, 0, longTitle.length(), targetRect);
                Paint.FontMetricsInt fontMetrics = moveLinePaint.getFontMetricsInt();

                float rectW = getFontlength(moveLinePaint, longTitle);
                float rectH = fontMetrics.descent - fontMetrics.ascent;

                // The label goes to the side opposite the finger so the finger does not cover it.
                if (downX > (viewW / 2)) { //如果手指所处的位置X坐标大于View一半的宽度，则左移
                    rectTx = 2;
                }else {
                    rectTx = viewW - rectW - 2;
                }
                // Vertically centred on the touch y, then clamped between the top padding and the
                // bottom edge.
                float rectTy = downY - rectH / 2;
                if (rectTy > viewH - rectH) {
                    rectTy = viewH - rectH;
                }else if(rectTy < NORML_LINE_WIDTH){//越上
                    rectTy = NORML_LINE_WIDTH;
                }
                rectR = rectTx +rectW;
                float rectBy = rectH + rectTy - NORML_LINE_WIDTH;

                //绘制阴影
                moveLinePaint.setStyle(Paint.Style.FILL);
                moveLinePaint.setColor(SkinManager.getInstance().getColor(R.color.qlColorMainBg));
                canvas.drawRect(rectTx, rectTy, rectR, rectBy, moveLinePaint);

                //绘制文字
                moveLinePaint.setColor(SkinManager.getInstance().getColor(R.color.qlColorSecondText));
                canvas.drawText(longTitle, rectTx, rectBy - NORML_LINE_WIDTH, moveLinePaint);

                moveLinePaint.setStyle(Paint.Style.STROKE);
                canvas.drawRect(rectTx, rectTy, rectR, rectBy, moveLinePaint);
            }

            // Compares the exact runtime class name, so only that one class gets the horizontal
            // line, not classes that extend it.
            if (TextUtils.equals(getClass().getName(), "com.obnonia.wealth.hq.widget.QLNewKLineUpView") && downY != -1){
                // This clamp writes back into downY, so the stored touch y stays within one pixel
                // of the edges afterwards.
                if (downY > (viewH - 1)) {
                    downY = viewH - 1;
                } else if (downY < 1) {
                    downY = 1;
                }

                //绘制横线
                moveLinePaint.setColor(SkinManager.getInstance().getColor(R.color.qlColorTextmain));
                moveLinePaint.setPathEffect(mDefaultDashEffect);
                if (isShowRect && !TextUtils.isEmpty(longTitle)){
                    // With the label on the left the line runs from its right edge to viewW,
                    // otherwise from 0 to its left edge, so the line never crosses the label.
                    canvas.drawLine(downX > (viewW /2) ? rectR : 0, downY, downX > (viewW /2) ? viewW : rectTx, downY, moveLinePaint);
                }else{
                    canvas.drawLine(0, downY, viewW, downY, moveLinePaint);
                }
                moveLinePaint.setPathEffect(null);
            }
        }
    }

    /**
     * Hides the crosshair and forgets the touch x; it does not cancel a pending auto-hide message.
     */
    protected void clearCanvas() {
        isShowLine = false;
        downX = -1;
        isClearCanvas = true;
        this.invalidate();
    }


    /**
     * 画横线
     *
     * @param canvas
     */
    private void drawLatitudes(Canvas canvas) {
        // Lines sit at multiples of latitudeSpacing; with 3 lines and height 400 they fall at 100,
        // 200 and 300.
        for (int i = 1; i <= DEFAULT_LATITUDE_NUM; i++) {
            borderPaint.setPathEffect(mDefaultDashEffect);
            canvas.drawLine(0, latitudeSpacing * i, viewW, latitudeSpacing * i, borderPaint);
        }
        borderPaint.setPathEffect(null);
    }

    /**
     * 画昨日收盘线
     *
     * @param canvas
     */
    private void drawYesterdayLine(Canvas canvas) {
        // Only TrendUpView gets this line, at the second division, which is the vertical middle
        // when there are 3 lines (200 of 400).
        int i = 1;
        for (; i <= DEFAULT_LATITUDE_NUM; i++) {
            if (i == 2 && this instanceof TrendUpView) {
                borderPaint.setPathEffect(mDefaultDashEffect);
                borderPaint.setColor(SkinManager.getInstance().getColor(R.color.qlColorReferenceLine));
                canvas.drawLine(0, latitudeSpacing * i, viewW, latitudeSpacing * i, borderPaint);
                break;
            }
        }
        // Restores the border color and clears the dash so later border and grid drawing is not
        // affected.
        borderPaint.setColor(SkinManager.getInstance().getColor(R.color.qlColorBorder));
        borderPaint.setPathEffect(null);
    }

    /**
     * 获取指定字体长度
     *
     * @return
     */
    public float getFontlength(Paint paint, String str) {
        // Width of the text as drawn with this paint's size and typeface.
        return paint.measureText(str);
    }

    /**
     * 获取指定字体高度
     *
     * @param paint
     * @return
     */
    public float getFontHeight(Paint paint) {
        // Full line height from ascent to descent, used to size the hold-cost label box.
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    /**
     * Shared static dash pattern (8 on, 8 off); every caller sets it on a paint and resets the
     * effect to null afterwards.
     */
    public static final PathEffect mDefaultDashEffect = new DashPathEffect(
            new float[]{8f, 8f, 8f, 8f}, 1f);


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture starts as a tap or long press candidate; the touch point becomes
                // the reference for swipe distance.
                isMove = false;

                downX = event.getX();
                downY = event.getY();
                QlgLog.i(TAG, "ACTION_DOWN--->isLongClick:" + isLongClick
                        + " isShowLine:" + isShowLine + " downX:" + downX);
                break;
            case MotionEvent.ACTION_MOVE:
                // Swipes are only detected while the crosshair is hidden; with it shown, movement
                // does not post KLineMoveEvent.
                if (!isShowLine) {
                    float moveX = event.getX();
                    // Example: slop 16, downX 300, moveX 280 gives 20 > 16, so a leftward event
                    // with 20 is posted and downX becomes 280.
                    if( (downX - moveX) > touchSlop ){
                        //向左滑动
                        QlgLog.i(TAG, "向左滑动");
                        float deviation = downX - moveX;
                        // Moving the reference point makes each posted deviation incremental
                        // rather than the total since ACTION_DOWN.
                        downX = moveX;
                        isMove = true;
                        if(isKLineChild){
                            EventBus.getDefault().post(new KLineMoveEvent(false,deviation));
                        }
                    }else if((moveX - downX) > touchSlop){
                        //向右滑动
                        QlgLog.i(TAG, "向右滑动");
                        float deviation = moveX - downX;
                        downX = moveX;
                        isMove = true;
                        if(isKLineChild){
                            EventBus.getDefault().post(new KLineMoveEvent(true,deviation));
                        }
                    }
                }
                // During a long press the crosshair follows the finger and the auto-hide timer
                // restarts on each move.
                if (isLongClick) {
                    // Keeps the parent from taking over the gesture while the crosshair is
                    // dragged.
                    getParent().requestDisallowInterceptTouchEvent(true); // 设置不允许拦截该用户事件

                    downX = event.getX();
                    downY = event.getY();
                    resetDownX();
                    invalidate();
                    QlgLog.i(TAG, "ACTION_MOVE--->isShowLine:" + isShowLine
                            + " downX:" + downX);


                }
                break;
            case MotionEvent.ACTION_UP:
                // A swipe ends without toggling the crosshair.
                if(isMove){
                    break;
                }
                QlgLog.i(TAG, "ACTION_UP--->isLongClick:" + isLongClick);
                // Ending a long press leaves the crosshair visible and returns touch interception
                // to the parent.
                if (isLongClick) {// 如果长按
                    isLongClick = false;
                    getParent().requestDisallowInterceptTouchEvent(false); // 不拦截
                } else {
                    // singleClick runs before the isSwitchIndic check, so the check sees whatever
                    // value singleClick left.
                    if (!isShowLine) {
                        singleClick();
                    }
                    QlgLog.i(TAG, "ACTION_UP--->isSwitchIndic:" + isSwitchIndic);
                    if (isSwitchIndic && !isShowLine) {
                        break;
                    }
                    // A plain tap toggles the crosshair: showing it arms the three-second
                    // auto-hide, hiding it tells the listener with (false, -1, -1).
                    isShowLine = !isShowLine;
                    QlgLog.i(TAG, "ACTION_UP--->isShowLine:" + isShowLine);
                    if (isShowLine && !isSwitchIndic) {
                        resetDownX();
                    } else {
                        if (mListener != null) {
                            mListener.onShow(false, -1, -1);
                        }
                    }
                    invalidate();
                    QlgLog.i(TAG, "ACTION_UP--->isShowLine:" + isShowLine
                            + " downX:" + downX);
                }
                break;

            // On cancel the long press and swipe state are dropped, but the crosshair stays as it
            // was.
            case MotionEvent.ACTION_CANCEL:
                isMove = false;
                if (isLongClick) {
                    isLongClick = false;
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            default:
                break;
        }

        // Passing the event to View's own handling is what triggers the long-click listener.
        return super.onTouchEvent(event);
    }

    private String mBtmRectText;
    protected KLineDrawInfo mDrawInfo;
    private StockInfo mStockinfo;

    protected void setBtmRectText(String text) {
        mBtmRectText = text;
    }

    /**
     * Dereferences stockInfo, so it must not be null; it sets the range and decimal scale the
     * price label uses.
     */
    protected void setBtmPriceRectText(KLineDrawInfo trendDrawInfo, StockInfo stockInfo) {
        this.mDrawInfo = trendDrawInfo;
        this.priceTimes = stockInfo.priceTimes;
        this.mStockinfo = stockInfo;
    }

    /**
     * Sets the crosshair state and x directly, without touch handling, and redraws.
     */
    protected void updateLine(boolean isShow, float downX) {
        this.isShowLine = isShow;
        this.downX = downX;
        this.invalidate();
    }

    /**
     * Message id for the delayed crosshair hide posted by resetDownX.
     */
    private static final int MSG_HIDE_LINE = -20;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_HIDE_LINE) {
                // Without a listener the message is ignored and the crosshair stays visible.
                if (mListener == null)
                    return;

                isShowLine = false;
                mListener.onShow(isShowLine, -1, -1);
                TrendGridChart.this.invalidate();
            }
        }

    };


    /**
     * Removing the pending message first restarts the three-second countdown instead of stacking
     * several hides.
     */
    protected void resetDownX() {
        mHandler.removeMessages(MSG_HIDE_LINE);
        mHandler.sendEmptyMessageDelayed(MSG_HIDE_LINE, 3000);
    }

    /**
     * Tap hook run on ACTION_UP when the crosshair is hidden; the base version only clears
     * isSwitchIndic.
     */
    protected void singleClick() {
        isSwitchIndic = false;
    }

    /**
     * Receives crosshair visibility; this class only ever reports hiding, with -1 for both x and
     * position.
     */
    public interface OnCurShowListener {
        void onShow(boolean isShow, float downX, int position);
    }

    public void setOnCurShowListener(OnCurShowListener listener) {
        mListener = listener;
    }

    //回收资源
    private void releaseVelocityTracker() {
        if (null != vTracker) {
            vTracker.clear();
            vTracker.recycle();
            vTracker = null;
        }
    }

    /**
     * Minimum finger travel, from ViewConfiguration, before a move counts as a swipe.
     */
    private int touchSlop;//滑动距离

    @Override
    protected void onDetachedFromWindow() {
        // A pending hide message is removed only if the crosshair was showing when the view
        // detaches.
        super.onDetachedFromWindow();
        if (isShowLine) {
            mHandler.removeMessages(MSG_HIDE_LINE);
        }
    }

    /**
     * y of the holding-cost line; -1 means no holding and both hold drawing methods skip.
     */
    protected float holdY = -1;
    private StockItemData holdCbjItem;
    private StockItemData holdYkItem;
    /**
     * 成本价
     */
    private float cbj = 0;

    /**
     * A new Paint is created on each call and draws a dashed full-width line at holdY.
     */
    protected void drawHoldLine(Canvas canvas) {
        if (holdY == -1)
            return;
        Paint pp = new Paint();
        pp.setAntiAlias(true);
        pp.setColor(Color.parseColor("#dc7003"));
        pp.setStrokeWidth(4.0f);
        pp.setPathEffect(mDefaultDashEffect);
        canvas.drawLine(0, holdY, viewW, holdY, pp);
    }

    protected void drawHoldText(Canvas canvas, Paint paint) {
        // Needs holdCbjItem and holdYkItem to be set as well as holdY, and is only drawn while the
        // crosshair is shown.
        if (isShowLine && holdY != -1) {
            String cbjText = "成本 " + holdCbjItem.stockItem + " 盈亏 " + holdYkItem.stockItem;

            // 成本文字
            paint.setStrokeWidth(getResources().getDimension(R.dimen.SPACE_1));
            Typeface fontFace = Typeface.createFromAsset(getResources().getAssets(),
                    "fonts/digital.ttf");
            paint.setTypeface(fontFace);
            paint.setTextSize(getResources().getDimension(R.dimen.S_Font));

            float cbjTextLength = getFontlength(paint, cbjText);
            float cbjTextHeight = getFontHeight(paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.parseColor("#FFCC99"));
            paint.setAlpha(0x41);
            float nowTicketY = holdY;
            // The box is the text height plus 10 above and below, centred on holdY; e.g. holdY 5,
            // text 20 gives top -15, which is moved to 2 with bottom at 42.
            float cbjTicketTop = nowTicketY - (cbjTextHeight / 2) - 10;
            float cbjTicketBut = nowTicketY + (cbjTextHeight / 2) + 10;
            if (cbjTicketTop < 0) {
                cbjTicketTop = 2;
                cbjTicketBut = cbjTicketTop + cbjTextHeight + 10 * 2;
            } else if (cbjTicketBut > viewH) {
                cbjTicketBut = viewH - 2;
                cbjTicketTop = cbjTicketBut - cbjTextHeight - 10 * 2;
            }

            // The background spans from x 0 to the full text width.
            canvas.drawRect(0, cbjTicketTop, cbjTextLength, cbjTicketBut, paint);

            paint.setColor(defaultColorId);
            // The four text pieces are drawn one after another at a running x, each colored
            // separately, so cost and profit take their up or down color.
            canvas.drawText("成本 ", 0, cbjTicketTop + (cbjTextHeight / 2) + 20, paint);
            float statuLength = 0;
            paint.setColor(holdCbjItem.colorId);
            statuLength = getFontlength(paint, "成本 ");
            canvas.drawText(holdCbjItem.stockItem, statuLength, cbjTicketTop + (cbjTextHeight / 2) + 20, paint);
            statuLength += getFontlength(paint, holdCbjItem.stockItem);
            paint.setColor(defaultColorId);
            canvas.drawText(" 盈亏 ", statuLength, cbjTicketTop + (cbjTextHeight / 2) + 20, paint);
            statuLength += getFontlength(paint, " 盈亏 ");
            paint.setColor(holdYkItem.colorId);
            canvas.drawText(holdYkItem.stockItem, statuLength, cbjTicketTop
                    + (cbjTextHeight / 2) + 20, paint);
        }
    }

    /**
     * When false, queryHold does nothing, so no cost line or deal lists are loaded.
     */
    private boolean isCalHold = true;

    protected void isCalHold(boolean isCalHold) {
        this.isCalHold = isCalHold;
    }

    protected List<HoldingStockResp> todayDealList = new ArrayList<>();
    protected List<HoldingStockResp> historyDealList = new ArrayList<>();

    protected void queryHold(final StockInfo stock) {
        if (!isCalHold) return;
        // Pushed quotes only recompute the profit from the cached cost and skip the query; the y
        // position is not recalculated.
        if (stock.isPush) { //推送
            calHoldYk(cbj, stock.now);
            return;
        }
        HoldingStockCacheManager.getInstance().queryHoldingStockAsync(stock, new IRealmHoldCallback<String>() {
            @Override
            public void onSucess(String stockItem) {
                // Deal lists are queried on every success, even when there is no holding.
                if (isKLineChild) {
                    queryHistoryDeal(stock);
                } else {
                    queryToadyDeal(stock);
                }

                // An empty result means no holding, so the cost line is turned off.
                if (TextUtils.isEmpty(stockItem)) {
                    holdY = (float) -1;
                    return;
                }
                holdCbjItem = new StockItemData();
                holdCbjItem.stockItem = stockItem;
                // Scales the cost to the integer price scale of stock.now: "12.34" with priceTimes
                // 2 gives 1234.
                cbj = Float.parseFloat(stockItem) * (float) Math.pow(10.0, stock.priceTimes);
                calHoldYk(cbj, stock.now);
                calHoldY(cbj);
                TrendGridChart.this.invalidate();
            }

            @Override
            public void onFailed() {
                if (isKLineChild) {
                    historyDealList.clear();
                } else {
                    todayDealList.clear();
                }
            }
        });

    }

    /**
     * 计算盈亏
     *
     * @param cbj
     * @param now
     */
    private void calHoldYk(float cbj, long now) {
        holdYkItem = new StockItemData();
        // Profit percent is (now - cost) * 100 / cost with scale 2: now 1300, cost 1234 gives
        // about 5.35%; both items get the up, down or neutral color.
        if (cbj != 0) {
            holdYkItem.stockItem = NumConverter.divide((now - cbj) * 100f, cbj, 2) + "%";
            if (now > cbj) {
                holdYkItem.colorId = upColorId;
                holdCbjItem.colorId = upColorId;
            } else if (now < cbj) {
                holdYkItem.colorId = downColorId;
                holdCbjItem.colorId = downColorId;
            } else {
                holdYkItem.colorId = defaultColorId;
                holdCbjItem.colorId = defaultColorId;
            }
        } else {
            // A zero cost cannot be divided by, so the profit shows "0" and no color is set.
            holdYkItem.stockItem = "0";
        }
    }

    /**
     * Hook for subclasses to turn the scaled cost into holdY; the base does nothing, so holdY
     * stays -1.
     */
    protected void calHoldY(float cost) {

    }

    /**
     * 当日成交
     *
     * @param info
     */
    protected void queryToadyDeal(final StockInfo info) {

        HoldingStockCacheManager.getInstance().queryTodayDealAsync(info, new IRealmHoldCallback<List<HoldingStockResp>>() {
            @Override
            public void onSucess(List<HoldingStockResp> holdingStockResps) {
                // A null result keeps the previous list; a non-null one replaces it completely.
                if (holdingStockResps == null) {
                    return;
                }
                todayDealList.clear();
                for (HoldingStockResp resp : holdingStockResps) {
                    // Deal times are shortened with hhmmssTohhmm before the subclass matches them
                    // to chart points.
                    resp.hsCjTime = DateUtils.hhmmssTohhmm(resp.hsCjTime);
                    todayDealList.add(resp);
                }

                // Runs only after the list is rebuilt, so the hook sees the complete set.
                calToadyDealPoint();
            }

            @Override
            public void onFailed() {
                todayDealList.clear();
            }
        });
    }


    /**
     * 历史成交KLine
     *
     * @param info
     */
    private void queryHistoryDeal(final StockInfo info) {
        HoldingStockCacheManager.getInstance().queryHistoryDealAsync(info, new IRealmHoldCallback<List<HoldingStockResp>>() {
            @Override
            public void onSucess(List<HoldingStockResp> holdingStockResps) {
                if (holdingStockResps == null) {
                    return;
                }
                // Same replace-then-notify order as today's deals, but times are kept unchanged.
                historyDealList.clear();
                for (HoldingStockResp resp : holdingStockResps) {
                    historyDealList.add(resp);
                }
                calcHistoryDealPoint();
            }

            @Override
            public void onFailed() {
                historyDealList.clear();
            }
        });
    }

    /**
     * 计算当日成交点
     */
    protected void calToadyDealPoint() {

    }

    /**
     * 计算历史成交点
     */
    protected void calcHistoryDealPoint() {

    }

    /**
     * Each paint and bitmap is created only once and reused; calling again does not decode the
     * resources again.
     */
    protected void initBuySell() {
        //初始化买卖点
        if (btPaint == null) {
            btPaint = new Paint();
        }
        if (buyBp == null) {
            buyBp = BitmapFactory.decodeResource(getResources(), R.mipmap.holding_b);
        }
        if (sellBp == null) {
            sellBp = BitmapFactory.decodeResource(getResources(), R.mipmap.holding_s);
        }
        if (tBp == null) {
            tBp = BitmapFactory.decodeResource(getResources(), R.mipmap.holding_t);
        }

        if (buyBpR == null) {
            buyBpR = BitmapFactory.decodeResource(getResources(), R.mipmap.holding_b_r);
        }
        if (sellBpR == null) {
            sellBpR = BitmapFactory.decodeResource(getResources(), R.mipmap.holding_s_r);
        }
        if (tBpR == null) {
            tBpR = BitmapFactory.decodeResource(getResources(), R.mipmap.holding_t_r);
        }
    }

}

/*
 * Draws the lower panel of an intraday trend chart as one of four indicators: volume bars, amount
 * bars, an LB line, or a smoothed DDX line, chosen by mType. setDrawInfo stores the allowed types
 * and starts at the one saved under "indic_type". setTrendData then runs calData, which resets the
 * shared max/min fields, fills them for the current type and sends the top-of-scale label to the
 * OnIndicatorsListener. onChildDraw scales its drawing from those same fields. setUnit should come
 * before setTrendData because calData reads the unit and market, while yesterday and minCount are
 * read only at draw time.
 */
package com.obnonia.hktrade.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.hktrade.app.QLHKMobileApp;
import com.obnonia.hktrade.common.utils.IndicTrendUtils;
import com.obnonia.hktrade.common.utils.StockUtils;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.router.hqimpl.TrendData;
import com.gallenor.base.router.hqimpl.TrendInfo;
import com.gallenor.base.utils.CommonUtils;
import com.gallenor.base.utils.NumConverter;
import com.gallenor.hktrade.R;

import java.util.ArrayList;
import java.util.List;

public class TrendDownView extends TrendGridChart {

	/**
	 * Type codes held in mType and matched by both calData and drawLowerChart.
	 */
	public static final int VOL = 1;
	public static final int AMT = 2;
	public static final int LB = 3;
	public static final int DDX = 4;

	private static final String TAG = "TrendDownView";
	private TrendData mTrendData;
	private int mType = VOL;
	private Paint mPaint;
	private long yesterday, maxVol, maxAMT;
	private int stockUnit, mMarket, maxLB, minLB;
	/**
	 * Number of minute slots across the width; a point's x is viewW * index / minCount + 2, so
	 * with viewW 482, index 120 lands near 242.
	 */
	private int minCount = 241;
	/**
	 * Smoothed DDX values, filled by calDDX and read by drawDDX.
	 */
	private List<Double> mEMAList = new ArrayList<>();

	private OnIndicatorsListener mIndicListener;
	/**
	 * Index into mTypeList of the indicator now shown.
	 */
	private int curPos = 0;
	private double maxDDX, minDDX;
	private List<Integer> mTypeList = new ArrayList<>();

	public TrendDownView(Context context) {
		super(context);
		init();
	}

	public TrendDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		DEFAULT_LATITUDE_NUM = 1;
		DEFAULT_LOGITUDE_NUM = 3;
		mPaint = new Paint();
		CornerPathEffect cornerPathEffect = new CornerPathEffect(2);
		mPaint.setPathEffect(cornerPathEffect);
		mPaint.setAntiAlias(true);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(2);
		setBtmRectVisiblity(false);
	}


	/**
	 * 设置指标数据源
	 * @param indicName 指标类型集合
	 */
	public void setDrawInfo(List<Integer> indicName) {

		// A null or empty list keeps the previous type list and mType.
		if (indicName == null || indicName.size() == 0) {
			return;
		}
		// Position is looked up in the new list before it replaces mTypeList, so mType below
		// always comes from that new list.
		curPos = byTypeGetPos(indicName);
		QlgLog.i(TAG, "setDrawInfo--->size:" + indicName.size() + " curPos:" + curPos);
		mTypeList.clear();
		mTypeList.addAll(indicName);
		mType = mTypeList.get(curPos);
	}

	/**
	 * 获得当前指标在集合中的位置，未找到时返回0
	 *
	 * @param indicName
	 * @return
	 */
	private int byTypeGetPos(List<Integer> indicName) {
		int pos = 0;
		for (Integer name : indicName) {
			// When the saved type is not in the list, the loop falls through and position 0 is
			// used.
			int mCurrentIndic = QLHKMobileApp.getInstance().spUtils.getInt("indic_type");
			if (name == mCurrentIndic) {
				return pos;
			}
			pos++;
		}

		return 0;
	}

	@Override
	protected void onChildDraw(Canvas canvas) {
		// A pass with isClearCanvas set draws nothing and clears the flag, so the following pass
		// draws normally.
		if (!isClearCanvas) {
			drawLowerChart(canvas);
		} else {
			isClearCanvas = false;
		}
	}

	private void drawVOL(Canvas canvas) {
		if (mTrendData == null || maxVol == 0) {
			return;
		}
		mPaint.setStrokeWidth(2f);
		int index = 0;
		float x, y;
		for (TrendInfo info : mTrendData.mTrendInfos) {

			x = 0;
			// With minCount 0 every bar is placed at x = 0.
			if (minCount != 0) {
				x = viewW * index / minCount + 2;
			}
			// Scales so maxVol reaches the top and zero volume sits on the bottom; viewH 100,
			// maxVol 5000 and volume 1250 give y = 75.
			y = viewH * (maxVol - info.volume) / maxVol;
			setPaintByPriceCompare(mPaint, index, info);
			canvas.drawLine(x, y, x, viewH, mPaint);
			index++;
		}
	}

	private void drawAMT(Canvas canvas) {
		if (mTrendData == null || maxAMT == 0) {
			return;
		}
		mPaint.setStrokeWidth(2f);
		mPaint.setColor(SkinManager.getInstance().getColor(R.color.qlColorTextmain));
		int index = 0;
		float x, y;
		for (TrendInfo info : mTrendData.mTrendInfos) {

			x = viewW * index / minCount + 2;
			y = viewH * (maxAMT - info.amount) / maxAMT;
			setPaintByPriceCompare(mPaint, index, info);
			canvas.drawLine(x, y, x, viewH, mPaint);
			index++;
		}
	}

	// 通过价格确定画笔颜色
	private void setPaintByPriceCompare(Paint paint, int index, TrendInfo info) {
		// The first minute is compared with yesterday's price and later minutes with the previous
		// minute's price; equal prices use the default color.
		if (index == 0) {
			if (info.now > yesterday) {
				paint.setColor(upColumnColorId);
			} else if (info.now < yesterday) {
				paint.setColor(downColumnColorId);
			} else {
				paint.setColor(defaultColumnColorId);
			}
		} else {
			if (mTrendData.mTrendInfos.get(index - 1).now < info.now) {
				paint.setColor(upColumnColorId);
			} else if (mTrendData.mTrendInfos.get(index - 1).now > info.now) {
				paint.setColor(downColumnColorId);
			} else {
				paint.setColor(defaultColumnColorId);
			}
		}
	}




	private void drawLB(Canvas canvas) {
		// Equal max and min would divide by zero in the scaling below.
		if (mTrendData == null || maxLB == minLB) {
			return;
		}
		QlgLog.i(TAG, "drawLB");
		Path path = new Path();
		int index = 0;
		float x, y;
		for (TrendInfo info : mTrendData.mTrendInfos) {

			x = viewW * index / minCount + 2;
			// calLB keeps minLB at 0, so the scale runs from 0 to maxLB; viewH 100, maxLB 250 and
			// lb 50 give 100 * 200 / 250 = 80.
			y = (long) viewH * (maxLB - info.lb) / (maxLB - minLB);

			if (index == 0) {
				path.moveTo(x, y);
			} else {
				path.lineTo(x, y);
			}
			index++;
		}
		mPaint.setStrokeWidth(NORML_LINE_WIDTH);
		mPaint.setColor(SkinManager.getInstance().getColor(R.color.qlColorTextmain));
		canvas.drawPath(path, mPaint);
	}


	private void drawDDX(Canvas canvas) {
		if (mEMAList == null || maxDDX == minDDX) {
			return;
		}
		QlgLog.i(TAG, "drawDDX");
		Path path = new Path();
		int index = 0;
		float x, y;
		for (Double ema : mEMAList) {

			x = viewW * index / minCount + 2;
			// Result is rounded to 2 places; the two checks after it move a point that falls
			// exactly on the top edge, or at or past the bottom edge, 2 pixels inward.
			y = NumConverter.divide((maxDDX - ema) * viewH, maxDDX - minDDX, 2);
			if (y >= viewH) y -= 2;
			if (y == 0) y += 2;
			if (index == 0) {
				path.moveTo(x, y);
			} else {
				path.lineTo(x, y);
			}
			index++;
		}
		mPaint.setStrokeWidth(NORML_LINE_WIDTH);
		mPaint.setColor(SkinManager.getInstance().getColor(R.color.qlColorYellow));
		canvas.drawPath(path, mPaint);
	}

	private String calVol() {
		if (mTrendData == null) {
			return "";
		}
		for (TrendInfo info : mTrendData.mTrendInfos) {
			// Accumulates from the 0 that resetData sets.
			maxVol = Math.max(maxVol, info.volume);
		}
		QlgLog.i(TAG, "maxVol:" + maxVol);
		// A unit of 0 or below is replaced by 1 and kept in the field for later calls.
		stockUnit = stockUnit <= 0 ? 1 : stockUnit;
		return String.valueOf(CommonUtils.limitStringWidth(maxVol, stockUnit, mMarket));

	}

	private String calAMT() {
		if (mTrendData == null) {
			return "";
		}
		for (TrendInfo info : mTrendData.mTrendInfos) {
			maxAMT = Math.max(maxAMT, info.amount);
		}

		return CommonUtils.limitStringWidth(maxAMT + "", 100);
	}

	private String calLB() {
		if (mTrendData == null) {
			return "";
		}
		// Only the maximum is taken from the data; the minimum stays 0.
		maxLB = 0;
		minLB = 0;
		for (TrendInfo info : mTrendData.mTrendInfos) {
			maxLB = Math.max(maxLB, info.lb);
		}
		QlgLog.i(TAG, "maxLB:" + maxLB + "  minLB:" + minLB);
		return NumConverter.Int2Decimal(maxLB, 4, 2);
	}

	/**
	 * 计算DDX指标
	 * @return 返回一个string值显示在指标的顶部
	 */
	private String calDDX() {
		if (mTrendData == null || mTrendData.mTrendInfos.size() == 0) {
			return "";
		}
		List<Double> emaPrices = new ArrayList<>();
		for (TrendInfo info : mTrendData.mTrendInfos) {
			double mLJZLDX = info.LJZLDX;
			// The cumulative value is divided by 10 for a market that isHkStock accepts and by 100
			// otherwise, and the result goes to calEMA with 5 as its last argument.
			double ema = StockUtils.isHkStock(mMarket) ? 10.0 : 100.0;
			emaPrices.add(mLJZLDX / ema);
		}
		mEMAList.clear();
		// EMA计算指标
		mEMAList.addAll(IndicTrendUtils.calEMA(mTrendData.mTrendInfos, emaPrices, 5));
		if (mEMAList == null || mEMAList.size() == 0) return "";
		// Seeding from the first value lets an all-negative series still get its true maximum.
		maxDDX = minDDX = mEMAList.get(0);
		for (Double ema : mEMAList) {
			maxDDX = Math.max(maxDDX, ema);
			minDDX = Math.min(minDDX, ema);
		}
		QlgLog.i(TAG, "maxDDX:" + maxDDX + "  minDDX:" + minDDX);
		return String.valueOf(maxDDX);
	}

	public void setTrendData(TrendData mTrendData) {
		this.mTrendData = mTrendData;
		// false marks this as a data update rather than a user switch.
		calData(false);
		invalidate();
	}


	public void setYesterday(long yesterday) {
		this.yesterday = yesterday;
	}

	public void setUnit(int stockUnit, int market) {
		this.stockUnit = stockUnit;
		this.mMarket = market;
	}

	public void setMinuteCount(int minCount) {
		this.minCount = minCount;
	}

	/**
	 * isUser is passed unchanged to onSwitch; singleClick is the only caller that passes true.
	 */
	private void calData(boolean isUser) {

		resetData();
		String maxValue = "";
		switch (mType) {
			case VOL:
				maxValue = calVol();
				break;
			case AMT:
				maxValue = calAMT();
				break;
			case LB:
				maxValue = calLB();
				break;
			case DDX:
				maxValue = calDDX();
				break;
			default:
				break;
		}
		QlgLog.i(TAG, "---calData--- maxValue:" + maxValue+" mType:"+mType);
		if(mIndicListener != null) {
			mIndicListener.onSwitch(mType,maxValue,isUser);
		}
	}

	/**
	 * Cleared on each call so a new dataset or type does not inherit the last one's extremes.
	 */
	private void resetData() {
			maxLB = 0;
			maxVol = 0;
			minLB = 0;
			maxAMT = 0;
			maxDDX = 0;
			minDDX = 0;
			mEMAList.clear();
	}

	private void drawLowerChart(Canvas canvas) {
		QlgLog.i(TAG, "---drawLowerChart---mType:"+mType);
		switch (mType) {
			case VOL:
				drawVOL(canvas);
				break;
			case AMT:
				drawAMT(canvas);
				break;
			case LB:
				drawLB(canvas);
				break;
			case DDX:
				drawDDX(canvas);
				break;
			default:
				break;
		}
	}

	@Override
	protected void resetDownX() {
		super.resetDownX();
		// super.resetDownX runs first; with no data the position is not snapped and no listener is
		// told.
		if (mTrendData.mTrendInfos.size() <= 0)
			return;
		// Snaps the touch to a minute; downX 250, viewW 482 and minCount 241 give minute 125,
		// clamped to the last minute present. downX is then rewritten to that column's x without
		// the 2-pixel offset.
		int showMinute = (int) (downX * minCount / viewW);
		if (showMinute < 0) showMinute = 0;
		if (showMinute > mTrendData.mTrendInfos.size() - 1) {
			showMinute = mTrendData.mTrendInfos.size() - 1;
		}
		downX = viewW * showMinute / minCount;
		QlgLog.i(TAG, "当前按下" + minCount + "分钟的 第几分钟" + showMinute);
		if (mListener != null) {
			mListener.onShow(isShowLine, downX, showMinute);
		}
	}

	@Override
	protected void singleClick() {
		super.singleClick();
		// The flag is set even when the crosshair is shown and no switch happens.
		isSwitchIndic = true;
		//若未显示点线则可以进行点击切换指标
		if (isShowLine) {
			return;
		}
		QlgLog.i(TAG, "indic size:" + mTypeList.size());
		// Wraps from the last type back to the first.
		if (curPos + 1 == mTypeList.size()) {
			curPos = 0;
		} else {
			curPos++;
		}
		mType = mTypeList.get(curPos);
		// Saved so byTypeGetPos starts from this type the next time setDrawInfo runs.
		QLHKMobileApp.getInstance().spUtils.putInt("indic_type",mType);
		calData(true);
		invalidate();
	}

	/**
	 * Receives the new type, its top-of-scale label and whether a tap caused the change.
	 */
	public interface OnIndicatorsListener{
		void onSwitch(int type,String maxValue,boolean isUser);
	}

	public void setOnIndicatorsListener(OnIndicatorsListener listener){
		this.mIndicListener = listener;
	}
}

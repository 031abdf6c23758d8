/*
 * Draws a sub-chart of five filled bar series and three curves from the qlHJJTInfo held in
 * data.mWNLInfo. drawIndic picks one row of mResultList per series and a skin colour per series.
 * It passes each bar row to DrawBar and each curve row to CommonDrawUtils.DrawCurve. DrawBar
 * scales every visible value between mMin and mMax onto the view height and draws it as a bar
 * standing on the bottom edge.
 */
package com.obnonia.wealth.hq.chart.indic;

import android.graphics.Canvas;
import android.graphics.Paint;

import cn.feng.skin.manager.loader.SkinManager;

import com.talvovan.obnonia.qlindex.qlHJJTInfo;
import com.obnonia.wealth.R;
import com.obnonia.wealth.hq.chart.KLineDrawInfo;
import com.obnonia.wealth.hq.widget.TrendGridChart;

/***************************************************************************
 @brief : 指标绘制
 ****************************************************************************/

public class KlineWnlStrategy implements IBaseIndicStrategy<KLineDrawInfo> {

	/***************************************************************************
	 @brief : 绘制函数
	 @param : canvas       画布
	 @param : canvasParams 画布参数
	 @param : data         绘制参数
	 ****************************************************************************/
	@Override
	public void drawIndic(Canvas canvas, CanvasParams canvasParams, KLineDrawInfo data) {
		if (data == null || canvasParams == null) {
			return;
		}

		qlHJJTInfo WNLInfo = data.mWNLInfo;
		if (WNLInfo == null || WNLInfo.mResultList == null || WNLInfo.mResultLength <= 0) {
			return;
		}

		// One LINE_INFO is shared by all eight draws and only its fill colour changes between
		// them, so the width set here applies to both the bars and the curves.
		LINE_INFO lineInfo = new LINE_INFO();
		lineInfo.fWidth = TrendGridChart.NORML_LINE_WIDTH;

		//绘制柱状图
		lineInfo.dwFillColor = SkinManager.getInstance().getColor(R.color.qlColorDown);
		// Bars are drawn before curves, so the curves stay on top. A later bar series paints over
		// an earlier one in the same slot, which makes the row order 10, 9, 8, 1, 7 decide what is
		// visible.
		DrawBar(canvas, canvasParams, data, WNLInfo, WNLInfo.mResultList[10], lineInfo);

		lineInfo.dwFillColor = SkinManager.getInstance().getColor(R.color.qlColorUp);
		DrawBar(canvas, canvasParams, data, WNLInfo, WNLInfo.mResultList[9], lineInfo);

		lineInfo.dwFillColor = SkinManager.getInstance().getColor(R.color.WnlCold);
		DrawBar(canvas, canvasParams, data, WNLInfo, WNLInfo.mResultList[8], lineInfo);

		lineInfo.dwFillColor = SkinManager.getInstance().getColor(R.color.WnlDouble);
		DrawBar(canvas, canvasParams, data, WNLInfo, WNLInfo.mResultList[1], lineInfo);

		lineInfo.dwFillColor = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
		DrawBar(canvas, canvasParams, data, WNLInfo, WNLInfo.mResultList[7], lineInfo);


		//绘制曲线
		lineInfo.dwFillColor = SkinManager.getInstance().getColor(R.color.qlColorKlineMa5);
		CommonDrawUtils.DrawCurve(canvas, canvasParams, data, WNLInfo, WNLInfo.mResultList[2], lineInfo, 0);

		lineInfo.dwFillColor = SkinManager.getInstance().getColor(R.color.qlColorIndexYellow);
		CommonDrawUtils.DrawCurve(canvas, canvasParams, data, WNLInfo, WNLInfo.mResultList[3], lineInfo, 0);

		lineInfo.dwFillColor = SkinManager.getInstance().getColor(R.color.qlColorKlineMa20);
		CommonDrawUtils.DrawCurve(canvas, canvasParams, data, WNLInfo, WNLInfo.mResultList[4], lineInfo, 0);
	}

	/***************************************************************************
	 @brief : 绘制柱状图
	 @param : canvas      画布
	 @param : canvasParam 绘制参数
	 @param : data        上下文整体
	 @param : qlhjjtInfo  指标数据
	 @param : value       绘制值
	 @param : lineInfo    绘制色彩
	 ****************************************************************************/
	protected void DrawBar(Canvas canvas, CanvasParams canvasParam, KLineDrawInfo data, qlHJJTInfo qlhjjtInfo,
			double value[], LINE_INFO lineInfo) {
		if (value == null || qlhjjtInfo == null || lineInfo == null) {
			return;
		}
		Paint mPaint = null;
		mPaint = new Paint();
		mPaint.setColor(lineInfo.dwFillColor);
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setStrokeWidth(lineInfo.fWidth);
		int chartHeight = canvasParam.viewH; //图片总高度
		double mMax = qlhjjtInfo.mMax; //最大值
		double mMin = qlhjjtInfo.mMin; //最小值

		double diff = mMax - mMin;
		// A flat range would make floatCoo infinite or NaN, so nothing is drawn.
		if (diff == 0) return;

		//绘制每根点的Y坐标位置
		int barHeight;//bar高度

		// 获取每个点X坐标
		int pointx = 10;
		// pointx is the left edge of the current slot. Slots start 10 px in and are barWidth + 10
		// px apart.
		int coordinate = 0;

		//宽度
		int barWidth = (int) data.rectW;

		// Pixels per value unit. For example, viewH 200 with mMax 50 and mMin 0 gives 4, so a
		// value of 25 maps to coordinate 100 and its bar spans 100 to 200.
		double floatCoo = chartHeight / diff;

		//循环遍历坐标数据,绘制bar
		for (int i = qlhjjtInfo.mStartPos; i < qlhjjtInfo.mStartPos + qlhjjtInfo.mShowNum && i < qlhjjtInfo
				.mResultLength; i++, pointx += (barWidth + 10)) {
			//无效点或者<=0的点跳过不画
			if (!IndicCalcUtils.IsValid(value[i]) || value[i] <= 0
					|| IndicCalcUtils.IsSmallFloat(value[i])) {
				// Skipped points still advance pointx, because the step sits in the loop header,
				// so later bars keep their slot positions.
				continue;
			}
			//计算当前点的Y坐标
			coordinate = (int) (floatCoo * (mMax - value[i]));
			//算法会导致有误差,大于默认高度,默认为高度为最大点
			if (coordinate > chartHeight) {
				coordinate = chartHeight;
			}
			//不能小于0
			if (coordinate < 0) {
				coordinate = 0;
			}
			barHeight = chartHeight - coordinate;
			// A bar under 2 px tall whose value is not at the minimum is drawn as a horizontal
			// line at its top, so it stays visible.
			if (barHeight < 2 && !IndicCalcUtils.IsSmallFloat((value[i] - mMin) * floatCoo)) {
				canvas.drawLine(pointx, coordinate, pointx + barWidth, coordinate, mPaint);
			}
			else {
				canvas.drawRect(pointx, coordinate, pointx + barWidth, chartHeight, mPaint);
			}
		}
	}
}

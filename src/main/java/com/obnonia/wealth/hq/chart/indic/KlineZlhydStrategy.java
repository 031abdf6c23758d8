/*
 * Draws a bar series from row 0 of the qlHJJTInfo in mPAInfo. Each bar stands on the bottom edge
 * and is coloured from the matching entry of row 1 through CommonDrawUtils.GetBarColor. drawIndic
 * scales values between mMin and mMax onto the view height and only draws positive, valid points
 * in the visible window from mStartPos. It draws with the shared canvasParams.linePaint, changing
 * its style, width and colour, and leaves them changed afterwards.
 */
package com.obnonia.wealth.hq.chart.indic;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.talvovan.obnonia.qlindex.qlHJJTInfo;
import com.obnonia.wealth.hq.chart.KLineDrawInfo;
import com.obnonia.wealth.hq.widget.TrendGridChart;

/***************************************************************************
 @brief : 指标绘制
 ****************************************************************************/

public class KlineZlhydStrategy implements IBaseIndicStrategy<KLineDrawInfo> {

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

		qlHJJTInfo PAInfo = data.mPAInfo;
		if (PAInfo == null || PAInfo.mResultList == null || PAInfo.mResultLength <= 0) {
			return;
		}

		//最大值
		double mMax = data.mPAInfo.mMax;
		//最小值
		double mMin = data.mPAInfo.mMin;

		double diff = mMax - mMin;
		// A flat range would make unit infinite or NaN, so nothing is drawn.
		if (diff == 0) return;

		//每单位数值对应的像素高度
		double unit = canvasParams.viewH / diff;
		//存储bar坐标
		int coordinate;

		double lineZlhydInfo[] = data.mPAInfo.mResultList[0];
		double lineZlhydColor[] = data.mPAInfo.mResultList[1];
		if (lineZlhydInfo == null || lineZlhydColor == null) return;

		//蜡烛图宽度
		float interWnd = (int) data.rectW;
		//蜡烛图间距
		final int interval = 10;

		// Bars start 10 px in, each at the left edge of its slot. The slot step is a whole number
		// of pixels because interWnd holds the truncated rectW.
		int pointx = interval;
		int barWidth = (int) interWnd;

		canvasParams.linePaint.setStyle(Paint.Style.FILL);
		canvasParams.linePaint.setStrokeWidth(TrendGridChart.NORML_LINE_WIDTH);

		//循环绘制柱状图
		for (int i = data.mPAInfo.mStartPos; i < data.mPAInfo.mStartPos + data.mPAInfo.mShowNum && i < data.mPAInfo
				.mResultLength; i++, pointx += (interWnd + interval)) {
			//无效点或者<=0的点跳过不画
			if (!IndicCalcUtils.IsValid(lineZlhydInfo[i]) || lineZlhydInfo[i] <= 0
					|| IndicCalcUtils.IsSmallFloat(lineZlhydInfo[i])) {
				continue;
			}

			//计算当前点的Y坐标
			coordinate = (int) (unit * (mMax - lineZlhydInfo[i]));
			//算法会导致有误差,大于默认的高度,默认高度为最大点
			if (coordinate > canvasParams.viewH) {
				coordinate = canvasParams.viewH;
			}

			//不能小于0
			if (coordinate < 0) {
				// For example, viewH 100 with mMax 50 and mMin 0 gives unit 2, so a value of 30
				// maps to coordinate 40 and its bar spans 40 to 100.
				coordinate = 0;
			}

			//到底且数值在最小值时上移一个像素
			if (coordinate == canvasParams.viewH && IndicCalcUtils.IsSmallFloat((float) ((lineZlhydInfo[i] - mMin)
					* unit))) {
				// A point clamped to the bottom whose value sits at the minimum is lifted 1 px.
				coordinate--;
			}

			int color = CommonDrawUtils.GetBarColor(lineZlhydColor[i]);
			//设置颜色--根据数据来
			canvasParams.linePaint.setColor(color);

			// A bar under 2 px tall whose value is not at the minimum is drawn as a stroked
			// horizontal line, and every other bar as a filled rectangle. The style is therefore
			// set again for each bar.
			if (canvasParams.viewH - coordinate < 2 && !IndicCalcUtils.IsSmallFloat((float) ((lineZlhydInfo[i] - mMin)
					* unit))) {
				canvasParams.linePaint.setStyle(Paint.Style.STROKE);
				canvas.drawLine(pointx, coordinate, pointx + barWidth, coordinate, canvasParams.linePaint);
			}
			else {
				canvasParams.linePaint.setStyle(Paint.Style.FILL);
				canvas.drawRect(pointx, coordinate, pointx + barWidth, canvasParams.viewH, canvasParams.linePaint);
			}
		}
	}
}

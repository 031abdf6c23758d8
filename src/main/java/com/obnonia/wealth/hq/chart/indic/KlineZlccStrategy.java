/*
 * Draws a single segmented line for the qlHJJTInfo in mPHInfo. Each segment joins the previous
 * valid point of row 0 to the current one and is coloured by how row 0 compares with row 1 at the
 * current point. drawIndic resolves the skin colours into a LINE_INFO array. DrawPositionScene
 * builds one paint each for rising, falling and level segments and then walks the visible window
 * from mStartPos. Rows 4 and 5 only act as validity filters.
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
 @note  :主力持仓
 ****************************************************************************/

public class KlineZlccStrategy implements IBaseIndicStrategy<KLineDrawInfo> {

	/***************************************************************************
	 @brief : 绘制函数
	 @param : canvas    画布
	 @param : canvasParams 画布参数
	 @param : kLineDrawInfo     绘制参数
	 ****************************************************************************/
	@Override
	public void drawIndic(Canvas canvas, CanvasParams canvasParams, KLineDrawInfo kLineDrawInfo) {
		if (kLineDrawInfo == null || canvasParams == null) {
			return;
		}

		qlHJJTInfo zlcc = kLineDrawInfo.mPHInfo;
		if (zlcc == null || zlcc.mResultList == null || zlcc.mResultLength <= 0) {
			return;
		}

		// The array must hold at least five entries, because DrawPositionScene returns early when
		// given fewer than 5.
		LINE_INFO info[] = new LINE_INFO[5];
		for (int i = 0; i < info.length; i++) {
			info[i] = new LINE_INFO();
		}
		info[0].dwColor = SkinManager.getInstance().getColor(R.color.qlColorZlcc);
		info[0].fWidth = TrendGridChart.INDEX_LINE_WIDTH;
		info[1].dwColor = SkinManager.getInstance().getColor(R.color.qlColorFjxd);
		info[1].fWidth = TrendGridChart.INDEX_LINE_WIDTH;
		//画笔只需要处理0，1，2
		info[2].dwColor = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
		info[2].fWidth = TrendGridChart.INDEX_LINE_WIDTH;
		//涨跌柱状图颜色
		info[3].dwColor = SkinManager.getInstance().getColor(R.color.qlColorTrendPriceUp);
		info[4].dwColor = SkinManager.getInstance().getColor(R.color.qlColorTrendPriceDown);

		DrawPositionScene(canvas, canvasParams, kLineDrawInfo, zlcc, info, 5);
	}

	/***************************************************************************
	 @brief : 绘制持仓线段
	 @param : canvas         画布
	 @param : canvasParam    绘制参数
	 @param : data           上下文整体
	 @param : qlhjjtInfo     指标数据
	 @param : lineInfo       绘制信息
	 @param : lineInfoNum    绘制信息个数
	 @note  : 按相邻两点连线，颜色由两条数据的大小关系决定
	 ****************************************************************************/
	private void DrawPositionScene(Canvas canvas, CanvasParams canvasParam, KLineDrawInfo data, qlHJJTInfo qlhjjtInfo,
			LINE_INFO[] lineInfo, int lineInfoNum) {
		// lineInfoNum is the caller's count rather than the array length, so it must not exceed
		// lineInfo.length.
		if (lineInfo == null || lineInfoNum < 5) {
			return;
		}
		//上升的画笔
		Paint UpPaint = new Paint();
		UpPaint.setAntiAlias(true);
		UpPaint.setStyle(Paint.Style.STROKE);
		UpPaint.setStrokeWidth(TrendGridChart.INDEX_LINE_WIDTH);
		UpPaint.setColor((int) lineInfo[0].dwColor);

		//下降的画笔
		Paint DownPaint = new Paint();
		DownPaint.setAntiAlias(true);
		DownPaint.setStyle(Paint.Style.STROKE);
		DownPaint.setStrokeWidth(TrendGridChart.INDEX_LINE_WIDTH);
		DownPaint.setColor((int) lineInfo[1].dwColor);

		//横向的画笔
		Paint HorPaint = new Paint();
		HorPaint.setAntiAlias(true);
		HorPaint.setStyle(Paint.Style.STROKE);
		HorPaint.setStrokeWidth(TrendGridChart.INDEX_LINE_WIDTH);
		HorPaint.setColor((int) lineInfo[2].dwColor);

		//绘制曲线的值
		double zlccval[] = qlhjjtInfo.mResultList[0];
		// Row 0 gives the plotted heights and row 1 is only the comparison value that picks each
		// segment's colour.
		double cqzjval[] = qlhjjtInfo.mResultList[1];
		double zljcval[] = qlhjjtInfo.mResultList[4];
		double zlcczdyVal[] = qlhjjtInfo.mResultList[5];

		if (zlccval == null || cqzjval == null || zljcval == null || zlcczdyVal == null) return;

		//蜡烛图宽度
		float interWnd = data.rectW;
		//蜡烛图间距
		final int interval = 10;
		//X轴坐标的起始坐标
		int pointx = (int) (interval + interWnd / 2);

		//总高度
		int chartHeight = canvasParam.viewH;
		//最大值
		double mMax = qlhjjtInfo.mMax;
		//最小值
		double mMin = qlhjjtInfo.mMin;

		double diff = mMax - mMin;
		// A flat range would make unit infinite or NaN, so nothing is drawn.
		if (diff == 0) return;

		//每单位数值对应的像素高度
		double unit = chartHeight / diff;

		// barTop is the y of the current point. For example, viewH 100 with mMax 10 and mMin 0
		// gives unit 10, so a value of 4 maps to (10 - 4) * 10 = 60.
		int barTop;

		//当前点坐标，前一个点坐标
		int nowTop;
		// lastX and lastTop keep the last valid point. flag turns 1 once that point exists.
		int lastX = 0, lastTop = 0;
		int flag = 0;//标志位
		//循环绘制线段:每次循环绘制第i+1 个点
		for (int i = qlhjjtInfo.mStartPos; i < qlhjjtInfo.mStartPos + qlhjjtInfo.mShowNum && i < qlhjjtInfo
				.mResultLength; i++) {
			//如果数据、线段1,2,关注、非关注的值无效，都不绘制
			if (!IndicCalcUtils.IsValid(zlccval[i]) || !IndicCalcUtils.IsValid(cqzjval[i]) ||
					!IndicCalcUtils.IsValid(zljcval[i]) || !IndicCalcUtils.IsValid(zlcczdyVal[i])) {
				// An invalid point advances x but leaves lastX unchanged, so the next valid point
				// is joined to the last valid one across the gap. The compound assignment
				// truncates pointx to int at each step.
				pointx += (interWnd + interval);
				continue;
			}
			//根据两个数比较，判断是否横线，突破、下降 进行绘制
			//每个点的顶边坐标 = 最大的值-当前值小*每个像素高度
			barTop = (int) ((mMax - zlccval[i]) * unit);
			//算法会导致有误差,大于默认的high,默认high为最大点
			if (barTop > canvasParam.viewH) {
				barTop = canvasParam.viewH;
			}
			if (barTop < 0) {
				barTop = 0;
			}

			//到底但数值不在最小值时上移一个像素
			if (barTop == canvasParam.viewH && !IndicCalcUtils.IsSmallFloat((float) ((zlccval[i] - mMin) *
					unit))) {
				// A point that was clamped to the bottom but lies above the minimum is lifted 1
				// px, so it is not drawn as the minimum.
				barTop--;
			}

			//当前的点
			nowTop = barTop;
			//第一个点不绘制
			if (flag == 0) {
				// The first valid point has no predecessor, so it is only recorded.
				lastX = pointx;
				lastTop = nowTop;
				//标志位置位
				flag = 1;
				pointx += (interWnd + interval);
				continue;
			}

			//两值相等
			if (IndicCalcUtils.IsSmallFloat(zlccval[i] - cqzjval[i])) {
				// Equal within IsSmallFloat gives a level segment. Row 0 above row 1 uses the
				// first colour and below uses the second.
				canvas.drawLine(lastX, lastTop, pointx, nowTop, HorPaint);
			}
			else {
				//上升
				if (zlccval[i] > cqzjval[i]) {
					canvas.drawLine(lastX, lastTop, pointx, nowTop, UpPaint);
				}
				//下降
				else {
					canvas.drawLine(lastX, lastTop, pointx, nowTop, DownPaint);
				}
			}

			//绘制完成，当前点成为前一个点
			lastX = pointx;
			lastTop = nowTop;
			//x轴移动到下一个点
			pointx += (interWnd + interval);
		}

	}
}

/*
 * Draws a sub-chart from the qlHJJTInfo in mZLGJInfo, on a drawing area that starts resultHeight
 * pixels below the top of the view. drawIndic draws in a fixed order: the zero axis, then up/down
 * bars from row 5, then on API 19 and above two shaded bands between curve pairs (rows 3/4, then
 * rows 1/2), then those four rows as curves on top. The zlgjva and info arrays are reused between
 * steps, so each step overwrites the entries it needs before its call. DrawPositionSceneZLGJ turns
 * each curve pair into two closed regions and fills their two differences in separate colours.
 */
package com.obnonia.wealth.hq.chart.indic;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.os.Build;

import cn.feng.skin.manager.loader.SkinManager;

import com.talvovan.obnonia.qlindex.qlHJJTInfo;
import com.obnonia.wealth.R;
import com.obnonia.wealth.hq.chart.KLineDrawInfo;
import com.obnonia.wealth.hq.widget.TrendGridChart;

import java.util.ArrayList;
import java.util.List;

/***************************************************************************
 @brief : 指标绘制
 @note  :主力攻击
 ****************************************************************************/

public class KlineZlgjStrategy implements IBaseIndicStrategy<KLineDrawInfo> {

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

		// Height reserved above the drawing area. The zero axis, bars, bands and curves all
		// receive it.
		int resultHeight = canvasParams.resultHeight;

		qlHJJTInfo zlgjInfo = kLineDrawInfo.mZLGJInfo;
		if (zlgjInfo == null || zlgjInfo.mResultList == null || zlgjInfo.mResultLength <= 0) {
			return;
		}

		//绘制0轴
		LINE_INFO linezlinfo = new LINE_INFO();
		linezlinfo.dwFillColor = SkinManager.getInstance().getColor(R.color.qlColorSecondText);
		// The zero axis is drawn first so that everything else covers it.
		DrawZeroLine(canvas, canvasParams, zlgjInfo, 0, linezlinfo, resultHeight);

		//柱状线
		double zlgjva[][] = new double[2][];
		// Both entries are refilled before every call that uses them.
		LINE_INFO info[] = new LINE_INFO[2];
		for (int i = 0; i < info.length; i++) {
			info[i] = new LINE_INFO();
		}

		//绘制涨跌柱状
		info[0].dwFillColor = SkinManager.getInstance().getColor(R.color.ZlgjLqdUp);
		zlgjva[0] = kLineDrawInfo.mZLGJInfo.mResultList[5];
		info[1].dwFillColor = SkinManager.getInstance().getColor(R.color.ZlgjLqdDown);
		zlgjva[1] = kLineDrawInfo.mZLGJInfo.mResultList[5];
		CommonDrawUtils.DrawUpDownBar(canvas, canvasParams, kLineDrawInfo, kLineDrawInfo.mZLGJInfo, zlgjva, info,
				resultHeight, false);

		//Path.op需要API 19及以上
		if (android.os.Build.VERSION.SDK_INT >= 19) {
			//判断是否存在场景数据
			if (zlgjInfo.mResultList.length > 0) {
				// Rows 3/4 and rows 1/2 are the same pairs later drawn as curves, so each band
				// sits directly under its lines.
				zlgjva[0] = kLineDrawInfo.mZLGJInfo.mResultList[3];
				zlgjva[1] = kLineDrawInfo.mZLGJInfo.mResultList[4];

				info[0].dwFillColor = SkinManager.getInstance().getColor(R.color.ZlgjLBg1);
				info[1].dwFillColor = SkinManager.getInstance().getColor(R.color.ZlgjLBg2);
				DrawPositionSceneZLGJ(canvas, canvasParams, kLineDrawInfo, zlgjInfo, zlgjva, info, resultHeight);

				zlgjva[0] = kLineDrawInfo.mZLGJInfo.mResultList[1];
				zlgjva[1] = kLineDrawInfo.mZLGJInfo.mResultList[2];

				info[0].dwFillColor = SkinManager.getInstance().getColor(R.color.ZlgjSBg1);
				info[1].dwFillColor = SkinManager.getInstance().getColor(R.color.ZlgjSBg2);

				DrawPositionSceneZLGJ(canvas, canvasParams, kLineDrawInfo, zlgjInfo, zlgjva, info, resultHeight);
			}

		}



		//绘制曲线
		linezlinfo.dwFillColor = SkinManager.getInstance().getColor(R.color.ZlgjL1);
		// The width is set again before each curve because the earlier LINE_INFO from the zero
		// axis had no width set.
		linezlinfo.fWidth = TrendGridChart.INDEX_LINE_WIDTH;
		CommonDrawUtils.DrawCurve(canvas, canvasParams, kLineDrawInfo, zlgjInfo, zlgjInfo.mResultList[3], linezlinfo,
				resultHeight);

		linezlinfo.dwFillColor = SkinManager.getInstance().getColor(R.color.ZlgjL2);
		linezlinfo.fWidth = TrendGridChart.INDEX_LINE_WIDTH;
		CommonDrawUtils.DrawCurve(canvas, canvasParams, kLineDrawInfo, zlgjInfo, zlgjInfo.mResultList[4], linezlinfo,
				resultHeight);

		linezlinfo.dwFillColor = SkinManager.getInstance().getColor(R.color.ZlgjS1);
		linezlinfo.fWidth = TrendGridChart.NORML_LINE_WIDTH;
		CommonDrawUtils.DrawCurve(canvas, canvasParams, kLineDrawInfo, zlgjInfo, zlgjInfo.mResultList[1], linezlinfo,
				resultHeight);

		linezlinfo.dwFillColor = SkinManager.getInstance().getColor(R.color.ZlgjS2);
		linezlinfo.fWidth = TrendGridChart.NORML_LINE_WIDTH;
		CommonDrawUtils.DrawCurve(canvas, canvasParams, kLineDrawInfo, zlgjInfo, zlgjInfo.mResultList[2], linezlinfo,
				resultHeight);

	}

	/***************************************************************************
	 @brief : 绘制两条曲线之间的区域
	 @param : canvas         画布
	 @param : canvasParam    绘制参数
	 @param : data           上下文整体
	 @param : qlhjjtInfo     指标数据
	 @param : value          绘制数据
	 @param : lineInfo       绘制信息
	 @param : resultHeight   顶部预留高度
	 @note  : 需要API 19及以上(Path.op)
	 ****************************************************************************/
	private void DrawPositionSceneZLGJ(Canvas canvas, CanvasParams canvasParam, KLineDrawInfo data,
			qlHJJTInfo qlhjjtInfo, double[][] value, LINE_INFO[]
			lineInfo, int resultHeight) {
		// gzPath receives the result of each Path.op call, so the second op replaces the first
		// shape once it has been drawn.
		Path gzPath = null;
		int vewHeight = canvasParam.viewH;
		//1.关注区域
		List<Point> upPoint = new ArrayList<>();
		CommonDrawUtils.GetCurvePoint(qlhjjtInfo, canvasParam, data, value[0], upPoint, resultHeight);
		List<Point> downPoint = new ArrayList<>();
		CommonDrawUtils.GetCurvePoint(qlhjjtInfo, canvasParam, data, value[1], downPoint, resultHeight);
		// With no points for either curve there is nothing to enclose.
		if (upPoint.size() <= 0 || downPoint.size() <= 0) {
			return;
		}
		// The loop below reads downPoint at every index of upPoint, so it relies on both lists
		// having the same length.
		gzPath = new Path();

		int i = 0;
		Path gzPathUp = new Path();
		Path gzPathDown = new Path();
		for (; i < upPoint.size(); i++) {
			//第一个点从底边开始
			if (i == 0) {
				//补充第一个x,y坐标之前的阴影补充
				gzPathUp.moveTo(upPoint.get(0).x, vewHeight);
				// Each region starts on the bottom edge below its first point, follows its curve,
				// then drops back to the bottom below its last point and closes. Each one is
				// therefore the area under its curve.
				gzPathDown.moveTo(downPoint.get(0).x, vewHeight);
			}
			//关注的曲线
			gzPathUp.lineTo(upPoint.get(i).x, upPoint.get(i).y);
			//非关注的曲线
			gzPathDown.lineTo(downPoint.get(i).x, downPoint.get(i).y);

			//画到最后一个数据
			if (i == upPoint.size() - 1) {
				//补充最后一个x,y坐标之后的阴影补充
				gzPathUp.lineTo(upPoint.get(i).x, vewHeight);
				gzPathDown.lineTo(downPoint.get(i).x, vewHeight);
				gzPathUp.close();
				gzPathDown.close();
			}
		}

		//1.绘制关注区域
		Paint gzPaint = new Paint();
		gzPaint.setAntiAlias(true);
		gzPaint.setStyle(Paint.Style.FILL);
		gzPaint.setStrokeWidth(TrendGridChart.NORML_LINE_WIDTH);
		gzPaint.setColor(lineInfo[0].dwFillColor);
		//关注区域挖掉非关注区域==关注
		gzPath.op(gzPathUp, gzPathDown, Path.Op.DIFFERENCE);
		// DIFFERENCE keeps the area under value[0] that is not under value[1], which is the band
		// where curve 0 lies higher on screen.
		canvas.drawPath(gzPath, gzPaint);

		//非关注区域
		gzPaint.setColor(lineInfo[1].dwFillColor);
		//非关注的面积=关注区域反向挖掉非关注的区域
		gzPath.op(gzPathUp, gzPathDown, Path.Op.REVERSE_DIFFERENCE);
		// REVERSE_DIFFERENCE keeps the area under value[1] that is not under value[0], which is
		// the opposite band, filled in the second colour.
		canvas.drawPath(gzPath, gzPaint);
	}

	/***************************************************************************
	 @brief : 绘制0轴
	 @param : canvas         画布
	 @param : canvasParam       绘制参数
	 @param : qlhjjtInfo  绘制参数
	 @param : value       值
	 @param : lineInfo    绘制信息
	 @param : resultHeight 顶部预留高度
	 @note  : 绘制0轴
	 *************************************************************************/
	private void DrawZeroLine(Canvas canvas, CanvasParams canvasParam, qlHJJTInfo qlhjjtInfo,
			double value, LINE_INFO lineInfo, int resultHeight) {
		//最大值
		double mMax = qlhjjtInfo.mMax;

		//最小值
		double mMin = qlhjjtInfo.mMin;
		//计算相对极值
		double diff = mMax - mMin;

		if (diff == 0)
			return;

		//整张图的高度
		double chartHeight;

		// Only the area below resultHeight is scaled, and the mapped y is shifted down by
		// resultHeight.
		chartHeight = canvasParam.viewH - resultHeight;

		//每个点的高度=整张图的高度/极差
		double pointHeight = chartHeight / diff;

		//value对应的Y坐标
		int barTop = (int) ((mMax - value) * pointHeight);
		// For example, viewH 220 with resultHeight 20, mMax 10 and mMin -10 gives a height of 200
		// and 10 px per unit, so value 0 maps to 100 + 20 = 120.
		barTop += resultHeight;

		if (barTop > canvasParam.viewH) {
			barTop = canvasParam.viewH;
		}

		// The clamps keep the axis between the top of the drawing area and the bottom edge.
		if (barTop < resultHeight) {
			barTop = resultHeight;
		}

		//设置画笔色彩
		canvasParam.linePaint.setColor(lineInfo.dwFillColor);
		// Uses the shared linePaint, which stays set to this colour for whoever uses it next.
		canvas.drawLine(0, barTop, canvasParam.viewW, barTop, canvasParam.linePaint);
	}
}

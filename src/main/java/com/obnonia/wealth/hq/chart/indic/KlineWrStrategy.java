/*
 * Draws the two WR lines, wr1List and wr2List from KLineDrawInfo, as stroked paths over the full
 * view height. drawIndic calls drawIndicWRLine once per list with its own skin colour.
 * drawIndicWRLine maps each list element to the centre of its candle slot and to a height on a
 * 0–100 scale.
 */
package com.obnonia.wealth.hq.chart.indic;

import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.wealth.R;
import com.obnonia.wealth.hq.chart.KLineDrawInfo;
import com.obnonia.wealth.hq.widget.TrendGridChart;

import java.util.List;

/***************************************************************************
 @brief : 指标绘制
 @note  : WR(威廉指标)
 ****************************************************************************/

public class KlineWrStrategy implements IBaseIndicStrategy<KLineDrawInfo> {

	/***************************************************************************
	 @brief : 绘制函数
	 @param : canvas    画布
	 @param : canvasParams 画布参数
	 @param : kLineDrawInfo     绘制参数
	 @note  : wr绘制
	 ****************************************************************************/
	@Override
	public void drawIndic(Canvas canvas, CanvasParams canvasParams, KLineDrawInfo kLineDrawInfo) {
		if (kLineDrawInfo == null || canvasParams == null) {
			return;
		}

		//分别绘制WR1、WR2
		drawIndicWRLine(canvas, canvasParams, kLineDrawInfo, kLineDrawInfo.wr1List, R.color.qlColorIndexGray);
		drawIndicWRLine(canvas, canvasParams, kLineDrawInfo, kLineDrawInfo.wr2List, R.color.qlColorIndexYellow);
	}

	/***************************************************************************
	 @brief : 绘制WR线条函数
	 @param : canvas    画布
	 @param : canvasParams 画布参数
	 @param : kLineDrawInfo     绘制参数
	 @param : indicators   绘制WR数据
	 @param : colorId   绘制色彩
	 @note  : 绘制WR线条
	 ****************************************************************************/
	private void drawIndicWRLine(Canvas canvas, CanvasParams canvasParams, KLineDrawInfo kLineDrawInfo, List<Float>
			indicators,
			int colorId) {
		if (indicators == null || indicators.size() == 0) {
			return;
		}
		Path bgXdPath = new Path();
		int i = 0;
		float y;
		float height = canvasParams.viewH;
		//WR取值0~100，映射到整个图高
		float k = height / 100;

		for (float value : indicators) {
			// i is incremented inside this expression, so the x value is the centre of slot i.
			// With rectW 8, the first point lands at 0 + 10 + 4 = 14 and the second at 8 + 20 + 4
			// = 32. Points are placed from the first list element, with no start offset.
			float x = i * kLineDrawInfo.rectW + (++i) * 10 + kLineDrawInfo.rectW / 2;
			// A value of 100 maps to the top (y 0) and 0 maps to the bottom (y = height). Values
			// outside 0–100 are not clamped and land outside the view.
			y = (100 - value) * k;
			// i has already been incremented, so this test is true only for the first element,
			// which starts the path.
			if (i - 1 == 0) {
				bgXdPath.moveTo(x, y);
			}
			else {
				bgXdPath.lineTo(x, y);
			}
		}
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		// Rounds the joints between segments with a 3 px corner radius.
		PathEffect effect = new CornerPathEffect(3);
		paint.setPathEffect(effect);
		paint.setStrokeWidth(TrendGridChart.NORML_LINE_WIDTH);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(SkinManager.getInstance().getColor(colorId));
		canvas.drawPath(bgXdPath, paint);
	}
}

/*
 * Strategy contract: draws one indicator onto a Canvas from CanvasParams and its typed data.
 */
package com.obnonia.wealth.hq.chart.indic;

import android.graphics.Canvas;

public interface IBaseIndicStrategy<T> {

  void drawIndic(Canvas canvas, CanvasParams canvasParams, T info);
}

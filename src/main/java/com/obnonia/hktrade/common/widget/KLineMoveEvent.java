/*
 * Wraps one public boolean, set by the constructor, marking a left move.
 */
package com.obnonia.hktrade.common.widget;

public class KLineMoveEvent {
	public boolean isLeftMove = false;
	 
	public KLineMoveEvent(boolean isLeft)
	{
		isLeftMove = isLeft;
	}
}

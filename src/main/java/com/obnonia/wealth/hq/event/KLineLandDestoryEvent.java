/*
 * Carries no data; subscribers act on receiving an instance of this type.
 */
package com.obnonia.wealth.hq.event;

/**
 * 描述：销毁横屏K线图
 */

public class KLineLandDestoryEvent {

    public KLineLandDestoryEvent() {

    }
}

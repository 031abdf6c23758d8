package com.obnonia.wealth.hq.event;

import java.util.ArrayList;
import java.util.List;

/**
 * 资金变动简图数据: one value per minute, minuteNum minutes in the trading day.
 */
public class MoneyTrendEvent {
    public int minuteNum;
    public List<Float> bbdList = new ArrayList<>();
}

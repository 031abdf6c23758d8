/*
 * Callbacks through which a presenter passes 0x2521, 0x2522 and 0x2528 results, as a bean list or
 * string maps, plus errors for 0x2521 and 0x2522.
 */
package com.obnonia.hktrade.trade.ipo.view;

import com.obnonia.hktrade.trade.ipo.bean.IPOExtensiveBean;

import java.util.ArrayList;
import java.util.Map;

public interface IIPOExtensiveView {
    void show0X2521Data(ArrayList<IPOExtensiveBean> list);
    void show0X2528Data(Map<String, String> map);
    void show0X2521Error(String msg);
    void show0X2522Data(Map<String, String> map);
    void show0X2522Error(String msg);
}

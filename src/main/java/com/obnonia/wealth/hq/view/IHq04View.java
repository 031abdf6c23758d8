package com.obnonia.wealth.hq.view;

import com.obnonia.wealth.hq.bean.Hq04Bean;

/**
 * [145,4] 港股交易状态; isPush tells a reply from a push.
 */
public interface IHq04View {
    void showHq04Info(Hq04Bean hq04Bean);
}

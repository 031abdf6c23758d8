/*
 * Supplies the request bean for a group sync and receives the parsed response.
 */
package com.obnonia.wealth.hq.view;

import com.obnonia.wealth.hq.bean.Hq153Bean;
import com.obnonia.wealth.hq.bean.Hq153Response;

/**
 * [145,153] 自选股分组同步
 */
public interface IHq153View {
    Hq153Bean getHq153Bean();

    void showHq153Info(Hq153Response hq153Response);
}

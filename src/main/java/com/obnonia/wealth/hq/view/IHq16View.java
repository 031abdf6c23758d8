package com.obnonia.wealth.hq.view;

import com.obnonia.wealth.hq.bean.CqData;

/**
 * [145,16] 除权数据; show16Error on a failed or impossible request.
 */
public interface IHq16View {
    void show16Result(CqData cqData);

    void show16Error();
}

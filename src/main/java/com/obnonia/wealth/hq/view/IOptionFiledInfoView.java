/*
 * View callback that receives an HVScrollFiledInfo and an HvListData to display.
 */
package com.obnonia.wealth.hq.view;

import com.obnonia.wealth.hq.bean.HVScrollFiledInfo;
import com.obnonia.wealth.hq.bean.HvListData;

public interface IOptionFiledInfoView {

    void showOptFiledInfo(HVScrollFiledInfo mHVScrollFiledInfo);

    void loadListData(HvListData mHvListData);
}

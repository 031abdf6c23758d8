/*
 * Visibility flags for detail-page sections, all false by default. It also holds index titles as
 * an array and a list, plus a list of support-library Fragment objects. The array starts null,
 * while both lists start empty.
 */
package com.obnonia.wealth.hq.bean;

import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class SecondIndexBean {
    public boolean isShowWarningView ;
    public boolean isShowIndexView ;
    public boolean isShowTenView ;
    public boolean isShowFiveView ;
    public boolean isShowUsDetailView;
    public boolean isShowQucikOrderView;
    public boolean isShowHeadView;
    public boolean isShowHeadUsView;
    public boolean isShowHkSpecialView;
    public boolean isShowOptionHeadView;
    public String[] mIndexTitles;
    public List<String> mIndexTitleList = new ArrayList<>();
    public List<Fragment> mIndexFragments = new ArrayList<>();
}

package com.obnonia.wealth.hq.activity;

/**
 * Detail page of a plate (board / index-like list entry): the same trend, K-line and sub-tab page
 * as a stock, opened by PageSwitchUtils for plate stock types. As a plate page it requests its
 * snapshot with page id 101, passes the plate flag to the trend fragment and switches only among
 * the cached plate list, so it can stay open beside a stock detail page.
 */
public class QLPlateDetailActivity extends GalleNorDetailActivity {

    @Override
    protected boolean isPlate() {
        return true;
    }
}

/*
 * Tells subscribers which extra top view to update. getViewType returns the code passed in, and
 * the constructor does not check it against the two constants.
 */
package com.obnonia.wealth.hq.event;

/**
 * 描述：更新顶部的额外视图
 */

public class UpdateTopViewEvent {

    public final static int HK_SPECIAL_VIEW = 1; //港股开收盘时间
    public final static int US_SPECIAL_VIEW = 2; //美股开收盘时间

    private int type;


    public UpdateTopViewEvent(int type){
        this.type = type;
    }

    public int getViewType(){
        return type;
    }
}

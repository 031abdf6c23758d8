/*
 * Bundles a menu name, a count and a KMenuBean for subscribers. Fields are public and also have
 * getters and setters, so the values can be changed after the event is built and before or while
 * it is handled.
 */
package com.obnonia.wealth.hq.event;

import com.obnonia.wealth.hq.bean.KMenuBean;

/**
 * 描述：菜单配置项
 */

public class MenuEvent {

    public String mMenuName;

    public int mNum;

    public KMenuBean mKMenuBean;

    public MenuEvent(String menuName, int num, KMenuBean kMenuBean) {
        this.mMenuName = menuName;
        this.mNum = num;
        this.mKMenuBean = kMenuBean;
    }

    /**
     * This constructor leaves mMenuName null and mNum 0 until the setters are called.
     */
    public MenuEvent(KMenuBean kMenuBean){
        this.mKMenuBean = kMenuBean;
    }

    public int getNum() {
        return mNum;
    }

    public void setNum(int num) {
        this.mNum = num;
    }

    public String getMenuName() {
        return mMenuName;
    }

    public void setMenuName(String menuName) {
        this.mMenuName = menuName;
    }

    public KMenuBean getMenuBean() {
        return mKMenuBean;
    }

    public void setMenuBean(KMenuBean kMenuBean) {
        this.mKMenuBean = kMenuBean;
    }
}

/*
 * An option entry with a name, an optional address and a colour resource id. The colour defaults
 * to R.color.qlColorTextBlue unless a constructor passes one. No constructor sets addrName.
 */
package com.obnonia.wealth.hq.bean;

import com.obnonia.wealth.R;

/**
 * 选项的bean
 */

public class SheetItem {
   public String name;
    public String addrName;
    public String addr;
    public int color_2 = R.color.qlColorTextBlue;//名称颜色

    public SheetItem(String name ){
        this.name = name;
    }

    public SheetItem(String name,int color_2){
        this.name = name;
        this.color_2 = color_2;
    }

    public SheetItem(String name,String addr ){
        this.name = name;
        this.addr = addr;
    }

    public SheetItem(String name,String addr,int color_2){
        this.name = name;
        this.addr = addr;
        this.color_2 = color_2;
    }
}

/*
 * A Serializable menu option with a name, an index, a group number, and checked and visible flags.
 * Checked defaults to false and visible to true. The three-argument constructor keeps the checked
 * default, while the four-argument one sets it. Every field is private and reached through its
 * getter and setter.
 */
package com.obnonia.wealth.hq.bean;

import java.io.Serializable;

/**
 * 选项的Bean
 */
public class KMenuBean implements Serializable {

    /**
     * Leaves MenuName null and num and groupnum at 0.
     */
    public KMenuBean() {

    }

    private String MenuName;
    private int num;
    private int groupnum;
    private boolean isChecked = false;
    /**
     * Starts true. No constructor changes it, so only setVisiable can turn it off.
     */
    private boolean isVisiable = true;//false就不显示

    /**
     * 构造函数，创建
     *
     * @param menuName   名字
     * @param num        索引值
     * @param groupnum   组
     * @param isChecked  选中状态
     */
    public KMenuBean(String menuName, int num, int groupnum, boolean isChecked) {
        this.MenuName = menuName;
        this.num = num;
        this.groupnum = groupnum;
        this.isChecked = isChecked;
    }

    /**
     * Like the four-argument constructor, but isChecked stays false.
     */
    public KMenuBean(String menuName, int num, int groupnum) {
        this.MenuName = menuName;
        this.num = num;
        this.groupnum = groupnum;
    }

    public int getGroupnum() {
        return groupnum;
    }

    public void setGroupnum(int groupnum) {
        this.groupnum = groupnum;
    }

    public String getMenuName() {
        return MenuName;
    }

    public void setMenuName(String menuName) {
        this.MenuName = menuName;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isVisiable() {
        return isVisiable;
    }

    public void setVisiable(boolean visiable) {
        isVisiable = visiable;
    }
}

/*
 * One row of an alert settings list. The type is fixed at construction and read only through
 * getType, while the other fields are public and can change at any time.
 */
package com.obnonia.wealth.hq.bean;

import com.gallenor.base.bean.StockInfo;

/**
 * 提醒设置item类
 */

public class WarningItem {

    public boolean isOn = false; //是否开启 true 打开
    public boolean isVisibleEdit = false; //是否显示编辑 true 显示
    public String label; //Item 名字 比如：价格
    public String hintText; //Item 可编辑输入框 的显示默认内容
    public String info;//Item标题下方描述
    public StockInfo mStock;
    private int type;

    /**
     * All five constructors set type and a different subset of label, hintText, info,
     * isVisibleEdit and mStock. Fields a constructor does not set stay null or false.
     */
    public WarningItem(int type){
        this.type  = type;
    }


    /**
     * The stock is stored by reference, so later edits to it show through mStock.
     */
    public WarningItem(int type,StockInfo stock){
        this.type  = type;
        this.mStock = stock;
    }
    public WarningItem(int type,String label,String hintText,boolean isVisibleEdit){
        this.type = type;
        this.label = label;
        this.hintText = hintText;
        this.isVisibleEdit = isVisibleEdit;
    }

    public WarningItem(int type,String label){
        this.type  = type;
        this.label = label;
    }

    public WarningItem(int type,String label,String info){
        this.type  = type;
        this.label = label;
        this.info = info;
    }

    public int getType(){
        return type;
    }


}

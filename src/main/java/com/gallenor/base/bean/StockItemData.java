package com.gallenor.base.bean;

import java.io.Serializable;

/**
 * One display cell of a quote list: the text and how to colour it.
 */
public class StockItemData implements Serializable {
    public String stockItem;        // 显示文本
    public int colorId;             // 文字颜色（颜色值，0 = 不设置）
    public int bgColorId;           // 背景（颜色值或资源ID，视调用者而定）
    /** Against yesterday's close: -1 unchanged, 0 up, -2 down. */
    public int compareFlag = -1;
    public boolean isLight;         // T型报价中平值行高亮
    public int leftType;            // 认购侧标记（0 = 无）
    public int rightType;           // 认沽侧标记（0 = 无）
    public int requestFiled;        // 该列对应的请求字段号

    public StockItemData() {
    }

    public StockItemData(String stockItem, int colorId) {
        this.stockItem = stockItem;
        this.colorId = colorId;
    }

    public boolean isLight() {
        return isLight;
    }

    public void setLeftType(int leftType) {
        this.leftType = leftType;
    }

    public void setRightType(int rightType) {
        this.rightType = rightType;
    }
}

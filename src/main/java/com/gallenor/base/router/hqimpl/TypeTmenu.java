/*
 * Serializable holder for a selected menu entry: an instrument's market, code and name, a contract
 * date and date list, paging values and prices, with toString joining most fields into one
 * labelled line.
 */
package com.gallenor.base.router.hqimpl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 类描述: 选中菜单Object
 */

public class TypeTmenu implements Serializable {
    private static final long serialVersionUID = 1L;
    public byte market;// 对应的市场代码
    public String code;// 股票代码
    public String name;// 股票名称
    public int date;// 合约日期
    public byte type = 0;// 菜单类型
    /**
     * Starts as an empty list, not null.
     */
    public List<Integer> dateList = new ArrayList<>();// 合约日期列表
    public int pageId;// 分页ID
    public short startPos = 0; // 起始位置
    public short num = -1;// 请求数量
    public String yesterday; // 标的昨收价
    public double noterday; // 现价
    @Override
    public String toString() {
        // dateList and pageId are left out of this text.
        return "股票名称：" + name + " 股票市场代码:" + market + " 股票代码:" + code
                + " 合约日期:" + date
                + "菜单类型:" + type
                + "起始位置：" + startPos
                + "请求数量:" + num
                + "标的昨收价:" + yesterday
                + "现价" + noterday;
    }
}

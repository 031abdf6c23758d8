/*
 * Serializable data holder for one row of order, trade or holding query results. It is mostly
 * strings kept as received, plus flags for checkbox, selection and button display in a list.
 */
package com.gallenor.base.bean;

import android.util.SparseArray;

import java.io.Serializable;

public class OrderQueryInfo implements Serializable {
    public String scmc;// 市场名称
    public String zqdm; // 证券代码
    public String zqlbName; // 证券类型名称
    public String OrderXwh;
    public boolean isCheckBox;
    public boolean isShowBtn = false;
    public boolean isSelected = false;

    public int zqlb; // 证券类别
    public int setWay;
    public String gdNum; // 股东号
    public String wtztname;
    /**
     * gdzh and hydm start as empty strings, while the other String fields start null.
     */
    public String gdzh = "";
    public String wtbh; // 委托编号
    public String wtbh2; // 委托编号,批次
    public int clType; // 撤单类型
    public String clTypeName; // 撤单类型名称
    public String clValue; // 撤单类型的值
    public String wtPrice; // 委托价格
    public int wtstart; // 状态
    public String status;
    public int cdsl; // 可撤数量
    public String bdmc;
    public String wtTime; //委托时间
    public String wtDate; //委托日期
    public String xwh;
    public String wtrq;
    public String wtNum; // 当前委托数量
    public String cjNum; // 当前成交数量
    public String cjPrice; // 当前成交均价

    public String hydm = "";  //合约代码
    public String hyType;
    public String hyName;
    public String hyTypeName;
    public float hynum; // 合约数量
    public int mmlb; // 买卖类别
    public String mmmc; // 买卖名称
    public String ycd;
    public String kp;
    public int cjhye;
    public int market;
    public String ycj;
    public String kysl; //可用数量
    public String cjje; //成交金额
    public String cjTime; //成交时间
    public String cjDate; //成交日期
    public String xqdate; //行权日
    public String xqyk; //行权盈亏
    /**
     * Being transient, this field is skipped by Java serialization. After deserialization it is
     * null, not an empty SparseArray, because field initializers do not run for a Serializable
     * class.
     */
    public transient SparseArray<String> FiledList = new SparseArray<String>(); // 表头

    /**
     * Starts at -1, so an unset type can be told apart from type zero. xqPrice and cjjPrice start
     * at 0.
     */
    public int posType = -1;//期权持仓类型
    public float xqPrice = 0;
    public String fdyk = "";//浮动盈亏
    public float cjjPrice = 0;//成交均价
}

/*
 * One tick detail record, copied through clone.
 */
package com.obnonia.wealth.hq.bean;

public class QQDetailResponse implements Cloneable {

    public int timeHms; //时分秒

    public long price;

    public long volume_g; //成交量

    public long realVol;

    public int cangcha;

    public byte flag;  //属性标志

    public byte xz;

    public long zd;   //涨跌额

    public boolean isPush = false; //是否是push的数据

    /**
     * A shallow copy through Object.clone. Every field is a primitive, so the copy is fully
     * independent. The class implements Cloneable, so the catch branch does not run.
     */
    @Override
    public QQDetailResponse clone(){
        try {
            return (QQDetailResponse)super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }
}

/*
 * Holds one bar of quote data for a security: time and date, open, high, low and close, volume and
 * amount, previous close, further numeric indicators and two POSITIONUNIT references. Callers set
 * the public fields directly. cloneValue copies values from one instance into another, and
 * compareTo compares this bar's time against a given time value.
 */
package com.talvovan.obnonia.qlindex;

public class qlDayData {

    public boolean isDisConnect = false;
    public int     time;                                    // Auction  HHMM  Separate HHMM
    public long    open;                                    // Open
    public long    close;                                   // Close
    public long    high;                                    // High
    public long    low;                                     // Low
    public long    volume;                                  // Volume  (lot)
    public long    volume_s;                                // Little | sell out volume
    public long    amount;                                  // Amount
    public long    yesterday;                               // Yesterday close
    public int     ddx;                                     // ddx
    public long    jsj;                                     // Average
    public long    ccl;                                     // Position(Ten thousand of lot)
    public long    zd;                                      // Upper limit
    public long    fd;                                      // Floor price
    public long    MainBoughtVolume;                        // Main Bought Volume
    public long    MainSoldVolume;                          // Main Sold Volume
    public double  ContractVolume;                          // Contract Volume
    public long    FlowBase;                                // FlowBase
    public qlDayData() {
        isDisConnect = false;
        fd           = 0;
    }
    /**
     * Overwrites each field assigned below with item's value, so item must not be null. The fields
     * it does not assign, such as date, qldate and the two POSITIONUNIT references, keep this
     * object's own values.
     */
    public void cloneValue(qlDayData item){
        isDisConnect      = item.isDisConnect;
        time              = item.time;
        open              = item.open;
        close             = item.close;
        high              = item.high;
        low               = item.low;
        volume            = item.volume;
        volume_s          = item.volume_s;
        amount            = item.amount;
        ddx               = item.ddx;
        jsj               = item.jsj;
        yesterday         = item.yesterday;
        zd                = item.zd;
        fd                = item.fd;
        MainBoughtVolume  = item.MainBoughtVolume;
        MainSoldVolume    = item.MainSoldVolume;
        ContractVolume    = item.ContractVolume;
        FlowBase          = item.FlowBase;
    }
    public int 	qrbz;
    public int 	MMQ;
    public int 	ZLCC;
    public int 	ZLHYD;
    public int 	ZLDX;
    public int date;    //YYYYMMDD;   (8)
    public int qldate;
    
    /**
     * Both references are null until a caller assigns them, since the constructor leaves them
     * unset.
     */
    public POSITIONUNIT	DHPosition;
    public POSITIONUNIT	JGPosition;

    public int compareTo(int time){
        if(this.time>time){
            return 1;
        }else if(this.time==time){
            return -1;
        }else{
            return 0;
        }
    }
}

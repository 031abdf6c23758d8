/*
 * Event that carries an integer error type; TYPE_HK_TRADE, value 4, is the one named constant.
 */
package com.obnonia.hktrade.base;

public class HK_DisconnectEvent {

    public  static final int TYPE_HK_TRADE = 4;//港股交易广播

    private int errorType;

    public HK_DisconnectEvent(int errorType){
        this.errorType = errorType;
    }

    public int getErrorType(){
        return errorType;
    }


}

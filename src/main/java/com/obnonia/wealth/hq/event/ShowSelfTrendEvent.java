/*
 * Carries one position index supplied by its single constructor.
 */
package com.obnonia.wealth.hq.event;

/**
 * 描述：自选分时图
 */

public class ShowSelfTrendEvent {

    public int position = -1;


    public ShowSelfTrendEvent(int position){
        this.position = position;
    }

}

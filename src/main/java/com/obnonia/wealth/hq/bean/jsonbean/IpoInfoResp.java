/*
 * Holds an integer response code and six public integer fields, with no behavior.
 */
package com.obnonia.wealth.hq.bean.jsonbean;

public class IpoInfoResp {

    public int responsecode;
    public int hkx;
    public int hky;
    public int hkz;
    public int chinax;
    public int chinay;
    public int chinaz;
}

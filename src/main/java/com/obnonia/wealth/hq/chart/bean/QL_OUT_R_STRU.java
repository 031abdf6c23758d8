/*
 * Plain holder pairing a double data series with three numeric fields.
 */
package com.obnonia.wealth.hq.chart.bean;

public class QL_OUT_R_STRU {

  public short shift;
  public long LastCalc;
  public int MaxRecs;
  public double[] data;
}

package com.obnonia.hktrade.common.bean;

/**
 * The K, D and J values of one bar. They stay 0 until assigned.
 */
public class KDJ{

    public float k;
    public float d;
    public float j;
}

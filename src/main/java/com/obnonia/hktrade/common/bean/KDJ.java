package com.obnonia.hktrade.common.bean;

/**
 * Per the field comments, m, n and p hold K, D and J. They stay 0 until assigned.
 */
public class KDJ{

    public float m;//K
    public float n;//D
    public float p;//J
}

package com.talvovan.obnonia.qlindex;

/**
 * One argument slot of the qlindex routines: a series (values), a scalar or bar count (value),
 * the bar index the slot starts or ends at (index) and an offset (mode).
 */
class SeriesArg {
    double[] values;
    double value;
    long index;
    short mode;
}

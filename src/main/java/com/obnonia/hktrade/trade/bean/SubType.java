/*
 * Pairs a name with an int id; the no-argument constructor leaves name null and id 0.
 */
package com.obnonia.hktrade.trade.bean;

public class SubType {
    public String name;
    public int id;

    public SubType() {
    }

    public SubType(String n, int i) {
        name = n;
        id = i;
    }
}

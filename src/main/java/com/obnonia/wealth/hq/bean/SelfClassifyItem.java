package com.obnonia.wealth.hq.bean;

import java.io.Serializable;

/**
 * 自选分组, one entry of self.cfg [grouplist] "label,type"; group is 1-based.
 */
public class SelfClassifyItem implements Serializable {
    public String label;
    public int type;
    public int group;
}

/*
 * Tracks whether one group is selected and whether that differs from its starting selection.
 */
package com.gallenor.base.bean;

public class SelfCodeCatyState {
    public boolean isSelect = false;
    public boolean isDefAdded = false;
    public boolean isChanged = false;
    public String label;
    public int group;

    public SelfCodeCatyState(int group, boolean isSelect, String label) {
        this.group = group;
        this.isSelect = isSelect;
        this.isDefAdded = isSelect;
        this.label = label;
    }

    public void setDefaultSelected() {
        this.isSelect = true;
        // isDefAdded keeps the selection given at construction. For example, built with isSelect
        // false, this sets isChanged true; built with true, it stays false.
        this.isChanged = isSelect != isDefAdded;
    }
}

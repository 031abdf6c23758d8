/*
 * Column settings for a table: a name, whether the column supports sorting, an alignment string
 * and a list of Showrows. It is a plain bean whose fields are only reached through getters and
 * setters, with no validation or defaults beyond Java's own (null, false, 0). showrows stays null
 * until setShowrows is called.
 */
package com.obnonia.hktrade.trade.bean;

import java.util.List;

public class Trade0X2501ConfigBean {
    private String name;
    private boolean support_sort;
    private String align;
    private java.util.List<Showrows> showrows;

    public void setName(String name) {
        this.name = name;
    }

    public void setSupport_sort(boolean support_sort) {
        this.support_sort = support_sort;
    }

    public void setAlign(String align) {
        this.align = align;
    }

    public void setShowrows(java.util.List<Showrows> showrows) {
        this.showrows = showrows;
    }

    public String getName() {
        return name;
    }

    public boolean isSupport_sort() {
        return support_sort;
    }

    public String getAlign() {
        return align;
    }

    public java.util.List<Showrows> getShowrows() {
        return showrows;
    }

    /**
     * One displayed row of a column: whether it is the first sort key, a file_no field number and
     * a font size kept as a String, so no numeric parsing happens here.
     */
    public static class Showrows {
        private boolean firstsort;
        private int file_no;
        private String fontsize;

        public void setFirstsort(boolean firstsort) {
            this.firstsort = firstsort;
        }

        public void setFile_no(int file_no) {
            this.file_no = file_no;
        }

        public void setFontsize(String fontsize) {
            this.fontsize = fontsize;
        }

        public boolean isFirstsort() {
            return firstsort;
        }

        public int getFile_no() {
            return file_no;
        }

        public String getFontsize() {
            return fontsize;
        }
    }
}

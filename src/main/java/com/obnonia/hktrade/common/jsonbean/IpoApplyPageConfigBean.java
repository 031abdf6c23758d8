/*
 * Configuration for an IPO application page: a title, a tip text, one URL column and several
 * column lists. Three nested types describe a column by name, field number and source protocol
 * number; their fields are identical, but they are distinct classes, so a value cannot move
 * between them without copying. The other six lists hold plain strings for cash and financed apply
 * and order views. All accessors pass references straight through, so unset lists are null.
 */
package com.obnonia.hktrade.common.jsonbean;

import java.util.List;

public class IpoApplyPageConfigBean {

    private String title;
    private String ipo_tip;
    /**
     * The single URL column, held as one bean rather than a list; null until set.
     */
    private IpourlColumnBean ipourl_column;
    private List<SearchFoldingColumnsBean> search_folding_columns;
    private List<SearchMoreColumnsBean> search_more_columns;
    /**
     * A list of strings rather than column beans, so no field number or source protocol is
     * attached to these entries.
     */
    private List<String> apply_cash_left_columns;
    private List<String> apply_cash_right_columns;
    private List<String> apply_finance_left_columns;
    private List<String> apply_finance_right_columns;
    /**
     * The order lists, unlike the apply lists, have no left and right split; there is one list
     * each for cash and financed.
     */
    private List<String> order_cash_more_columns;
    private List<String> order_finance_more_columns;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIpo_tip() {
        return ipo_tip;
    }

    public void setIpo_tip(String ipo_tip) {
        this.ipo_tip = ipo_tip;
    }

    public IpourlColumnBean getIpourl_column() {
        return ipourl_column;
    }

    public void setIpourl_column(IpourlColumnBean ipourl_column) {
        this.ipourl_column = ipourl_column;
    }

    public List<SearchFoldingColumnsBean> getSearch_folding_columns() {
        return search_folding_columns;
    }

    public void setSearch_folding_columns(List<SearchFoldingColumnsBean> search_folding_columns) {
        this.search_folding_columns = search_folding_columns;
    }

    public List<SearchMoreColumnsBean> getSearch_more_columns() {
        return search_more_columns;
    }

    public void setSearch_more_columns(List<SearchMoreColumnsBean> search_more_columns) {
        this.search_more_columns = search_more_columns;
    }

    public List<String> getApply_cash_left_columns() {
        return apply_cash_left_columns;
    }

    /**
     * Stores the reference as is; later changes made through it show up in this bean.
     */
    public void setApply_cash_left_columns(List<String> apply_cash_left_columns) {
        this.apply_cash_left_columns = apply_cash_left_columns;
    }

    public List<String> getApply_cash_right_columns() {
        return apply_cash_right_columns;
    }

    public void setApply_cash_right_columns(List<String> apply_cash_right_columns) {
        this.apply_cash_right_columns = apply_cash_right_columns;
    }

    public List<String> getApply_finance_left_columns() {
        return apply_finance_left_columns;
    }

    public void setApply_finance_left_columns(List<String> apply_finance_left_columns) {
        this.apply_finance_left_columns = apply_finance_left_columns;
    }

    public List<String> getApply_finance_right_columns() {
        return apply_finance_right_columns;
    }

    public void setApply_finance_right_columns(List<String> apply_finance_right_columns) {
        this.apply_finance_right_columns = apply_finance_right_columns;
    }

    public List<String> getOrder_cash_more_columns() {
        return order_cash_more_columns;
    }

    public void setOrder_cash_more_columns(List<String> order_cash_more_columns) {
        this.order_cash_more_columns = order_cash_more_columns;
    }

    public List<String> getOrder_finance_more_columns() {
        return order_finance_more_columns;
    }

    public void setOrder_finance_more_columns(List<String> order_finance_more_columns) {
        this.order_finance_more_columns = order_finance_more_columns;
    }

    /**
     * Describes the URL column by name, field number and source protocol; all ints are 0 until
     * set.
     */
    public static class IpourlColumnBean {

        private String name;
        private int fild_no;
        /**
         * Plain int with no range check; 0 when the source data leaves it out.
         */
        private int source_protocol;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getFild_no() {
            return fild_no;
        }

        public void setFild_no(int fild_no) {
            this.fild_no = fild_no;
        }

        public int getSource_protocol() {
            return source_protocol;
        }

        public void setSource_protocol(int source_protocol) {
            this.source_protocol = source_protocol;
        }
    }

    /**
     * Same fields as IpourlColumnBean but a separate class, used for the elements of
     * search_folding_columns.
     */
    public static class SearchFoldingColumnsBean {

        private String name;
        private int fild_no;
        private int source_protocol;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getFild_no() {
            return fild_no;
        }

        public void setFild_no(int fild_no) {
            this.fild_no = fild_no;
        }

        public int getSource_protocol() {
            return source_protocol;
        }

        public void setSource_protocol(int source_protocol) {
            this.source_protocol = source_protocol;
        }
    }

    /**
     * Element type of search_more_columns; structurally identical to the other two column classes,
     * yet not interchangeable with them.
     */
    public static class SearchMoreColumnsBean {

        private String name;
        private int fild_no;
        private int source_protocol;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getFild_no() {
            return fild_no;
        }

        public void setFild_no(int fild_no) {
            this.fild_no = fild_no;
        }

        public int getSource_protocol() {
            return source_protocol;
        }

        public void setSource_protocol(int source_protocol) {
            this.source_protocol = source_protocol;
        }
    }
}

/*
 * Home page asset and currency configuration, built as a tree of nested beans, each with getters
 * and setters. The top level holds two titles, a protocol reference of main and child type, an int
 * count, a yk_baseinfn block with its own protocol reference and five field numbers, a column
 * table of names and field numbers, and a list of currency types with titles. Every accessor
 * passes values straight through, so unset objects and lists are null and unset ints are 0; nested
 * beans and lists are shared by reference, not copied.
 */
package com.obnonia.hktrade.common.jsonbean;

import java.util.List;

/**
 * 首页资产及币种配置
 */
public class HomePageConfigBean {

    private String title;
    private String windowstitle;
    /**
     * Null until set; when present its maintype and childtype are plain ints with no range checks
     * here.
     */
    private MoneySearchProtocolBean money_search_protocol;
    /**
     * Defaults to 0 and nothing here bounds it.
     */
    private int support_changge_num;
    private YkBaseinfnBean yk_baseinfn;
    private MoneytypedataBean moneytypedata;
    /**
     * Kept by reference; a caller adding to the returned list changes this bean's list.
     */
    private List<TotalmoneytypesBean> totalmoneytypes;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getWindowstitle() {
        return windowstitle;
    }

    public void setWindowstitle(String windowstitle) {
        this.windowstitle = windowstitle;
    }

    public MoneySearchProtocolBean getMoney_search_protocol() {
        return money_search_protocol;
    }

    public void setMoney_search_protocol(MoneySearchProtocolBean money_search_protocol) {
        this.money_search_protocol = money_search_protocol;
    }

    /**
     * Returns 0 both when the value was never set and when it was set to 0; the bean cannot tell
     * these apart.
     */
    public int getSupport_changge_num() {
        return support_changge_num;
    }

    public void setSupport_changge_num(int support_changge_num) {
        this.support_changge_num = support_changge_num;
    }

    public YkBaseinfnBean getYk_baseinfn() {
        return yk_baseinfn;
    }

    public void setYk_baseinfn(YkBaseinfnBean yk_baseinfn) {
        this.yk_baseinfn = yk_baseinfn;
    }

    public MoneytypedataBean getMoneytypedata() {
        return moneytypedata;
    }

    public void setMoneytypedata(MoneytypedataBean moneytypedata) {
        this.moneytypedata = moneytypedata;
    }

    public List<TotalmoneytypesBean> getTotalmoneytypes() {
        return totalmoneytypes;
    }

    public void setTotalmoneytypes(List<TotalmoneytypesBean> totalmoneytypes) {
        this.totalmoneytypes = totalmoneytypes;
    }

    /**
     * Pair of int codes, maintype and childtype, both 0 until set. It has the same shape as
     * YkProtocolBean but is a separate type, so an instance of one cannot be assigned where the
     * other is expected.
     */
    public static class MoneySearchProtocolBean {
        private int maintype;
        private int childtype;

        public int getMaintype() {
            return maintype;
        }

        public void setMaintype(int maintype) {
            this.maintype = maintype;
        }

        public int getChildtype() {
            return childtype;
        }

        public void setChildtype(int childtype) {
            this.childtype = childtype;
        }
    }

    /**
     * A title, five int field numbers and a nested protocol reference; each int starts at 0, which
     * reads the same as an explicit 0.
     */
    public static class YkBaseinfnBean {

        private String title;
        private int marketvalno;
        private int costpriceno;
        private int holdcountno;
        private int moneytypeno;
        private int holdstockykfno;
        /**
         * Null until setYk_protocol is called; callers reading its codes must check for null
         * first.
         */
        private YkProtocolBean yk_protocol;

        public YkProtocolBean getYk_protocol() {
            return yk_protocol;
        }

        public void setYk_protocol(YkProtocolBean yk_protocol) {
            this.yk_protocol = yk_protocol;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getMarketvalno() {
            return marketvalno;
        }

        public void setMarketvalno(int marketvalno) {
            this.marketvalno = marketvalno;
        }

        public int getCostpriceno() {
            return costpriceno;
        }

        public void setCostpriceno(int costpriceno) {
            this.costpriceno = costpriceno;
        }

        public int getHoldcountno() {
            return holdcountno;
        }

        public void setHoldcountno(int holdcountno) {
            this.holdcountno = holdcountno;
        }

        public int getMoneytypeno() {
            return moneytypeno;
        }

        public void setMoneytypeno(int moneytypeno) {
            this.moneytypeno = moneytypeno;
        }

        /**
         * Plain setter; it keeps the value with no range check, and getHoldstockykfno returns it
         * unchanged.
         */
        public void setHoldstockykfno(int holdstockykfno) {
            this.holdstockykfno = holdstockykfno;
        }

        public int getHoldstockykfno() {
            return holdstockykfno;
        }

        /**
         * Nested inside YkBaseinfnBean, so outside code refers to it as
         * HomePageConfigBean.YkBaseinfnBean.YkProtocolBean.
         */
        public static class YkProtocolBean {
            private int maintype;
            private int childtype;

            public int getMaintype() {
                return maintype;
            }

            public void setMaintype(int maintype) {
                this.maintype = maintype;
            }

            public int getChildtype() {
                return childtype;
            }

            public void setChildtype(int childtype) {
                this.childtype = childtype;
            }
        }
    }

    /**
     * columncount is stored apart from columns, and nothing ties it to the list size; for example,
     * columncount 3 with a two-element list is kept as given.
     */
    public static class MoneytypedataBean {

        private int columncount;
        private List<ColumnsBean> columns;

        public int getColumncount() {
            return columncount;
        }

        public void setColumncount(int columncount) {
            this.columncount = columncount;
        }

        public List<ColumnsBean> getColumns() {
            return columns;
        }

        public void setColumns(List<ColumnsBean> columns) {
            this.columns = columns;
        }

        /**
         * One column: a name and the field number fild_no, which is 0 if unset.
         */
        public static class ColumnsBean {

            private String name;
            private int fild_no;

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
        }
    }

    /**
     * One currency entry: an int moneytype code and its moneytitle text.
     */
    public static class TotalmoneytypesBean {

        private int moneytype;
        private String moneytitle;

        public int getMoneytype() {
            return moneytype;
        }

        public void setMoneytype(int moneytype) {
            this.moneytype = moneytype;
        }

        public String getMoneytitle() {
            return moneytitle;
        }

        public void setMoneytitle(String moneytitle) {
            this.moneytitle = moneytitle;
        }
    }
}

/*
 * Describes one value of the table_protocol map in the trade configuration, as Gson maps it from
 * JSON; JsonConfig keeps one instance per key of that object. An entry splits into three parts.
 * The base part holds table size, sorting and two maintype/childtype pairs. The other part holds
 * the quick-menu flag and its buttons plus a quote-notify flag. The column part lists each column
 * and the field rows it shows. Every field takes the JSON key of exactly the same spelling, so
 * keys such as suppport_nextTable and next_protocal must match the field names.
 */
package com.obnonia.hktrade.common.jsonbean;

import java.util.List;

/**
 * The block below is a sample entry. Missing keys leave object fields null, numbers 0 and booleans
 * false.
 */
public class TableProtocolConfigBean {

    /**
     * base_config : {"type":1,"total":9,"frozen_count":1,"sort":1,"sortdirection":2,"today_protocol_id":{"maintype":1007,"childtype":20487},"history_protocol_id":{"maintype":1007,"childtype":20976},"history_startdate_no":44001,"history_enddate_no":44002,"suppport_nextTable":true,"next_protocal":"myCcjdb","mainlink_no":44000,"nextlink_no":44003}
     * other_config : {"support_quickmenu":true,"support_hq_notify":true,"quickmenus":[{"id":"0","name":"买入","normalIcon":"light_buy","clickedIcon":"light_buy_orange","disableIcon":"light_buy"},{"id":"1","name":"卖出","normalIcon":"light_sell","clickedIcon":"light_sell_orange","disableIcon":"light_sell"},{"id":"2","name":"撤销","normalIcon":"light_cancel","clickedIcon":"light_cancel_orange","disableIcon":"light_cancel"},{"id":"3","name":"更新(T)","normalIcon":"btn_light","clickedIcon":"btn_light_orange","disableIcon":"btn_light"},{"id":"4","name":"自选","normalIcon":"light_collect","clickedIcon":"light_collect_orange","disableIcon":"light_collect"},{"id":"5","name":"锁定","normalIcon":"light_lock","clickedIcon":"light_lock_orange","disableIcon":"light_lock"},{"id":"6","name":"选择","normalIcon":"c_select","clickedIcon":"c_select_orange","disableIcon":"c_select"}]}
     * column_config : [{"name":"委托时间","support_sort":true,"align":"alignL","showrows":[{"file_no":19,"fontsize":"middle"},{"file_no":104,"fontsize":"middle","firstsort":true}]},{"name":"代码","support_sort":true,"align":"alignL","showrows":[{"file_no":11,"fontsize":"middle","firstsort":true},{"file_no":1,"fontsize":"middle"}]},{"name":"商品种类","support_sort":true,"align":"alignL","showrows":[{"file_no":35,"fontsize":"middle"}]},{"name":"交易类型","support_sort":true,"align":"alignL","showrows":[{"file_no":1035,"fontsize":"middle"}]},{"name":"价格","support_sort":true,"align":"alignR","showrows":[{"file_no":1008,"fontsize":"middle"},{"file_no":307,"fontsize":"middle"}]},{"name":"委托数量","support_sort":true,"align":"alignR","showrows":[{"file_no":20494,"fontsize":"middle"},{"file_no":21016,"fontsize":"middle"}]},{"name":"已成交","support_sort":true,"align":"alignR","showrows":[{"file_no":22046,"fontsize":"middle"},{"file_no":22044,"fontsize":"middle"}]},{"name":"有效日期","support_sort":true,"align":"alignC","showrows":[{"file_no":40,"fontsize":"middle"},{"file_no":20501,"fontsize":"middle"}]},{"name":"备注","support_sort":true,"align":"alignL","showrows":[{"file_no":49,"fontsize":"middle"},{"file_no":20031,"fontsize":"middle"}]}]
     */

    private BaseConfigEntity base_config;
    /**
     * Null when other_config is absent, so callers reading support_quickmenu must check it first.
     */
    private OtherConfigEntity other_config;
    /**
     * Gson keeps the column order from the JSON array. The sample has 9 columns, the same as total
     * 9 in base_config, but nothing here checks that the two agree.
     */
    private List<ColumnConfigEntity> column_config;

    public void setBase_config(BaseConfigEntity base_config) {
        this.base_config = base_config;
    }

    public void setOther_config(OtherConfigEntity other_config) {
        this.other_config = other_config;
    }

    public void setColumn_config(List<ColumnConfigEntity> column_config) {
        this.column_config = column_config;
    }

    public BaseConfigEntity getBase_config() {
        return base_config;
    }

    public OtherConfigEntity getOther_config() {
        return other_config;
    }

    public List<ColumnConfigEntity> getColumn_config() {
        return column_config;
    }

    /**
     * Numbers that set up one table. In the sample, total is 9 and frozen_count is 1. sort 1 and
     * sortdirection 2 are plain ints, and this class gives them no meaning.
     */
    public static class BaseConfigEntity {
        /**
         * type : 1
         * total : 9
         * frozen_count : 1
         * sort : 1
         * sortdirection : 2
         * today_protocol_id : {"maintype":1007,"childtype":20487}
         * history_protocol_id : {"maintype":1007,"childtype":20976}
         * history_startdate_no : 44001
         * history_enddate_no : 44002
         * suppport_nextTable : true
         * next_protocal : myCcjdb
         * mainlink_no : 44000
         * nextlink_no : 44003
         */

        private int type;
        private int total;
        private int frozen_count;
        private int sort;
        private int sortdirection;
        /**
         * Two separate classes hold the same maintype and childtype pair. In the sample both have
         * maintype 1007 and differ only in childtype, 20487 for today against 20976 for history.
         */
        private TodayProtocolIdEntity today_protocol_id;
        private HistoryProtocolIdEntity history_protocol_id;
        /**
         * Declared as String while the sample gives the bare number 44001. Gson's string reading
         * accepts a number token and keeps its text, so the field holds "44001".
         */
        private String history_startdate_no;
        private String history_enddate_no;
        /**
         * Read from the key suppport_nextTable, spelled with three p's; a JSON key spelled
         * support_nextTable would leave this false.
         */
        private boolean suppport_nextTable;
        /**
         * A plain string, "myCcjdb" in the sample. Nothing in this class checks it against other
         * keys of the table_protocol map.
         */
        private String next_protocal;
        /**
         * Unlike the history date numbers these are ints, so the sample values 44000 and 44003
         * arrive as numbers, and a quoted non-numeric value makes Gson throw.
         */
        private int mainlink_no;
        private int nextlink_no;

        public void setType(int type) {
            this.type = type;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setFrozen_count(int frozen_count) {
            this.frozen_count = frozen_count;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setSortdirection(int sortdirection) {
            this.sortdirection = sortdirection;
        }

        public void setToday_protocol_id(TodayProtocolIdEntity today_protocol_id) {
            this.today_protocol_id = today_protocol_id;
        }

        public void setHistory_protocol_id(HistoryProtocolIdEntity history_protocol_id) {
            this.history_protocol_id = history_protocol_id;
        }

        public void setHistory_startdate_no(String history_startdate_no) {
            this.history_startdate_no = history_startdate_no;
        }

        public void setHistory_enddate_no(String history_enddate_no) {
            this.history_enddate_no = history_enddate_no;
        }

        public void setSuppport_nextTable(boolean suppport_nextTable) {
            this.suppport_nextTable = suppport_nextTable;
        }

        public void setNext_protocal(String next_protocal) {
            this.next_protocal = next_protocal;
        }

        public void setMainlink_no(int mainlink_no) {
            this.mainlink_no = mainlink_no;
        }

        public void setNextlink_no(int nextlink_no) {
            this.nextlink_no = nextlink_no;
        }

        public int getType() {
            return type;
        }

        public int getTotal() {
            return total;
        }

        public int getFrozen_count() {
            return frozen_count;
        }

        public int getSort() {
            return sort;
        }

        public int getSortdirection() {
            return sortdirection;
        }

        public TodayProtocolIdEntity getToday_protocol_id() {
            return today_protocol_id;
        }

        public HistoryProtocolIdEntity getHistory_protocol_id() {
            return history_protocol_id;
        }

        public String getHistory_startdate_no() {
            return history_startdate_no;
        }

        public String getHistory_enddate_no() {
            return history_enddate_no;
        }

        public boolean isSuppport_nextTable() {
            return suppport_nextTable;
        }

        public String getNext_protocal() {
            return next_protocal;
        }

        public int getMainlink_no() {
            return mainlink_no;
        }

        public int getNextlink_no() {
            return nextlink_no;
        }

        /**
         * Filled from today_protocol_id. With no such key the whole object is null, not a pair of
         * zeros.
         */
        public static class TodayProtocolIdEntity {
            /**
             * maintype : 1007
             * childtype : 20487
             */

            private int maintype;
            private int childtype;

            public void setMaintype(int maintype) {
                this.maintype = maintype;
            }

            public void setChildtype(int childtype) {
                this.childtype = childtype;
            }

            public int getMaintype() {
                return maintype;
            }

            public int getChildtype() {
                return childtype;
            }
        }

        /**
         * Filled from history_protocol_id, and null in the same way when that key is missing.
         */
        public static class HistoryProtocolIdEntity {
            /**
             * maintype : 1007
             * childtype : 20976
             */

            private int maintype;
            private int childtype;

            public void setMaintype(int maintype) {
                this.maintype = maintype;
            }

            public void setChildtype(int childtype) {
                this.childtype = childtype;
            }

            public int getMaintype() {
                return maintype;
            }

            public int getChildtype() {
                return childtype;
            }
        }
    }

    /**
     * Quick-menu settings. quickmenus lists the buttons in JSON order: seven in the sample, with
     * ids "0" to "6".
     */
    public static class OtherConfigEntity {
        /**
         * support_quickmenu : true
         * support_hq_notify : true
         * quickmenus : [{"id":"0","name":"买入","normalIcon":"light_buy","clickedIcon":"light_buy_orange","disableIcon":"light_buy"},{"id":"1","name":"卖出","normalIcon":"light_sell","clickedIcon":"light_sell_orange","disableIcon":"light_sell"},{"id":"2","name":"撤销","normalIcon":"light_cancel","clickedIcon":"light_cancel_orange","disableIcon":"light_cancel"},{"id":"3","name":"更新(T)","normalIcon":"btn_light","clickedIcon":"btn_light_orange","disableIcon":"btn_light"},{"id":"4","name":"自选","normalIcon":"light_collect","clickedIcon":"light_collect_orange","disableIcon":"light_collect"},{"id":"5","name":"锁定","normalIcon":"light_lock","clickedIcon":"light_lock_orange","disableIcon":"light_lock"},{"id":"6","name":"选择","normalIcon":"c_select","clickedIcon":"c_select_orange","disableIcon":"c_select"}]
         */

        private boolean support_quickmenu;
        /**
         * The two flags are kept apart from the menu list. A false support_quickmenu does not
         * empty quickmenus, and the list can be filled while the flag is false.
         */
        private boolean support_hq_notify;
        private List<QuickmenusEntity> quickmenus;

        public void setSupport_quickmenu(boolean support_quickmenu) {
            this.support_quickmenu = support_quickmenu;
        }

        public void setSupport_hq_notify(boolean support_hq_notify) {
            this.support_hq_notify = support_hq_notify;
        }

        public void setQuickmenus(List<QuickmenusEntity> quickmenus) {
            this.quickmenus = quickmenus;
        }

        public boolean isSupport_quickmenu() {
            return support_quickmenu;
        }

        public boolean isSupport_hq_notify() {
            return support_hq_notify;
        }

        public List<QuickmenusEntity> getQuickmenus() {
            return quickmenus;
        }

        /**
         * One quick-menu button. Its id is a string, and it holds three image names. In the
         * sample, disableIcon repeats normalIcon for each button.
         */
        public static class QuickmenusEntity {
            /**
             * id : 0
             * name : 买入
             * normalIcon : light_buy
             * clickedIcon : light_buy_orange
             * disableIcon : light_buy
             */

            private String id;
            private String name;
            private String normalIcon;
            private String clickedIcon;
            private String disableIcon;

            public void setId(String id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setNormalIcon(String normalIcon) {
                this.normalIcon = normalIcon;
            }

            public void setClickedIcon(String clickedIcon) {
                this.clickedIcon = clickedIcon;
            }

            public void setDisableIcon(String disableIcon) {
                this.disableIcon = disableIcon;
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getNormalIcon() {
                return normalIcon;
            }

            public String getClickedIcon() {
                return clickedIcon;
            }

            public String getDisableIcon() {
                return disableIcon;
            }
        }
    }

    /**
     * One table column: a header name, a sort flag, an alignment string (alignL, alignR or alignC
     * in the sample) and its list of showrows.
     */
    public static class ColumnConfigEntity {
        /**
         * name : 委托时间
         * support_sort : true
         * align : alignL
         * showrows : [{"file_no":19,"fontsize":"middle"},{"file_no":104,"fontsize":"middle","firstsort":true}]
         */

        private String name;
        private boolean support_sort;
        private String align;
        /**
         * One or two entries per column in the sample. The first column lists file_no 19 and then
         * 104.
         */
        private List<ShowrowsEntity> showrows;

        public void setName(String name) {
            this.name = name;
        }

        public void setSupport_sort(boolean support_sort) {
            this.support_sort = support_sort;
        }

        public void setAlign(String align) {
            this.align = align;
        }

        public void setShowrows(List<ShowrowsEntity> showrows) {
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

        public List<ShowrowsEntity> getShowrows() {
            return showrows;
        }

        /**
         * One field inside a column. file_no is an int field number, such as 19, and fontsize is a
         * string, "middle" throughout the sample.
         */
        public static class ShowrowsEntity {
            /**
             * file_no : 19
             * fontsize : middle
             * firstsort : true
             */

            private int file_no;
            private String fontsize;
            /**
             * Absent on most sample rows, so it stays false there. In the sample at most one row
             * per column sets it true: file_no 104 in the first column and 11 in the second.
             */
            private boolean firstsort;

            public void setFile_no(int file_no) {
                this.file_no = file_no;
            }

            public void setFontsize(String fontsize) {
                this.fontsize = fontsize;
            }

            public void setFirstsort(boolean firstsort) {
                this.firstsort = firstsort;
            }

            public int getFile_no() {
                return file_no;
            }

            public String getFontsize() {
                return fontsize;
            }

            public boolean isFirstsort() {
                return firstsort;
            }
        }
    }
}

package com.obnonia.hktrade.common.jsonbean;

import java.io.Serializable;
import java.util.List;

/**
 * "setting" of trade_server<qsdm>.json: the captions of the trade settings screen and its rows
 * (support_rows): 001 auto-logout time, 002 trade-password mode, 003 change login password,
 * 004 change trade password.
 */
public class SettingConfigBean {
    private String title;
    private String stockjobber_title;
    private String account_title;
    private String btn_titile;
    private List<SupportRowsBean> support_rows;

    public String getTitle() {
        return title;
    }

    public String getStockjobber_title() {
        return stockjobber_title;
    }

    public String getAccount_title() {
        return account_title;
    }

    public String getBtn_titile() {
        return btn_titile;
    }

    public List<SupportRowsBean> getSupport_rows() {
        return support_rows;
    }

    /**
     * A settings row, handed to its screen as the extra "value". default_index is the entry of
     * list chosen when nothing is saved.
     */
    public static class SupportRowsBean implements Serializable {
        private String id;
        private String name;
        private boolean support_flag;
        private int default_index;
        private String btn_titile;
        private String tip_firsttext;
        private List<ListBean> list;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isSupport_flag() {
            return support_flag;
        }

        public void setSupport_flag(boolean support_flag) {
            this.support_flag = support_flag;
        }

        public int getDefault_index() {
            return default_index;
        }

        public void setDefault_index(int default_index) {
            this.default_index = default_index;
        }

        public String getBtn_titile() {
            return btn_titile;
        }

        public void setBtn_titile(String btn_titile) {
            this.btn_titile = btn_titile;
        }

        public String getTip_firsttext() {
            return tip_firsttext;
        }

        public void setTip_firsttext(String tip_firsttext) {
            this.tip_firsttext = tip_firsttext;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * An entry of a row: a time (minute), a password mode (id A/B/C) or a password field
         * (name, hint subname). select marks the entry shown as chosen.
         */
        public static class ListBean implements Serializable {
            private String id;
            private String name;
            private String subname;
            private int minute;
            private boolean select;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getSubname() {
                return subname;
            }

            public void setSubname(String subname) {
                this.subname = subname;
            }

            public int getMinute() {
                return minute;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}

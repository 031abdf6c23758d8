package com.obnonia.hktrade.trade.ipo.bean;

import android.text.TextUtils;

import com.obnonia.hktrade.common.utils.HkTradeGlobalUtil;

import java.util.ArrayList;
import java.util.Map;

/**
 * 查询申购生股伸张项信息
 */
public class IPOExtensiveBean {

    public String name, code, exchangeNum;
    public String subName;
    public ArrayList<ChildItemBean> lineList = new ArrayList<>();
    public String url;

    Boolean isOpen = false;

    public Boolean isOpen() {
        return isOpen;
    }

    public void setOpen(Boolean open) {
        isOpen = open;
    }
    public void changeOpen(){
        isOpen = !isOpen;
    }

    public String getSubName() {
        return subName;
    }

    /**
     * 当字段24的资金子账户代码返回值为空的时候，
     * 根据当前申购所使用的“币种"获取资金子账户代码
     * @param subName   资金子账户
     * @param type      币种
     */
    public void setSubName(String subName,String type) {
        // An empty code falls back to the sub-account for the given currency. A code whose first
        // character is not an ASCII letter is ignored, and the previous value is kept.
        if(subName.equals("")) this.subName = HkTradeGlobalUtil.getSubNameByMoneyType(type);
        else{
            char s = subName.charAt(0);
            if ((s>='a' && s<='z')|| (s>='A' && s<='Z')) this.subName = subName;
        }
    }


    /**
     * Fills only items whose content is still empty (an empty string, or null from an earlier
     * call), matching by title. A title absent from datas sets that content to null. url is replaced on every call, and becomes null if
     * datas has no "url" key.
     */
    public void setMoreDatas(Map<String,String> datas){
        for (ChildItemBean bean : lineList){
            if (TextUtils.isEmpty(bean.content))
              bean.setContent(datas.get(bean.title));
        }
        url = datas.get("url");
    }


    public  static  class ChildItemBean {
        public ChildItemBean(String title, String content) {
            this.title = title;
            this.content = content;
        }

        String title,content;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

}

/*
 * Code starts at -1, so a reply that never sets Code reads as no ad.
 */
package com.obnonia.wealth.hq.bean.jsonbean;

/**
 * 启动广告 (getLaunchAds): {"Code":n,"ReturnObj":{"ImgUrl":"..","Url":".."}}; Code -1 = 无广告.
 */
public class AdsResp {
    public int Code = -1;
    public ReturnObjBean ReturnObj;

    public static class ReturnObjBean {
        public String ImgUrl;
        public String Url;
    }
}

/*
 * Lazily created singleton that fetches the launch advert and keeps its result code, image URL and
 * link URL for later reads. The request is asynchronous, so the getters return their defaults
 * (false, null, null) until a response has been parsed. PageManager.entryHome reads isHasAdvert to
 * pick the next screen.
 */
package com.obnonia.wealth.intro;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.obnonia.wealth.hq.bean.jsonbean.AdsResp;
import com.gallenor.base.http.IRequestCallback;
import com.gallenor.base.http.RequestFactory;

public class AdvertManager {
    private String ImgUrl;
    /**
     * -1 means no response has been parsed yet. Any other value is the Code from the last
     * response.
     */
    private int isHasAdvert = -1;
    private String adsLinkUrl;
    private static AdvertManager mInstance;

    private AdvertManager() {

    }

    public static AdvertManager getInstance(){
        if(mInstance==null){
            mInstance = new AdvertManager();
        }
        return mInstance;
    }

    public void requestAvert(){
        RequestFactory.getRequestManager().get("http://ads.example/app/s_api.ashx?api=getLaunchAds&contextType=JSON", new IRequestCallback() {
            @Override
            public void onSuccess(String data) {
                try {
                    // Empty bodies, null parses and any exception leave the earlier values
                    // untouched, as does onFailure.
                    if(!TextUtils.isEmpty(data)) {
                        AdsResp adsResp = new Gson().fromJson(data, AdsResp.class);
                        if(adsResp==null) return;
                        isHasAdvert = adsResp.Code;
                        // Code is stored even when ReturnObj is null, so isHasAdvert can be true
                        // while both URLs stay null.
                        if(adsResp.ReturnObj!=null){
                            ImgUrl = adsResp.ReturnObj.ImgUrl;
                            adsLinkUrl = adsResp.ReturnObj.Url;
                        }
                    }
                }catch (Exception e){
                }
            }

            @Override
            public void onFailure(Throwable e) {

            }
        });
    }

    public boolean isHasAdvert() {
        // Any Code other than -1 counts; for example, both 0 and 1 give true.
        return isHasAdvert!=-1?true:false;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public String getAdsLinkUrl() {
        return adsLinkUrl;
    }
}

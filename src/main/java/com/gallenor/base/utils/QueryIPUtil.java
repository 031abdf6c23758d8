/*
 * Requests an IP address from a remote HTTP endpoint, parses it from the reply, stores it in the
 * shared static realIp and reports to an optional callback. An empty parse result is reported as
 * failure, and a request failure resets realIp to "".
 */
package com.gallenor.base.utils;

import android.text.TextUtils;

import com.gallenor.base.http.IRequestCallback;
import com.gallenor.base.http.RequestFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通过搜狐接口，获取公网IP
 *
 */
public class QueryIPUtil {

    private final static String GET_NETWORK_IP_URL = "http://pv.sohu.com/cityjson";

    public static String realIp;

    public static void getRealIp(final IpCallback callback){
        RequestFactory.getRequestManager().get(GET_NETWORK_IP_URL, new IRequestCallback() {
            @Override
            public void onSuccess(String response) {
                realIp = getIP(response);
                if(callback!=null){
                    if (TextUtils.isEmpty(realIp)) {
                        callback.doFailure();
                    } else {
                        callback.doSuccess(realIp);
                    }
                }
            }

            @Override
            public void onFailure(Throwable e) {
                realIp = "";
                if(callback!=null){
                    callback.doFailure();
                }
            }


        });
    }

    /**
     * The reply is split on "=" and the text after the first "=" is parsed as JSON holding the
     * address under "cip"; a missing "=", bad JSON or a missing key all leave the result "".
     */
    private static String getIP(String response) {
        String ip = "";
        if (!TextUtils.isEmpty(response)) {
            String[] r = response.split("=");
            if (r != null && r.length > 1) {
                JSONObject obj;
                try {
                    obj = new JSONObject(r[1]);
                    ip = obj.getString("cip");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return ip;
    }

    public interface IpCallback{
        void doSuccess(String realIp);
        void doFailure();
    }
}

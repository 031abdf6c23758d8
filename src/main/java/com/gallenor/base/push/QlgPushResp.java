/*
 * Turns a push message JSON string into serializable beans in two passes: the outer object holds a
 * message id and a payload string, and that string is itself JSON that is parsed again into
 * Payload, Aps and Alert. The nested objects start non-null, so callers can still read alert
 * fields when the payload is missing.
 */
package com.gallenor.base.push;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.Serializable;

public class QlgPushResp  implements Serializable {

    public String msgid;
    public String payload;
    public Payload payloadResp = new Payload();

    /**
     * Returns null when the outer parse fails or yields nothing; if only the inner parse fails,
     * the outer object keeps its default Payload.
     */
    public static QlgPushResp toJson(String jsonStr){
        QlgPushResp resp = null;
        try {
            resp = new Gson().fromJson(jsonStr, QlgPushResp.class);
            Payload parsed = new Gson().fromJson(resp.payload, Payload.class);
            if (parsed != null) resp.payloadResp = parsed;
        } catch (Exception e) {

        }
        return resp;
    }

    public static class Payload implements Serializable{
        public Aps aps = new Aps();
    }

    public static class Aps implements Serializable{
        public String title;
        public Alert alert = new Alert();
    }

    public static class Alert implements Serializable{
        public int type;
        public int market;
        public String code;
        public String name;
        public String desc;
        public String msgTitle;
        public String msgContent;
        public String bName;
        public String bValue;
        public String aName;
        public String aValue;
        public String time;
        public String message;
        public String islongexcontent;

        public boolean longexcontentIsAvailable(){
            return !TextUtils.isEmpty(islongexcontent);
        }

        public int getLongContent(){
            // Returns -1 when the field is null or empty; non-numeric text makes parseInt throw.
            return longexcontentIsAvailable() ? Integer.parseInt(islongexcontent) : -1;
        }

        public int markettype;
        public int messageid;
        public int msgtypeid;
        public int submsgtypeid;
    }

}

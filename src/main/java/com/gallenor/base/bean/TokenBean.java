package com.gallenor.base.bean;

import java.io.Serializable;

/**
 * Reply of the AI-investment token request (Gson); passed on to the trade page as is.
 */
public class TokenBean implements Serializable {
    private int code;

    public int getCode() {
        return code;
    }
}

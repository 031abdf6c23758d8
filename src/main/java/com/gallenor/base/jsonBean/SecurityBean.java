/*
 * Holds one broker entry as parsed; everything is read-only apart from the defalut and login
 * flags, which callers flip after parsing.
 */
package com.gallenor.base.jsonBean;

/**
 * One broker of the A-share trade list (Gson, keys as the server sends them); login is set
 * locally.
 */
public class SecurityBean {
    /**
     * Gson binds by field name here, with no annotations, so renaming a field such as defalut or
     * middleDes silently stops it being filled.
     */
    private int symbol;
    private String name;
    private String logo;
    private boolean defalut;
    private boolean canOpen;
    private String middleDes;
    private String smallDes;
    private String loginUrl;
    private String openUrl;
    private String buyUrl;
    private String sellUrl;
    private String revokeUrl;
    private String queryUrl;
    /**
     * Not a server key, so it starts false after parsing until setLogin is called.
     */
    private boolean login;

    public int getSymbol() {
        return symbol;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public boolean isDefalut() {
        return defalut;
    }

    public void setDefalut(boolean defalut) {
        this.defalut = defalut;
    }

    public boolean isCanOpen() {
        return canOpen;
    }

    public String getMiddleDes() {
        return middleDes;
    }

    public String getSmallDes() {
        return smallDes;
    }

    public String getLoginUrl() {
        return loginUrl;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public String getBuyUrl() {
        return buyUrl;
    }

    public String getSellUrl() {
        return sellUrl;
    }

    public String getRevokeUrl() {
        return revokeUrl;
    }

    public String getQueryUrl() {
        return queryUrl;
    }

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }
}

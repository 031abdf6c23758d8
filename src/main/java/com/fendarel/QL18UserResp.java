package com.fendarel;

/**
 * StockCorrelateQl18 reply: resultCode 100 = the host user maps to a quote account
 * (mainUserID, password) used for the certificate login.
 */
public class QL18UserResp {
    private int resultCode;
    private String mainUserID;
    private String password;

    public int getResultCode() {
        return resultCode;
    }

    public String getMainUserID() {
        return mainUserID;
    }

    public String getPassword() {
        return password;
    }
}

package com.fendarel;

/**
 * Host reply to "isOpenAccountSuccess": {"result":true|false}.
 */
public class OpenAccountResp {
    private boolean result;

    public boolean isResult() {
        return result;
    }
}

/*
 * Carries a page or action code for a Cordova page switch, together with optional JSON arguments.
 * It holds the code and arguments and does not act on them itself. Both values can be replaced
 * after construction.
 */
package com.obnonia.wealth.main;

import org.json.JSONArray;

public class CordovaSwitchEvent {
    /**
     * The 43 codes take each value from 0x0000 to 0x002A exactly once but are declared out of
     * numeric order; for example, PAGE_GoQSLogin (0x0023) sits among 0x001F and 0x0020. A new code
     * needs 0x002B or above to stay distinct.
     */
    public final static int PAGE_SELF = 0x0000;
    public final static int PAGE_RANK = 0x0001;
    public final static int PAGE_HOTPLATE = 0x0002;
    public final static int PAGE_MONEYFLOW = 0x0003;
    public final static int PAGE_HKHQ = 0x0004;
    public final static int PAGE_GZQH = 0x0005;
    public final static int PAGE_QQZS = 0x0006;
    public final static int PAGE_NEWS = 0x0007;
    public final static int PAGE_USHQ = 0x0008;
    public final static int PAGE_LOGIN = 0x0009;
    public final static int PAGE_STOCK = 0x000A;
    public final static int PAGE_CLOSE_SELF = 0x000B;
    public final static int PAGE_NEW_WINDOW = 0x000C;

    public final static int PAGE_NEW_WINDOW_FOR_CORDOVA = 0x0010;
    public final static int PAGE_SEARCH = 0x000F;
    public final static int PAGE_LOGIN_FROM_OTHERS = 0x000D;
    public final static int ACTION_LOGOUT = 0x000E;
    public final static int PAGE_MINE = 0x0011;
    public final static int PAGE_SETTING = 0x0012;
    public final static int PAGE_NHG = 0x0013;
    public final static int PAGE_XGSG = 0x0014;
    public final static int PAGE_MSAI = 0x0015;
    public final static int PAGE_IPO = 0x0016;

    public final static int PAGE_WARNING = 0x0017;//预警
    public final static int PAGE_SEARCHSTOCK = 0x0018;
    public final static int PAGE_GOSHARE = 0x0019;
    public final static int PAGE_OPTIONHQ = 0x001A;
    public final static int PAGE_OPTIONSELHQ = 0x001B;
    public final static int PAGE_OPTIONNOTICES = 0x001C;
    public final static int PAGE_OPTIONSTRATEGYTRADE = 0x001D;
    public final static int ACTION_SETEVENT = 0x001E;
    public final static int PAGE_JSCALLAPPSD = 0x001F;
    public final static int PAGE_GoQSLogin = 0x0023;
    public final static int PAGE_GOQLGPC = 0x0020;
    public final static int PAGE_GOQLFZT = 0x0021;
    public final static int PAGE_LHBSTOCK = 0x0022;
    public final static int PAGE_LHB = 0x0027;

    public final static int PAGE_PlayFinish = 0x0026;
    public final static int PAGE_Dzjy = 0x0025;


    public final static int PAGE_infoSearchStock = 0x0024;
    public final static int PAGE_GO_General = 0x0028;
    public final static int PAGE_GOWEB_General = 0x0029;

    public final static int PAGE_OPTTRADE = 0x002A;


    /**
     * Not checked against the constants; any int is accepted.
     */
    private int type;
    /**
     * Null when the one-argument constructor is used and setArgs is never called.
     */
    private JSONArray args;


    public CordovaSwitchEvent(int type) {
        this.type = type;
    }

    /**
     * The same array is stored, so changes made through the caller's reference are seen through
     * getArgs.
     */
    public CordovaSwitchEvent(int type, JSONArray args) {
        this.type = type;
        this.args = args;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setArgs(JSONArray args) {
        this.args = args;
    }

    public JSONArray getArgs() {
        return args;
    }
}

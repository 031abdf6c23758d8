/*
 * Lazily created singleton that maps broker ids 1233 and 1234 to their ISecuWeb address providers;
 * getSecuWeb returns null for any other id.
 */
package com.obnonia.securities;

import java.util.HashMap;

public class SecuFactory {
    private static SecuFactory mInstance;
    private HashMap<Integer, ISecuWeb> mSecuMap = new HashMap<>();

    private SecuFactory() {
        mSecuMap.put(1233, new ZhongTouWebDef());
        mSecuMap.put(1234, new HuaBaoWebDef());
    }

    public static SecuFactory getInstance() {
        if (mInstance == null) {
            mInstance = new SecuFactory();
        }
        return mInstance;
    }

    public ISecuWeb getSecuWeb(int id) {
        return mSecuMap.get(id);
    }
}

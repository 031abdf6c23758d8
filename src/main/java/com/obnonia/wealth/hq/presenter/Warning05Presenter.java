/*
 * Presenter that sends no requests and ignores every response passed to its listener.
 */
package com.obnonia.wealth.hq.presenter;

import com.obnonia.wealth.base.BasePresenter;

public class Warning05Presenter extends BasePresenter
{
    @Override
    public void ResponseListener(int nIndex, int nCmdNo, int nRef,
            int nType, Object obj)
    {

    }
}

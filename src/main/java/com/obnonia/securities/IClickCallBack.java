/*
 * Receives the cancel and OK button clicks from DialogUtils.
 */
package com.obnonia.securities;

public interface IClickCallBack
{
    void onClickCancel();
    void onClickOk();
}

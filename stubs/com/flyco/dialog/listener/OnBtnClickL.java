// Stand-in for the dialog library's button listener.
package com.flyco.dialog.listener;

public interface OnBtnClickL {
    void onBtnClick();
}

package com.gallenor.base.router.hqimpl;

/**
 * Callback for requestHq116; its result arrives as one String, not a parsed list.
 */
public interface IHq116View {
    /**
     * 显示数据
     * @param data
     */
    public void showHq36Info(String data);
}

package com.gallenor.base.bean;

/**
 * One line of the option notices list: a section title or a notice text.
 */
public class ItemInfo {
    public boolean isTitle;     // 分组标题行
    public String content;      // 显示文本
    public boolean isCall;      // 认购合约（名称含“购”）

    public ItemInfo(boolean isTitle, String content, boolean isCall) {
        this.isTitle = isTitle;
        this.content = content;
        this.isCall = isCall;
    }
}

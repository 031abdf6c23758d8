/*
 * Holds settings for syncing the local self-selected list from the server: a count set by the
 * constructor, plus start position, sort type, delete count and a PC-update flag set afterwards
 * through setters. Start position and sort type are stored narrowed to short and byte. toString
 * prints only start position, sort type and delete count.
 */
package com.obnonia.wealth.hq.event;

/**
 * 服务器数据同步本地自选事件
 *
 */

public class ServerUpdateSelfEvent {

    public  int mServerSelfNum = 0;

    private short startPos; //起始位置 2字节

    private byte sortType; //排序方式

    private boolean isPCUpdate = false; //pc端是否更新列表

    /* 差异删除数量*/
    private int delCount;

    /* 默认初始化 */
    public ServerUpdateSelfEvent() {
    }

    public ServerUpdateSelfEvent(int num) {
        this.mServerSelfNum = num;
    }

    /* 起始位置 */
    public void setStartPos(int pos) {
        // The cast keeps only the low 16 bits, so 70000 is stored as 4464.
        this.startPos = (short) pos;
    }

    public short getStartPos() {
        return startPos;
    }

    /* 排序方式 */
    public void setSortType(int type) {
        // The cast keeps only the low 8 bits, so 200 is stored as -56.
        this.sortType = (byte) type;
    }

    public byte getSortType() {
        return sortType;
    }

    /* 差异删除数量 */
    public void setDelCount(int delCount) {
        this.delCount = delCount;
    }

    public int getDelCount() {
        return delCount;
    }

    public void setPCUpdateFlag(boolean isFlag) {
        this.isPCUpdate = isFlag;
    }

    public boolean getPCUpdateFlag() {
        return this.isPCUpdate;
    }

    @Override
    public String toString() {
        return "[startPos:" + startPos + "  sortType:" + sortType
                + " delCount:" + delCount + "]";
    }

}

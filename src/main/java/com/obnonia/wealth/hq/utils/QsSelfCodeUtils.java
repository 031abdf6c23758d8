/*
 * Holds one replaceable download-finished callback in a lazily created singleton:
 * QsSelfCodeManager sets it before a download, runs it when the download succeeds, then clears it.
 */
package com.obnonia.wealth.hq.utils;

public class QsSelfCodeUtils {

    private static  QsSelfCodeUtils mUtils;

    /**
     * One callback at a time; setting another drops the earlier one.
     */
    private IDownloadFinishListener mListener;
    private QsSelfCodeUtils(){

    }

    public static QsSelfCodeUtils getInstance(){
        if (mUtils == null){
            mUtils = new QsSelfCodeUtils();
        }
        return mUtils;
    }

    //重置回调接口
    public void resetListener(){
        mListener = null;
    }

    //设置
    public void setDownloadFinishListener(IDownloadFinishListener listener){
        mListener = listener;
    }

    public IDownloadFinishListener getFinishListener(){
        return mListener;
    }

    //下载完成回调
    public interface IDownloadFinishListener{
        void downloadFish();
    }
}

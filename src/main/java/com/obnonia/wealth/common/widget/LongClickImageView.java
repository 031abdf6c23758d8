/*
 * ImageView that repeats an action while it is held down after a long press. A long click starts a
 * worker thread that polls the pressed state and posts messages to a Handler. The Handler then
 * calls the registered LongClickRepeatListener about once every intervalTime milliseconds.
 */
package com.obnonia.wealth.common.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * 长按连续执行事件的ImageView
 */
public class LongClickImageView extends ImageView {

    private MyHandler handler; // 长按事件的处理
    private LongClickRepeatListener repeatListener; // 长按触发的事件
    /**
     * Defaults to 0 until one of the setLongClickRepeatListener overloads is called.
     */
    private long intervalTime; // 长按事件执行的间隔时间，单位：毫秒

    public LongClickImageView(Context context) {
        super(context);
        init();
    }

    public LongClickImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LongClickImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The no-argument Handler constructor binds to the Looper of the thread that builds the
        // view, so repeatAction runs there and not on the worker thread.
        handler = new MyHandler(this);
        // 长按的时候启动一个线程用来实现长按效果。
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Each long press starts a new worker thread. Returning true consumes the long
                // click.
                new Thread(new LongClickThread()).start();
                return true;
            }
        });
    }

    /**
     * 设置长按重复操作,repeatAction会循环调用
     *
     * @param repeatListener
     * @param intervalTime   长按重复操作的 间隔时间
     */
    public void setLongClickRepeatListener(LongClickRepeatListener repeatListener, long intervalTime) {
        this.repeatListener = repeatListener;
        this.intervalTime = intervalTime;
    }

    /**
     * 设置长按重复操作,repeatAction会循环调用
     * 此处设置长按重复操作的间隔时间默认 100ms
     *
     * @param repeatListener
     */
    public void setLongClickRepeatListener(LongClickRepeatListener repeatListener) {
        this.setLongClickRepeatListener(repeatListener, 100);
    }


    /**
     * 长按触发的操作 监听器
     */
    public interface LongClickRepeatListener {
        void repeatAction(View v);
    }

    /**
     * 长按线程类
     */
    private class LongClickThread implements Runnable {
        private int num;
        public void run() {
            // Polls every intervalTime/5 ms and sends a message on each fifth pass. Example:
            // intervalTime 100 gives 20 ms sleeps and messages on passes 5, 10 and 15, about one
            // every 100 ms. Integer division rounds down, so intervalTime 12 gives 2 ms sleeps and
            // an action about every 10 ms.
            while (isPressed()){
                num++;
                if(num % 5 == 0){
                    handler.sendEmptyMessage(1);
                }
                SystemClock.sleep(intervalTime/5);
            }
        }
    }

    /**
     * 长按事件的处理
     */
    private static class MyHandler extends Handler {
        /**
         * Held weakly so that queued messages do not keep the view reachable.
         */
        private WeakReference<LongClickImageView> ref; // 弱引用

        MyHandler(LongClickImageView longClickIV){
            ref = new WeakReference<>(longClickIV);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LongClickImageView longClickIV = ref.get();
            // 判断是否有长按事件
            if (longClickIV != null && longClickIV.repeatListener != null) {
                longClickIV.repeatListener.repeatAction(longClickIV);
            }
        }
    }

}

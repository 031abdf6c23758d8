package com.obnonia.hktrade.common.utils;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtil {
	private static Context mContext;

	public static void showShortInfo(Context context, String msg){
		mContext = context;
		showInfo(msg,Toast.LENGTH_SHORT);
	}
	public static void showLongInfo(Context context, String msg){
		mContext = context;
		showInfo(msg,Toast.LENGTH_LONG);
	}
	private static void showInfo(final String msg, final int time){
		if (mContext == null) {
			return;
		}
		new Thread() {
			public void run() {
				// Toast needs a Looper on the showing thread; preparing one on this new thread
				// lets callers use any thread.
				Looper.prepare();
				Toast.makeText(mContext, msg,time).show();
				Looper.loop();
			}
		}.start();

	}

}

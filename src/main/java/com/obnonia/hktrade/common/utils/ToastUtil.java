package com.obnonia.hktrade.common.utils;

import android.content.Context;
import android.os.Handler;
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
		// Toast needs a Looper on the showing thread; posting to the main looper lets callers use
		// any thread.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				Toast.makeText(mContext, msg,time).show();
			}
		});

	}

}

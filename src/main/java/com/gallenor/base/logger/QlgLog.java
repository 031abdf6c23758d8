/*
 * Static debug logger over android.util.Log: init sets a process-wide switch, and the d, e and i
 * overloads that have bodies write to the platform log only while that switch is true. Every write
 * uses the fixed platform tag "TAG". A caller tag, when one is given, is joined in front of the
 * message with "--->".
 */
package com.gallenor.base.logger;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

/**
 * 日志打印
 */
public class QlgLog {

    /**
     * Static booleans start false, so nothing is logged until init(true) is called.
     */
    private static boolean IS_DEBUG;

    /**
     * The private constructor leaves the class usable only through its static methods.
     */
    private QlgLog() {
    }

    public static void init(boolean isDebug) {
        IS_DEBUG = isDebug;
    }

    public static void v(@NonNull String msg, @Nullable Object... args) {
    }

    public static void d(@NonNull String msg, @Nullable Object... args) {
        if (IS_DEBUG) {
            Log.d("TAG", msg);
        }
    }

    /**
     * String.valueOf turns a null msg into the text "null", so no exception is thrown.
     */
    public static void d(@Nullable Object msg) {
        if (IS_DEBUG) {
            Log.d("TAG", String.valueOf(msg));
        }
    }

    /**
     * The tag is not used as the platform tag; d("Net", "up") logs "Net--->up" under "TAG".
     */
    public static void d(@NonNull String tag,@Nullable String msg) {
        if (IS_DEBUG) {
            Log.d("TAG", tag+"--->"+msg);
        }
    }

    /**
     * Logged at error level with the same tag joining as d(tag, msg); a null tag or msg shows as
     * "null" in the text.
     */
    public static void e(@NonNull String tag,@NonNull String msg,@Nullable Object... args) {
        if (IS_DEBUG) {
            Log.e("TAG", tag+"--->"+msg);
        }
    }

    public static void e(@NonNull String msg, @Nullable Object... args) {
        if (IS_DEBUG) {
            Log.e("TAG", msg);
        }
    }

    public static void e(@Nullable Throwable throwable, @NonNull String msg, @Nullable Object... args) {
    }

    public static void wtf( @NonNull String msg, @Nullable Object... args) {
    }

    public static void json(@Nullable String json) {
    }

    public static void xml(@Nullable String xml) {
    }

    public static void w(@NonNull String msg, @Nullable Object... args) {
    }

    public static void i(@NonNull String tag,@NonNull String msg,@Nullable Object... args) {
        if (IS_DEBUG) {
            Log.i("TAG", tag+"--->"+msg);
        }
    }
    public static void i(@NonNull String msg, @Nullable Object... args) {
        if (IS_DEBUG) {
            Log.i("TAG", msg);
        }
    }
    public static void log(int priority, @Nullable String tag, @Nullable String msg, @Nullable Throwable throwable) {
    }
}

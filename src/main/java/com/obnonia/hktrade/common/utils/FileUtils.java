/*
 * Reads and copies files bundled in the app's assets, and writes downloaded configuration bytes
 * into the app's private file storage. The static asset helpers need only a Context argument. The
 * two config writers use the Context given to the constructor. Each method logs its failures and
 * returns rather than throwing.
 */
package com.obnonia.hktrade.common.utils;

import android.content.Context;

import com.gallenor.base.utils.CommonUtils;
import com.gallenor.base.utils.STD;
import com.gallenor.base.logger.QlgLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.util.EncodingUtils;

public class FileUtils {

    private static final String TAG = FileUtils.class.getSimpleName();
    private Context mContext;

    public static String getFromAssets(Context context, String fileName) {
        InputStream stream = null;
        try {
            // Reads the asset as UTF-8 in 1024-character chunks and appends each chunk to the
            // buffer.
            StringBuffer sb = new StringBuffer();
            stream = context.getAssets().open(fileName);
            InputStreamReader reader = new InputStreamReader(stream, "UTF-8");
            char[] buf = new char[1024];
            int len = -1;
            while ((len = reader.read(buf)) != -1) {
                sb.append(new String(buf, 0, len));
            }
            stream.close();
            return sb.toString();

        } catch (IOException e) {
            QlgLog.e(e.toString());
        } finally {
            // Also closes the stream when the read fails; a second close after the normal close is
            // harmless.
            CommonUtils.closeQuietly(stream);
        }
        // Any IOException returns an empty string, so the caller cannot tell a missing asset from
        // an empty one.
        return "";
    }

    public static boolean copyApkFromAssets(Context context, String fileName, String path) {
        boolean copyIsFinish = false;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            is = context.getAssets().open(fileName);
            File file = new File(path);
            file.createNewFile();
            // FileOutputStream truncates any existing file at path. The parent directory must
            // already exist, or the IOException leaves the result false.
            fos = new FileOutputStream(file);
            byte[] temp = new byte[1024];
            int i = 0;
            while ((i = is.read(temp)) > 0) {
                fos.write(temp, 0, i);
            }
            fos.close();
            is.close();
            // Set only after every byte is written and both streams close, so true means a
            // complete copy.
            copyIsFinish = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            CommonUtils.closeQuietly(fos);
            CommonUtils.closeQuietly(is);
        }

        return copyIsFinish;
    }

    /**
     * Needed only by saveConfigFile and writeTradeConfig, which open files through this Context.
     */
    public FileUtils(Context context) {
        mContext = context;
    }

    /**
     * 服务器配置文件
     */
    public void saveConfigFile(String filepath, byte[] bufffer) {
        QlgLog.i(TAG, "saveConfigFile--->fileName = " + filepath, new Object[0]);
        FileOutputStream fos = null;
        try {
            // MODE_PRIVATE replaces any earlier file of the same name in the app's private
            // directory.
            fos = mContext.openFileOutput(filepath, Context.MODE_PRIVATE);
        } catch (FileNotFoundException e2) {
            QlgLog.e(e2.toString());
            return;
        }
        // The bytes are decoded with the "UNICODE" charset. A byte-order mark is then written
        // before the text, both encoded with the platform default charset, which is UTF-8 on
        // Android.
        String data = EncodingUtils.getString(bufffer, "UNICODE");
        try {
            fos.write("\uFEFF".getBytes());
            fos.write(data.getBytes());
        } catch (IOException e) {
            QlgLog.e(e.toString());
            // A failed write closes the stream and returns, which can leave a partial file behind.
            CommonUtils.closeQuietly(fos);
            return;
        }
        try {
            fos.close();
            QlgLog.i(TAG, "initCfgINI--->服务器配置文件下载完成!", new Object[0]);
        } catch (IOException e) {
            QlgLog.e(e.toString());
            return;
        }

    }

    /**
     * 交易配置文件
     */
    public void writeTradeConfig(String filepath, byte[] bufffer) {
        QlgLog.i(TAG, "saveConfigFile--->fileName = " + filepath, new Object[0]);
        FileOutputStream fos = null;
        try {
            fos = mContext.openFileOutput(filepath, Context.MODE_PRIVATE);
        } catch (FileNotFoundException e2) {
            QlgLog.e(e2.toString());
            return;
        }
        String data = "";
        // Unlike saveConfigFile, the bytes go through STD.strcpy and no byte-order mark is
        // written. A null buffer throws on length.
        data = STD.strcpy(bufffer, 0, bufffer.length);
        try {
            fos.write(data.getBytes());
        } catch (IOException e) {
            QlgLog.e(e.toString());
            CommonUtils.closeQuietly(fos);
            return;
        }
        try {
            fos.close();
            QlgLog.i(TAG, "initCfgINI--->服务器配置文件下载完成!", new Object[0]);
        } catch (IOException e) {
            QlgLog.e(e.toString());
            return;
        }

    }
}

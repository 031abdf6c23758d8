/*
 * Helpers that read asset and disk files into strings, copy an asset to a path, save downloaded
 * config bytes to internal storage and write strings to files. The static methods need no
 * instance; only saveConfigFile uses the Context passed to the constructor. Caught I/O errors are
 * logged or printed and turned into an empty string, false or an early return.
 */
package com.obnonia.wealth.common.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.utils.CommonUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.util.EncodingUtils;

/**
 * 文件操作
 */
public class FileUtils {
	private Context mContext;
	private static final String TAG = "FileUtils";

	public FileUtils(Context context) {
		this.mContext = context;
	}

	/**
	 * 功能描述：  获取assets文件夹下的文件
	 *
	 * @param fileName 资源文件名
	 */
	public static String getFromAssets(Context context, String fileName) {

		try {
			StringBuffer sb = new StringBuffer();
//			将资源管理类作为服务实例化
			AssetManager am = context.getAssets();
//			将asset文件转为流
			InputStream inputStream = am.open(fileName);
//			流解码，字节按UTF8解码
			InputStreamReader reader = new InputStreamReader(inputStream,"UTF-8");

			// Reads the asset in chunks of up to 1024 chars, already decoded as UTF-8 by the
			// reader.
			char[] arr = new char[1024];
			int len = 0;
			while ( (len = reader.read(arr)) != -1){
				sb.append(new String(arr,0,len));
			}

			inputStream.close();
			return sb.toString();

		} catch ( IOException e ) {
			QlgLog.e(e.toString());
			return "";
		}

	}
	/**
	 * 功能描述：  复制assets文件夹下的apk文件到data目录
	 * @param context
	 */
	public static boolean copyApkFromAssets(Context context, String fileName, String path) {
		boolean copyIsFinish = false;
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			is = context.getAssets().open(fileName);
			File file = new File(path);
			file.createNewFile();
			fos = new FileOutputStream(file);
			byte[] temp = new byte[1024];
			int i = 0;
			while ((i = is.read(temp)) > 0) {
				fos.write(temp, 0, i);
			}
			fos.close();
			is.close();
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
	 * 函数功能 将从服务下载的配置文件保存到本地
	 */
	public void saveConfigFile(String fileName, byte[] fileData) {
		String tag = "saveConfigFile--->";
		QlgLog.i(TAG, tag + "fileName = " + fileName);
		String fileContent = "";
		FileOutputStream fileOutputStream = null;
		try {
			fileOutputStream = mContext.openFileOutput(fileName, // 文件名称
					Context.MODE_PRIVATE);
		} catch (FileNotFoundException e) {
			QlgLog.e(e.toString());
			return;
		}

		// Decodes the downloaded bytes with the charset named "UNICODE"; getBytes below then
		// encodes the text again in the platform default charset.
		fileContent = EncodingUtils.getString(fileData, "UNICODE");
		try {   //先写入BOM再保存内容
			// The U+FEFF mark goes first, encoded in the default charset, which is three bytes EF
			// BB BF on Android where the default is UTF-8.
			fileOutputStream.write("\uFEFF".getBytes());
			fileOutputStream.write(fileContent.getBytes());
		} catch (IOException e) {
			QlgLog.e(e.toString());
			CommonUtils.closeQuietly(fileOutputStream);
			return;
		}
		try {
			fileOutputStream.close();
			QlgLog.i(TAG, "initCfgINI--->服务器配置文件下载完成!");
		} catch (IOException e) {
			QlgLog.e(e.toString());
			return;
		}
	}

	/**
	 * 将字符串写入文件
	 *
	 * @param filePath 文件路径
	 * @param content  内容
	 * @param append   如果文件已存在，是否追加到文件末尾
	 */
	public static void saveStringToFile(String filePath, String content, boolean append, boolean deleteOnExit) {
		// An empty path or empty content returns at once, so an empty string never clears or
		// creates a file.
		if (TextUtils.isEmpty(filePath)) {
			return;
		}
		if (TextUtils.isEmpty(content)) {
			return;
		}
		File file = new File(filePath);
		// Despite its name, deleteOnExit deletes an existing file now, before writing, so with
		// append true the file still ends up holding only this content.
		if (deleteOnExit && file.exists()) {
			file.delete();
		}
		try {

			// createNewFile throws when the parent folder is missing; the IOException is caught
			// and printed and nothing is written.
			if (!file.exists()) {
				file.createNewFile();
			}
			// FileWriter encodes with the platform default charset; append true adds to the end,
			// false replaces the content.
			if (append) {
				try (FileWriter fileWriter = new FileWriter(filePath, true)) {
					fileWriter.write(content);
				}
			} else {
				try (FileWriter fileWriter = new FileWriter(filePath, false)) {
					fileWriter.write(content);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 从文件读取字符串
	 *
	 * @param filePath 文件位置
	 * @return 读取出来的字符串
	 */
	public static String readFile(String filePath) {
		// Returns an empty string for an empty path or a missing file, and also when reading
		// fails, since s is assigned only after a full read.
		if (TextUtils.isEmpty(filePath)) {
			return "";
		}
		if (!new File(filePath).exists()) {
			return "";
		}
		String s = "";//Hold the content read from the file

		try {
			FileInputStream fileInputStream = new FileInputStream(filePath);
			ByteArrayOutputStream sw = new ByteArrayOutputStream();//Collects the bytes read from the file
			byte buff[] = new byte[1024];//buffer
			int result;

			while ((result = fileInputStream.read(buff)) != -1) {
				sw.write(buff, 0, result);//Append the buffer contents
			}
			sw.close();
			fileInputStream.close();

			// The bytes are decoded with the platform default charset.
			s = new String(sw.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return s;
	}

	/**
	 * 获取用于缓存文件的目录
	 *
	 * @param context
	 * @return 缓存文件路径
	 */
	public static String getTempFilePath(Context context) {
		// Returns an empty string for a null context or when the external cache folder is
		// unavailable, for example when external storage is not mounted.
		if (context == null) {
			return "";
		}
		File cacheDir = context.getExternalCacheDir();
		if (cacheDir == null) {
			return "";
		}
		return cacheDir.getAbsolutePath();
	}
}

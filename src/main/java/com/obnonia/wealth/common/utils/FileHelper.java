/*
 * Writes and reads text files under a fixed folder on external storage. writeSDFile builds the
 * path from SDPATH, creates missing folders and the file, and replaces its content with the
 * string's bytes in the platform default charset. readSDFile reads a file back one byte per char.
 * Errors are printed, not thrown.
 */
package com.obnonia.wealth.common.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Singleton: the first caller's context is kept and later ones are ignored. SDPATH is fixed at
 * creation as <external storage root>/gallenor.
 */
public class FileHelper {
	//文件路径
	private String SDPATH;
	//文件夹
	private String FileDir = "gallenor";
	private Context context;
	//是否有SD卡
	private boolean hasSD = false;
	private static FileHelper mFileHelper;

	private FileHelper(Context context) {
		this.context = context;
		hasSD = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		SDPATH = Environment.getExternalStorageDirectory().getPath() + File.separator + FileDir;
	}

	public static FileHelper getInstance(Context context) {
		if (mFileHelper == null) {
			mFileHelper = new FileHelper(context);
		}
		return mFileHelper;
	}

	/**
	 * 在SD卡上创建文件
	 */
	public void writeSDFile(String fileContent, String fileName) {
		try {
			// fileName may contain subfolders; the mkdirs call below creates them.
			fileName = SDPATH + File.separator + fileName;
			File file = new File(fileName);

			if (!file.exists()) {
				File f = new File(file.getParent());
				f.mkdirs();
				file.createNewFile();
			}

			// The stream is opened without append, so any existing content is replaced.
			FileOutputStream outStream = new FileOutputStream(file);
			try {
				outStream.write(fileContent.getBytes());
			} finally {
				outStream.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 读取SD卡中文本文件
	 */
	public String readSDFile(String fileName) {
		String sdPath = SDPATH;  //获取SD卡路径

		// Creates the base folder if it is absent; the result is ignored, so a missing file still
		// just gives an empty string.
		isDirectoryExists(sdPath);//判断文件夹是否存在，不存在则创建
		StringBuffer sb = null;
		sb = new StringBuffer();
		File file = new File(sdPath + File.separator + fileName);
		try {
			FileInputStream fis = new FileInputStream(file);
			int ch = 0;
			// Each byte becomes one char, so only single-byte text reads back unchanged; the two
			// UTF-8 bytes of 'é' come back as two chars.
			while ((ch = fis.read()) != -1) {
				sb.append((char) ch);
			}
			fis.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Returns what was read before any error, or an empty string when the file is missing.
		return sb.toString();

	}

	private boolean isDirectoryExists(String sdPath) {
		File file = new File(sdPath);
		if (file.exists()) {
			return true;
		} else {
			if (file.mkdirs()) {
				return true;
			} else {
				return false;
			}
		}
	}


}

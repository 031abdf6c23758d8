/*
 * Saves and reads byte buffers as private files in the app's internal storage through the Context
 * given to the constructor. Failures are logged; readFile reports them through negative return
 * codes and getFileSize through 0.
 */
package com.obnonia.wealth.common.utils;

import android.content.Context;

import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.utils.STD;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileService {
	private Context context;

	public FileService(Context context) {
		this.context = context;
	}

	/*
	 * 函数功能：保存一帧数据的本地文件
	 * 输入参数：strname 帧的文件名称
	 *		 buffer 要存储的帧数据
	 * 		 len 要存储的帧数据长度
	 * 输出参数：无
	 */
	public void saveToFile(String strname, byte[] buffer, int len) {
		// MODE_PRIVATE replaces any existing file with this name, and only the first len bytes of
		// buffer are written.
		try (FileOutputStream outStream = context.openFileOutput(strname, Context.MODE_PRIVATE)) {

			DataOutputStream dataStream = new DataOutputStream(outStream);
			dataStream.write(buffer, 0, len);

			dataStream.flush();
			dataStream.close();
			outStream.close();
		} catch (FileNotFoundException e) {
			QlgLog.e("qlmobile", "saveToFile Error! -- FileNotFoundException");
		} catch (IOException e) {
			QlgLog.e("qlmobile", "saveToFile Error! -- IOException");
		}
	}

	/*
	 * 函数功能：读文件
	 * 输入参数：strname 需要读取文件名称
	 *		 buffer 读取文件内容
	 * 输出参数：读取文件长度
	 */
	public int readFile(String strname, byte[] buffer) {
		// Reads the whole file into memory first, then hands nCur bytes to STD.memcpy into buffer;
		// returns -1 when the file is missing, -2 on other I/O errors, and otherwise the byte
		// count, which is 0 for an empty file.
		int nCur = 0;
		try (FileInputStream fis = context.openFileInput(strname)) {

			byte[] temp = new byte[1024];
			ByteArrayOutputStream bos = new ByteArrayOutputStream();

			int n;
			while ((n = fis.read(temp)) != -1) {
				bos.write(temp, 0, n);
			}
			bos.close();
			nCur = bos.size();

			STD.memcpy(buffer, bos.toByteArray(), nCur);
		} catch (FileNotFoundException e) {
			QlgLog.e("qlmobile", "readFile Error! -- FileNotFoundException");
			return -1;
		} catch (IOException e) {
			QlgLog.e("qlmobile", "readFile Error! -- IOException");
			return -2;
		}
		return nCur;
	}


	//获得文件长度//
	public int getFileSize(String strfile) {
		// Uses available() as the size; any error, a missing file included, gives 0, so 0 does not
		// tell a missing file from an empty one.
		int nSize = 0;
		try (FileInputStream fis = context.openFileInput(strfile)) {

			nSize = fis.available();
		} catch (IOException e) {

		}
		return nSize;
	}
}

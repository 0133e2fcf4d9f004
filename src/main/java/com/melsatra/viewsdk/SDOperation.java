/*
 * Builds paths under the external storage root and saves Bitmaps there as JPEG files.
 * captureAccess and captureOnePicture write into ROOT/folder/image/, one with a timestamped name
 * and one with a fixed name; recordAccess only returns a path for a video file in the directory
 * set by the last captureAccess call and creates no file. Each returns null when storage is not
 * mounted, an input is null or the directory cannot be made, while IOExceptions other than
 * FileNotFoundException reach the caller.
 */
package com.melsatra.viewsdk;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * SD操作类
 */
public class SDOperation {

	/**
	 * Read once when the class is loaded.
	 */
	private final static String ROOT_PATH = Environment.getExternalStorageDirectory().getPath();
	private static String DIRECTORY_CAPTURE;
	private static String DIRECTORY_RECORD;

	/**
	 * 图片保存：ROOT_PATH/fileFolderName/image/
	 */
	public static String captureAccess(String fileFolderName, String cameraName, Bitmap bitmap) throws IOException {
		// This also sets DIRECTORY_RECORD, which recordAccess relies on; until a capture has run,
		// that path is null and recordAccess returns null.
		DIRECTORY_CAPTURE = ROOT_PATH + "/" + fileFolderName + "/image/";
		DIRECTORY_RECORD = ROOT_PATH + "/" + fileFolderName + "/video/";
		String state = Environment.getExternalStorageState();
		if (!Environment.MEDIA_MOUNTED.equals(state)) {
			return null;
		}
		if (cameraName == null) {
			return null;
		}
		if (bitmap == null) {
			return null;
		}
		File fileDir = new File(DIRECTORY_CAPTURE);
		if (!fileDir.exists()) {
			if (!fileDir.mkdirs()) {
				return null;
			}
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
		// The name is the camera name, an underscore, 14 digits of local time to the second, and
		// .jpg; two captures in the same second overwrite each other.
		String fileName = cameraName + "_" + sdf.format(new Date()) + ".jpg";
		String filePath = DIRECTORY_CAPTURE + fileName;
		try (FileOutputStream fos = new FileOutputStream(filePath)) {
			// JPEG quality 100; the stream is closed on every path.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}
		return fileName;
	}
	
	/**
	 * Uses the fixed name cameraName.jpg, so each call overwrites the previous picture; unlike
	 * captureAccess it leaves DIRECTORY_RECORD unchanged.
	 */
	public static String captureOnePicture(String fileFolderName, String cameraName, Bitmap bitmap) throws IOException {
		DIRECTORY_CAPTURE = ROOT_PATH + "/" + fileFolderName + "/image/";
		String state = Environment.getExternalStorageState();
		if (!Environment.MEDIA_MOUNTED.equals(state)) {
			return null;
		}
		if (cameraName == null) {
			return null;
		}
		if (bitmap == null) {
			return null;
		}
		File fileDir = new File(DIRECTORY_CAPTURE);
		if (!fileDir.exists()) {
			if (!fileDir.mkdirs()) {
				return null;
			}
		}
		String fileName = cameraName + ".jpg";
		String filePath = DIRECTORY_CAPTURE + fileName;
		try (FileOutputStream fos = new FileOutputStream(filePath)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}
		return fileName;
	}

	/**
	 * 生成录像文件路径：DIRECTORY_RECORD/cameraName_时间.avi
	 */
	public static String recordAccess(String cameraName) throws IOException {
		String state = Environment.getExternalStorageState();
		if (!Environment.MEDIA_MOUNTED.equals(state)) {
			return null;
		}
		if (cameraName == null || DIRECTORY_RECORD == null) {
			return null;
		}
		File fileDir = new File(DIRECTORY_RECORD);
		// The video directory is created here, but the returned file itself is left for the caller
		// to create.
		if (!fileDir.exists()) {
			if (!fileDir.mkdirs()) {
				return null;
			}
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
		String fileName = sdf.format(new Date()) + ".avi";
		// The result has the form DIRECTORY_RECORD + cameraName + "_" + 14-digit time + ".avi".
		return DIRECTORY_RECORD + cameraName + "_" + fileName;
	}

}

/*
 * Picks a cache directory path: the external cache directory when it exists and external storage
 * reports mounted, otherwise the internal cache directory.
 */
package com.hi.cat.libcommon.net;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class CacheDirs {

	public static String getCacheDirectory(final Context pContext) {
		File file = pContext.getCacheDir();
		File cacheDir = pContext.getExternalCacheDir();
		// getExternalCacheDir returns null when shared storage is unavailable.
		if (cacheDir == null) {
			return file.getAbsolutePath();
		} else {
			if (isExternalStorageMounted()) {
				return cacheDir.getAbsolutePath();
			} else {
				return file.getAbsolutePath();
			}
		}
	}

	/**
	 * SD卡是否挂载
	 */
	public static boolean isExternalStorageMounted() {
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			return true;
		}
		return false;
	}

}

/*
 * Creates directories and deletes single files or whole trees.
 */
package com.hi.cat.utils;

import android.os.Environment;

import java.io.File;

public final class DirectoryUtils {

    /**
     * 外部存储下的目录，不存在则创建
     */
    public static String getStoragePath(String dirName) {
        File dir = new File(Environment.getExternalStorageDirectory(), dirName);
        createDir(dir.getAbsolutePath());
        // The path is returned even if creating the directory failed.
        return dir.getAbsolutePath();
    }

    public static boolean createDir(String path) {
        File dir = new File(path);
        // Returns false when the path exists as a plain file or mkdirs fails.
        return dir.isDirectory() || dir.mkdirs();
    }

    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        // Child results are ignored. A directory whose children could not all be removed fails
        // here and returns false.
        return file.delete();
    }
}

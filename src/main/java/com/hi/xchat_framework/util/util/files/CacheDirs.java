/*
 * Picks a directory for cache files, preferring the app's folder under external storage and
 * falling back to internal app cache. getCacheFile checks media state and the write permission
 * before calling getExternalCacheDir, which builds Android/data/<package>/cache itself and may
 * create it. A non-null name is appended as a child path.
 */
package com.hi.xchat_framework.util.util.files;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * 表示缓存目录的类。
 */
public final class CacheDirs {

    /**
     * @param context Android的Context对象
     * @return 可存储缓存文件的目录对象， 优先使用外置存储目录
     */
    public static File getCacheFile(Context context, String name){
        File dir;
        // External storage is used only when it is mounted and writable and WRITE_EXTERNAL_STORAGE
        // is granted; otherwise dir stays null and the internal cache is used.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && hasStoragePermission(context)) {
            dir = getExternalCacheDir(context);
        } else {
            dir = null;
        }

        // getExternalCacheDir also returns null when mkdirs fails, so this fallback covers both
        // cases.
        if (dir == null) {
            dir = context.getCacheDir();
        }

        // The child File is only a path: it is not created here, so callers must create it before
        // writing.
        if (name != null){
            dir = new File(dir, name);
        }
        return dir;
    }

    private static boolean hasStoragePermission(Context context){
        return (context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED);
    }

    private static File getExternalCacheDir(Context context) {
        // 新建目录时添加.nomedia
        File dataDir = new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data");
        File cacheDir = new File(new File(dataDir, context.getPackageName()), "cache");
        if (!cacheDir.exists()) {
            if (!cacheDir.mkdirs()) {
                return null;
            }
            try {
                // A failed .nomedia creation is ignored; the directory is still returned and used.
                new File(cacheDir, ".nomedia").createNewFile();
            } catch (IOException e) {
                // Ignore
            }
        }
        return cacheDir;
    }
}

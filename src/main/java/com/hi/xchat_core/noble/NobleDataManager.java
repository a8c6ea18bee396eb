/*
 * Keeps the noble data for the app in one process-wide instance: level rights, per-level resource
 * configs, a resource root directory on disk, and a per-uid cache of NobleInfo fetched from the
 * server. Rights and configs each come in an online copy, filled by setOnlineRights and
 * setOnlineConfigs, and an offline copy read from DemoCache in the constructor; the getters prefer
 * the online copy and, when it is missing, call InitModel.get().init(true) and fall back to the
 * offline one. setOnlineConfigs saves the version and config JSON, then downloads a zip, writes it
 * to noble.zip, unpacks it under a folder named after the version, points onlinePicRootDir at the
 * unpacked resources and posts room event 41 on the main thread. The version must already be set
 * when the unzip runs, because without it unzipNobleZipFile does nothing.
 */
package com.hi.xchat_core.noble;

import android.text.TextUtils;
import android.util.Log;

import androidx.collection.LongSparseArray;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hi.cat.libcommon.net.rxnet.RxNet;
import com.hi.cat.libcommon.util.ListUtils;
import com.hi.xchat_core.DemoCache;
import com.hi.xchat_core.bean.response.ServiceResult;
import com.hi.xchat_core.initial.InitModel;
import com.hi.xchat_core.initial.NobleResourceComponent;
import com.hi.xchat_core.manager.IMNetEaseManager;
import com.hi.xchat_core.manager.RoomEvent;
import com.hi.xchat_framework.util.config.BasicConfig;

import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public class NobleDataManager {

    private static final String TAG = "NobleDataManager";

    private static NobleDataManager mInstance;


    /**
     * Prevents a second zip download while one is running; set before the request starts and
     * cleared in doFinally.
     */
    private boolean isRequesting = false;
    private Map<String, NobleRight> mOnlineNobleRights; // 线上的贵族权益配置
    private Map<String, NobleRight> mOfflineNobleRights; // 线下的贵族权益配置
    private Map<String, NobleConfig> mOnlineConfigs; // 线上的贵族各个等级的资源
    private Map<String, NobleConfig> mOfflineConfigs; // 线下的贵族各个等级的资源

    /**
     * onlineVersion names the folder under nobleRootDir that the downloaded zip is unpacked into;
     * offlineVersion, read from DemoCache, picks the folder used at startup.
     */
    private String onlineVersion;
    private String offlineVersion;
    private String onlinePicRootDir; // 在线图片资源根目录
    private String offlinePicRootDir; // 离线图片资源根目录

    private File nobleRootDir;
    /**
     * A single fixed file, deleted and rewritten on every download.
     */
    private File nobleZipPath;
    //缓存用户等级
    private File userLevelPath;

    /**
     * Filled only by getNobleByUidFromService and null until its first successful response.
     */
    private LongSparseArray<NobleInfo> mNobleInfoMap; // 用户的贵族缓存，<uid, NobleInfo>

    /**
     * Creates the instance lazily, taking the class lock only while the field is still null.
     */
    public static NobleDataManager get() {
        if (mInstance == null) {
            synchronized (NobleDataManager.class) {
                if (mInstance == null) {
                    mInstance = new NobleDataManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Runs once, from get(); the offline version is read before setPicRootDirectory, since that
     * call builds the folder path from it.
     */
    private NobleDataManager() {
        this.nobleRootDir =
                new File(BasicConfig.INSTANCE.getAppContext().getFilesDir() + "/noble");

        this.nobleZipPath = new File(nobleRootDir.getAbsolutePath() + "/noble.zip");

        // Only the File object is built here; unlike nobleRootDir, this directory is not created.
        this.userLevelPath = new File(BasicConfig.INSTANCE.getAppContext().getExternalCacheDir(), "http");

        if (!nobleRootDir.exists()) {
            nobleRootDir.mkdirs();
        }
        offlineVersion = DemoCache.readNobleVersion();
        setPicRootDirectory(offlineVersion, false);
        mOfflineNobleRights = DemoCache.readNobleRights();
        mOfflineConfigs = DemoCache.readNobleConfigs();
    }

    /**
     * Empty or null uid returns null; a non-numeric uid makes Long.valueOf throw
     * NumberFormatException.
     */
    public NobleInfo getNobleByUid(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return null;
        }
        return getNobleByUid(Long.valueOf(uid));
    }

    /**
     * Reads the cache only and never fetches, so a uid not yet loaded through
     * getNobleByUidFromService gives null.
     */
    public NobleInfo getNobleByUid(long uid) {
        if(isMapEmpty(mNobleInfoMap)){
            return null;
        }
        return mNobleInfoMap.get(uid);
    }

    /**
     * Configs are keyed by the decimal string of the id, so nobleId 3 looks up key "3".
     */
    public NobleConfig getNobleConfig(int nobleId) {
        Map<String, NobleConfig> nobleConfigMap = getUsableNobleConfig();
        if (nobleConfigMap == null) {
            return null;
        }
        return nobleConfigMap.get(String.valueOf(nobleId));
    }

    /**
     * Returns 0 when neither the online nor the offline rights are loaded.
     */
    public int getNobleCounts() {
        Map<String, NobleRight> rightMap = getUsableNobleRight();
        if (rightMap == null) {
            return 0;
        }
        return rightMap.size();
    }

    public Map<String, NobleConfig> getAllNobleConfig() {
        return getUsableNobleConfig();
    }

    public NobleRight getNobleRight(int nobleId) {
        Map<String, NobleRight> nobleRightMap = getUsableNobleRight();
        if (nobleRightMap == null) {
            return null;
        }
        return nobleRightMap.get(String.valueOf(nobleId));
    }

    public Map<String, NobleRight> getAllNobleRight() {
        return getUsableNobleRight();
    }

    /**
     * Every call made while the online configs are null asks InitModel to initialise again, even
     * when the offline copy is returned.
     */
    private Map<String, NobleConfig> getUsableNobleConfig() {
        if (mOnlineConfigs == null) {
            // 线上配置缺失时重新初始化，并回退到本地缓存
            InitModel.get().init(true);
            if (mOfflineConfigs != null) {
                return mOfflineConfigs;
            }
            return null;
        }
        return mOnlineConfigs;
    }

    private Map<String, NobleRight> getUsableNobleRight() {
        if (mOnlineNobleRights == null) {
            // 线上配置缺失时重新初始化，并回退到本地缓存
            InitModel.get().init(true);
            if (mOfflineNobleRights != null) {
                return mOfflineNobleRights;
            }
            return null;
        }
        return mOnlineNobleRights;
    }

    /**
     * Unlike the config and rights lookups, this asks InitModel to initialise only when both paths
     * are empty; an offline path is returned without it.
     */
    private String getUsableResourceRootPath() {
        if (TextUtils.isEmpty(onlinePicRootDir)) {
            if (!TextUtils.isEmpty(offlinePicRootDir)) {
                return offlinePicRootDir;
            }
            InitModel.get().init(true);
            return null;
        }
        return onlinePicRootDir;
    }

    public String getResourcePath() {
        String path = getUsableResourceRootPath();
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        return path;
    }

    public File getUserLevelPath() {
        return this.userLevelPath;
    }

    /**
     * A null or empty list is ignored; otherwise entries are merged into any existing map,
     * replacing those with the same id but never removing old ones, and the whole merged map is
     * then saved as JSON.
     */
    public void setOnlineRights(List<NobleRight> rights) {
        if (ListUtils.isEmpty(rights)) {
            return;
        }
        if (mOnlineNobleRights == null) {
            mOnlineNobleRights = new HashMap<>(rights.size());
        }
        for (NobleRight r : rights) {
            mOnlineNobleRights.put(String.valueOf(r.getId()), r);
        }
        //缓存下来
        DemoCache.saveNobleRights(new Gson().toJson(mOnlineNobleRights));
    }

    /**
     * The three steps are independent: a version of 0 counts as absent, and the version is stored
     * before the download starts, so the later unzip can name its output folder.
     */
    public void setOnlineConfigs(NobleResourceComponent nobleConfigs) {
        if (nobleConfigs != null && nobleConfigs.getVersion() != 0) {
            this.onlineVersion = String.valueOf(nobleConfigs.getVersion());
            DemoCache.saveNobleVersion(String.valueOf(onlineVersion));
        }

        if (nobleConfigs != null && !TextUtils.isEmpty(nobleConfigs.getResourceConfig())) {
            // Replaces the whole online config map; the TypeToken subclass keeps the generic
            // Map<String, NobleConfig> type so Gson builds NobleConfig values.
            this.mOnlineConfigs = new Gson().fromJson(nobleConfigs.getResourceConfig(), new TypeToken<Map<String,NobleConfig>>(){}.getType());
            DemoCache.saveNobleConfigs(nobleConfigs.getResourceConfig());
        }

        if (nobleConfigs != null && !TextUtils.isEmpty(nobleConfigs.getZipUrl())) {
            downloadNobleZip(nobleConfigs.getZipUrl());
        }
    }

    private void downloadNobleZip(String zipUrl) {
        if (TextUtils.isEmpty(zipUrl)) {
            return;
        }
        if (isRequesting) {
            return;
        }
        isRequesting = true;
        // subscribeOn(io) runs the request, the file write and the unzip on an io thread, and
        // doFinally clears isRequesting once the flatMap below it has handled the result or an
        // error has reached it.
        RxNet.create(Api.class)
                .downloadFile(zipUrl)
                .subscribeOn(Schedulers.io())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        isRequesting = false;
                    }
                })
                .flatMap(new Function<ResponseBody, SingleSource<Boolean>>() {
                    @Override
                    public SingleSource<Boolean> apply(ResponseBody body) throws Exception {
                        InputStream is = body.byteStream();
                        if (is == null) {
                            return Single.error(new Exception("下载贵族资源失败"));
                        }
                        // An old zip is removed first; when there is none, the parent folder is
                        // created in case it is missing.
                        if (nobleZipPath.exists()) {
                            nobleZipPath.delete();
                        } else if (!nobleZipPath.getParentFile().exists()) {
                            nobleZipPath.getParentFile().mkdirs();
                        }
                        FileOutputStream fos = new FileOutputStream(nobleZipPath);
                        // Copies the response body to disk in 1024-byte chunks until read returns
                        // -1.
                        byte[] buf = new byte[1024];
                        int len;
                        while ((len = is.read(buf, 0, buf.length)) != -1) {
                            fos.write(buf, 0, len);
                        }
                        fos.flush();
                        fos.close();
                        is.close();
                        // The unzip result becomes the Boolean that the subscriber receives.
                        return Single.just(unzipNobleZipFile())   ;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean res) throws Exception {
                        // False means the zip or the version was missing or the unzip threw, so no
                        // event is posted.
                        if(!res){
                            return;
                        }
                        IMNetEaseManager.get().getChatRoomEventObservable().onNext(new RoomEvent().setEvent(41));
                    }
                });
    }

    // 下载文件
    public Single<ResponseBody> downloadFile(String url) {
        return RxNet.create(Api.class).downloadFile(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Returns false when noble.zip or onlineVersion is missing or when any exception is thrown;
     * only a full pass updates the online resource root.
     */
    private boolean unzipNobleZipFile() {
        if (!nobleZipPath.exists() || TextUtils.isEmpty(onlineVersion)) {
            return false;
        }
        long beginTime = System.currentTimeMillis();
        try {
            ZipInputStream zipInputStream =
                    new ZipInputStream(new FileInputStream(nobleZipPath));
            BufferedInputStream bufferedInputStream = new BufferedInputStream(zipInputStream);
            ZipEntry zipEntry;
            int count;
            // With onlineVersion "12", entries go under filesDir/noble/12.
            String output = nobleRootDir.getAbsolutePath() + "/" + onlineVersion;
            File outputDir = new File(output);
            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                if (zipEntry.isDirectory()) {
                    // A directory entry only replaces an existing plain file of the same name;
                    // missing directories are made later, from the parents of the file entries.
                    File fmd = new File(output, zipEntry.getName());
                    if (!isInsideDir(outputDir, fmd)) {
                        continue;
                    }
                    if (fmd.exists() && (fmd.isFile() && fmd.delete())) {
                        fmd.mkdirs();
                    }
                    continue;
                }
                File file = new File(output, zipEntry.getName());
                // Entries whose resolved path falls outside the output folder, such as "../x", are
                // skipped.
                if (!isInsideDir(outputDir, file)) {
                    continue;
                }
                if (!file.exists()) {
                    File fileParent = new File(file.getParent());
                    fileParent.mkdirs();
                } else if ((file.isFile() && file.length() > 0)) {
                    // 已解压过的非空文件不再覆盖
                    continue;
                }
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                BufferedOutputStream bufferedOutputStream =
                        new BufferedOutputStream(fileOutputStream);
                // Copies one byte at a time through the buffered wrapper; ZipInputStream reports
                // -1 at the end of the current entry, which ends this loop before the next
                // getNextEntry.
                while ((count = bufferedInputStream.read()) != -1) {
                    bufferedOutputStream.write(count);
                }
                bufferedOutputStream.close();
                fileOutputStream.close();
            }
            bufferedInputStream.close();
            zipInputStream.close();
        } catch (Exception e) {
            Log.e(TAG, "", e);
            return false;
        }
        // Logs the time the unzip took, in milliseconds.
        Log.e(TAG, "total time: " + (System.currentTimeMillis() - beginTime));
        setPicRootDirectory(onlineVersion, true);
        return true;
    }

    /**
     * Canonical paths resolve ".." and symbolic links; adding the separator keeps a sibling such
     * as /noble/12x from matching /noble/12, and the folder itself does not match either.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }

    /**
     * Picks the resource root inside the version folder: a single non-empty child directory is
     * used as the root, more than one child means the version folder itself, and otherwise it
     * falls back to version/resources. For example, a zip holding only a top folder "res" with
     * files in it gives filesDir/noble/12/res.
     */
    private void setPicRootDirectory(String version, boolean isOnline) {
        if (TextUtils.isEmpty(version) || nobleRootDir == null) {
            return;
        }
        File productPath = new File(nobleRootDir.getAbsolutePath() + "/" + version);
        if (!productPath.exists()) {
            return;
        }

        final File[] files = productPath.listFiles();
        File result = null;
        // listFiles() and list() return null when the path is not a readable directory, so both
        // are checked before use.
        if (files != null && files.length == 1 && files[0].list() != null
                && files[0].list().length > 0) {
            result = files[0];
            Log.e(TAG, "files[0]: " + files[0].getAbsolutePath());
        } else if (files != null && files.length > 1) {
            Log.e(TAG, "tmp: " + productPath.getAbsolutePath());
            result = productPath;
        }

        if (result == null) {
            // This default is used even if the resources folder does not exist.
            result = new File(nobleRootDir.getAbsolutePath() + "/" + version + "/resources");
            Log.e(TAG, "default: " + result.getAbsolutePath());
        }
        if (isOnline) {
            onlinePicRootDir = result.getAbsolutePath();
        } else {
            offlinePicRootDir = result.getAbsolutePath();
        }
    }

    private interface Api {
        @GET("noble/users/get")
        Single<ServiceResult<NobleInfo>> getNobleByUid(@Query("uid") long uid);

        @GET
        Single<ResponseBody> downloadFile(@Url String fileUrl);
    }

    /**
     * A uid that is not numeric makes Long.valueOf throw before any request is made.
     */
    public Single<NobleInfo> getNobleByUidFromService(String uid) {
        return getNobleByUidFromService(Long.valueOf(uid));
    }

    /**
     * The result is cached in mNobleInfoMap on an io thread while it is read on others, and
     * nothing synchronizes the two. A failed or empty response maps to null, which RxJava 2 turns
     * into a NullPointerException error for the subscriber.
     */
    public Single<NobleInfo> getNobleByUidFromService(final long uid) {
        return RxNet.create(Api.class)
                .getNobleByUid(uid)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map(new Function<ServiceResult<NobleInfo>, NobleInfo>() {
                    @Override
                    public NobleInfo apply(ServiceResult<NobleInfo> response) throws Exception {
                        if (response != null
                                && response.isSuccess()
                                && response.getData() != null) {
                            if (mNobleInfoMap == null) {
                                mNobleInfoMap = new LongSparseArray<>();
                            }
                            NobleInfo noble = response.getData();
                            mNobleInfoMap.put(uid, noble);

                            return noble;
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Treats a cache that was never created the same as an empty one.
     */
    private boolean isMapEmpty(final LongSparseArray<NobleInfo> map) {
        return map == null || map.size() == 0;
    }
}

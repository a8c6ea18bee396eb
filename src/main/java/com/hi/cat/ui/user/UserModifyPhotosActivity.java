/*
 * Manages a user's private photo album in a grid. Cell 0 adds a photo, and every other cell maps
 * to the photo at its index minus one. Adding runs a permission check, then a camera/gallery
 * choice, then a TakePhoto capture, then an IFileCore upload, then the photo/upload API; deleting
 * calls photo/delPhoto. Each successful API call is broadcast as an IUserClient event, which
 * re-requests the profile. The resulting onRequestUserInfo refills the photos list that the
 * adapter reads.
 */
package com.hi.cat.ui.user;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.TextView;

import com.hi.cat.libcommon.callback.ResultCallback;
import com.hi.cat.libcommon.net.rxnet.RxNet;
import com.hi.cat.libcommon.widget.DialogButton;
import com.hi.xchat_core.OldHttpObserver;
import com.hi.xchat_core.bean.response.RequestError;
import com.hi.xchat_core.bean.response.ServiceResult;
import com.hi.xchat_core.file.IFileCore;
import com.hi.xchat_core.user.IUserClient;
import com.hi.xchat_core.user.IUserCore;
import com.hi.xchat_core.user.bean.UserInfo;
import com.hi.xchat_core.user.bean.UserPhoto;
import com.hi.xchat_framework.coremanager.CoreEvent;
import com.hi.xchat_framework.coremanager.CoreEventBus;
import com.hi.xchat_framework.util.util.files.CacheDirs;
import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;
import com.online.rapworld.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 我的相册：第一格添加照片（拍照或相册），编辑模式下可删除
 */
public class UserModifyPhotosActivity extends TakePhotoActivity implements PhotoGridAdapter.OnPhotoActionListener {

    /**
     * Retrofit endpoints created through RxNet; each sends its argument as a query parameter and
     * returns a ServiceResult single.
     */
    interface Api {
        @POST("photo/upload")
        Single<ServiceResult> addPhoto(@Query("photoStr") String photoUrl);

        @POST("photo/delPhoto")
        Single<ServiceResult> deletePhoto(@Query("pid") long pid);
    }

    private final Api api = RxNet.create(Api.class);
    private long userId;
    /**
     * The adapter shares this list, so it is cleared and refilled in place rather than replaced.
     */
    private final ArrayList<UserPhoto> photos = new ArrayList<>();
    private PhotoGridAdapter adapter;
    private TextView titleAction;
    private boolean deleteMode;

    public static void start(Context context, long userId) {
        Intent intent = new Intent(context, UserModifyPhotosActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_modify_photos);
        initTitleBar(getString(R.string.my_album));
        // The action view is kept as a TextView so its label can switch between edit and done.
        titleAction = (TextView) mTitleBar.addAction(new ModifyPhotosTitleListener(this, "编辑"));
        userId = getIntent().getLongExtra("userId", 0);
        GridView gridView = findViewById(R.id.gridView);
        adapter = new PhotoGridAdapter(this, photos, this);
        gridView.setAdapter(adapter);
        // The cached profile fills the grid right away, and the request that follows refreshes it
        // once onRequestUserInfo arrives.
        showPhotos(CoreEventBus.getCoreInstance(IUserCore.class).getCacheUserInfoByUid(userId));
        CoreEventBus.getCoreInstance(IUserCore.class).requestUserInfo(userId);
    }

    private void showPhotos(UserInfo userInfo) {
        photos.clear();
        // A null profile or a null photo list leaves the list empty.
        if (userInfo != null && userInfo.getPrivatePhoto() != null) {
            photos.addAll(userInfo.getPrivatePhoto());
        }
        adapter.notifyDataSetChanged();
    }

    void onTitleActionClick() {
        deleteMode = !deleteMode;
        titleAction.setText(deleteMode ? "完成" : "编辑");
        adapter.setDeleteMode(deleteMode);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPhotoClick(int position) {
        // Cell 0 is the add cell, so it starts the camera and storage permission check instead of
        // the viewer.
        if (position == 0) {
            checkPermission(new ModifyPhotosPermissionCallback(this), R.string.ask_camera,
                    Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            return;
        }
        Intent intent = new Intent(this, ShowPhotoActivity.class);
        // Grid positions are offset by one from the list, so tapping cell 3 opens photo index 2.
        intent.putExtra("position", position - 1);
        intent.putExtra("photoList", photos);
        startActivity(intent);
    }

    @Override
    public void onPhotoDelete(int position) {
        // Uses the same offset, so cell 1 deletes photos[0]. The pid is passed along so the
        // onRequestDeletePhoto event receives it.
        UserPhoto photo = photos.get(position - 1);
        getDialogManager().showProgressDialog(this);
        request(api.deletePhoto(photo.getPid()), "onRequestDeletePhoto", photo.getPid());
    }

    /**
     * Runs once permission is granted and offers camera or local gallery in a popup that also has
     * a cancel button.
     */
    void onPhotoPermissionGranted() {
        List<DialogButton> buttons = new ArrayList<>();
        buttons.add(new DialogButton("拍照上传", new CameraOptionListener(this)));
        buttons.add(new DialogButton("本地相册", new GalleryOptionListener(this)));
        getDialogManager().showCommonPopupDialog(buttons, "取消");
    }

    void onCameraOptionClick() {
        // A timestamped name gives each capture its own cache file, and missing parent directories
        // are created before the camera writes to it.
        File file = CacheDirs.getCacheFile(this, "photo_" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        CompressConfig config = new CompressConfig.Builder().create();
        config.setMaxSize(512000);
        // Compression is enabled here, so takeSuccess reads the compressed path and not the raw
        // capture.
        getTakePhoto().onEnableCompress(config, true);
        getTakePhoto().onPickFromCaptureWithCrop(Uri.fromFile(file), new CropOptions.Builder().setWithOwnCrop(true).create());
    }

    @Override
    public void takeSuccess(TResult result) {
        // The progress dialog stays up through the upload and the API call. It is closed in
        // request, or here on upload failure; only the returned URL is posted to photo/upload.
        getDialogManager().showProgressDialog(this);
        CoreEventBus.getCoreInstance(IFileCore.class).upload(new File(result.getImage().getCompressPath()), new ResultCallback<String>() {
            @Override
            public void onSuccess(String url) {
                request(api.addPhoto(url), "onRequestAddPhoto");
            }

            @Override
            public void onFail(int code, String msg) {
                getDialogManager().dismissDialog();
                toast(msg);
            }
        });
    }

    @Override
    public void takeFail(TResult result, String msg) {
        toast(msg);
    }

    /**
     * 成功后通知 IUserClient，编辑资料页和本页都会重新取用户信息
     */
    private void request(Single<ServiceResult> single, String callback, Object... args) {
        // Runs the call on an IO thread and handles the result on the main thread. callback names
        // the IUserClient method and args are its arguments, for example "onRequestDeletePhoto"
        // with the pid. If isSuccess is false or the transport fails, only a toast is shown; the
        // progress dialog is dismissed in every case.
        single.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OldHttpObserver<ServiceResult>() {
                    @Override
                    public void onSuccess(ServiceResult result) {
                        getDialogManager().dismissDialog();
                        if (result.isSuccess()) {
                            CoreEventBus.notifyClients(IUserClient.class, callback, args);
                        } else {
                            toast(result.getMessage());
                        }
                    }

                    @Override
                    public void onFail(RequestError error) {
                        getDialogManager().dismissDialog();
                        toast(error.getErrorStr());
                    }
                });
    }

    @CoreEvent(coreClientClass = IUserClient.class)
    public void onRequestAddPhoto() {
        // Both success events simply re-request the profile, so the grid is rebuilt from the
        // server's list rather than edited locally.
        CoreEventBus.getCoreInstance(IUserCore.class).requestUserInfo(userId);
    }

    @CoreEvent(coreClientClass = IUserClient.class)
    public void onRequestDeletePhoto(long photoId) {
        CoreEventBus.getCoreInstance(IUserCore.class).requestUserInfo(userId);
    }

    @CoreEvent(coreClientClass = IUserClient.class)
    public void onRequestUserInfo(UserInfo userInfo) {
        // Profile events for other uids are ignored.
        if (userInfo != null && userInfo.getUid() == userId) {
            showPhotos(userInfo);
        }
    }
}

/*
 * Host activity for React Native screens. The component it renders comes from
 * getMainComponentName, which the RN*Activity subclasses override. It also gives JS native image
 * picking: showPickImageDialog leads, for the camera after a permission check, through TakePhoto
 * with cropping into a cache file. takeSuccess then notifies the top of CallbackStack, shows a
 * progress dialog and uploads the file, and the onUpload or onUploadFail core event closes the
 * dialog and completes that top callback. TakePhoto must see onCreate, onSaveInstanceState and
 * onActivityResult, so those overrides forward to it. On Android 8.0 a translucent or floating
 * window gets its fixed orientation cleared, because that release rejects one.
 */
package com.hi.cat.reactnative;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.facebook.react.ReactActivityDelegate;
import com.hi.cat.base.BaseMvpRnActivity;
import com.hi.cat.common.permission.PermissionActivity;
import com.hi.cat.common.widget.dialog.CommonPopupDialog2;
import com.hi.cat.libcommon.base.factory.CreatePresenter;
import com.hi.cat.libcommon.widget.DialogButton;
import com.hi.cat.reactnative.callback.CallbackStack;
import com.hi.cat.utils.AppLog;
import com.hi.xchat_core.file.IFileCore;
import com.hi.xchat_core.file.IFileCoreClient;
import com.hi.xchat_core.reactnative.ReactNativePresenter;
import com.hi.xchat_core.reactnative.ReactNativeView;
import com.hi.xchat_framework.coremanager.CoreEvent;
import com.hi.xchat_framework.coremanager.CoreManager;
import com.hi.xchat_framework.util.util.files.CacheDirs;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.online.rapworld.R;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

/**
 * <p> react native 通用Activity </p>
 */

@CreatePresenter(ReactNativePresenter.class)
public class RNBaseActivity extends BaseMvpRnActivity<ReactNativeView, ReactNativePresenter>
        implements ReactNativeView, TakePhoto.TakeResultListener, InvokeListener {

    /**
     * Created lazily by getTakePhoto and wrapped in a proxy that checks permissions.
     */
    private TakePhoto takePhoto;
    /**
     * The TakePhoto call that invoke saves while a permission request is pending;
     * onRequestPermissionsResult hands it back to TakePhoto.
     */
    private InvokeParam invokeParam;
    /**
     * Cache images are named rn_ plus the current millisecond time plus .jpg, so repeated picks do
     * not overwrite each other.
     */
    private final String uploadFilePrefix = "rn_";
    /**
     * Default component when a subclass does not override getMainComponentName.
     */
    private String moduleName = "RoomRankView";

    @Nullable
    @Override
    protected String getMainComponentName() {
        return moduleName;
    }

    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        // The delegate is built with getMainComponentName(), so subclasses only change the name.
        return new RnActivityDelegate(this, this, getMainComponentName());
    }


    /**
     * Shows a two-option sheet whose entries both write into a fresh cache file; they differ only
     * in source and in the compress-dialog flag.
     */
    public void showPickImageDialog() {
        RNBaseActivity activity = this;
        // The camera entry goes through checkPermission first; the gallery entry requests no
        // permission here.
        DialogButton dialogButton = new DialogButton("拍照上传", () -> {
            activity.requestCameraPermission();
        });
        DialogButton dialogButton2 = new DialogButton("本地相册", () -> {
            String fileName = uploadFilePrefix + System.currentTimeMillis() + ".jpg";
            File file = CacheDirs.getCacheFile(activity, fileName);
            // Creates the cache folder when missing so TakePhoto can write the cropped image to
            // this Uri.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            Uri uri = Uri.fromFile(file);

            CompressConfig config = new CompressConfig.Builder().create();
            // The boolean is TakePhoto's flag for showing its compress progress dialog: true on
            // this gallery path and false on the camera path.
            getTakePhoto().onEnableCompress(config, true);
            // setWithOwnCrop(true) uses TakePhoto's built-in cropper rather than an external crop
            // app.
            CropOptions options = new CropOptions.Builder().setWithOwnCrop(true).create();
            getTakePhoto().onPickFromGalleryWithCrop(uri, options);
        });
        List<DialogButton> dialogButtonList = new ArrayList<>();
        dialogButtonList.add(dialogButton);
        dialogButtonList.add(dialogButton2);
        new CommonPopupDialog2(activity, "", dialogButtonList, "取消").show();
    }


    private TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // The invocation handler routes each TakePhoto call through invoke() below, so a
            // missing permission pauses the call instead of failing it.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public void takeSuccess(TResult result) {
        // Relies on the compressed path, which is filled because compression is enabled before
        // every pick.
        String compressPath = result.getImage().getCompressPath();
        AppLog.d("takeSuccess：" + compressPath);
        // selectTop gives the local path to the JS callback on top of CallbackStack before the
        // upload starts; onUpload or onUploadFail later finishes that same entry.
        CallbackStack.getInstance().selectTop(compressPath);
        getDialogManager().showProgressDialog(activity);
        // The result arrives asynchronously as an IFileCoreClient event handled by onUpload or
        // onUploadFail.
        CoreManager.getCore(IFileCore.class).upload(new File(compressPath));
    }

    @Override
    public void takeFail(TResult result, String msg) {
        AppLog.d("takeFail:" + msg);
        toast(msg);
    }

    @Override
    public void takeCancel() {
        AppLog.d(getResources().getString(R.string.msg_operation_canceled));
    }

    /**
     * Android 8.0 hack
     */
    private boolean isTranslucentOrFloating() {
        boolean isTranslucentOrFloating = false;
        try {
            // Reads the hidden Window styleable array and calls the hidden
            // ActivityInfo.isTranslucentOrFloating by reflection; any failure is caught and yields
            // false.
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean) m.invoke(null, ta);
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }

    private boolean fixOrientation() {
        try {
            // Sets the private mActivityInfo.screenOrientation to -1 (unspecified) by reflection
            // so this translucent window no longer carries a fixed orientation; returns false if
            // the reflection fails.
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field.get(this);
            o.screenOrientation = -1;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // TakePhoto handles the result first; an exception from either call is logged and
            // swallowed, so a bad result does not crash the host.
            getTakePhoto().onActivityResult(requestCode, resultCode, data);
            super.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            AppLog.e("获取相片代理出错");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves TakePhoto's pending capture state; the onCreate call below restores it.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before super.onCreate, where Android 8.0 throws for a translucent activity with
        // a fixed orientation.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            fixOrientation();
        }
        // Restores the TakePhoto state saved in onSaveInstanceState.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }


    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        //Avoid calling setRequestedOrientation when Oreo.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            Logger.i("avoid calling setRequestedOrientation when Oreo.");
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    /**
     * Runs once checkPermission reports that the CAMERA permission is granted.
     */
    PermissionActivity.PermissionCallback permissionCallback = () -> takeCameraPhoto();

    private void requestCameraPermission() {
        checkPermission(permissionCallback, R.string.ask_camera, "android.permission.CAMERA");
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // Returns TakePhoto's verdict for the intercepted method; only the WAIT case needs extra
        // handling.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        // 权限待申请时保存调用参数，结果回来后继续处理
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the system result to TakePhoto, which continues the saved invokeParam when the
        // permission was granted.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    private void takeCameraPhoto() {
        // Same cache-file setup as the gallery entry, but captures from the camera with the
        // compress dialog turned off.
        String fileName = uploadFilePrefix + System.currentTimeMillis() + ".jpg";
        File file = CacheDirs.getCacheFile(activity, fileName);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Uri uri = Uri.fromFile(file);

        CompressConfig config = new CompressConfig.Builder().create();
        getTakePhoto().onEnableCompress(config, false);
        CropOptions options = new CropOptions.Builder().setWithOwnCrop(true).create();
        getTakePhoto().onPickFromCaptureWithCrop(uri, options);
    }

    @CoreEvent(coreClientClass = IFileCoreClient.class)
    public void onUpload(String url) {
        // Closes the progress dialog shown in takeSuccess and gives the uploaded URL to the top JS
        // callback.
        getDialogManager().dismissDialog();
        CallbackStack.getInstance().succeedTop(url);
    }

    @CoreEvent(coreClientClass = IFileCoreClient.class)
    public void onUploadFail() {
        getDialogManager().dismissDialog();
        toast("上传失败");
        // Ends the pending top JS callback without a URL after the failure toast.
        CallbackStack.getInstance().dismissTop();
    }
}

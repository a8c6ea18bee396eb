// The app's TakePhoto base screen (TakePhoto's TakePhotoActivity on the app's BaseActivity): its subclasses pick pictures through getTakePhoto().
package com.jph.takephoto.app;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.hi.cat.base.BaseActivity;
import com.hi.cat.utils.AppLog;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.online.rapworld.R;

public class TakePhotoActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener {
    /**
     * Built on first use in getTakePhoto and kept for the activity's lifetime, so every lifecycle
     * call reaches the same object.
     */
    private TakePhoto takePhoto;
    /**
     * Set only when invoke gets WAIT back; it waits here until the permission answer arrives, and
     * stays null if that never happened.
     */
    private InvokeParam invokeParam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getTakePhoto() creates the instance here at the latest, and TakePhoto gets the saved
        // bundle before BaseActivity.onCreate runs.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are first passed to TakePhoto, so picker and camera answers reach it before the
        // base activity handles them.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The stored invokeParam goes back to PermissionManager together with the answer's type.
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // The TakePhotoImpl is wrapped by TakePhotoInvocationHandler, created with this
            // activity, and the result is cast back to TakePhoto.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public void takeSuccess(TResult result) {
        // The three result callbacks here only write to the log.
        AppLog.debug("takeSuccess：" + result.getImage().getCompressPath());
    }

    @Override
    public void takeFail(TResult result, String msg) {
        AppLog.debug("takeFail:" + msg);
    }

    @Override
    public void takeCancel() {
        AppLog.debug(getResources().getString(R.string.msg_operation_canceled));
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            // On WAIT the call is kept for onRequestPermissionsResult; any other type is returned
            // without storing it.
            this.invokeParam = invokeParam;
        }
        return type;
    }
}

/*
 * Upload contract offering three styles: a listener broadcast, a ResultCallback, or a Single of
 * the resulting url that callers can chain themselves.
 */
package com.hi.xchat_core.file;

import com.hi.cat.libcommon.callback.ResultCallback;
import com.hi.xchat_framework.coremanager.ICore;

import java.io.File;

import io.reactivex.Single;

/**
 * 文件上传，成功后得到文件的网络地址
 */
public interface IFileCore extends ICore {

    /**
     * 结果通过 onUpload(url) / onUploadFail 回调
     */
    void upload(File file);

    void upload(File file, ResultCallback<String> callback);

    Single<String> uploadFile(String path);
}

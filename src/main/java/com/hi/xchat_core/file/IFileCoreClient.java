/*
 * Listeners for upload results: the new file url, or a failure.
 */
package com.hi.xchat_core.file;

import com.hi.xchat_framework.coremanager.ICoreClient;

public interface IFileCoreClient extends ICoreClient {

    void onUpload(String url);

    void onUploadFail();
}

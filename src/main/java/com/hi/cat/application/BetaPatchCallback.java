/*
 * Handles hotfix patch events from Bugly Beta. A newly received patch URL starts a download, and
 * progress is logged as a percentage. A finished download is applied at once, and a rollback
 * clears the installed Tinker patch. The last URL is kept so that a repeated notice for the same
 * patch does not start a second download.
 */
package com.hi.cat.application;

import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.interfaces.BetaPatchListener;

import java.util.Locale;

class BetaPatchCallback implements BetaPatchListener {
    final XChatApplication app;
    String patchUrl = null;
    BetaPatchCallback(XChatApplication application) {
        app = application;
    }

    @Override
    public void onPatchReceived(String s) {
        Logger.d((Object) ("补丁下载地址:" + s));

        if (patchUrl == null || !TextUtils.equals(patchUrl, s)) {// not repeat download
            patchUrl = s;
            Beta.downloadPatch();
        }
    }

    @Override
    public void onDownloadReceived(long l, long l1) {
        // Percent is bytes done times 100 over the total, e.g. 512 of 2048 gives 25; a zero total
        // logs 0 instead of dividing by zero.
        Logger.d((Object) String.format(Locale.getDefault(), "补丁下载进度: %s %d%%", Beta.strNotificationDownloading, (int) (l1 == 0L ? 0L : l * 100L / l1)));
    }

    @Override
    public void onDownloadSuccess(String s) {
        Logger.d((Object) "补丁下载成功");
        Beta.applyDownloadedPatch();
    }

    @Override
    public void onDownloadFailure(String s) {
        Logger.d((Object) "补丁下载失败");
    }

    @Override
    public void onApplySuccess(String s) {
        Logger.d((Object) "补丁应用成功");
    }

    @Override
    public void onApplyFailure(String s) {
        Logger.d((Object) "补丁应用失败");
    }

    @Override
    public void onPatchRollback() {
        Logger.d((Object) "补丁回滚");
        Beta.cleanTinkerPatch(true);
    }
}

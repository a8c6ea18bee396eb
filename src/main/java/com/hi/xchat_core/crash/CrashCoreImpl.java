/*
 * Implements crash-file upload as a method that does nothing, so calls return at once.
 */
package com.hi.xchat_core.crash;

import com.hi.xchat_framework.coremanager.CoreBase;

/**
 * 崩溃核心类
 */
public class CrashCoreImpl extends CoreBase implements ICrashCore {

    @Override
    public void uploadCrashFile() {
        // 不上传崩溃日志
    }
}

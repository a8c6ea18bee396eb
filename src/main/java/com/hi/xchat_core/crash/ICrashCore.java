/*
 * Declares one core service call that uploads a crash file.
 */
package com.hi.xchat_core.crash;

import com.hi.xchat_framework.coremanager.ICore;

/**
 * 崩溃文件上传
 */
public interface ICrashCore extends ICore {

    void uploadCrashFile();
}

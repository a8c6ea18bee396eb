package com.hi.xchat_core.realm;

import com.hi.xchat_framework.coremanager.ICore;

/**
 * 本地数据库 Core，启动时创建
 */
public interface IRealmCore extends ICore {
}

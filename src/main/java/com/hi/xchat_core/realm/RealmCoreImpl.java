package com.hi.xchat_core.realm;

import com.hi.xchat_framework.coremanager.CoreBase;

/**
 * 没有 Realm 库，这里不存任何数据
 */
public class RealmCoreImpl extends CoreBase implements IRealmCore {
}

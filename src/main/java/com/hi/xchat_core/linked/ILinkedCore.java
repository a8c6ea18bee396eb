/*
 * Core service contract that reads and replaces one LinkedInfo value.
 */
package com.hi.xchat_core.linked;

import com.hi.xchat_framework.coremanager.ICore;

public interface ILinkedCore extends ICore {

    LinkedInfo getLinkedInfo();

    void setLinkedInfo(LinkedInfo info);

}

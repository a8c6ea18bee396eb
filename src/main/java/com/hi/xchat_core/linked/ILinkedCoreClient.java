/*
 * Callback contract for LinkedInfo updates; each string constant spells the exact name of one
 * callback method declared here.
 */
package com.hi.xchat_core.linked;

import com.hi.xchat_framework.coremanager.ICoreClient;

public interface ILinkedCoreClient extends ICoreClient{

    String METHOD_ON_LINKED_INFO_UPDATE = "onLinkedInfoUpdate";
    String METHOD_ON_LINKED_INFO_UPDATE_NOT_LOGIN = "onLinkedInfoUpdateNotLogin";

    void onLinkedInfoUpdate(LinkedInfo info);

    void onLinkedInfoUpdateNotLogin();

}

package com.hi.xchat_framework.coremanager;

/**
 * @Description: the Client of a interface
 */
public interface ICoreClient{

    /**
     * use interface to invoke Callback methods ...
     * and you should have an interface that extends from ICoreClient
     */
}

package com.hi.xchat_framework.coremanager;

/**
 * Older name of CoreEventBus; getCore and getCoreInstance both hand out the registered core.
 */
public class CoreManager extends CoreEventBus {
}

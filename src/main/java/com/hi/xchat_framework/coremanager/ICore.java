package com.hi.xchat_framework.coremanager;

/**
 *
 * Description: the Core of a interface
 */
public interface ICore {
}

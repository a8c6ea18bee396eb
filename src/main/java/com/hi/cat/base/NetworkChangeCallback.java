package com.hi.cat.base;

/**
 * Marks a screen that follows network changes; the callbacks come from
 * ConnectiveChangedReceiver.NetworkChangeListener.
 */
public interface NetworkChangeCallback {
}

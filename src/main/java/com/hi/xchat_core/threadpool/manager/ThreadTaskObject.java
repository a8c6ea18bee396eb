package com.hi.xchat_core.threadpool.manager;

/**
 * A task run by the thread pool manager.
 */
public abstract class ThreadTaskObject implements Runnable {
}

package com.hi.cat.libcommon.base;

/**
 * Presenter lifecycle events, listed in the order the view passes through them.
 */
public enum PresenterEvent {
    /**
     * When the view is attached.
     */
    CREATE,
    /**
     * when the view is started.
     */
    START,
    /**
     * When the view is resumed.
     */
    RESUME,
    /**
     * When the view is paused.
     */
    PAUSE,
    /**
     * When the view is stopped.
     */
    STOP,
    /**
     * When the view is detached.
     */
    DESTROY
}

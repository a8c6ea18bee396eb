package com.hi.cat.libcommon.callback;

/**
 * The request-side name of ResultCallback, so it can be passed wherever a ResultCallback is taken.
 */
public interface RequestCallback<T> extends ResultCallback<T> {
}

/*
 * Callback contract adding progress and network-error display hooks to the empty tag interface.
 */
package com.hi.cat.base;

public interface BaseCallback extends BaseTag {

    void showProgress();

    void hideProgress();

    void showNetworkError();
}

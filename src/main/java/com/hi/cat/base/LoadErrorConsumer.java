/*
 * Error handler for BaseListViewModel.loadData: after the base ErrorConsumer has handled the
 * throwable, it clears the loading flag and stores the error so bound views can react.
 */
package com.hi.cat.base;

import com.hi.xchat_core.utils.net.ErrorConsumer;

class LoadErrorConsumer extends ErrorConsumer {
    final BaseListViewModel viewModel;

    LoadErrorConsumer(BaseListViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        super.accept(throwable);
        viewModel.loading.set(false);
        viewModel.error.set(throwable);
    }
}

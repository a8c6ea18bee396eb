/*
 * Sends black-list reads, additions and removals through BlackListRepository for the signed-in
 * user, whose uid is read from IAuthCore on every request. Each subscription goes into
 * mDisposables. Every callback first checks that a view is still attached. A failed read reports a
 * message to onBlackListError, while a failed add or remove, by result or by exception, reports
 * false.
 */
package com.hi.cat.ui.im.avtivity;

import com.hi.cat.ui.setting.api.BlackListRepository;
import com.hi.xchat_core.auth.IAuthCore;
import com.hi.xchat_core.base.BaseMvpPresenter;
import com.hi.xchat_core.utils.EvnImUIdParseUtil;
import com.hi.xchat_framework.coremanager.CoreEventBus;

/**
 * Reads and changes the current user's black list on the server.
 */
public class BlackListPresenter extends BaseMvpPresenter<BlackListView> {

    public void loadBlackList() {
        // A result flagged unsuccessful passes on the server message; an exception passes on its
        // own message.
        mDisposables.add(BlackListRepository.getInstance().getBlackList(currentUid()).subscribe(result -> {
            if (getMvpView() == null) {
                return;
            }
            if (result.isSuccess()) {
                getMvpView().showBlackList(result.getData());
            } else {
                getMvpView().onBlackListError(result.getMessage());
            }
        }, e -> {
            if (getMvpView() != null) {
                getMvpView().onBlackListError(e.getMessage());
            }
        }));
    }

    public void addBlackList(String uid) {
        // The target uid arrives as a string and is converted with strToLong before the request is
        // built.
        mDisposables.add(BlackListRepository.getInstance().addBlack(currentUid(), EvnImUIdParseUtil.strToLong(uid)).subscribe(result -> {
            if (getMvpView() != null) {
                getMvpView().onAddResult(result.isSuccess());
            }
        }, e -> {
            if (getMvpView() != null) {
                getMvpView().onAddResult(false);
            }
        }));
    }

    public void removeBlackList(String uid) {
        mDisposables.add(BlackListRepository.getInstance().removeBlack(currentUid(), EvnImUIdParseUtil.strToLong(uid)).subscribe(result -> {
            if (getMvpView() != null) {
                getMvpView().onRemoveResult(result.isSuccess());
            }
        }, e -> {
            if (getMvpView() != null) {
                getMvpView().onRemoveResult(false);
            }
        }));
    }

    /**
     * Looked up anew on each call, so a request always uses whoever is signed in at that moment.
     */
    private long currentUid() {
        return CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid();
    }
}

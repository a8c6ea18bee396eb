/*
 * Drives the block-list screen. Each method reads the logged-in uid from the auth core at call
 * time, asks the repository for data, and subscribes an observer that reports back to the attached
 * PersonalBlacksView. Loading goes through BlackListObserver. Removal goes through
 * RemoveBlackObserver, which keeps the removed uid so the view can tell which entry to drop.
 */
package com.hi.cat.ui.setting.presenter;

import com.hi.cat.ui.setting.api.BlackListRepository;
import com.hi.xchat_core.auth.IAuthCore;
import com.hi.xchat_core.base.BaseMvpPresenter;
import com.hi.xchat_core.setting.PersonalBlacksView;
import com.hi.xchat_framework.coremanager.CoreEventBus;

/**
 * Desc: 黑名单的Presenter
 */

public class PersonalBlacksPresenter extends BaseMvpPresenter<PersonalBlacksView> {

    private BlackListRepository repository = new BlackListRepository();

    public void loadBlackList() {
        long currentUid = CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid();
        repository.getBlackList(currentUid)
                .subscribe(new BlackListObserver(PersonalBlacksPresenter.this));
    }

    public void removeBlack(long uid) {
        long currentUid = CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid();
        repository.removeBlack(currentUid, uid)
                .subscribe(new RemoveBlackObserver(this, uid));
    }
}

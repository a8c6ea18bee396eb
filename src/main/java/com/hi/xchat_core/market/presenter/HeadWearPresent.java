/*
 * Loads head wear decorations (classify type 2) for HeadWearView. When the tab type is 6 it loads
 * the current user's owned items, otherwise one page of the store list. Both paths send the
 * current uid from IAuthCore as a decimal string and end in the same success or failure view
 * callback. Failures drop the server code and message. Every callback returns silently when no
 * view is attached.
 */
package com.hi.xchat_core.market.presenter;

import com.hi.cat.libcommon.callback.ResultCallback;
import com.hi.xchat_core.api.ApiManage;
import com.hi.xchat_core.auth.IAuthCore;
import com.hi.xchat_core.base.BaseMvpPresenter;
import com.hi.xchat_core.market.bean.Decoration;
import com.hi.xchat_core.market.view.HeadWearView;
import com.hi.xchat_framework.coremanager.CoreEventBus;

import java.util.List;

/**
 * 头饰装备 presenter
 */
public class HeadWearPresent extends BaseMvpPresenter<HeadWearView> {

    /**
     * 头饰 类型
     */
    public static final int CLASSIFY_TYPE_HEAD_WEAR = 2;


    /**
     * Any type other than 6 goes to the store list with pageNo. For example, type 2 with pageNo 1
     * requests store page 1, while type 6 ignores pageNo.
     */
    public void requestHeadWearList(int type,int pageNo) {
       // 6 表示"我的"标签页
       if (type == 6) {
            requestMyHeadWearList();
        } else {
            requestStoreHeadWearList(pageNo);
        }
    }

    /**
     * The owned list is not paged, so every owned item of classify type 2 arrives in one callback.
     */
    public void requestMyHeadWearList() {
        long uid = CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid();
        ApiManage.getMineClassifyDecorationList(uid+"", CLASSIFY_TYPE_HEAD_WEAR, new ResultCallback<List<Decoration>>() {
            @Override
            public void onFail(int code, String message) {
                if (getMvpView() != null) {
                    getMvpView().requestHeadWearListFail();
                }
            }

            @Override
            public void onSuccess(List<Decoration> list) {
                if (getMvpView() != null) {
                    getMvpView().requestHeadWearListSuccess(list);
                }
            }
        });
    }

    /**
     * pageNo is forwarded unchanged with classify type 2, and no page size is set here.
     */
    public void requestStoreHeadWearList(int pageNo) {
        long uid = CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid();
        ApiManage.getDecorationList(uid+"", CLASSIFY_TYPE_HEAD_WEAR, pageNo, new ResultCallback<List<Decoration>>() {
            @Override
            public void onFail(int code, String message) {
                if (getMvpView() != null) {
                    getMvpView().requestHeadWearListFail();
                }
            }

            @Override
            public void onSuccess(List<Decoration> list) {
                if (getMvpView() != null) {
                    getMvpView().requestHeadWearListSuccess(list);
                }
            }
        });
    }
}

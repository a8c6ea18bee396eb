/*
 * Loads nameplate decorations (classify type 4) for NameplateView by two paths. When the tab type
 * is 6 it loads the user's owned nameplates, otherwise one store page. requestHeadWearList,
 * requestMyHeadWearList and requestStoreHeadWearList all send CLASSIFY_TYPE_NAMEPLATE and report
 * through the view's requestHeadWearList callbacks. Failures reach the view without code or
 * message. Each callback skips the view when none is attached.
 */
package com.hi.xchat_core.market.presenter;

import com.hi.cat.libcommon.callback.ResultCallback;
import com.hi.xchat_core.api.ApiManage;
import com.hi.xchat_core.auth.IAuthCore;
import com.hi.xchat_core.base.BaseMvpPresenter;
import com.hi.xchat_core.market.bean.Decoration;
import com.hi.xchat_core.market.view.NameplateView;
import com.hi.xchat_framework.coremanager.CoreEventBus;

import java.util.List;

/**
 * 铭牌装备
 */
public class NameplatePresent extends BaseMvpPresenter<NameplateView> {

    /**
     * 铭牌 type
     */
    public static final int CLASSIFY_TYPE_NAMEPLATE = 4;


    /**
     * Type 6 selects the owned list. Any other value, for example type 4 with pageNo 2, requests
     * store page 2.
     */
    public void requestHeadWearList(int type,int pageNo) {
       // 6 表示"我的"标签页
       if (type == 6) {
            requestMyHeadWearList();
        } else {
            requestStoreHeadWearList(pageNo);
        }
    }

    public void requestMyHeadWearList() {
        long uid = CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid();
        // The owned list is not paged, so every owned nameplate arrives in one callback.
        ApiManage.getMineClassifyDecorationList(uid+"", CLASSIFY_TYPE_NAMEPLATE, new ResultCallback<List<Decoration>>() {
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

    public void requestStoreHeadWearList(int pageNo) {
        long uid = CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid();
        // The uid string and pageNo are passed on unchanged with classify type 4.
        ApiManage.getDecorationList(uid+"", CLASSIFY_TYPE_NAMEPLATE, pageNo, new ResultCallback<List<Decoration>>() {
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

/*
 * Loads tail-light decoration lists, either the ones the current user owns or the store's. Both
 * requests send CLASSIFY_TYPE_TAIL_LIGHT as the classification and report to the same two
 * TailLightView callbacks, so the view only knows which list arrived from what it asked for.
 * Failures drop the code and message and call a detail-free fail method.
 */
package com.hi.xchat_core.market.presenter;

import com.hi.cat.libcommon.callback.ResultCallback;
import com.hi.xchat_core.api.ApiManage;
import com.hi.xchat_core.auth.IAuthCore;
import com.hi.xchat_core.base.BaseMvpPresenter;
import com.hi.xchat_core.market.bean.Decoration;
import com.hi.xchat_core.market.view.TailLightView;
import com.hi.xchat_framework.coremanager.CoreEventBus;

import java.util.List;

public class TailLightPresent extends BaseMvpPresenter<TailLightView> {
    /**
     * Sent as the classify argument in both the owned-list and the store-list request.
     */
    public static final int CLASSIFY_TYPE_TAIL_LIGHT = 3;

    /**
     * 请求列表数据
     */
    public void requestHeadWearList(int shopOrMine, int classifyType) {
        // 6 selects the user's own list, anything else the store list
        if (shopOrMine == 6) {
            requestMyHeadWearList();
        } else {
            // classifyType is only used on this branch, where it becomes the store request's
            // subClassify. It is ignored when the owned list is requested.
            requestStoreHeadWearList(classifyType);
        }
    }

    /**
     * 获取我的头饰列表
     */
    public void requestMyHeadWearList() {
        long myUid = CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid();

        // Sends the current uid as a string together with the fixed classification.
        ApiManage.getMineClassifyDecorationList(myUid + "", CLASSIFY_TYPE_TAIL_LIGHT, new ResultCallback<List<Decoration>>() {
            @Override
            public void onSuccess(List<Decoration> decorations) {
                if (getMvpView() != null) {
                    getMvpView().requestHeadWearListSuccess(decorations);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (getMvpView() != null) {
                    // The error code and message are discarded, so the view cannot show a reason.
                    getMvpView().requestHeadWearListFail();
                }
            }
        });
    }

    /**
     * 获取商店头饰列表
     */
    public void requestStoreHeadWearList(int subClassify) {
        long myUid = CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid();

        // subClassify narrows the store list within the fixed tail-light classification.
        ApiManage.getDecorationList(myUid + "", CLASSIFY_TYPE_TAIL_LIGHT, subClassify, new ResultCallback<List<Decoration>>() {
            @Override
            public void onSuccess(List<Decoration> decorations) {
                if (getMvpView() != null) {
                    getMvpView().requestHeadWearListSuccess(decorations);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (getMvpView() != null) {
                    getMvpView().requestHeadWearListFail();
                }
            }
        });
    }
}

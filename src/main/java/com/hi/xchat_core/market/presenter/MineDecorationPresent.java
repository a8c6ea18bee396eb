/*
 * Loads all of the current user's owned decorations in one call and flattens them into a sectioned
 * list for MineDecorationView. Cars from the drive field come first under their own header row,
 * then head wear from the head field. A group is left out entirely when its list is null or empty.
 * The Disposable returned by the request is kept, so cancelRequest can stop it; onDestroyPresenter
 * also runs cancelRequest.
 */
package com.hi.xchat_core.market.presenter;

import com.hi.cat.libcommon.callback.ResultCallback;
import com.hi.xchat_core.api.ApiManage;
import com.hi.xchat_core.auth.IAuthCore;
import com.hi.xchat_core.base.BaseMvpPresenter;
import com.hi.xchat_core.market.bean.Decoration;
import com.hi.xchat_core.market.bean.MineDecorationResponse;
import com.hi.xchat_core.market.bean.MineDecorationSection;
import com.hi.xchat_core.market.view.MineDecorationView;
import com.hi.xchat_framework.coremanager.CoreEventBus;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class MineDecorationPresent extends BaseMvpPresenter<MineDecorationView> {
    public void cancelRequest() {
        if(disposable!=null) {
            disposable.dispose();
        }
    }
    @Override
    public void onDestroyPresenter() {
        super.onDestroyPresenter();
        cancelRequest();
    }

    /**
     * Holds only the latest request's handle. A second requestDecoration replaces it, so
     * cancelRequest disposes that newest one.
     */
    private Disposable disposable;
    public void requestDecoration() {
        long uid = CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid();
        disposable = ApiManage.getMineAllDecorationList(uid+"", new ResultCallback<MineDecorationResponse>() {
            @Override
            public void onFail(int code, String message) {
                if (getMvpView() != null) {
                    // The server's code and message reach the view unchanged.
                    getMvpView().showError(code,message);
                }
            }

            @Override
            public void onSuccess(MineDecorationResponse mineDecorationResponse) {
                // Example: drive has two items and head is empty, giving [car header, car, car].
                // If both lists are empty, the result is an empty list, which is still sent to
                // requestSuccess.
                List<MineDecorationSection> data = new ArrayList<>();

                List<Decoration> mountList = mineDecorationResponse.drive;
                if(mountList!=null && mountList.size()>0){
                    MineDecorationSection mountSection = new MineDecorationSection(true,"我的座驾");
                    data.add(mountSection);
                    for(Decoration mounts : mineDecorationResponse.drive){
                        data.add(new MineDecorationSection(mounts));
                    }
                }

                List<Decoration> decorationList = mineDecorationResponse.head;
                if(decorationList!=null && decorationList.size()>0){
                    MineDecorationSection decorationSection = new MineDecorationSection(true,"我的头饰");
                    data.add(decorationSection);
                    for(Decoration decorations : mineDecorationResponse.head){
                        data.add(new MineDecorationSection(decorations));
                    }
                }

                if(getMvpView()!=null){
                    getMvpView().requestSuccess(data);
                }
            }
        });
    }
}

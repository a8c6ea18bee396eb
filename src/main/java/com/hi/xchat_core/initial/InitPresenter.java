/*
 * Loads startup data for the splash screen and spreads it to the view and to local storage. init()
 * asks InitModel for the init response and on success notifies the attached view, stores the
 * exchange rate, contact and pages, then has the model cache the whole response. preLoadImages()
 * fetches a list of image entries and warms the image loader by file type. Both requests ignore
 * failures. getLocalSplashVo() reads splash data that the model already holds, so it works before
 * init() finishes.
 */
package com.hi.xchat_core.initial;

import com.hi.cat.utils.image.ImageLoader;
import com.hi.xchat_core.DemoCache;
import com.hi.xchat_core.OldHttpObserver;
import com.hi.xchat_core.base.BaseMvpPresenter;
import com.hi.xchat_core.bean.response.RequestError;
import com.hi.xchat_core.bean.response.ServiceResult;
import com.hi.xchat_core.initial.bean.ImageInit;
import com.hi.xchat_core.utils.SharedPreferenceUtils;
import com.hi.xchat_framework.util.config.BasicConfig;

import java.util.List;

/**
 * 闪屏页
 */
public class InitPresenter extends BaseMvpPresenter<IInitView> {

    private InitModel model;

    /**
     * Every presenter instance uses the model returned by InitModel.get().
     */
    public InitPresenter() {
        model = InitModel.get();
    }

    public SplashComponent getLocalSplashVo() {
        return model.getSplashData();
    }

    /**
     * 加载初始化数据
     */
    public void init(boolean isCache) {
        model.inits()
                .subscribe(new OldHttpObserver<ServiceResult<InitInfo>>() {

                    @Override
                    public void onSuccess(ServiceResult<InitInfo> serviceResult) {
                        // The view callback depends on splash data, but the storage steps below do
                        // not, so a response without splash data still updates the stored values.
                        if (serviceResult != null && serviceResult.getData() != null) {
                            InitInfo mData = serviceResult.getData();
                            if (mData != null) {
                                if (mData.getSplashVo() != null) {
                                    // The view can detach before the response arrives, and then
                                    // getMvpView() is null; the check avoids calling into a gone
                                    // view.
                                    if (getMvpView() != null)
                                        getMvpView().onInitSuccess(mData);
                                }
                                /**
                                 * 兑换率
                                 */
                                if (mData.getExchangeGoldRate() != 0) {
                                    // Skipping 0 stops a missing rate, which reads as 0.0, from
                                    // overwriting a rate stored earlier.
                                    SharedPreferenceUtils.setExchangeGoldRate(mData.getExchangeGoldRate());
                                }

                                if(mData.getContact() != null){
                                    DemoCache.saveContactInfo(mData.getContact());
                                }

                                if(mData.getPages() != null){
                                    DemoCache.savePagesInfo(mData.getPages());
                                }

                                // Runs after the separate saves and whether or not the view was
                                // notified, so the cache gets every non-null response.
                                model.cacheInitData(serviceResult.getData());
                            }
                        }
                    }

                    // Errors are dropped and the view gets no callback, so the view must not
                    // depend on onInitSuccess arriving.
                    @Override
                    public void onFail(RequestError error) {
                    }
                });
    }

    public void preLoadImages(){
        model.loadImagesList()
                .subscribe(new OldHttpObserver<ServiceResult<List<ImageInit>>>() {
                    @Override
                    public void onSuccess(ServiceResult<List<ImageInit>> result) {
                        // Only a successful result with a data list is walked; otherwise nothing
                        // is preloaded.
                        if (result.isSuccess() && null != result.getData()) {
                            for (ImageInit imageInit : result.getData()) {
                                // The type checks run in order and the first match wins; an entry
                                // that matches no type is skipped.
                                if (imageInit.isJpgType()) {
                                    // Uses the application context, so preloading does not depend
                                    // on any screen being alive.
                                    ImageLoader.preloadJpg(BasicConfig.INSTANCE.getAppContext(), imageInit.getUrl());
                                } else if (imageInit.isWebpType()) {
                                    ImageLoader.preloadWebp(BasicConfig.INSTANCE.getAppContext(), imageInit.getUrl());
                                } else if (imageInit.isSvgaType()) {
                                    ImageLoader.preloadSvga(BasicConfig.INSTANCE.getAppContext(), imageInit.getUrl());
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(RequestError error) {

                    }
                });
    }
}

/*
 * Presenter that loads an announcement, fetches key info and opens boxes, forwarding each result
 * to OpenBoxLotteryView. The open request's outcome is kept as a tri-state int that callers poll
 * through isSummoning, summonFaile and summonSuccess. The open and key subscriptions are held in
 * fields and disposed in onDestroyPresenter.
 */
package com.hi.xchat_core.lottry;

import com.hi.cat.libcommon.callback.ResultCallback;
import com.hi.xchat_core.api.ApiManage;
import com.hi.xchat_core.base.BaseMvpPresenter;
import com.hi.xchat_core.room.bean.AnnouncementBean;
import com.hi.xchat_core.utils.net.ErrorConsumer;
import com.hi.xchat_core.utils.net.RxHelper;

import io.reactivex.disposables.Disposable;

public class OpenBoxLotteryPresenter extends BaseMvpPresenter<OpenBoxLotteryView> {
    /**
     * -1 means pending or not yet finished, 0 failed, 1 succeeded. Starting at -1 makes
     * isSummoning true before any openBox call.
     */
    private int requestOpenBoxApiResult = -1;
    /**
     * Same encoding, read by isReceiving, receiveFailed and receiveSuccess.
     */
    private int requestReceiveLightUpGiftResult = -1;

    private final int REQUEST_ENERGY_TIMES = 5;
    private int mOpenTimes = 0;
    private Disposable mKeyDisposable;
    private Disposable mOpenBoxDisposable;
    private Disposable mEnergyOpenDisposable;

    public void getAnnouncement() {
        // This subscription goes into mDisposables rather than a field. onFail is empty, so the
        // view gets no callback on failure.
        mDisposables.add(ApiManage.getAnnouncement(new ResultCallback<AnnouncementBean>() {
            @Override
            public void onSuccess(AnnouncementBean response) {
                if (getMvpView() != null) {
                    getMvpView().getAnnouncementSuccess(response);
                }
            }

            @Override
            public void onFail(int code, String msg) {

            }
        }));
    }

    public boolean isReceiving() {
        return requestReceiveLightUpGiftResult == -1;
    }

    public boolean isSummoning() {
        return requestOpenBoxApiResult == -1;
    }

    @Override
    public void onDestroyPresenter() {
        // After the base teardown, each tracked request that is still live is disposed and its
        // field set to null.
        super.onDestroyPresenter();
        if (mEnergyOpenDisposable != null && !mEnergyOpenDisposable.isDisposed()) {
            mEnergyOpenDisposable.dispose();
            mEnergyOpenDisposable = null;
        }
        if (mOpenBoxDisposable != null && !mOpenBoxDisposable.isDisposed()) {
            mOpenBoxDisposable.dispose();
            mOpenBoxDisposable = null;
        }
        if (mKeyDisposable != null && !mKeyDisposable.isDisposed()) {
            mKeyDisposable.dispose();
            mKeyDisposable = null;
        }
    }

    public Disposable openBox(int boxType, boolean isByKey, long roomId, long freeNum, boolean isShowLightAnim, int times) {
        // Resetting to -1 before the request is built makes the status checks report in progress
        // until a callback stores 0 or 1.
        mOpenTimes++;
        requestOpenBoxApiResult = -1;

        // Inverted mapping: showing the light animation sends 0, hiding it sends 1.
        int anim = isShowLightAnim ? 0 : 1;
        // Only the latest open request is kept here. A second call overwrites the field, so
        // onDestroyPresenter disposes only that one.
        mOpenBoxDisposable = ApiManage.getServiceInstance().openBox(boxType, isByKey, roomId, freeNum, 0, anim, times)
                .compose(bindToLifecycle())
                .compose(RxHelper.singleMainResult())
                .doOnError(new ErrorConsumer (true) {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // Base ErrorConsumer handling runs first, then failure is recorded as 0
                        // before the view is told.
                        super.accept(e);
                        requestOpenBoxApiResult = 0;
                        if (getMvpView() != null) {
                            getMvpView().openBoxFail();
                        }
                    }
                })
                .subscribe(openBoxResult -> {
                    // The view is notified before the state becomes 1, so summonSuccess is still
                    // false inside openBoxSuccess.
                    if (getMvpView() != null) {
                        getMvpView().openBoxSuccess(openBoxResult, times);
                    }
                    requestOpenBoxApiResult = 1;
                });
        return mOpenBoxDisposable;
    }

    public boolean receiveFailed() {
        return requestReceiveLightUpGiftResult == 0;
    }

    public boolean receiveSuccess() {
        return requestReceiveLightUpGiftResult == 1;
    }


    public void requestKey(final long boxType, final int options, boolean isShowDialog) {
        // isShowDialog is passed to singleMainResult. Errors go to a default ErrorConsumer, so the
        // view only ever sees successes.
        mKeyDisposable = ApiManage.getServiceInstance().getKeyInfo(boxType, 0, options)
                .compose(bindToLifecycle())
                .compose(RxHelper.singleMainResult(isShowDialog))
                .doOnError(new ErrorConsumer())
                .subscribe(keyInfo -> {
                    if (getMvpView() != null) {
                        getMvpView().requestKeySuccess(keyInfo);
                    }
                });
    }

    public boolean summonFaile() {
        return requestOpenBoxApiResult == 0;
    }

    public boolean summonSuccess() {
        return requestOpenBoxApiResult == 1;
    }

}

/*
 * Supplies Single transformers for network calls. Two identical ones subscribe on the io scheduler
 * and deliver on the Android main thread. singleMainResult combines that with unwrapping a
 * ServiceResult into its data or a typed exception, while driving a loading indicator through
 * RxBus "show" and "hide" string events. handleBeanData unwraps the envelope differently and does
 * no thread switching, so callers who need the main thread must add apply() themselves.
 */
package com.hi.xchat_core.utils.net;

import com.hi.cat.libcommon.event.RxBus;
import com.hi.xchat_core.bean.response.ServiceResult;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;

public class RxHelper {
    /**
     *
     * 统一线程处理
     *
     * @param <T>
     */
    public static <T> SingleTransformer<T, T> apply() {
        // Subscription work runs on the io pool and downstream callbacks on the main thread, so
        // the result can safely touch views.
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Same scheduling as apply(), written as an anonymous class.
     */
    public static <T> SingleTransformer<T, T> handleSchedulers() {
        return new SingleTransformer<T, T>() {
            @Override
            public SingleSource<T> apply(Single<T> upstream) {
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }


    /**
     *
     * 处理服务器返回的数据
     *
     * @param <T>
     */
    public static <T> SingleTransformer<ServiceResult<T>, T> singleMainResult() {
        // No "show" event is posted, but singleResult still posts "hide" on every result and every
        // error.
        return upstream -> upstream.compose(apply())
                .compose(singleResult(false));
    }

    public static <T> SingleTransformer<ServiceResult<T>, T> singleMainResult(boolean showLoading) {
        // The "show" event fires when this method is called, that is when the transformer is
        // built, not when the Single is subscribed; the matching "hide" comes from singleResult.
        if (showLoading) {
            RxBus.getInstance().post("show");
        }
        return upstream -> upstream.compose(apply())
                .compose(singleResult(true));
    }

    /**
     * Maps each envelope to a new Single. On success it emits the data, or an empty String cast to
     * T when the data is null. Code 1500 becomes AlreadyOpenExeption, code 2103 becomes
     * BalanceNotEnoughExeption, and any other failure becomes ServerException, each carrying the
     * server's error message where one is passed.
     */
    private static <T> SingleTransformer<ServiceResult<T>, T> singleResult(boolean showLoading) {

        return new SingleTransformer<ServiceResult<T>, T>() {
            @Override
            public SingleSource<T> apply(Single<ServiceResult<T>> upstream) {
                return upstream.flatMap(new Function<ServiceResult<T>, SingleSource<? extends T>>() {
                    @Override
                    public SingleSource<? extends T> apply(ServiceResult<T> tServiceResult) throws Exception {
                        return Single.create(new SingleOnSubscribe<T>() {
                            @Override
                            public void subscribe(SingleEmitter<T> emitter) throws Exception {
                                // Hides the indicator before deciding, so it is hidden on success
                                // and on server-side failure alike.
                                RxBus.getInstance().post("hide");
                                if (tServiceResult.isSuccess()) {
                                    if (tServiceResult.getData() == null)
                                        emitter.onSuccess((T) "");
                                    else
                                        emitter.onSuccess(tServiceResult.getData());
                                } else if (tServiceResult.getCode() == 1500) {
                                    emitter.onError(new AlreadyOpenExeption(tServiceResult.getErrorMessage()));
                                } else if (tServiceResult.getCode() == 2103) {
                                    emitter.onError(new BalanceNotEnoughExeption());
                                } else {
                                    emitter.onError(new ServerException(tServiceResult.getErrorMessage()));
                                }
                            }
                        });
                    }
                }).doOnError(new ErrorConsumer() {
                    // Runs for every error, including HttpExceptions raised upstream before
                    // flatMap. This ErrorConsumer has showtoast false, so it shows no toast.
                    // doOnError lets the error continue on to the subscriber.
                    @Override
                    public void onFailure(String error) {
                        super.onFailure(error);
                        RxBus.getInstance().post("hide");
                    }
                });
            }
        };
    }


    /**
     * Uses canNull false, so a successful envelope whose data is null fails instead of emitting.
     */
    public static <T> SingleTransformer<ServiceResult<T>, T> handleBeanData() {
        return handleBeanData(false);
    }


    /**
     * 需要判断对象中是否有信息;canNull 为 true 时返回 message
     *
     * @param <T>
     */
    public static <T> SingleTransformer<ServiceResult<T>, T> handleBeanData(boolean canNull) {
        return new SingleTransformer<ServiceResult<T>, T>() {

            @Override
            public SingleSource<T> apply(Single<ServiceResult<T>> upstream) {
                return upstream.flatMap(new Function<ServiceResult<T>, SingleSource<? extends T>>() {
                    @Override
                    public SingleSource<? extends T> apply(ServiceResult<T> result) throws Exception {
                        return Single.create(new SingleOnSubscribe<T>() {
                            @Override
                            public void subscribe(SingleEmitter<T> emitter) throws Exception {
                                // isSuccess is true on the failure path: a null envelope, a
                                // non-success result, or null data while canNull is false. For
                                // example, success with null data and canNull false fails with the
                                // envelope's message.
                                boolean isSuccess = result == null || !result.isSuccess() || (!canNull && result.getData() == null);
                                if (isSuccess) {
                                    // A null envelope or a null message yields a plain Throwable
                                    // with an empty message, not a ServerException.
                                    String msg = result == null ? "" : result.getMessage();
                                    if (msg == null) {
                                        msg = "";
                                    }
                                    emitter.onError(new Throwable(msg));
                                } else {
                                    // With canNull set, the envelope's message is emitted, cast to
                                    // T, instead of its data, which may then be null.
                                    if (canNull) {
                                        emitter.onSuccess((T) result.getMessage());
                                    } else {
                                        emitter.onSuccess(result.getData());

                                    }

                                }
                            }
                        });
                    }
                });
            }
        };
    }

}

package com.hi.xchat_core.utils.net;

import com.hi.cat.libcommon.event.RxBus;
import com.hi.xchat_core.bean.response.ServiceResult;

import io.reactivex.A;
import io.reactivex.C;
import io.reactivex.D;
import io.reactivex.E;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.z;

public class RxHelper {
    /**
     *
     * 统一线程处理
     *
     * @param <T>
     */
    public static <T> E<T, T> apply() {
        // Upstream work runs off the main thread and results are delivered on the Android main
        // thread.
        return upstream -> upstream.b(Schedulers.b())
                .a(AndroidSchedulers.mainThread());
    }


    public static <T> E<T, T> handleSchedulers() {
        return new E<T, T>() {
            @Override
            public D<T> apply(z<T> upstream) {
                return upstream.b(Schedulers.b())
                        .a(AndroidSchedulers.mainThread());
            }
        };
    }


    /**
     *
     * 处理服务器返回的数据
     *
     * @param <T>
     */
    public static <T> E<ServiceResult<T>, T> singleMainResult() {
        // Same as singleMainResult(false) except no "show" event is posted.
        return upstream -> upstream.a(apply())
                .a(singleResult(false));
    }

    public static <T> E<ServiceResult<T>, T> singleMainResult(boolean showLoading) {
        if (showLoading) {
            // Posted when the transformer is built, not on subscribe, so reuse does not show it
            // again.
            RxBus.getInstance().post("show");
        }
        return upstream -> upstream.a(apply())
                .a(singleResult(true));
    }

    private static <T> E<ServiceResult<T>, T> singleResult(boolean showLoading) {

        return new E<ServiceResult<T>, T>() {
            @Override
            public D<T> apply(z<ServiceResult<T>> upstream) {
                return upstream.a(new Function<ServiceResult<T>, D<? extends T>>() {
                    @Override
                    public D<? extends T> apply(ServiceResult<T> tServiceResult) throws Exception {
                        return z.a(new C<T>() {
                            @Override
                            public void subscribe(A<T> emitter) throws Exception {
                                // "hide" is posted for every result, success or not, so the
                                // loading state always ends.
                                RxBus.getInstance().post("hide");
                                if (tServiceResult.isSuccess()) {
                                    // A success with null data emits an empty string cast to T,
                                    // which fails at the consumer if T is not a String.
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
                }).a(new ErrorConsumer() {
                    @Override
                    public void onFailure(String error) {
                        super.onFailure(error);
                        RxBus.getInstance().post("hide");
                    }
                });
            }
        };
    }


    public static <T> E<ServiceResult<T>, T> handleBeanData() {
        return handleBeanData(false);
    }


    /**
     * 需要判断对象中是否有信息;canNull 为 true 时返回 message
     *
     * @param <T>
     */
    public static <T> E<ServiceResult<T>, T> handleBeanData(boolean canNull) {
        return new E<ServiceResult<T>, T>() {

            @Override
            public D<T> apply(z<ServiceResult<T>> upstream) {
                return upstream.a(new Function<ServiceResult<T>, D<? extends T>>() {
                    @Override
                    public D<? extends T> apply(ServiceResult<T> result) throws Exception {
                        return z.a(new C<T>() {
                            @Override
                            public void subscribe(A<T> emitter) throws Exception {
                                // True means failure: a null result, a failed result, or null data
                                // when null is not allowed.
                                boolean isSuccess = result == null || !result.isSuccess() || (!canNull && result.getData() == null);
                                if (isSuccess) {
                                    String msg = result == null ? "" : result.getMessage();
                                    if (msg == null) {
                                        msg = "";
                                    }
                                    emitter.onError(new Throwable(msg));
                                } else {
                                    if (canNull) {
                                        // With canNull the message, not the data, is emitted, cast
                                        // to T.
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

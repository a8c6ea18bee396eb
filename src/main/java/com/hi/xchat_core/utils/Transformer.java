/*
 * A reusable SingleTransformer that subscribes upstream on the IO scheduler and delivers results
 * on the Android main thread; apply it with Single.compose.
 */
package com.hi.xchat_core.utils;

import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;

//线程分配
public class Transformer<T> implements SingleTransformer<T, T> {
    @Override
    public SingleSource<T> apply(Single<T> upstream) {
        return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}

package com.hi.xchat_core.utils;

import io.reactivex.D;
import io.reactivex.E;
import io.reactivex.android.b.b_2;
import io.reactivex.f.a_2;
import io.reactivex.z;

//线程分配
public class Transformer<T> implements E<T, T> {
    @Override
    public D<T> apply(z<T> upstream) {
        // Applied through compose, it keeps the chain's operators in one place so callers don't
        // repeat thread wiring.
        return upstream.b(a_2.b()).a(b_2.a());
    }
}

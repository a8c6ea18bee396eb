package com.hi.cat.libcommon.base;

/*
MVP 中 View 层的标记接口
*/

public interface MvpView {
}

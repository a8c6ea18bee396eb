/*
 * View callbacks delivering a PlayWithItem list or an error text, and one updated item with its
 * list position.
 */
package com.hi.xchat_core.home.view;

import com.hi.cat.libcommon.base.MvpView;
import com.hi.xchat_core.home.bean.PlayWithItem;

import java.util.List;

public interface IHomePlayWithView extends MvpView {
    void getDataSuccess(List<PlayWithItem> mResponseBean);

    void showErrorMessage(String errorMessage);

    void requestLikeRoomsSuccess(int position, PlayWithItem mLikeRoomsBean);
}

/*
 * View callbacks for an index screen: a list of IndexItem entries, banners, labels, an error text,
 * and the room to open or enter. Each method reports one finished result.
 */
package com.hi.xchat_core.home.view;

import com.hi.cat.libcommon.base.MvpView;
import com.hi.xchat_core.home.bean.BannerInfo;
import com.hi.xchat_core.home.bean.IndexItem;
import com.hi.xchat_core.home.bean.LabelInfo;
import com.hi.xchat_core.room.bean.RoomInfo;

import java.util.List;

public interface IHomeIndexView extends MvpView {
    void getDataSuccess(List<IndexItem> mResponseBean);

    void showErrorMessage(String errorMessage);

    /**
     * Pairs a list position with one IndexItem so a single entry can be updated.
     */
    void requestCategoryRoomsSuccess(int postion, IndexItem indexItem);

    void topActionBar(List<BannerInfo> bannerInfoList);

    void getLabelSuccess(List<LabelInfo> labelInfoList);

    void requestOpenRoomSuccess(RoomInfo roomInfo);

    void inMyselfRoomSuccess(long roomUid);
}

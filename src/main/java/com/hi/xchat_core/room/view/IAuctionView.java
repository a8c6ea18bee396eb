/*
 * Declares no methods; it only joins MvpView with IFollowView callbacks into one view type.
 */
package com.hi.xchat_core.room.view;

import com.hi.cat.libcommon.base.MvpView;
import com.hi.xchat_core.follow.IFollowView;

public interface IAuctionView extends MvpView, IFollowView {
}

/*
 * Delivers the user's decorations grouped into sections, or a server status code and message on
 * error.
 */
package com.hi.xchat_core.market.view;

import com.hi.cat.libcommon.base.MvpView;
import com.hi.xchat_core.market.bean.MineDecorationSection;

import java.util.List;

public interface MineDecorationView extends MvpView {
    void requestSuccess(List<MineDecorationSection> mineDecorationSections);

    void showError(int statusCode, String msg);
}

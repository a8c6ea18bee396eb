/*
 * Callbacks the search presenter uses for no results, a list of result items, or an error toast.
 */
package com.hi.xchat_core.search.view;

import com.hi.cat.libcommon.base.MvpView;
import com.hi.xchat_core.home.bean.SearchMultiItem;

import java.util.List;

public interface ISearchView extends MvpView {
    void showNoData();

    void searchSuccess(List<SearchMultiItem> data);

    void showToast(String error);
}

/*
 * Fetches the play-with index for a gender filter and gives it to the view either as the full
 * three-section list or as the guess section alone. Both public calls share requestIndex, so a
 * guess-only refresh still downloads the whole index and keeps only guess. Errors from either call
 * go to the view as a message.
 */
package com.hi.xchat_core.home.presenter;

import com.hi.xchat_core.api.ApiManage;
import com.hi.xchat_core.base.BaseMvpPresenter;
import com.hi.xchat_core.home.bean.PlayWithIndex;
import com.hi.xchat_core.home.bean.PlayWithItem;
import com.hi.xchat_core.home.view.IHomePlayWithView;
import com.hi.xchat_core.utils.net.RxHelper;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;

/**
 * 陪我玩：轮播、热门推荐、猜你喜欢，gender 0 全部，1 男，2 女
 */
public class HomePlayWithPresenter extends BaseMvpPresenter<IHomePlayWithView> {
    /**
     * 猜你喜欢在列表中的位置
     */
    private static final int GUESS_POSITION = 2;

    /**
     * Insertion order fixes the section positions (banner 0, hot 1, guess 2), which is why
     * GUESS_POSITION is 2.
     */
    public void requestPlayWith(int gender) {
        mDisposables.add(requestIndex(gender).subscribe(index -> {
            if (getMvpView() != null) {
                List<PlayWithItem> list = new ArrayList<>();
                list.add(new PlayWithItem<>(index.bannerList, PlayWithItem.PLAY_WITH_TYPE_BANNER));
                list.add(new PlayWithItem<>(index.recommend, PlayWithItem.PLAY_WITH_TYPE_HOT_PUSH));
                list.add(new PlayWithItem<>(index.guess, PlayWithItem.PLAY_WITH_TYPE_YOUR_LIKE));
                getMvpView().getDataSuccess(list);
            }
        }, this::showError));
    }

    /**
     * 只刷新猜你喜欢
     */
    public void requestLikeType(int gender) {
        mDisposables.add(requestIndex(gender).subscribe(index -> {
            if (getMvpView() != null) {
                // Replaces only the item at GUESS_POSITION; the banner and recommend data in the
                // fresh index are discarded.
                getMvpView().requestLikeRoomsSuccess(GUESS_POSITION, new PlayWithItem<>(index.guess, PlayWithItem.PLAY_WITH_TYPE_YOUR_LIKE));
            }
        }, this::showError));
    }

    private Single<PlayWithIndex> requestIndex(int gender) {
        // singleOrError errors when the source emits no item or several, so the callers' error
        // path also covers those cases.
        return ApiManage.getServiceInstance().getHomePlayWith(gender).singleOrError()
                .compose(RxHelper.handleSchedulers()).compose(RxHelper.handleBeanData());
    }

    /**
     * Only the throwable's message reaches the view; it may be null.
     */
    private void showError(Throwable throwable) {
        if (getMvpView() != null) {
            getMvpView().showErrorMessage(throwable.getMessage());
        }
    }
}

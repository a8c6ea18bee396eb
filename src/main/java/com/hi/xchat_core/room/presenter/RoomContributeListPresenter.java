/*
 * Loads room contribution rankings from the shared RoomContributeListModel, subscribing on the IO
 * scheduler and delivering on the main thread. Both methods use the two-argument subscribe, so
 * each reply arrives as either a result or a throwable. The view is told of success with the
 * result's data, or of failure with a code and message.
 */
package com.hi.xchat_core.room.presenter;

import com.hi.xchat_core.base.BaseMvpPresenter;
import com.hi.xchat_core.manager.AvRoomDataManager;
import com.hi.xchat_core.room.model.RoomContributeListModel;
import com.hi.xchat_core.room.view.IRoomContributeListView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RoomContributeListPresenter extends BaseMvpPresenter<IRoomContributeListView> {

    private RoomContributeListModel model;

    public RoomContributeListPresenter() {
        // Uses the model's get() instance instead of creating one per presenter.
        model = RoomContributeListModel.get();
    }

    public void getRankingSummary() {
        // No ranking summary is requested while no room is current.
        if (AvRoomDataManager.get().mCurrentRoomInfo == null)
            return;

        model.getRankingSummary()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result, throwable) -> {
                    if (getMvpView() == null)
                        return;
                    // A throwable is printed. A failed result passes the server's code and
                    // message, and a null result becomes -1 with a generic message.
                    if (throwable != null)
                        throwable.printStackTrace();
                    else if (result != null && result.isSuccess()) {
                        // The view is null-checked above, so a reply arriving after detach
                        // is dropped.
                        getMvpView().getRankingSummarySuccess(result.getData());
                    } else if (result != null && !result.isSuccess())
                        getMvpView().getRankingSummaryFail(result.getCode(), result.getMessage());
                    else
                        getMvpView().getRankingSummaryFail(-1, "获取榜单出现异常");
                });
    }

    /**
     * Every outcome reaches an attached view: a throwable or null result maps to -1, and a server failure
     * passes its own code and message.
     */
    public void getSingleRoomRanking(int wealthTag, String dateStr) {
        // Unlike getRankingSummary, this runs without checking for a current room; wealthTag and
        // dateStr go straight to the model.
        model.getSingleRoomRanking(wealthTag, dateStr)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result, throwable) -> {
                    if (getMvpView() == null)
                        return;
                    if (throwable != null) {
                        throwable.printStackTrace();
                        getMvpView().getSingleRakingFail(-1, "获取榜单出现异常");
                    } else if (result != null && result.isSuccess()){
                        getMvpView().getSingleRankingSuccess(result.getData());
                    } else if (result != null && !result.isSuccess())
                        getMvpView().getSingleRakingFail(result.getCode(), result.getMessage());
                    else
                        getMvpView().getSingleRakingFail(-1, "获取榜单出现异常");
                });
    }

}

/*
 * Loads the prize list of one box type for the prize screen. requestData is the fetch the
 * BaseListViewModel base runs, and it passes the API the type given at construction.
 */
package com.hi.cat.avroom.treasurebox;

import com.hi.cat.base.BaseListViewModel;
import com.hi.xchat_core.bean.response.ServiceResult;
import com.hi.xchat_core.room.bean.PrizeInfo;
import com.online.rapworld.databinding.ActivityBoxPrizeBinding;

import java.util.List;

import io.reactivex.Single;

/**
 * The prizes of one box type (the current pool).
 */
class PrizeListLoader extends BaseListViewModel<ActivityBoxPrizeBinding, PrizeInfo> {
    private final int type;

    PrizeListLoader(ActivityBoxPrizeBinding binding, int type) {
        super(binding);
        this.type = type;
    }

    @Override
    public Single<ServiceResult<List<PrizeInfo>>> requestData() {
        return ApiHolder.getApi().getPrizes(type);
    }
}

/*
 * Loads the gift list for PodGiftView through ShoppingModel, and the request needs no user id or
 * page. singleOrError takes one emission, and an HTTP error becomes requestGiftListFail. On
 * success, the result's data goes straight to the view.
 */
package com.hi.xchat_core.market.presenter;

import com.hi.xchat_core.OldHttpObserver;
import com.hi.xchat_core.base.BaseMvpPresenter;
import com.hi.xchat_core.bean.response.RequestError;
import com.hi.xchat_core.bean.response.ServiceResult;
import com.hi.xchat_core.market.bean.PodGift;
import com.hi.xchat_core.market.model.ShoppingModel;
import com.hi.xchat_core.market.view.PodGiftView;

import java.util.List;

public class PodGiftPresent extends BaseMvpPresenter<PodGiftView> {

	private ShoppingModel model;

	public PodGiftPresent() {
		model = new ShoppingModel();
	}

	/**
	 * 礼物列表
	 */
	public void requestPodGiftList() {
		model.getPodGiftList()
				.singleOrError().subscribe(new OldHttpObserver<ServiceResult<List<PodGift>>>() {
					@Override
					public void onFail(RequestError e) {
						if (getMvpView() != null) {
							getMvpView().requestGiftListFail();
						}
					}

					@Override
					public void onSuccess(ServiceResult<List<PodGift>> result) {
						if (getMvpView() != null) {
							// Hands getData() to the view as received, with no further filtering.
							getMvpView().requestGiftListSuccess(result.getData());
						}
					}
				});
	}
}

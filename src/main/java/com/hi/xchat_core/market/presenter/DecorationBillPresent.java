/*
 * Fetches one page of decoration bills for the current user and forwards it to DecorationBillView.
 * singleOrError narrows the model's stream to one emission. An HTTP error, a null result and a
 * result whose isSuccess is false all end in the same failure callback, which carries no message.
 */
package com.hi.xchat_core.market.presenter;

import com.hi.xchat_core.OldHttpObserver;
import com.hi.xchat_core.auth.IAuthCore;
import com.hi.xchat_core.base.BaseMvpPresenter;
import com.hi.xchat_core.bean.response.RequestError;
import com.hi.xchat_core.bean.response.ServiceResult;
import com.hi.xchat_core.market.bean.DecorationBill;
import com.hi.xchat_core.market.model.ShoppingModel;
import com.hi.xchat_core.market.view.DecorationBillView;
import com.hi.xchat_framework.coremanager.CoreEventBus;

import java.util.List;

public class DecorationBillPresent extends BaseMvpPresenter<DecorationBillView> {

	/**
	 * Fixed page size sent with every request, so page pageNo covers twenty bills.
	 */
	public static final int PAGE_SIZE = 20;

	private ShoppingModel model;

	public DecorationBillPresent() {
		model = new ShoppingModel();
	}

	/**
	 * 请求装饰账单列表
	 */
	public void requestDecorationBillList(int type ,int pageNo) {
		long uid = CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid();
		// type and pageNo pass through unchanged alongside the uid and PAGE_SIZE.
		model.requestDecorationBills(uid, type,pageNo, PAGE_SIZE)
				.singleOrError().subscribe(new OldHttpObserver<ServiceResult<List<DecorationBill>>>() {
					@Override
					public void onFail(RequestError e) {
						if(getMvpView()==null){
							return;
						}
						getMvpView().requestBillListFail();
					}

					@Override
					public void onSuccess(ServiceResult<List<DecorationBill>> result) {
						if(getMvpView()==null){
							return;
						}
						if (result != null && result.isSuccess()) {
							getMvpView().requestBillListSuccess(result.getData());
						} else {
							getMvpView().requestBillListFail();
						}
					}
				});
	}
}

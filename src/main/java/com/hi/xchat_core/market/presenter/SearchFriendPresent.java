/*
 * Loads three kinds of user lists for SearchFriendView and sends a decoration as a gift to a
 * chosen user. The lists are followed users, fans and keyword search results. Each list request
 * asks for ten users per page and passes the uid, page size and page number as strings to
 * SearchModel. Results go through the shared getListSuccess and getListFail callbacks, tagged with
 * a list kind: 1 for followed users, 0 for fans, 3 for search. The gift goes through ShoppingModel
 * and reports sendDecorationSuccess or sendDecorationFail.
 */
package com.hi.xchat_core.market.presenter;

import android.text.TextUtils;

import com.hi.xchat_core.OldHttpObserver;
import com.hi.xchat_core.auth.IAuthCore;
import com.hi.xchat_core.base.BaseMvpPresenter;
import com.hi.xchat_core.bean.response.RequestError;
import com.hi.xchat_core.bean.response.ServiceResult;
import com.hi.xchat_core.market.bean.FansListInfo;
import com.hi.xchat_core.market.model.SearchModel;
import com.hi.xchat_core.market.model.ShoppingModel;
import com.hi.xchat_core.market.view.SearchFriendView;
import com.hi.xchat_core.user.bean.UserInfo;
import com.hi.xchat_framework.coremanager.CoreEventBus;

import java.util.List;

public class SearchFriendPresent extends BaseMvpPresenter<SearchFriendView> {

	/**
	 * SearchModel serves the three list queries, while the model field below is a ShoppingModel
	 * used only for payment.
	 */
	private SearchModel _model;
	private ShoppingModel model;

	public SearchFriendPresent() {
		_model = new SearchModel();
		model = new ShoppingModel();
	}

	/**
	 * 获取关注用户列表
	 * pageNo 分页数
	 */
	public void getAttentionList(int pageNo, final String keyword) {

		long uid = CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid();
		// "10" is the page size. The trailing boolean in each view callback is false when keyword
		// is null or empty, because TextUtils.isEmpty covers both cases, and true otherwise.
		_model.getAttentions("" + uid, keyword, "10", pageNo + "")
				.singleOrError().subscribe(new OldHttpObserver<ServiceResult<List<UserInfo>>>() {
					@Override
					public void onFail(RequestError e) {
						if (getMvpView() != null) {
							getMvpView().getListFail(1, !TextUtils.isEmpty(keyword));
						}
					}

					@Override
					public void onSuccess(ServiceResult<List<UserInfo>> result) {
						if (result != null && result.isSuccess()) {
							if (getMvpView() != null) {
								// pageNo is passed back unchanged with kind 1, so the view knows
								// which page of which list this data fills.
								getMvpView().getListSuccess(pageNo, result.getData(), 1, !TextUtils.isEmpty(keyword));
							}
						} else {
							if (getMvpView() != null) {
								getMvpView().getListFail(1, !TextUtils.isEmpty(keyword));
							}
						}
					}
				});
	}

	/**
	 * 获取粉丝列表
	 */
	public void getFansList(int pageNo, final String keyword) {
		long uid = CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid();
		// Same request shape as the followed-users list, but the response wraps the users in
		// FansListInfo, which getFansList() unwraps on success.
		_model.getFansList("" + uid, keyword, "10", pageNo + "")
				.singleOrError().subscribe(new OldHttpObserver<ServiceResult<FansListInfo>>() {
					@Override
					public void onFail(RequestError e) {
						if (getMvpView() != null) {
							getMvpView().getListFail(0, !TextUtils.isEmpty(keyword));
						}
					}

					@Override
					public void onSuccess(ServiceResult<FansListInfo> result) {
						if (result != null && result.isSuccess()) {
							if (getMvpView() != null) {
								getMvpView().getListSuccess(pageNo, result.getData().getFansList(), 0, !TextUtils.isEmpty(keyword));
							}
						} else {
							if (getMvpView() != null) {
								getMvpView().getListFail(0, !TextUtils.isEmpty(keyword));
							}
						}
					}
				});
	}

	/**
	 * 搜索用户
	 */
	public void getTargetUserList(int pageNo, String keyword) {
		long uid = CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid();
		_model.searchUsers("" + uid, keyword, "10", pageNo + "")
				.singleOrError().subscribe(new OldHttpObserver<ServiceResult<List<UserInfo>>>() {
					@Override
					public void onFail(RequestError e) {
						if (getMvpView() != null) {
							// Search always reports kind 3 and true for the keyword flag, whatever
							// keyword holds.
							getMvpView().getListFail(3, true);
						}
					}

					@Override
					public void onSuccess(ServiceResult<List<UserInfo>> result) {
						if (result != null && result.isSuccess()) {
							if (getMvpView() != null) {
								getMvpView().getListSuccess(pageNo, result.getData(), 3, true);
							}
						} else {
							if (getMvpView() != null) {
								getMvpView().getListFail(3, true);
							}
						}
					}
				});
	}

	/**
	 * 装饰送礼
	 */
	public void sendDecoration(long decorationId, UserInfo targetPlayer, long price,int quantity,int payType) {
		// A null target returns at once with no view callback.
		if (targetPlayer == null) {
			return;
		}
		long uid = CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid();
		// The payer is the current uid and the recipient is the target's uid. price, quantity and
		// payType go through unchanged.
		model.payForDecoration(uid, targetPlayer.getUid(), decorationId,price,quantity,payType)
				.singleOrError().subscribe(new OldHttpObserver<ServiceResult<String>>() {
					@Override
					public void onFail(RequestError e) {

						if (getMvpView() != null) {
							// The code comes from responseData.statusCode when it is present, else
							// -1, and getErrorStr supplies the message.
							getMvpView().sendDecorationFail(e != null && e.responseData != null ? e.responseData.statusCode : -1, e.getErrorStr());
						}
					}

					@Override
					public void onSuccess(ServiceResult<String> result) {
						// The failure branch reads result without a null check.
						if (getMvpView() == null) {
							return;
						}
						if (result != null && result.isSuccess()) {
							// Passes the target user back to the view instead of the server's
							// string payload.
							getMvpView().sendDecorationSuccess(targetPlayer);
						} else {
							getMvpView().sendDecorationFail(result.getCode(), result.getErrorMessage());
						}
					}
				});
	}

}

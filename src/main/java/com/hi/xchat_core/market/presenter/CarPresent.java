/*
 * Loads car decorations (classify type 1) for CarView. They come either from the current user's
 * owned cars or from one page of the store list, and requestCarList picks the source. Both paths
 * send the current uid from IAuthCore as a decimal string. Both report through the same pair of
 * view callbacks, passing the failure message along. Each callback first checks that a view is
 * still attached.
 */
package com.hi.xchat_core.market.presenter;

import com.hi.cat.libcommon.callback.ResultCallback;
import com.hi.xchat_core.api.ApiManage;
import com.hi.xchat_core.auth.IAuthCore;
import com.hi.xchat_core.base.BaseMvpPresenter;
import com.hi.xchat_core.market.bean.Decoration;
import com.hi.xchat_core.market.view.CarView;
import com.hi.xchat_framework.coremanager.CoreEventBus;

import java.util.List;

public class CarPresent extends BaseMvpPresenter<CarView> {
	/**
	 * 座驾类型
	 */
	public static final int CLASSIFY_TYPE_CAR = 1;

	/**
	 * type is compared only against 6, so any other value goes to the store list. For example,
	 * type 1 with pageNo 3 requests store page 3, while type 6 ignores pageNo.
	 */
	public void requestCarList(int type, int pageNo) {
		// 6 表示"我的"标签页
		if (type == 6) {
			requestMyCarList();
		} else {
			requestStoreCarList(pageNo);
		}
	}

	/**
	 * The owned list is not paged, so the whole list for classify type 1 arrives in one success
	 * callback.
	 */
	public void requestMyCarList() {
		long uid = CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid();
		ApiManage.getMineClassifyDecorationList(uid+"", CLASSIFY_TYPE_CAR, new ResultCallback<List<Decoration>>() {
			@Override
			public void onFail(int code, String message) {
				if (getMvpView() != null) {
					getMvpView().requestCarListFail(message);
				}
			}

			@Override
			public void onSuccess(List<Decoration> list) {
				if (getMvpView() != null) {
					getMvpView().requestCarListSuccess(list);
				}
			}
		});
	}

	/**
	 * pageNo is forwarded unchanged, and no page size is set here.
	 */
	public void requestStoreCarList(int pageNo) {
		long uid = CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid();
		ApiManage.getDecorationList(uid+"", CLASSIFY_TYPE_CAR, pageNo, new ResultCallback<List<Decoration>>() {
			@Override
			public void onFail(int code, String message) {
				if (getMvpView() != null) {
					getMvpView().requestCarListFail(message);
				}
			}

			@Override
			public void onSuccess(List<Decoration> list) {
				if (getMvpView() != null) {
					getMvpView().requestCarListSuccess(list);
				}
			}
		});

	}

}

/*
 * Lists car dress-up items. Regular cars show an image, a name, the remaining time and an in-use
 * mark; other items become a buy or send entry. setNewData restarts a one-second RxJava interval:
 * MyCarTimeUpdater refreshes the countdown text in the items off the main thread, and
 * MyCarRefreshConsumer redraws the list on the main thread while any countdown is still running.
 * cancelTimer disposes the interval.
 */
package com.hi.cat.ui.user.adapter;

import android.annotation.SuppressLint;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hi.cat.utils.image.ImageLoader;
import com.hi.xchat_core.auth.IAuthCore;
import com.hi.xchat_core.car.UserDressUpInfoBean;
import com.hi.xchat_framework.coremanager.CoreEventBus;
import com.online.rapworld.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class MyCarAdapter extends BaseQuickAdapter<UserDressUpInfoBean, BaseViewHolder> {

    @SuppressLint("CheckResult")
    @Override
    protected void convert(BaseViewHolder helper, UserDressUpInfoBean item) {
        // For BaseViewHolder, setGone(id, true) makes a view visible and false makes it gone, so a
        // regular car shows ll_content and hides the buy/send panel.
        if (item.isNormalDrive()) {
            helper.setGone(R.id.layout_send_buy, false);
            helper.setGone(R.id.ll_content, true);
            ImageView ivCar = helper.getView(R.id.iv_car);
            ImageLoader.loadImageNoAnimation(mContext, item.bgUrl, ivCar);
            helper.setText(R.id.tv_car_name, item.name);
            TextView tvTime = helper.getView(com.hi.papa.utils.R.id.tv_time);
            // showTime is the text most recently written by MyCarTimeUpdater; it may be null
            // before the first tick.
            tvTime.setText(item.isPermanent() ? "永久" : String.format(mContext.getResources().getString(R.string.user_car_remain_time), item.showTime));
            boolean isUseThis = false;
            // The "in use" mark needs both the used flag and a record owned by the current user.
            if (item.recordBean != null && userId == (item.recordBean.uid)) {
                isUseThis = true;
            }
            // The in-use mark needs both the item's used flag and a record belonging to the
            // current user.
            helper.setGone(R.id.product_in_use, item.isUsed() && isUseThis);
        } else {
            helper.setGone(R.id.layout_send_buy, true);
            helper.setGone(R.id.ll_content, false);
            ImageView ivSendOrBuy = helper.getView(R.id.iv_send_or_buy);
            // A buy item gets the purchase gradient and label; any other non-regular item is
            // treated as a send entry.
            if (item.isBuyDrive()) {
                helper.setBackgroundRes(R.id.layout_send_buy, R.drawable.bg_shape_gradient_ff00b5_7600ff);
                ivSendOrBuy.setImageResource(R.drawable.icon_buy_enter);
                helper.setText(R.id.tv_send_or_buy, "点击购买");
            } else {
                helper.setBackgroundRes(R.id.layout_send_buy, R.drawable.bg_shape_gradient_03ffc1_6786ff);
                ivSendOrBuy.setImageResource(R.drawable.icon_send_enter);
                helper.setText(R.id.tv_send_or_buy, "点击赠送");
            }
        }
    }

    /**
     * The uid is read once, when the adapter is constructed, and compared with record owners in
     * convert.
     */
    private long userId = CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid();

    @Override
    public void setNewData(@Nullable List<UserDressUpInfoBean> data) {
        super.setNewData(data);
        // The old interval is disposed before a new one starts, so only one timer updates the
        // current list.
        cancelTimer();
        startTimer(data);
    }

    private Disposable timerDisposable;

    @SuppressLint("CheckResult")
    public void startTimer(List<UserDressUpInfoBean> data) {
        // A null or empty list leaves no timer running.
        if (data != null && data.size() > 0) {
            // The updater changes showTime and systemTime on the items of the list passed in,
            // which is the same list given to super.setNewData.
            timerDisposable = Observable.interval(1L, TimeUnit.SECONDS)
                    .map(new MyCarTimeUpdater(this, data))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MyCarRefreshConsumer(this));
        }
    }

    public void cancelTimer() {
        if (timerDisposable != null) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
    }

    /**
     * The layout id is 0.
     */
    protected MyCarAdapter() {
        super(0);
    }
}

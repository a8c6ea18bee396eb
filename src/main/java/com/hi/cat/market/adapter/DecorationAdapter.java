/*
 * Binds decoration rows of several item types and runs a one-second countdown that rewrites the
 * remaining-time text of type 3 rows. A click on a row, its car-effect icon or its renew button
 * stores that decoration as the selection, redraws every row so the highlight moves, then notifies
 * the listener. setNewData replaces the list and restarts the countdown over the new items. The
 * interval keeps running until stopCountdown disposes it.
 */
package com.hi.cat.market.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hi.cat.utils.image.ImageLoader;
import com.hi.cat.utils.TimeUtils;
import com.hi.papa.utils.R;
import com.hi.xchat_core.market.bean.Decoration;
import com.hi.xchat_core.market.bean.Ornament;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class DecorationAdapter extends BaseMultiItemQuickAdapter<DecorationItem, BaseViewHolder> {

    /**
     * Compared by id in convert, so a row stays highlighted after new data arrives that carries an
     * object with the same id.
     */
    private Decoration selectedDecoration;
    private OnDecorationClickListener listener;

    /**
     * Countdown subscription
     */
    private Disposable countdownDisposable;

    /**
     * A click always reports onItemClick first. onRenew or onEquip then follows with the same
     * decoration, so a handler sees the selection before the action.
     */
    public interface OnDecorationClickListener {
        /**
         * Callback when item click
         */
        void onItemClick(DecorationItem item);

        /**
         * Callback when renew is clicked
         */
        void onRenew(Decoration decoration);

        /**
         * Callback when the car effect icon is clicked
         */
        void onEquip(Decoration decoration);

    }

    @Override
    protected void convert(BaseViewHolder helper, DecorationItem item) {

        //setup view
        RelativeLayout rlContainer = helper.getView(R.id.container);
        ImageView ivProduct = helper.getView(com.online.rapworld.R.id.iv_product);
        ImageView ivLabel = helper.getView(com.online.rapworld.R.id.iv_label);
        ImageView ivPlayCarEffect = helper.getView(com.online.rapworld.R.id.iv_play_car_effect);
        TextView productInUse = helper.getView(com.online.rapworld.R.id.product_in_use);
        Decoration value = item.decoration;
        if(value == null) return;

        // Recycled rows are reset to transparent in the else branch, so an old highlight does not
        // stay on a row that is no longer selected.
        if(selectedDecoration != null && selectedDecoration.id == value.id) {
            rlContainer.setBackgroundResource(com.online.rapworld.R.drawable.bg_corner_theme_dark_grey);
        } else {
            rlContainer.setBackgroundResource(com.online.rapworld.R.color.transparent);
        }

        //load background image
        ImageLoader.loadImage(mContext, value.bgUrl, ivProduct);
        if (!TextUtils.isEmpty(value.tagUrl)) {
            ivLabel.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(mContext, value.tagUrl, ivLabel);
        } else {
            ivLabel.setVisibility(View.GONE);
        }

        //setup title
        helper.setText(com.online.rapworld.R.id.product_name, value.name);

        // The car-effect click selects the row, redraws all rows, then calls onItemClick and then
        // onEquip.
        ivPlayCarEffect.setOnClickListener(v -> {
            selectedDecoration = value;
            notifyDataSetChanged();
            if(listener != null) {
                listener.onItemClick(item);
                listener.onEquip(selectedDecoration);
            }
        });

        // The icon shows only for car decorations, so onEquip can only come from car rows.
        ivPlayCarEffect.setVisibility(value.isCar() ? View.VISIBLE : View.GONE);

        rlContainer.setOnClickListener(v -> {
            selectedDecoration = value;
            notifyDataSetChanged();
            if(listener != null) {
                listener.onItemClick(item);
            }
        });

        // Set before the switch because type 4 hides the marker again.
        productInUse.setVisibility(value.isInUse() ? View.VISIBLE : View.GONE);

        //setup price, date
        switch (item.getItemType()) {
            case 0: // price per period
                // Price, then the period text. For example, goldNum 300 with a period text of 7
                // renders "300/7".
                helper.setText(com.online.rapworld.R.id.product_price, value.goldNum + "/" + value.getDays());
                break;
            case 1: // description, set below
                break;
            case 2: // promotion price with struck-through original price
                // The promotion field shows the current goldNum, and platformValue is shown struck
                // through as the original price. For example, goldNum 80 with platformValue 100
                // shows 80 under the promotion label and 100 crossed out.
                helper.setText(com.online.rapworld.R.id.product_promote_sales, "活动:" + value.goldNum)
                        .setText(com.online.rapworld.R.id.days, "/" + value.getDays());
                TextView product_price = helper.getView(com.online.rapworld.R.id.product_price);
                product_price.setText("" + value.platformValue);
                product_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                break;
            case 3: // remaining time with renew button
                // Permanent items show fixed text. Other items show timerShowTime, which the
                // countdown rewrites each second.
                helper.setText(com.online.rapworld.R.id.time_rest, value.isPermanent()?"永久":String.format(mContext.getResources().getString(com.online.rapworld.R.string.user_car_remain_time), value.timerShowTime));
                TextView productReNew = helper.getView(com.online.rapworld.R.id.product_renew);
                // Renew is hidden for show-only, permanent or off-shelf items. On other rows it
                // selects the row, redraws, then calls onItemClick and onRenew.
                productReNew.setVisibility((value.isShowOnly || value.isPermanent() || value.isOffShelf()) ? View.GONE : View.VISIBLE);
                productReNew.setOnClickListener(v -> {
                    selectedDecoration = value;
                    notifyDataSetChanged();
                    if(listener != null) {
                        listener.onItemClick(item);
                        listener.onRenew(selectedDecoration);
                    }
                });
                ivLabel.setVisibility(View.GONE);
                break;
            case 4: // expired item with renew button
                ImageView ivProductExpired = helper.getView(com.online.rapworld.R.id.iv_product_expired);
                // Expired rows swap the product image for the expired-style image and hide the
                // in-use marker.
                ImageLoader.loadImage(mContext, value.expireUrl, ivProductExpired);

                ivProduct.setVisibility(View.GONE);
                productInUse.setVisibility(View.GONE);

                TextView productRenew = helper.getView(com.online.rapworld.R.id.product_renew);
                // Unlike type 3, being permanent does not hide renew here; only show-only and
                // off-shelf items lose the button.
                productRenew.setVisibility((value.isShowOnly || value.isOffShelf()) ? View.GONE : View.VISIBLE);
                productRenew.setOnClickListener(v -> {
                    selectedDecoration = value;
                    notifyDataSetChanged();
                    if(listener != null) {
                        listener.onItemClick(item);
                        listener.onRenew(selectedDecoration);
                    }
                });
                ivLabel.setVisibility(View.GONE);
                break;
        }

        //setup description
        if (item.getItemType() == 1) {
            helper.setText(com.online.rapworld.R.id.product_description, value.desc);
        }
    }

    @Override
    public void setNewData(@Nullable List<DecorationItem> data) {
        // The old interval is disposed before a new one starts, so it stops changing the previous
        // list's items.
        super.setNewData(data);
        stopCountdown();
        startCountdown(data);
    }

    /**
     * Ticks the remaining time of type 3 items every second
     */
    public void startCountdown(List<DecorationItem> decorationItems) {
        // A null or empty list starts nothing, so after setNewData(null) no countdown runs.
        if (decorationItems != null && decorationItems.size() > 0) {
            countdownDisposable = Observable
                .interval(1L, TimeUnit.SECONDS)
                .map(aLong -> {
                    int refreshCount = 0;
                    for (DecorationItem decorationItem : decorationItems) {
                        if (decorationItem.getItemType() == 3 && decorationItem.decoration != null) {
                            Decoration decoration = decorationItem.decoration;
                            Ornament ornamentsRecord = decoration.ornamentsRecord;

                            // Rows without a record, or already at endAt, are skipped. systemTime
                            // works as a local clock moved forward by 1000 ms per tick. For
                            // example, a 3000 ms gap shows 3000, 2000, then 1000, after which the
                            // gap is 0 and the text stays at 1000.
                            if (ornamentsRecord != null && decoration.systemTime < ornamentsRecord.endAt) {
                                decoration.timerShowTime = TimeUtils.formatDuration(ornamentsRecord.endAt - decoration.systemTime, 4);
                                decorationItem.decoration.systemTime += 1000;
                                refreshCount++;
                            }
                        }
                    }
                    return refreshCount;
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> {
                    // Redraws on the main thread only when some row changed, so a list with
                    // nothing counting down is not redrawn every second.
                    if (integer > 0) DecorationAdapter.this.notifyDataSetChanged();
                });
        }
    }

    public void stopCountdown() {
        // Nulling the field after dispose makes a repeated call do nothing.
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
            countdownDisposable = null;
        }
    }

    protected DecorationAdapter() {
        // Starts empty; data arrives through setNewData, which also starts the countdown.
        super(null);
    }
}

/*
 * Binds a grid of square decoration tiles of two item types: type 5 shop tiles with a price, and
 * type 6 owned tiles with remaining time. A one-second countdown rewrites the time text of type 6
 * items. Tile size is computed once per adapter from the screen width. Highlighting follows each
 * decoration's own isSelected flag, and the currency icon follows ShoppingMallActivity's static
 * currencyType, read at bind time. setNewData replaces the list and restarts the countdown;
 * stopCountdown disposes it.
 */
package com.hi.cat.market.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hi.cat.market.activity.ShoppingMallActivity;
import com.hi.cat.utils.DpUtils;
import com.hi.cat.utils.ScreenUtils;
import com.hi.cat.utils.TimeUtils;
import com.hi.cat.utils.image.ImageLoader;
import com.hi.xchat_core.market.bean.Decoration;
import com.hi.xchat_core.market.bean.Ornament;
import com.online.rapworld.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class DecorationByNewAdapter extends BaseMultiItemQuickAdapter<DecorationItem, BaseViewHolder> {
    private Disposable countdownDisposable;

    private int itemSize;

    {
        // Runs before the constructor body, so itemSize is ready before any binding. Three tiles
        // share the width left after 48dp. For example, a 1080px screen at density 3 gives (1080 -
        // 144) / 3 = 312px, with any remainder dropped by integer division.
        int margin = DpUtils.dp2px(48.0F);

        itemSize = (ScreenUtils.getScreenWidth() - margin) / 3;
    }

    public DecorationByNewAdapter(List<DecorationItem> data) {
        super(data);

        // Only types 5 and 6 are registered; convert binds nothing for any other type.
        addItemType(5, R.layout.item_decoration_car);
        addItemType(6, R.layout.item_decoration_mine);
    }

    @Override
    protected void convert(BaseViewHolder helper, DecorationItem item) {
        switch (item.getItemType()) {
            case 5:
                bindCarItem(helper, item.decoration);
                break;
            case 6:
                bindMineItem(helper, item.decoration);
                break;
        }
    }

    /**
     * Owned tile: a square container, the thumbnail in expired style when overdue, the selection
     * background, the remaining-time text and the in-use label.
     */
    private void bindMineItem(BaseViewHolder helper, Decoration decoration) {
        if (decoration == null) {
            return;
        }

        FrameLayout rlContainer = (FrameLayout) helper.getView(R.id.fl_content);
        ViewGroup.LayoutParams layoutParams = rlContainer.getLayoutParams();
        layoutParams.width = layoutParams.height = itemSize;
        rlContainer.setLayoutParams(layoutParams);

        ImageView ivLabel = helper.getView(R.id.iv_label);
        ViewGroup.LayoutParams labelParams = ivLabel.getLayoutParams();

        layoutParams.width = layoutParams.height = itemSize;
        ivLabel.setLayoutParams(labelParams);

        helper.setText(R.id.tv_name, decoration.name);

        if (decoration.isOverdue()) {
            ImageLoader.loadExpiredImage(decoration.bgUrl, (ImageView) helper.getView(R.id.iv_thumb));
        } else {
            ImageLoader.loadImage(decoration.bgUrl, (ImageView) helper.getView(R.id.iv_thumb));
        }

        if (decoration.isSelected) {
            helper.itemView.setBackgroundResource(R.drawable.bg_decoration_item_select);
        } else {
            helper.itemView.setBackgroundResource(R.drawable.bg_decoration_item);
        }

        // Time text precedence: overdue wins, then permanent, then the formatted timerShowTime
        // that the countdown refreshes.
        String useTime = decoration.isPermanent()?"永久": String.format(mContext.getResources().getString(R.string.user_car_remain_time), decoration.timerShowTime);

        helper.setText(R.id.tv_can_used_time, decoration.isOverdue() ? "已过期" : useTime);

        // Label visibility follows isInUse, and the used icon is set only for items in use.
        if (decoration.isInUse()) {
            helper.setGone(R.id.iv_label, true);
            helper.setImageResource(R.id.iv_label, R.drawable.icon_decoration_lab_uesd);
        } else {
            helper.setGone(R.id.iv_label, false);
        }

    }

    @Override
    public void setNewData(@Nullable List<DecorationItem> data) {
        // Same order as in DecorationAdapter: the new list goes in, the old interval is disposed,
        // then a countdown starts over the new items.
        super.setNewData(data);
        stopCountdown();
        startCountdown(data);
    }

    /**
     * Ticks the remaining time of type 6 items every second
     */
    public void startCountdown(List<DecorationItem> decorationItems) {
        if (decorationItems != null && decorationItems.size() > 0) {
            countdownDisposable = Observable
                    .interval(1L, TimeUnit.SECONDS)
                    .map(aLong -> {
                        int refreshCount = 0;
                        for (DecorationItem decorationItem : decorationItems) {
                            // Only type 6 items count down. The scheme matches the type 3
                            // countdown in DecorationAdapter: the formatted gap is shown, then
                            // systemTime moves forward by 1000 ms until it reaches endAt.
                            if (decorationItem.getItemType() == 6) {
                                Decoration decoration = decorationItem.decoration;
                                Ornament ornamentsRecord = decoration.ornamentsRecord;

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
                        // Redraws on the main thread only when at least one tile's time changed.
                        if (integer > 0) DecorationByNewAdapter.this.notifyDataSetChanged();
                    });
        }
    }

    public void stopCountdown() {
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
            countdownDisposable = null;
        }
    }

    /**
     * Shop tile: a square container, thumbnail, name, and either the show-only text or the price
     * block, followed by the tag label, selection background and currency icon.
     */
    private void bindCarItem(BaseViewHolder helper, Decoration decoration) {
        if (decoration == null) {
            return;
        }

        FrameLayout rlContainer = (FrameLayout) helper.getView(R.id.fl_content);
        ViewGroup.LayoutParams layoutParams = rlContainer.getLayoutParams();
        layoutParams.width = layoutParams.height = itemSize;
        rlContainer.setLayoutParams(layoutParams);

        ImageView ivLabel = helper.getView(R.id.iv_label);
        ViewGroup.LayoutParams labelParams = ivLabel.getLayoutParams();

        layoutParams.width = layoutParams.height = itemSize;
        ivLabel.setLayoutParams(labelParams);

        ImageLoader.loadImage(decoration.bgUrl, (ImageView) helper.getView(R.id.iv_thumb));
        helper.setText(R.id.tv_name, decoration.name);

        // Show-only tiles replace the whole price block with the getDays() text.
        if (decoration.isShowOnly) {
            helper.setGone(R.id.tv_show_only_desc, true);
            helper.setGone(R.id.ll_price_info, false);

            helper.setText(R.id.tv_show_only_desc, decoration.getDays());
        } else {
            helper.setGone(R.id.tv_show_only_desc, false);
            helper.setGone(R.id.ll_price_info, true);

            TextView tvPicProce = (TextView) helper.getView(R.id.tv_sale_price);
            // The struck-through original price appears only when discounted. For example, goldNum
            // 80 against platformValue 100 crosses out 100, while equal or lower values hide it.
            if (decoration.goldNum < decoration.platformValue) {
                TextView tvOriginalPrice = (TextView) helper.getView(R.id.tv_original_price);

                tvOriginalPrice.setVisibility(View.VISIBLE);
                tvOriginalPrice.setText("原价：" + decoration.platformValue);
                // setFlags replaces every paint flag, so ANTI_ALIAS is set along with
                // strike-through to keep the text smooth.
                tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

            } else {
                helper.setGone(R.id.tv_original_price, false);
            }

            tvPicProce.setText(decoration.goldNum + "");
            helper.setText(R.id.tv_day, "/" + decoration.getDays());
        }

        if (!TextUtils.isEmpty(decoration.tagUrl)) {
            ivLabel.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(decoration.tagUrl, ivLabel);
        } else {
            ivLabel.setVisibility(View.GONE);
        }

        // Selection lives on the data, so the caller must flip isSelected and refresh to move the
        // highlight.
        if (decoration.isSelected) {
            helper.itemView.setBackgroundResource(R.drawable.bg_decoration_item_select);
        } else {
            helper.itemView.setBackgroundResource(R.drawable.bg_decoration_item);
        }

        // currencyType 1 shows the charge-gold icon and any other value shows the heart icon.
        // Because it is read at bind time, a currency switch needs a rebind.
        if (ShoppingMallActivity.currencyType == 1) {
            helper.setImageResource(R.id.iv_sale_gold, R.drawable.icon_wallet_gold_by_charge_list);
        } else {
            helper.setImageResource(R.id.iv_sale_gold, R.drawable.icon_gold_heart);
        }
    }
}

/*
 * Section adapter for the user's own decorations. Header rows show a title and a link into the
 * shopping mall. Detail rows show each decoration's image, name and period text, all taken from
 * the section's t field.
 */
package com.hi.cat.market.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hi.cat.market.activity.ShoppingMallActivity;
import com.hi.cat.utils.image.ImageLoader;
import com.hi.xchat_core.auth.IAuthCore;
import com.hi.xchat_core.market.bean.MineDecorationSection;
import com.hi.xchat_framework.coremanager.CoreEventBus;
import com.online.rapworld.R;

import java.util.List;

public class MineDecorationAdapter extends BaseSectionQuickAdapter<MineDecorationSection, BaseViewHolder> {
    private Context mContext;

    public MineDecorationAdapter(Context context, List<MineDecorationSection> data) {
        super(R.layout.item_mine_decoration_detail, R.layout.item_mine_decoration_title, data);

        this.mContext = context;
    }

    @Override
    protected void convertHead(BaseViewHolder helper, MineDecorationSection item) {
        helper.setText(R.id.tv_title_name, item.header);
        ((TextView) helper.getView(R.id.tv_go_to_market)).setOnClickListener(view -> {
            // The current uid is read when the link is clicked, not at bind time, and passed with
            // the fixed arguments 1 and 1.
            long uid = CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid();
            ShoppingMallActivity.start(mContext, uid, 1, 1);
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, MineDecorationSection item) {
        // Detail rows read everything from item.t, while header rows use item.header.
        ImageLoader.loadImage(item.t.bgUrl, (ImageView) helper.getView(R.id.gift_img));

        helper.setText(R.id.gift_name, item.t.name);
        helper.setText(R.id.gift_num, item.t.getDays());
    }
}

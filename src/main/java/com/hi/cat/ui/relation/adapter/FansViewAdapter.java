/*
 * Binds each fan to a row with nickname, avatar and a follow button whose text and enabled state
 * come from isLike. Row taps and follow taps go to an OnFansItemClickListener.
 */
package com.hi.cat.ui.relation.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hi.cat.utils.image.ImageLoader;
import com.hi.xchat_core.user.bean.FansInfo;
import com.online.rapworld.R;

import java.util.List;

/**
 * 粉丝列表：未回关的粉丝可以直接关注
 */
public class FansViewAdapter extends BaseQuickAdapter<FansInfo, BaseViewHolder> {

    private OnFansItemClickListener listener;

    public FansViewAdapter(List<FansInfo> data) {
        super(R.layout.list_item_fans, data);
    }

    public void setListener(OnFansItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, FansInfo item) {
        helper.setText(R.id.nick, item.getNick())
                .setText(R.id.tv_follow, item.isLike() ? "已关注" : "关注");
        // Android delivers no clicks to a disabled view, so onFollowClick only fires for fans not
        // yet followed.
        helper.getView(R.id.tv_follow).setEnabled(!item.isLike());
        ImageLoader.loadImage(item.getAvatar(), (ImageView) helper.getView(R.id.avatar), R.drawable.default_user_head);
        // Listeners are set again on every bind because rows are recycled; each one captures the
        // item bound this time.
        helper.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(item);
            }
        });
        helper.getView(R.id.tv_follow).setOnClickListener(v -> {
            if (listener != null) {
                listener.onFollowClick(item);
            }
        });
    }

    public interface OnFansItemClickListener {
        void onFollowClick(FansInfo userInfo);

        void onItemClick(FansInfo userInfo);
    }
}

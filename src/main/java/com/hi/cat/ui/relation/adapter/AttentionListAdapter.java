/*
 * Binds each followed user to a row showing nickname, fan count and avatar. Taps on the row and on
 * its find-him view go to the one OnAttentionItemClickListener set through setListener.
 */
package com.hi.cat.ui.relation.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hi.cat.utils.image.ImageLoader;
import com.hi.xchat_core.user.bean.AttentionInfo;
import com.online.rapworld.R;

import java.util.List;

/**
 * 关注列表：头像、昵称、粉丝数，"找TA"进入对方所在房间
 */
public class AttentionListAdapter extends BaseQuickAdapter<AttentionInfo, BaseViewHolder> {

    private OnAttentionItemClickListener listener;

    public AttentionListAdapter(List<AttentionInfo> data) {
        super(R.layout.list_item_attention, data);
    }

    public void setListener(OnAttentionItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, AttentionInfo item) {
        helper.setText(R.id.nick, item.getNick())
                .setText(R.id.tv_fans, "粉丝:" + item.getFansNum());
        ImageLoader.loadImage(item.getAvatar(), (ImageView) helper.getView(R.id.avatar), R.drawable.default_user_head);
        // The listener is read when the tap happens, so a listener set after binding still
        // receives it; with no listener, taps do nothing.
        helper.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(item);
            }
        });
        helper.getView(R.id.tv_find_him).setOnClickListener(v -> {
            if (listener != null) {
                listener.onFindHimClick(item);
            }
        });
    }

    /**
     * onItemClick serves the whole row; onFindHimClick only the tv_find_him view.
     */
    public interface OnAttentionItemClickListener {
        void onItemClick(AttentionInfo info);

        void onFindHimClick(AttentionInfo info);
    }
}

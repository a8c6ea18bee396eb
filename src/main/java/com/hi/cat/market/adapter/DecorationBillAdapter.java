/*
 * Binds one bill row per decoration record: the amount, the name with a suffix for its kind, the
 * creation time, the image and the currency name. A sender or recipient line is added depending on
 * whether the list shows incoming or outgoing records.
 */
package com.hi.cat.market.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hi.cat.utils.image.ImageLoader;
import com.hi.xchat_core.market.bean.DecorationBill;
import com.hi.xchat_framework.util.util.DateUtil;
import com.online.rapworld.R;

public class DecorationBillAdapter extends BaseQuickAdapter<DecorationBill, BaseViewHolder> {

    private Context mContext;
    private boolean incoming;

    public DecorationBillAdapter(Context context, boolean incoming) {
        super(R.layout.list_decoration_bill);
        mContext = context;
        this.incoming = incoming;
    }

    @Override
    protected void convert(BaseViewHolder helper, DecorationBill item) {
        if (item == null)
            return;
        // classify 1 picks one suffix and every other value picks the other. createTime is
        // formatted down to the second.
        helper.setText(R.id.tv_gift_income, item.goldNum + "")
            .setText(R.id.tv_user_name, item.propName + (item.classify == 1 ? " 座驾" : " 头饰"))
            .setText(R.id.gift_date, DateUtil.formatDate(item.createTime, "yyyy-MM-dd HH:mm:ss"));
        ImageView iv_avatar = helper.getView(R.id.img_avatar);
        ImageLoader.loadImage(mContext, item.propBgUrl, iv_avatar);

        TextView tvSendName = helper.getView(R.id.tv_send_name);
        // Incoming rows name the sender only when targetUid is above 0 and differs from uid.
        // Outgoing rows name the recipient when uid and targetUid differ. For example, uid 5 with
        // targetUid 5 hides the line in both modes. The else branch also hides the line on
        // recycled rows.
        if (incoming && item.targetUid > 0 && item.uid != item.targetUid && !TextUtils.isEmpty(item.nickName)) {
            tvSendName.setText("来自 " + item.nickName);
            tvSendName.setVisibility(View.VISIBLE);
        } else if (!incoming && (item.uid != item.targetUid) && !TextUtils.isEmpty(item.targetName)) {
            tvSendName.setText("送给 " + item.targetName);
            tvSendName.setVisibility(View.VISIBLE);
        } else {
            tvSendName.setVisibility(View.GONE);
        }

        helper.setText(R.id.gold, item.currencyTypeName + "");
    }
}

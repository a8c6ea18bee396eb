/*
 * A bottom sheet with four share rows and a cancel button. Each row dismisses the sheet and then
 * reports its platform number to the optional OnShareListener.
 */
package com.hi.cat.ui.widget;

import android.content.Context;
import android.os.Bundle;

import com.hi.cat.ui.widget.dialog.BaseBottomSheetDialog;
import com.online.rapworld.R;

/**
 * 分享平台选择：1 微信好友，2 朋友圈，3 QQ好友，4 QQ空间
 */
public class ShareDialog extends BaseBottomSheetDialog {

    private OnShareListener listener;

    public ShareDialog(Context context) {
        super(context, R.style.PapaBottomSheetDialog);
    }

    public void setOnShareListener(OnShareListener listener) {
        this.listener = listener;
    }

    /**
     * Alias of setOnShareListener; both set the same field.
     */
    public void setOnShareItemClickListener(OnShareListener listener) {
        setOnShareListener(listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        int[] ids = {R.id.tv_share_wechat, R.id.tv_share_moments, R.id.tv_share_qq, R.id.tv_share_qzone};
        // Platform numbers follow the array order plus one, so the first id gives 1 and the fourth
        // gives 4; reordering ids changes the numbers reported.
        for (int i = 0; i < ids.length; i++) {
            // A fresh local on each pass lets every lambda capture its own number.
            int platform = i + 1;
            findViewById(ids[i]).setOnClickListener(v -> {
                dismiss();
                if (listener != null) {
                    listener.onShareClick(platform);
                }
            });
        }
        findViewById(R.id.btn_cancel).setOnClickListener(v -> dismiss());
    }

    public interface OnShareListener {
        void onShareClick(int platform);
    }
}

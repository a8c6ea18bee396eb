/*
 * Shows a room's "more" popup across the full screen width, with share, minimize and exit items.
 * Each item calls the listener and then closes the popup. A PK-settings item keeps whatever
 * visibility the layout gives it until showPkSetting makes it visible and binds an action. The
 * popup is built once in the constructor and reused by every showAt.
 */
package com.hi.cat.menu;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.hi.cat.utils.ScreenUtils;
import com.online.rapworld.R;
import com.zyyoona7.lib.EasyPopup;

/**
 * 房间更多菜单
 */
public class RoomMoreMenu {

    private EasyPopup popupWindow;
    private Context context;
    private RoomMoreMenuListener listener;
    private TextView shareView;
    private TextView miniView;
    private TextView exitView;

    public RoomMoreMenu(Context context, RoomMoreMenuListener listener) {
        this.context = context;
        this.listener = listener;
        initView();
    }

    private void initView() {
        EasyPopup window = new EasyPopup(context);
        window.setWidth(ScreenUtils.getScreenWidth());
        window.setContentView(R.layout.dialog_room_more_opration);
        window.setFocusAndOutsideEnable(true);
        window.createPopup();
        popupWindow = window;
        shareView = (TextView) popupWindow.getView(R.id.tv_share);
        miniView = (TextView) popupWindow.getView(R.id.tv_mini);
        exitView = (TextView) popupWindow.getView(R.id.tv_exit);

        // The listener may be null; the popup still closes either way.
        shareView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onShare();
            }
            popupWindow.dismiss();
        });
        miniView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onMinimize();
            }
            popupWindow.dismiss();
        });
        exitView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onExit();
            }
            popupWindow.dismiss();
        });
    }

    /** The PK room's owner and admins also get PK设置, which runs the given action. */
    public void showPkSetting(Runnable action) {
        // Each call replaces the earlier click handler, and the action runs before the popup
        // closes.
        View pkView = popupWindow.getView(R.id.tv_pk_setting);
        pkView.setVisibility(View.VISIBLE);
        pkView.setOnClickListener(v -> {
            action.run();
            popupWindow.dismiss();
        });
    }

    public void showAt(View view) {
        if (this.popupWindow == null) return;
        popupWindow.showAtAnchorView(view, 2, 0);
    }

    public interface RoomMoreMenuListener {
        void onShare();

        void onMinimize();

        void onExit();
    }
}

// Stand-in for EasyPopup 1.x (not served): a PopupWindow built from a layout and shown beside an anchor view.
package com.zyyoona7.lib;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class EasyPopup {
    private static final int CENTER = 0, ABOVE = 1, ALIGN_TOP = 3, ALIGN_BOTTOM = 4;
    private static final int LEFT = 1, RIGHT = 2, ALIGN_RIGHT = 4;
    private final Context context;
    private PopupWindow popupWindow;
    private View contentView;
    private int layoutId;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int animationStyle;
    private boolean focusAndOutsideEnable = true;
    private PopupWindow.OnDismissListener onDismissListener;

    public EasyPopup(Context context) {
        this.context = context;
    }

    public EasyPopup setContentView(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public EasyPopup setWidth(int width) {
        this.width = width;
        return this;
    }

    public EasyPopup setAnimationStyle(int animationStyle) {
        this.animationStyle = animationStyle;
        return this;
    }

    public EasyPopup setFocusAndOutsideEnable(boolean enable) {
        this.focusAndOutsideEnable = enable;
        return this;
    }

    public EasyPopup setOnDismissListener(PopupWindow.OnDismissListener listener) {
        this.onDismissListener = listener;
        if (popupWindow != null) {
            popupWindow.setOnDismissListener(listener);
        }
        return this;
    }

    public EasyPopup createPopup() {
        contentView = LayoutInflater.from(context).inflate(layoutId, null);
        popupWindow = new PopupWindow(contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (animationStyle != 0) {
            popupWindow.setAnimationStyle(animationStyle);
        }
        popupWindow.setFocusable(focusAndOutsideEnable);
        popupWindow.setOutsideTouchable(focusAndOutsideEnable);
        if (focusAndOutsideEnable) {
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        popupWindow.setOnDismissListener(onDismissListener);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        return contentView == null ? null : (T) contentView.findViewById(viewId);
    }

    /** vertGravity: 0 centre, 1 above, 2 below, 3 align top, 4 align bottom; horizGravity: 0 centre, 1 left, 2 right, 3 align left, 4 align right. */
    public void showAtAnchorView(View anchor, int vertGravity, int horizGravity) {
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int measuredW = width > 0 ? width : contentView.getMeasuredWidth();
        int measuredH = contentView.getMeasuredHeight();
        int x = 0, y = 0;
        switch (vertGravity) {
            case ABOVE:
                y = -(measuredH + anchor.getHeight());
                break;
            case ALIGN_BOTTOM:
                y = -measuredH;
                break;
            case CENTER:
                y = -(anchor.getHeight() / 2 + measuredH / 2);
                break;
            case ALIGN_TOP:
                y = -anchor.getHeight();
                break;
            default:
                break;
        }
        switch (horizGravity) {
            case LEFT:
                x = -measuredW;
                break;
            case ALIGN_RIGHT:
                x = -(measuredW - anchor.getWidth());
                break;
            case CENTER:
                x = anchor.getWidth() / 2 - measuredW / 2;
                break;
            case RIGHT:
                x = anchor.getWidth();
                break;
            default:
                break;
        }
        popupWindow.showAsDropDown(anchor, x, y, Gravity.NO_GRAVITY);
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}

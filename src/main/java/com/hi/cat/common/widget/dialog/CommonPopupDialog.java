/*
 * Builds a bottom-sheet dialog with an optional message, a list of action rows separated by
 * dividers, and a cancel button. The constructors only store their arguments. onCreate inflates
 * the layout, looks up the views and fills them in, so setMessage, addItem and addDivider work
 * only after onCreate has run. Each action row runs its listener and then dismisses the dialog.
 * The cancel button does the same, but its listener is optional. onCreate also sets the sheet's
 * peek height from the number of items.
 */
package com.hi.cat.common.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.hi.cat.libcommon.widget.DialogButton;
import com.hi.cat.ui.widget.dimen.DensityUtils;
import com.hi.cat.ui.widget.dialog.BaseBottomSheetDialog;
import com.online.rapworld.R;

import java.util.List;

public class CommonPopupDialog extends BaseBottomSheetDialog
        implements View.OnClickListener {

    private Context context;
    private int mode;
    /**
     * Mode passed to the constructor; onCreate copies it into mode.
     */
    private int startMode;
    private String message;
    private List<DialogButton> items;
    private DialogButton cancelItem;

    private ViewGroup contentView;
    protected ViewGroup moreContainer;

    private TextView messageView;        //标题
    private TextView cancelButton;          //取消按钮
    private boolean autoDismiss = true;

    /**
     * Uses mode 0 and wraps cancelText in a DialogButton with a null listener, so the cancel
     * button only dismisses the dialog.
     */
    public CommonPopupDialog(Context context, String message, List<DialogButton> items, String cancelText) {
        this(0, context, message, items, new DialogButton(cancelText, null));
    }

    public CommonPopupDialog(Context context, String message, List<DialogButton> items, String cancelText, boolean autoDismiss) {
        // The delegated constructor runs first, and autoDismiss is set after it.
        this(0, context, message, items, new DialogButton(cancelText, null));
        this.autoDismiss = autoDismiss;
    }

    public CommonPopupDialog(int mode, Context context, String message
            , List<DialogButton> items, DialogButton cancel) {
        super(context, R.style.PapaBottomSheetDialog);
        this.context = context;
        startMode = mode;
        this.message = message;
        this.items = items;
        cancelItem = cancel;
        setCanceledOnTouchOutside(true);
    }

    /**
     * messageView is assigned in onCreate, so calling this earlier fails. It returns this so calls
     * can be chained.
     */
    public CommonPopupDialog setMessage(String msg) {
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(msg);
        return this;
    }

    /**
     * Inflates the item's own layoutId into moreContainer without attaching it yet. A color of -1
     * keeps the layout's text style. Any other value is applied as a text appearance resource.
     * Unlike the cancel button, the row's click calls item.listener without a null check.
     */
    public void addItem(final DialogButton item) {
        TextView itemView = (TextView) LayoutInflater.from(getContext()).inflate(item.layoutId, moreContainer, false);
        if (item.color != -1) {
            itemView.setTextAppearance(getContext(), item.color);
        }
        itemView.setText(item.text);
        itemView.setOnClickListener(v -> {
            item.listener.onClick();
            dismiss();
        });
        // The id is a fixed base plus the current child count. Dividers also count as children, so
        // each row gets a distinct id within the container.
        itemView.setId(135798642 + moreContainer.getChildCount());
        moreContainer.addView(itemView, moreContainer.getChildCount());
    }

    public void addDivider() {
        View itemDivider = LayoutInflater.from(getContext()).inflate(R.layout.layout_common_popup_dialog_divider, moreContainer, false);
        itemDivider.setVisibility(View.VISIBLE);
        moreContainer.addView(itemDivider, moreContainer.getChildCount());
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mode is reset to startMode each time onCreate runs.
        mode = startMode;
        contentView = (ViewGroup) View.inflate(getContext(), R.layout.layout_common_popup_dialog, null);
        moreContainer = (ViewGroup) contentView.findViewById(R.id.ll_more);
        messageView = (TextView) contentView.findViewById(com.hi.papa.views.R.id.tv_message);
        cancelButton = contentView.findViewById(com.hi.papa.utils.R.id.btn_cancel);
        // The cancel listener runs only if one is set; the dialog is dismissed either way.
        cancelButton.setOnClickListener(v -> {
            if (cancelItem != null && cancelItem.listener != null) {
                cancelItem.listener.onClick();
            }
            dismiss();
        });
        setContentView(contentView);

        // A null list counts as zero items. The message is shown only when there is at least one
        // item; otherwise the message and the container keep their layout defaults.
        int itemCount = items == null ? 0 : items.size();
        if (itemCount > 0) {
            if (message != null && !message.isEmpty()) {
                setMessage(message);
            }

            moreContainer.setVisibility(View.VISIBLE);
            // A divider goes before every item except the first. The first item also gets one when
            // a message is shown. Example: a message and 2 items give divider, item, divider,
            // item. With no message they give item, divider, item.
            for (int ix = 0; ix < itemCount; ix++) {
                if (ix == 0) {
                    // the first item only gets a divider when a message is shown above it
                    if (message != null && !message.isEmpty()) {
                        addDivider();
                        addItem(items.get(ix));
                    } else {
                        addItem(items.get(ix));
                    }
                } else {
                    addDivider();
                    addItem(items.get(ix));
                }
            }
        }
        // The cancel button is made visible only when its text is non-empty.
        if (cancelItem != null && cancelItem.text != null && !cancelItem.text.isEmpty()) {
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setText(cancelItem.text);
        }

        FrameLayout bottomSheet = findViewById(com.hi.papa.utils.R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            BottomSheetBehavior.from(bottomSheet).setSkipCollapsed(false);
            // Peek height is the row height times (itemCount + 2), plus 0.5 dp for each of the
            // itemCount - 1 gaps, plus 5 dp. Example: 3 items give 5 row heights + 1 dp + 5 dp.
            BottomSheetBehavior.from(bottomSheet).setPeekHeight((int) context.getResources().getDimension(R.dimen.dialog_common_button_item_height) * (itemCount + 2) + (itemCount - 1) * DensityUtils.dp2px(context, 0.5f) + DensityUtils.dp2px(context, 5));
        }
    }


}

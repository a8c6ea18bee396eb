/*
 * Bottom-anchored action-sheet dialog built from a title, a list of DialogButton actions and a
 * cancel button. The constructors only store values. onCreate inflates the layout, makes the
 * window full width at the bottom, adds the title, dividers and one text view per action, and
 * shows the cancel button when it has text. It also sets a bottom-sheet peek height when such a
 * sheet is found. Tapping an action or the cancel button runs its listener and then dismisses the
 * dialog.
 */
package com.hi.cat.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.StyleRes;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.hi.cat.libcommon.widget.DialogButton;
import com.hi.cat.ui.widget.dimen.DensityUtils;
import com.online.rapworld.R;

import java.util.List;

public class CommonPopupDialog2 extends Dialog implements View.OnClickListener {

    protected ViewGroup moreContainer;
    private ViewGroup contentView;
    private TextView messageView;
    private TextView cancelButton;

    private String title;
    private Context context;
    private List<DialogButton> actions;
    private DialogButton cancelAction;
    private boolean outsideCancelable = true;

    public CommonPopupDialog2(Context context, String title, List<DialogButton> actions,
                              String negativeActionText) {
        // The text-only overload wraps the string in a DialogButton.
        this(context, title, actions, new DialogButton(negativeActionText, null));
    }

    public CommonPopupDialog2(Context context, String title, List<DialogButton> actions,
                              DialogButton cancelAction) {
        // Falls back to the dialog style with background when no style is given.
        this(context, title, actions, cancelAction, R.style.MicroPapaUserInfoDialogHasBg);
    }

    public CommonPopupDialog2(Context context, String title, List<DialogButton> actions,
                              DialogButton cancelAction, @StyleRes int style) {
        super(context, style);
        this.context = context;
        this.title = title;
        this.actions = actions;
        this.cancelAction = cancelAction;
        // Touching outside dismisses by default; callers can change this after construction.
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        // The dialog spans the full width and sits at the bottom edge with the height of its
        // content.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);

        // Inflated without a parent, so the XML root's layout attributes are not applied.
        contentView = (ViewGroup) ViewGroup.inflate(getContext(), R.layout.layout_common_popup_dialog, null);
        moreContainer = contentView.findViewById(R.id.ll_more);
        messageView = contentView.findViewById(com.hi.papa.views.R.id.tv_message);
        cancelButton = contentView.findViewById(com.hi.papa.utils.R.id.btn_cancel);
        cancelButton.setOnClickListener(v -> {
            // cancelAction may be null here; the dialog still dismisses when the button is tapped.
            DialogButton.ButtonClickListener listener = cancelAction == null ? null : cancelAction.listener;
            if (listener != null) {
                listener.onClick();
            }
            CommonPopupDialog2.this.dismiss();
        });

        setContentView(contentView);

        //add message
        int size = actions == null ? 0 : actions.size();
        // The title and the action list are added only when there is at least one action. With no
        // actions the title is not shown and moreContainer keeps the visibility set in the layout.
        if (size > 0) {
            if (title != null && !title.isEmpty()) {
                setMessage(title);
            }
            moreContainer.setVisibility(View.VISIBLE);

            for (int i = 0; i < size; i++) {
                // Dividers go between items, and before the first action only when a title sits
                // above it. A title with actions A and B yields title, divider, A, divider, B.
                if (i == 0) {
                    if (title != null && !title.isEmpty()) {
                        addDivider();
                    }
                } else {
                    addDivider();
                }
                addActionView(actions.get(i));
            }
        }


        //add cancel
        if (cancelAction != null && cancelAction.text != null && !cancelAction.text.isEmpty()) {
            // The button is only ever made visible here; without text its visibility stays as the
            // layout defines it.
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setText(cancelAction.text);
        }

        // A plain Dialog window may contain no view with this id, in which case the lookup returns
        // null and the peek height is not set.
        FrameLayout bottomSheet = findViewById(com.hi.papa.utils.R.id.design_bottom_sheet);

        if (bottomSheet != null) {
            BottomSheetBehavior.from(bottomSheet).setSkipCollapsed(false);

            // Peek height is the item height times (actions + 2), plus (actions - 1) half-dp
            // dividers, plus 5 dp. With 3 actions that is 5 item heights plus 1 dp plus 5 dp. The
            // item height is truncated to an int before the multiplication.
            BottomSheetBehavior.from(bottomSheet).setPeekHeight(
                    (int) context.getResources().getDimension(R.dimen.dialog_common_button_item_height) * (size + 2) + (size - 1) * DensityUtils.dpToPx(context, 0.5f) + DensityUtils.dpToPx(context, 5f)
            );
        }

    }

    /**
     * messageView is assigned in onCreate, so this must be called after it; it returns this for
     * chaining.
     */
    public CommonPopupDialog2 setMessage(String message) {
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(message);

        return this;
    }

    /**
     * 添加Action
     */
    public void addActionView(DialogButton action) {
        // Each action supplies its own layout, whose root must be a TextView. It is inflated
        // against moreContainer for its params, then appended at the end.
        TextView view = (TextView) LayoutInflater.from(getContext()).inflate(action.layoutId, moreContainer, false);
        // A value of -1 means keep the layout's text appearance; any other value is passed to
        // setTextAppearance as a style resource.
        if (action.color != -1) {
            view.setTextAppearance(getContext(), action.color);
        }
        view.setText(action.text);
        view.setOnClickListener(v -> {
            // The action's listener is called directly, then the dialog closes.
            action.listener.onClick();
            CommonPopupDialog2.this.dismiss();
        });
        // The id is derived from the current child count, which grows with every action or divider
        // added, so each view added here gets a different id.
        view.setId(moreContainer.getChildCount() + 135798642);
        moreContainer.addView(view, moreContainer.getChildCount());

    }

    /**
     * 添加间距线
     */
    public void addDivider() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_common_popup_dialog_divider, moreContainer, false);
        moreContainer.addView(view, moreContainer.getChildCount());
    }

    @Override
    public void onClick(View v) {

    }
}

/*
 * Keeps at most one Dialog per instance in the dialog field, because every show path calls
 * dismissDialog first, directly or through create. The many public show methods are thin overloads
 * that end in showProgressDialog, showConfirm, showCommonPopupDialog or showGoldInputDialog, and
 * layouts are filled by setText, which hides empty text views. Confirm, popup and gold dialogs use
 * the context held since construction, which release() clears; progress dialogs use the context
 * passed in. Callbacks follow the Dialog rule that cancel() fires the cancel listener and
 * dismiss() does not.
 */
package com.hi.cat.common.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hi.cat.libcommon.widget.DialogButton;
import com.hi.cat.ui.im.actions.AmountSelectListener;
import com.hi.cat.utils.image.ImageLoader;
import com.online.rapworld.R;

import java.util.List;

/**
 * 页面的对话框管理：确认/提示框、加载框、底部选项框，同一时间只显示一个
 */
public class ConfirmDialog {

    /**
     * After release() sets this to null, isValid fails and confirm, popup and gold dialogs are
     * silently skipped.
     */
    private Context context;
    private Dialog dialog;
    /**
     * Instance-wide limit; create combines it with each call's own flag, and either being false
     * makes the dialog non-cancelable.
     */
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;

    public ConfirmDialog(Context context) {
        this.context = context;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        this.canceledOnTouchOutside = cancel;
    }

    public void setCanceledOnClickOutside(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
    }

    public void dismissDialog() {
        // A dialog whose activity is already destroyed is no longer attached and is just dropped.
        if (dialog != null && dialog.isShowing()
                && (dialog.getOwnerActivity() == null || !dialog.getOwnerActivity().isDestroyed())) {
            dialog.dismiss();
        }
        // Cleared even when dismiss is skipped, so later calls never touch the old dialog.
        dialog = null;
    }

    public void dismissProgressDialog() {
        dismissDialog();
    }

    public void b() {
        dismissDialog();
    }

    public void release() {
        dismissDialog();
        context = null;
    }

    private static boolean isValid(Context context) {
        // A null context, or an Activity that is already finishing, gives false; a non-Activity
        // context passes.
        return context != null && !(context instanceof Activity && ((Activity) context).isFinishing());
    }

    private Dialog create(Context context, int layoutId, boolean cancelable) {
        dismissDialog();
        Dialog d = new Dialog(context, R.style.PapaUserInfoDialog);
        d.setContentView(layoutId);
        // Example: a per-call true after setCancelable(false) leaves the back key inert; closing
        // on an outside touch also needs canceledOnTouchOutside.
        d.setCancelable(cancelable && this.cancelable);
        d.setCanceledOnTouchOutside(cancelable && this.cancelable && canceledOnTouchOutside);
        dialog = d;
        return d;
    }

    private static void setText(Dialog d, int id, CharSequence text) {
        TextView view = d.findViewById(id);
        view.setText(text);
        // Null or empty text hides the view, so an optional title or detail takes no space.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /*-------------------- 加载框 --------------------*/

    public void showProgressDialog(Context context) {
        showProgressDialog(context, context.getString(R.string.waiting_text));
    }

    public void showProgressDialog(Context context, String message) {
        showProgressDialog(context, message, false);
    }

    public void showProgressDialog(Context context, String message, boolean cancelable) {
        // Checks the context passed in, not the field.
        if (!isValid(context)) return;
        Dialog d = create(context, R.layout.dialog_progress, cancelable);
        setText(d, R.id.tv_message, message);
        d.show();
    }

    public void a(Context context, String message, boolean cancelable) {
        showProgressDialog(context, message, cancelable);
    }

    /*-------------------- 确认框 --------------------*/

    /**
     * okText 为空时用"确定"；cancelText 为空时只有一个按钮
     */
    private Dialog showConfirm(CharSequence title, CharSequence message, CharSequence detail, String okText,
                               String cancelText, boolean cancelable, ConfirmDialogListener listener) {
        if (!isValid(context)) return null;
        Dialog d = create(context, R.layout.dialog_confirm, cancelable);
        setText(d, R.id.tv_title, title);
        setText(d, R.id.tv_message, message);
        setText(d, R.id.tv_detail, detail);
        TextView okView = d.findViewById(R.id.btn_ok);
        // A null or empty okText falls back to R.string.ok.
        okView.setText(TextUtils.isEmpty(okText) ? context.getString(R.string.ok) : okText);
        okView.setOnClickListener(v -> {
            // dismiss, not cancel, so OK never also reports onCancel.
            d.dismiss();
            if (listener != null) {
                listener.onOk();
                listener.onConfirm();
            }
        });
        TextView cancelView = d.findViewById(R.id.btn_cancel);
        // Null hides the cancel button for a single-button tip, while "" shows it with
        // R.string.cancel; the overloads below pass "" for two buttons and null for one.
        if (cancelText == null) {
            cancelView.setVisibility(View.GONE);
        } else {
            cancelView.setText(cancelText.isEmpty() ? context.getString(R.string.cancel) : cancelText);
            // cancel() goes through the OnCancelListener below, so the cancel button, the back key
            // and an outside touch all report the same way.
            cancelView.setOnClickListener(v -> d.cancel());
        }
        // Back key, outside touch and the cancel button all end in onCancel.
        d.setOnCancelListener(di -> {
            if (listener != null) {
                listener.onCancel();
            }
        });
        d.show();
        // Returned so overloads can change the dialog after it is shown; it is null when the
        // context is invalid.
        return d;
    }

    public void showOkCancelDialog(CharSequence message, boolean cancelable, ConfirmDialogListener listener) {
        // The two-button overloads pass null okText and "" cancelText, which give both default
        // labels.
        showConfirm(null, message, null, null, "", cancelable, listener);
    }

    public void showOkCancelDialog(String message, String detail, ConfirmDialogListener listener) {
        showConfirm(null, message, detail, null, "", true, listener);
    }

    public void showOkCancelDialog(String title, CharSequence message, boolean cancelable, ConfirmDialogListener listener) {
        showConfirm(title, message, null, null, "", cancelable, listener);
    }

    public void showOkCancelDialog(String title, CharSequence message, String okText, String cancelText, ConfirmDialogListener listener) {
        showConfirm(title, message, null, okText, cancelText, true, listener);
    }

    public void showTitledOkCancelDialog(String title, CharSequence message, String okText, String cancelText, ConfirmDialogListener listener) {
        showConfirm(title, message, null, okText, cancelText, true, listener);
    }

    public void showTitledOkCancelDialog(String title, CharSequence message, boolean cancelable, ConfirmDialogListener listener, int okTextId) {
        // The id is resolved through the held context.
        showConfirm(title, message, null, context.getString(okTextId), "", cancelable, listener);
    }

    public void showConfirmDialog(String title, CharSequence message, boolean cancelable, ConfirmDialogListener listener, int okTextId) {
        // These four differently named methods all end in the same call.
        showTitledOkCancelDialog(title, message, cancelable, listener, okTextId);
    }

    public void showConfirmWithOkText(String title, CharSequence message, boolean cancelable, ConfirmDialogListener listener, int okTextId) {
        showTitledOkCancelDialog(title, message, cancelable, listener, okTextId);
    }

    public void show(String title, CharSequence message, boolean cancelable, ConfirmDialogListener listener, int okTextId) {
        showTitledOkCancelDialog(title, message, cancelable, listener, okTextId);
    }

    public void showDialog(String title, CharSequence message, boolean cancelable, ConfirmDialogListener listener, int okTextId) {
        showTitledOkCancelDialog(title, message, cancelable, listener, okTextId);
    }

    public void showDialog(String title, CharSequence message, boolean cancelable, ConfirmClickListener listener, int okTextId) {
        // A null listener here means cancelling reports nothing; the OK handler is then replaced
        // after showing, so a click reaches only the ConfirmClickListener.
        Dialog d = showConfirm(title, message, null, context.getString(okTextId), "", cancelable, null);
        if (d != null && listener != null) {
            d.findViewById(R.id.btn_ok).setOnClickListener(v -> {
                d.dismiss();
                listener.onConfirmClicked(v);
            });
        }
    }

    public void showConfirm(String title, CharSequence message, boolean cancelable, ConfirmDialogListener listener) {
        showOkCancelDialog(title, message, cancelable, listener);
    }

    public void showDetailDialog(String title, CharSequence message, CharSequence detail, String cancelText, String okText,
                                 boolean cancelable, ConfirmDialogListener listener) {
        showConfirm(title, message, detail, okText, cancelText, cancelable, listener);
    }

    public void showDetailConfirmDialog(String title, CharSequence message, CharSequence detail, String cancelText, String okText,
                                        boolean cancelable, ConfirmDialogListener listener) {
        showDetailDialog(title, message, detail, cancelText, okText, cancelable, listener);
    }

    /**
     * 带头像的确认框（如给麦上用户送礼）
     */
    public void show(String avatar, String nick, CharSequence message, ConfirmDialogListener listener) {
        // The nick becomes the title and is hidden by setText when empty.
        Dialog d = showConfirm(nick, message, null, null, "", true, listener);
        if (d != null) {
            ImageView avatarView = d.findViewById(R.id.iv_avatar);
            avatarView.setVisibility(View.VISIBLE);
            ImageLoader.loadAvatar(avatar, avatarView, R.drawable.default_user_head);
        }
    }

    /*-------------------- 单按钮提示 --------------------*/

    public void showMessageDialog(CharSequence message, boolean cancelable, ConfirmDialogListener listener) {
        // A null cancelText leaves a single OK button.
        showConfirm(null, message, null, null, null, cancelable, listener);
    }

    public void showOkDialog(CharSequence message, ConfirmDialogListener listener) {
        showMessageDialog(message, true, listener);
    }

    public void a(String message, ConfirmDialogListener listener) {
        showOkDialog(message, listener);
    }

    public void showTipDialog(String title, CharSequence message, boolean cancelable, ConfirmDialogListener listener) {
        showConfirm(title, message, null, null, null, cancelable, listener);
    }

    /**
     * 房间/大厅公告
     */
    public void showNotice(String title, CharSequence content, boolean cancelable) {
        showTipDialog(title, content, cancelable, null);
    }

    public void showNotice(String title, CharSequence content) {
        showNotice(title, content, true);
    }

    public void showNoticeDialog(String title, CharSequence content) {
        showNotice(title, content, true);
    }

    /*-------------------- 底部选项 --------------------*/

    public void showCommonPopupDialog(List<DialogButton> buttons, String cancelText, boolean autoDismiss) {
        if (!isValid(context)) return;
        dismissDialog();
        // Built directly, not through create, so the cancelable flags do not apply; it is still
        // stored in dialog so dismissDialog can close it.
        dialog = new CommonPopupDialog(context, null, buttons, cancelText, autoDismiss);
        dialog.show();
    }

    public void showCommonPopupDialog(List<DialogButton> buttons, String cancelText) {
        // autoDismiss defaults to true.
        showCommonPopupDialog(buttons, cancelText, true);
    }

    public void showOptionsDialog(List<DialogButton> buttons, String cancelText) {
        showCommonPopupDialog(buttons, cancelText);
    }

    public void showBottomListDialog(List<DialogButton> buttons, String cancelText) {
        showCommonPopupDialog(buttons, cancelText);
    }

    /*-------------------- 金币红包 --------------------*/

    /**
     * 输入要发送的音磁数；超过余额或上限时提示且不能确定
     */
    public void showGoldInputDialog(double goldNum, int maxNum, AmountSelectListener listener) {
        if (!isValid(context)) return;
        Dialog d = create(context, R.layout.dialog_gold_input, true);
        EditText input = d.findViewById(R.id.et_amount);
        TextView warning = d.findViewById(R.id.tv_warning);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.addTextChangedListener(new GoldInputWatcher(this, d.findViewById(R.id.tv_input_amount), warning,
                d.findViewById(R.id.tv_chinese_amount), goldNum));
        d.findViewById(R.id.btn_ok).setOnClickListener(v -> {
            String text = input.getText().toString();
            // Empty input, or a visible warning, keeps the dialog open; the check reads only the
            // warning view's visibility, which this method never changes itself.
            if (TextUtils.isEmpty(text) || warning.getVisibility() == View.VISIBLE) {
                return;
            }
            d.dismiss();
            listener.onAmountSelected(Integer.parseInt(text));
        });
        d.findViewById(R.id.btn_cancel).setOnClickListener(v -> d.cancel());
        // The cancel button, the back key and an outside touch all reach listener.onCancel; OK
        // uses dismiss, so it does not.
        d.setOnCancelListener(di -> listener.onCancel());
        d.show();
    }

    public void showSendGoldConfirmDialog(int amount, AmountSelectListener listener) {
        // Only onOk is overridden; onConfirm is also called on OK but stays a no-op, so the amount
        // is delivered once.
        showOkCancelDialog("确定发送 " + amount + " 音磁？", true, new ConfirmDialogListener() {
            @Override
            public void onOk() {
                listener.onAmountSelected(amount);
            }

            @Override
            public void onCancel() {
                listener.onCancel();
            }
        });
    }

    /*-------------------- 回调 --------------------*/

    /**
     * 确认框回调；确定时 onOk、onConfirm 都会调用，按需实现其一
     */
    public interface ConfirmDialogListener {
        default void onOk() {
        }

        default void onConfirm() {
        }

        default void onCancel() {
        }
    }

    /**
     * Adds nothing to ConfirmDialogListener; like the three empty interfaces below, it can be
     * passed wherever a ConfirmDialogListener is expected.
     */
    public static abstract class DialogCallback implements ConfirmDialogListener {
    }

    public interface OkCancelListener extends ConfirmDialogListener {
    }

    public interface OnConfirmListener extends ConfirmDialogListener {
    }

    public interface OnDialogClickListener extends ConfirmDialogListener {
    }

    /**
     * Used only by the showDialog overload that replaces the OK handler; it has no cancel
     * callback.
     */
    public interface ConfirmClickListener {
        void onConfirmClicked(View view);
    }
}

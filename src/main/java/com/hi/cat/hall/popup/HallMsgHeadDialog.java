/*
 * A small popup placed near a tapped hall message header, offering four actions for one target
 * user: open their profile, open the mall for them, send a gift, or toggle following. The
 * constructor inflates the views and asks the praise core whether the current user already follows
 * the target. Answers come back through the @CoreEvent methods, which receive events while the
 * dialog is registered on CoreEventBus, from onCreate until onDetachedFromWindow. Each handler
 * touches the UI only while the dialog is showing. Gifts go through a ChatGiftDialog whose
 * GiftSendListener calls back into showRechargeDialog, and rechargePending keeps more than one
 * recharge prompt from opening at a time.
 */
package com.hi.cat.hall.popup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hi.cat.market.activity.ShoppingMallActivity;
import com.hi.cat.ui.im.actions.ConfirmDialogFragment;
import com.hi.cat.ui.pay.ChargeActivity;
import com.hi.cat.ui.user.UserCenterActivity;
import com.hi.cat.ui.widget.ChatGiftDialog;
import com.hi.cat.utils.DpUtils;
import com.hi.cat.utils.ToastUtils;
import com.hi.papa.views.R;
import com.hi.xchat_core.auth.IAuthCore;
import com.hi.xchat_core.praise.IPraiseClient;
import com.hi.xchat_core.praise.IPraiseCore;
import com.hi.xchat_framework.coremanager.CoreEvent;
import com.hi.xchat_framework.coremanager.CoreEventBus;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.orhanobut.logger.Logger;

public class HallMsgHeadDialog  extends Dialog implements View.OnClickListener{
    private View headView;
    private LinearLayout indexLayout;
    private LinearLayout dressLayout;
    private LinearLayout giftLayout;
    private LinearLayout followLayout;
    private ImageView followIcon;
    private TextView followText;
    private String nickname;
    private long targetUid;
    private int positionX;
    private int positionY;
    /**
     * Mirrors the follow state last reported by the praise core, and decides whether a follow tap
     * cancels or adds a follow.
     */
    private boolean followed = false;
    private ChatGiftDialog giftDialog;
    /**
     * Package-visible so GiftSendListener can start the charge screen with it.
     */
    Context context;
    /**
     * Set while a recharge prompt is open and cleared by either of its buttons or by opening the
     * gift dialog again.
     */
    private boolean rechargePending;


    public HallMsgHeadDialog(@NonNull Context context, int x, int y, long targetUid, String nickname) {
        super(context, R.style.bottom_dialog_keyboard_invisible);
        this.context = context;
        positionX = x;
        // The popup's top edge sits 20dp below the given y.
        positionY = y + DpUtils.dp2px(20f);
        this.targetUid = targetUid;
        this.nickname = nickname;
        initViews();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CoreEventBus.registerObject( this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        CoreEventBus.unregister(this);
    }

    @Override
    public void show() {
        Window window = getWindow();
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.TOP | Gravity.LEFT);
        // The inflated header view is set as content with wrap-content size, so the window is only
        // as large as the header layout.
        setContentView(headView, layoutParams);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        // 靠近屏幕底部时上移，避免弹窗超出屏幕
        if (ScreenUtil.screenHeight - positionY < DpUtils.dp2px(180f)) {
            // For example, with a 1920px screen, density 3 and positionY 1800, the 120px gap is
            // under 540px, so y moves up 420px to 1380. positionY is changed in place, so a later
            // show() on the same instance starts from the shifted value.
            positionY -= DpUtils.dp2px(140f);
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.y = positionY;
        Logger.d("positinY=" + positionY + "   positionX=" + positionX);
        // With TOP|LEFT gravity, x of 0 pins the popup to the left edge; only y follows the tapped
        // position.
        params.x = 0;
        window.setAttributes(params);
        window.setWindowAnimations(com.online.rapworld.R.style.dialog_hall_msg_click_show);
        super.show();
    }

    private void initViews(){
        headView = LayoutInflater.from(context).inflate(com.online.rapworld.R.layout.dialog_hall_msg_head_click, null);
        indexLayout = headView.findViewById(com.online.rapworld.R.id.ll_index);
        dressLayout = headView.findViewById(com.online.rapworld.R.id.ll_dress);
        giftLayout = headView.findViewById(com.online.rapworld.R.id.ll_gift);
        followLayout = headView.findViewById(com.online.rapworld.R.id.ll_follow);
        followIcon = headView.findViewById(com.online.rapworld.R.id.iv_follow);
        followText = headView.findViewById(com.online.rapworld.R.id.tv_follow);
        indexLayout.setOnClickListener(this);
        dressLayout.setOnClickListener(this);
        giftLayout.setOnClickListener(this);
        followLayout.setOnClickListener(this);
        // The answer arrives later as onIsLiked or onIsLikedFail, and sets the follow icon and
        // text.
        CoreEventBus.getCoreInstance(IPraiseCore.class).isPraised(
                CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid(), targetUid);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == indexLayout.getId()) {
            UserCenterActivity.start(context, targetUid);
            // The profile, mall and gift actions close the popup. Follow keeps it open so the new
            // state can be shown.
            HallMsgHeadDialog.this.dismiss();
        } else if (id == dressLayout.getId()) {
            ShoppingMallActivity.start(context, targetUid,2,1);
            HallMsgHeadDialog.this.dismiss();
        } else if (id == giftLayout.getId()) {
            // The gift dialog is a separate Dialog, so it stays up after this popup is dismissed
            // on the next line.
            HallMsgHeadDialog.this.showGiftDialog();
            HallMsgHeadDialog.this.dismiss();
        } else if (id == followLayout.getId()) {
            // The tap only sends a request; followed and the icon change when onPraise or
            // onCanceledPraise arrives.
            if (followed) {
                CoreEventBus.getCoreInstance(IPraiseCore.class).cancelPraise(targetUid);
            } else {
                CoreEventBus.getCoreInstance(IPraiseCore.class).praise(targetUid);
            }
        }
    }

    @CoreEvent(coreClientClass = IPraiseClient.class)
    public void onPraise(long uid) {
        // The uid argument is not compared with targetUid, so any praise event received while
        // showing marks this popup as followed.
        if (isShowing()){
            ToastUtils.show( "关注成功，相互关注可成为好友哦！");
            updateFollowState(true);
        }
    }

    @CoreEvent(coreClientClass = IPraiseClient.class)
    public void onCanceledPraise(long uid) {
        if (isShowing()) {
            ToastUtils.show("取消关注成功");
            updateFollowState(false);
        }
    }

    @CoreEvent(coreClientClass = IPraiseClient.class)
    public void onPraiseFaith(String error) {
        if (isShowing())
            ToastUtils.show(error);
    }

    @CoreEvent(coreClientClass = IPraiseClient.class)
    public void onCanceledPraiseFaith(String error) {
        if (isShowing())
            ToastUtils.show(error);
    }

    @CoreEvent(coreClientClass = IPraiseClient.class)
    public void onIsLiked(boolean isLiked,long uid) {
        // If the popup is not yet showing when this answer arrives, the default unfollowed look
        // stays.
        if (isShowing())
            updateFollowState(isLiked);
    }

    @CoreEvent(coreClientClass = IPraiseClient.class)
    public void onIsLikedFail(String errr) {
        if (isShowing())
            ToastUtils.show(errr);
    }

    private void showGiftDialog() {
        // Opening the gift dialog clears any leftover recharge guard, so a new low-balance error
        // can prompt again.
        rechargePending = false;
        if (giftDialog == null) {

            giftDialog = new ChatGiftDialog(context, nickname, targetUid);
            giftDialog.setGiftListener(new GiftSendListener(this));
            // Clearing the reference on dismiss makes the next gift tap build a new dialog and
            // listener.
            giftDialog.setOnDismissListener((DialogInterface dia) ->{
                    giftDialog = null;
            });
        }
        if (!giftDialog.isShowing()) {
            giftDialog.show();
        }
    }

    final void showRechargeDialog() {
        ConfirmDialogFragment confirmDialogFragment;
        // A repeated low-balance error while the prompt is already open does nothing.
        if (rechargePending) {
            return;
        }
        rechargePending = true;
            confirmDialogFragment = ConfirmDialogFragment.newInstance("余额不足，是否充值", (btn, dialog)->{
                if (btn.getId() == com.hi.papa.utils.R.id.btn_cancel) {
                    dialog.dismiss();
                } else if (btn.getId() == com.online.rapworld.R.id.btn_ok) {
                    ChargeActivity.start(HallMsgHeadDialog.this.context);
                    dialog.dismiss();
                }
                // Runs for every button click, including ids other than cancel and ok, so the
                // guard is lifted once the user responds.
                rechargePending = false;
            }
        );
        // The context must be an Activity, since the prompt is attached through its framework
        // fragment manager under the "charge" tag.
        confirmDialogFragment.show(((Activity)context).getFragmentManager(), "charge");
    }

    /**
     * Stores the state used by the next follow tap and swaps the icon and label to match.
     */
    private void updateFollowState(boolean isFollow) {
        followed = isFollow;
        if (isFollow) {
            followIcon.setImageResource(com.online.rapworld.R.drawable.btn_dialog_hall_msg_click_follow);
            followText.setText("已关注");
        } else {
            followIcon.setImageResource(com.online.rapworld.R.drawable.btn_dialog_hall_msg_click_unfollow);
            followText.setText("未关注");
        }
    }

}

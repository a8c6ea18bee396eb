/*
 * Shows one user's cached avatar, nickname and ID, and lets the current user add that user to the
 * blacklist or remove them from it. The target uid comes from the intent and falls back to "0".
 * Each resume asks the presenter for the blacklist, and showBlackList sets the inBlackList flag.
 * That flag picks the button and title wording and decides which confirmation dialog a tap opens.
 * onAddResult and onRemoveResult change the flag only on success, and both always toast the
 * outcome.
 */
package com.hi.cat.ui.im.avtivity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hi.cat.base.BaseMvpActivity;
import com.hi.cat.libcommon.base.factory.CreatePresenter;
import com.hi.cat.ui.user.UserCenterActivity;
import com.hi.cat.utils.image.ImageLoader;
import com.hi.cat.utils.RegexUtils;
import com.hi.xchat_core.user.IUserCore;
import com.hi.xchat_core.user.bean.UserInfo;
import com.hi.xchat_core.utils.EvnImUIdParseUtil;
import com.hi.xchat_framework.coremanager.CoreEventBus;
import com.online.rapworld.R;

import java.util.List;

@CreatePresenter(BlackListPresenter.class)
public class AddBlackListActivity extends BaseMvpActivity<BlackListView, BlackListPresenter>
        implements BlackListView, View.OnClickListener {

    /**
     * Only checked for emptiness before opening the user center, which is itself keyed by uid.
     */
    private String account;
    private RelativeLayout contentLayout;
    private TextView nameView;
    private TextView papaIdView;
    private Button addBlackListButton;
    private ImageView backView;
    /**
     * True once uid was found in a loaded blacklist or after a successful add; false after a
     * successful remove. onClick reads it to choose the dialog.
     */
    private boolean inBlackList;
    private TextView titleView;
    private ImageView avatarView;
    /**
     * Decimal string form of the target user's id, never empty after onCreate; compared with
     * String.valueOf(UserInfo.getUid()).
     */
    String uid;


    private void showAddBlackListDialog() {
        getDialogManager().showOkCancelDialog("加入黑名单,你将不再收到对方的信息", true, new AddBlackListAction(this));
    }

    private void showRemoveBlackListDialog() {
        getDialogManager().showOkCancelDialog("移除黑名单,你将正常收到对方的信息", true, new RemoveBlackListAction(this));
    }

    /**
     * Reads only the local cache. If the user is not cached, the header keeps its layout defaults
     * and nothing is fetched.
     */
    private void loadUserInfo() {
        IUserCore coreInstance = CoreEventBus.getCoreInstance(IUserCore.class);
        UserInfo cacheUserInfo = coreInstance.getCacheUserInfoByUid(EvnImUIdParseUtil.strToLong(uid));
        if (cacheUserInfo == null) {
            return;
        }
        ImageLoader.loadUserHead(this, cacheUserInfo.getAvatar(), avatarView, true);
        // The nickname goes through RegexUtils.replaceInvisibleChars before display.
        nameView.setText(RegexUtils.replaceInvisibleChars(cacheUserInfo.getNick()));
        papaIdView.setText("ID:" + cacheUserInfo.getPapaNo());
    }

    @Override
    public void onRemoveResult(boolean success) {
        if (success) {
            updateBlackListState(false);
        }
        toast(!success ? "移除黑名单失败" : "已经成功将对方移除黑名单");
    }

    /**
     * Keeps the button label and the title in step with the flag: both use the remove wording when
     * the user is listed, and the add wording otherwise.
     */
    void updateBlackListState(boolean inBlackList) {
        addBlackListButton.setText(inBlackList ? "移除黑名单" : "加入黑名单");
        titleView.setText(!inBlackList ? "加入黑名单" : "移除黑名单");
        this.inBlackList = inBlackList;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_content:
                // Navigation needs a non-empty account extra, but the profile opened is the one
                // for uid.
                if (!TextUtils.isEmpty(account)) {
                    UserCenterActivity.start(currentActivity, EvnImUIdParseUtil.strToLong(uid));
                }
                break;
            case R.id.tv_add_black_list:
                if (inBlackList) {
                    showRemoveBlackListDialog();
                } else {
                    showAddBlackListDialog();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar("加入黑名单");
        setContentView(R.layout.activity_nim_add_black_list);

        // These keys match the extras written by NimP2PMessageActivity.start.
        account = getIntent().getStringExtra("account");
        uid = getIntent().getStringExtra("my-plate-from-uid");
        if (TextUtils.isEmpty(uid)) uid="0";//缺省值，避免后续解析为空
        contentLayout = findViewById(R.id.rl_content);
        nameView = findViewById(R.id.tv_name);
        papaIdView = findViewById(R.id.tv_papa_id);
        titleView = findViewById(com.hi.papa.utils.R.id.tv_title);
        addBlackListButton = findViewById(R.id.tv_add_black_list);
        backView = findViewById(R.id.iv_back);
        avatarView = findViewById(R.id.iv_avatar);
        backView.setOnClickListener(this);
        contentLayout.setOnClickListener(this);
        addBlackListButton.setOnClickListener(this);
        // Runs after the findViewById calls because it writes into those views.
        loadUserInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the state after returning from another screen.
        getPresenter().loadBlackList();
    }

    @Override
    public void onAddResult(boolean success) {
        if (success) {
            updateBlackListState(true);
        }
        toast(!success ? "加入黑名单失败" : "已经成功将对方加入黑名单");
    }


    @Override
    public void showBlackList(List<UserInfo> blackList) {
        if (null != blackList && blackList.size() > 0) {
            for (UserInfo userInfo : blackList) {

                // String comparison: uid "1024" matches a user whose getUid() is 1024.
                if (uid.equals(String.valueOf(userInfo.getUid()))) {
                    inBlackList=true;
                    break;
                }

            }
        }
        // If no entry matches, the flag keeps its previous value before the views are updated.
        updateBlackListState(inBlackList);
    }

    @Override
    public void onBlackListError(String error) {
        toast(error);
    }

}

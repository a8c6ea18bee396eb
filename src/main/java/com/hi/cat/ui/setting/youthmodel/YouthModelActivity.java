/*
 * Turns youth mode on or off with a four-character password, depending on the showType extra. The
 * same confirm button sends the password to the close presenter when the mode is on and to the
 * open presenter otherwise. Both presenters are attached in onCreate and released in onDestroy.
 * Their success callbacks meet in changed, which stores the new state, broadcasts it over EventBus
 * and closes the screen; failures only dismiss the dialog and show the error.
 */
package com.hi.cat.ui.setting.youthmodel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.hi.cat.base.BaseActivity;
import com.hi.cat.ui.webview.CommonWebViewActivity;
import com.hi.xchat_core.config.AppEventBusBean;
import com.hi.xchat_core.manager.YouthModelManager;
import com.hi.xchat_core.setting.YouthModelCloseView;
import com.hi.xchat_core.setting.YouthModelOpenView;
import com.hi.xchat_core.setting.presenter.YouthModelClosePresenter;
import com.hi.xchat_core.setting.presenter.YouthModelOpenPresenter;
import com.online.rapworld.R;

import org.greenrobot.eventbus.EventBus;

/**
 * 青少年模式：type 1 已开启（输入密码关闭），type 2 未开启（设置密码开启）
 */
public class YouthModelActivity extends BaseActivity implements YouthModelOpenView, YouthModelCloseView {

    /**
     * Static holder that lets callers write YouthModelActivity.Companion.start(...), the form
     * SettingActivity uses.
     */
    public static final Companion Companion = new Companion();

    private final YouthModelOpenPresenter openPresenter = new YouthModelOpenPresenter();
    private final YouthModelClosePresenter closePresenter = new YouthModelClosePresenter();
    private EditText pwdEdit;
    private int showType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youth_model);
        // A missing extra defaults to 2, the open-mode screen.
        showType = getIntent().getIntExtra("showType", 2);
        initTitleBar(getString(R.string.youth_model_title));
        // Both presenters are attached whatever the showType, though each screen uses only one.
        openPresenter.attachMvpView(this);
        closePresenter.attachMvpView(this);
        pwdEdit = findViewById(R.id.et_psw);
        TextView stateText = findViewById(R.id.tv_state);
        TextView confirm = findViewById(R.id.btn_confirm);
        stateText.setText(showType == 1 ? R.string.youth_model_opened : R.string.youth_model_closed);
        confirm.setText(showType == 1 ? R.string.youth_model_close : R.string.youth_model_open);
        confirm.setOnClickListener(v -> {
            String pwd = pwdEdit.getText().toString().trim();
            // Length is checked after trim, so exactly four characters besides leading or trailing
            // spaces are needed; otherwise there is no request and no dialog.
            if (pwd.length() != 4) {
                toast(R.string.youth_model_pwd_hint);
                return;
            }
            getDialogManager().showProgressDialog(this);
            if (showType == 1) {
                closePresenter.close(pwd);
            } else {
                openPresenter.open(pwd);
            }
        });
        findViewById(R.id.tv_agreement).setOnClickListener(v -> {
            String url = YouthModelManager.getInstance().getAgreementUrl();
            // An empty agreement address makes the tap do nothing.
            if (!TextUtils.isEmpty(url)) {
                CommonWebViewActivity.start(this, url);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Releases both presenters before calling super.onDestroy.
        openPresenter.onDestroyPresenter();
        closePresenter.onDestroyPresenter();
        super.onDestroy();
    }

    @Override
    public void openSuccess() {
        changed(true);
    }

    @Override
    public void openFaile(int code, String error) {
        getDialogManager().dismissDialog();
        toast(error);
    }

    @Override
    public void closeSuccess() {
        changed(false);
    }

    @Override
    public void closeFaile(int code, String error) {
        getDialogManager().dismissDialog();
        toast(error);
    }

    private void changed(boolean open) {
        // Stores the state before posting, so a receiver that reads YouthModelManager sees the new
        // value; the event carries the same flag under its key.
        getDialogManager().dismissDialog();
        YouthModelManager.getInstance().setYouthModelOpenState(open);
        EventBus.getDefault().post(new AppEventBusBean("tag_refresh_youth_model_bus_key", open));
        finish();
    }

    public static final class Companion {
        public void start(Context context, int showType) {
            Intent intent = new Intent(context, YouthModelActivity.class);
            intent.putExtra("showType", showType);
            context.startActivity(intent);
        }
    }
}

/*
 * Toolbar option for a P2P session. It starts AddBlackListActivity with the session id as the
 * "account" extra and copies "my-plate-from-uid" from the hosting activity's intent.
 */
package com.hi.cat.ui.im.avtivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.online.rapworld.R;

/**
 * The P2P chat's toolbar button: opens AddBlackListActivity for the chat partner, with the chat's
 * own extras.
 */
public class AddBlackListButton extends SessionCustomization.OptionsButton {

    public AddBlackListButton() {
        iconId = R.drawable.icon_add_black_list;
    }

    @Override
    public void onClick(Context context, View view, String sessionId) {
        Intent intent = new Intent(context, AddBlackListActivity.class);
        intent.putExtra("account", sessionId);
        // Casts context to Activity, so the button must be clicked from an Activity; if the extra
        // is absent, null is forwarded.
        intent.putExtra("my-plate-from-uid", ((Activity) context).getIntent().getStringExtra("my-plate-from-uid"));
        context.startActivity(intent);
    }
}

// Stand-in for the NetEase IM UI kit (not served): a P2P chat: the stored history, the messages arriving for the session, and the input.
package com.netease.nim.uikit.business.session.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.business.session.module.input.InputPanel;
import com.netease.nim.uikit.business.session.module.list.MsgAdapter;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends TFragment {
    private String account;
    private SessionTypeEnum sessionType;
    private RecyclerView listView;
    private final MsgAdapter adapter = new MsgAdapter();
    private InputPanel inputPanel;
    private final Observer<List<IMMessage>> incomingObserver = messages -> {
        List<IMMessage> mine = new ArrayList<>();
        for (IMMessage message : messages) {
            if (message.getSessionId().equals(account) && message.getSessionType() == sessionType) {
                mine.add(message);
            }
        }
        show(mine);
        if (isResumed()) {
            NIMClient.getService(MsgService.class).clearUnreadCount(account, sessionType);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.nim_message_fragment, container, false);
        Bundle arguments = getArguments();
        account = arguments.getString("account");
        sessionType = (SessionTypeEnum) arguments.getSerializable("type");
        String uid = arguments.getString("my-plate-from-uid");
        SessionCustomization customization = (SessionCustomization) arguments.getSerializable("customization");
        inputPanel = new InputPanel(new Container(getActivity(), account, TextUtils.isEmpty(uid) || !TextUtils.isDigitsOnly(uid) ? 0 : Long.parseLong(uid), sessionType),
                view, customization == null ? null : customization.actions);
        listView = view.findViewById(R.id.nim_message_list);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        listView.setAdapter(adapter);
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingObserver, true);
        NIMClient.getService(MsgService.class).queryMessageListEx(MessageBuilder.createEmptyMessage(account, sessionType, 0), QueryDirectionEnum.QUERY_OLD, 100, true)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        if (result != null && getView() != null) {
                            show(result);
                        }
                    }
                });
        return view;
    }

    private void show(List<IMMessage> messages) {
        if (adapter.addData(messages)) {
            listView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        NIMClient.getService(MsgService.class).clearUnreadCount(account, sessionType);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingObserver, false);
    }

    /** True when the fragment used the back press; its input has no panel to close. */
    public boolean onBackPressed() {
        // This stub always returns false, so the back press goes on to the activity; the kit's
        // fragment first tries to collapse its input panel and returns true when that closes
        // something.
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        inputPanel.onActivityResult(requestCode, resultCode, data);
    }
}

/*
 * Lists the users the current user has blocked and lets each one be removed. onCreate loads the
 * list through PersonalBlacksPresenter. The adapter's remove callback shows a waiting dialog and
 * asks the presenter to remove that uid. The presenter answers through the PersonalBlacksView
 * methods, which hide the dialog and then update the rows or show an error.
 */
package com.hi.cat.ui.setting;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hi.cat.base.BaseMvpActivity;
import com.hi.cat.libcommon.base.factory.CreatePresenter;
import com.hi.cat.ui.setting.adapter.PersonalBlackListAdapter;
import com.hi.cat.ui.setting.presenter.PersonalBlacksPresenter;
import com.hi.xchat_core.setting.PersonalBlacksView;
import com.hi.xchat_core.user.bean.UserInfo;
import com.online.rapworld.R;

import java.util.Iterator;
import java.util.List;

/**
 * 我的黑名单：可移出
 */
@CreatePresenter(PersonalBlacksPresenter.class)
public class PersonalBlackListActivity extends BaseMvpActivity<PersonalBlacksView, PersonalBlacksPresenter> implements PersonalBlacksView {

    private PersonalBlackListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_black_list);
        initTitleBar(getString(R.string.black_list_title));
        RecyclerView recyclerView = findViewById(com.hi.papa.utils.R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PersonalBlackListAdapter(this);
        adapter.setOnRemoveListener(info -> {
            showWaitingDialog();
            getPresenter().removeBlack(info.getUid());
        });
        recyclerView.setAdapter(adapter);
        getPresenter().loadBlackList();
    }

    @Override
    public void requestBlackMembersSuccess(List<UserInfo> blackMembers) {
        // The list goes to the adapter before the empty check, so a null or empty reply still
        // reaches it, and then the empty message is shown.
        adapter.setData(blackMembers);
        if (blackMembers == null || blackMembers.isEmpty()) {
            showNoData(getString(R.string.black_list_empty));
        }
    }

    @Override
    public void requestBlackMembersFail() {
        showNetworkErr();
    }

    @Override
    public void removeBlackMemberSuccess(long userId) {
        dismissWaitingDialog();
        // Removing through the iterator avoids the ConcurrentModificationException that a for-each
        // with remove would throw. It drops every entry with that uid, not only the first.
        Iterator<UserInfo> iterator = adapter.getItems().iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getUid() == userId) {
                iterator.remove();
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void removeBlackMemberFail() {
        dismissWaitingDialog();
        toast("移除失败");
    }
}

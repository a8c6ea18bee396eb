/*
 * Searches by a typed keyword and lists the results in one RecyclerView. The search button and the
 * keyboard's search action both call search, which rejects blank input and passes the keyword to
 * SearchPresenter. Results come back in searchSuccess, which flattens them into a single list of
 * UserInfo, HomeRoom and String header entries. ResultAdapter draws each row by its runtime type,
 * and a tap opens the user's page or enters the room.
 */
package com.hi.cat.ui.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hi.cat.avroom.activity.AVRoomActivity;
import com.hi.cat.base.BaseMvpActivity;
import com.hi.cat.libcommon.base.factory.CreatePresenter;
import com.hi.cat.ui.user.UserCenterActivity;
import com.hi.cat.utils.image.ImageLoader;
import com.hi.xchat_core.home.bean.HomeRoom;
import com.hi.xchat_core.home.bean.SearchMultiItem;
import com.hi.xchat_core.search.presenter.SearchPresenter;
import com.hi.xchat_core.search.view.ISearchView;
import com.hi.xchat_core.user.bean.UserInfo;
import com.online.rapworld.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索用户和房间：用户进个人主页，房间直接进入
 */
@CreatePresenter(SearchPresenter.class)
public class SearchActivity extends BaseMvpActivity<ISearchView, SearchPresenter> implements ISearchView {

    private EditText searchInput;
    private final ResultAdapter adapter = new ResultAdapter();

    public static void start(Context context) {
        context.startActivity(new Intent(context, SearchActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        searchInput = findViewById(R.id.input_search);
        RecyclerView recyclerView = findViewById(com.hi.papa.utils.R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_search).setOnClickListener(v -> search());
        searchInput.setOnEditorActionListener((v, actionId, event) -> {
            // Returning true consumes the search action; other editor actions return false and
            // keep their default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });
    }

    private void search() {
        // Trimmed, so input made only of spaces counts as empty.
        String key = searchInput.getText().toString().trim();
        if (TextUtils.isEmpty(key)) {
            toast("请输入搜索内容");
            return;
        }
        // The keyboard closes only once the keyword is accepted.
        hideIME();
        getPresenter().searchRooms(key);
    }

    @Override
    public void searchSuccess(List<SearchMultiItem> data) {
        // Users (2) and rooms (1) are the hits; the recommended rooms (3) follow under their own header.
        List<Object> rows = new ArrayList<>(), recommended = new ArrayList<>();
        // Each item carries a list of entries, and recommended ones are kept apart so they end up
        // after the header. For example, hits [user A, room B] with recommended [room C] give rows
        // [A, B, header, C].
        for (SearchMultiItem item : data) {
            (item.getItemType() == SearchMultiItem.TYPE_RECOMMEND ? recommended : rows).addAll((List<?>) item.getIndexItem());
        }
        // With no hits, showNoData shows its toast and clears the list. The setNewData below still
        // shows the recommended header and rooms if there are any.
        if (rows.isEmpty()) {
            showNoData();
        }
        if (!recommended.isEmpty()) {
            // The header is a plain String, which ResultAdapter recognises by its type.
            rows.add("推荐房间");
            rows.addAll(recommended);
        }
        adapter.setNewData(rows);
    }

    @Override
    public void showNoData() {
        adapter.setNewData(new ArrayList<>());
        toast("没有找到相关内容");
    }

    @Override
    public void showToast(String error) {
        toast(error);
    }

    /**
     * One row per found user or room, and the header of the recommended rooms.
     */
    class ResultAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

        ResultAdapter() {
            super(R.layout.list_item_search, new ArrayList<>());
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            ImageView avatar = helper.getView(R.id.avatar);
            helper.setGone(R.id.avatar, !(item instanceof String)).setGone(R.id.tv_id, !(item instanceof String));
            if (item instanceof String) {
                helper.setText(R.id.nick, (String) item);
                // Clears any click listener a recycled row still holds from a user or room.
                helper.itemView.setOnClickListener(null);
            } else if (item instanceof UserInfo) {
                UserInfo user = (UserInfo) item;
                helper.setText(R.id.nick, user.getNick()).setText(R.id.tv_id, "ID:" + user.getPapaNo());
                ImageLoader.loadImage(user.getAvatar(), avatar, R.drawable.default_user_head);
                // Opens the user's page by uid.
                helper.itemView.setOnClickListener(v -> UserCenterActivity.start(SearchActivity.this, user.getUid()));
            } else if (item instanceof HomeRoom) {
                HomeRoom room = (HomeRoom) item;
                helper.setText(R.id.nick, room.getTitle()).setText(R.id.tv_id, "ID:" + room.getUid());
                ImageLoader.loadImage(room.getAvatar(), avatar, R.drawable.default_user_head);
                // Enters the room by the room's uid, the same value shown after ID.
                helper.itemView.setOnClickListener(v -> AVRoomActivity.enterRoomByType(SearchActivity.this, room.getUid()));
            }
        }
    }
}

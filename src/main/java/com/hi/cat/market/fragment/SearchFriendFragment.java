/*
 * Lists users from one of three sources chosen by searchType (0 fans, 1 attention, 2 target-user
 * search), filtered by keyword, so one can be picked to receive the decoration passed in the
 * arguments. loadList sends each page request to the presenter. getListSuccess and getListFail
 * then drive pull-to-refresh, paged load-more and the empty view. A tap compares the cached wallet
 * balance with the decoration's price. It then opens a confirm dialog that sends the decoration,
 * or a recharge prompt or toast when funds are short. walletInfo is read from the pay core at
 * start and updated by its events.
 */
package com.hi.cat.market.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hi.cat.base.BaseMvpFragment;
import com.hi.cat.common.widget.dialog.ConfirmDialog;
import com.hi.cat.libcommon.base.factory.CreatePresenter;
import com.hi.cat.market.activity.ShoppingMallActivity;
import com.hi.cat.market.adapter.SearchFriendAdapter;
import com.hi.cat.utils.ToastUtils;
import com.hi.xchat_core.auth.IAuthCore;
import com.hi.xchat_core.market.bean.Decoration;
import com.hi.xchat_core.market.presenter.SearchFriendPresent;
import com.hi.xchat_core.market.view.SearchFriendView;
import com.hi.xchat_core.pay.IPayCore;
import com.hi.xchat_core.pay.IPayCoreClient;
import com.hi.xchat_core.pay.bean.WalletInfo;
import com.hi.xchat_core.user.bean.UserInfo;
import com.hi.xchat_framework.coremanager.CoreEvent;
import com.hi.xchat_framework.coremanager.CoreEventBus;
import com.hi.cat.utils.KeyboardUtils;
import com.online.rapworld.R;

import java.util.List;

@CreatePresenter(SearchFriendPresent.class)
public class SearchFriendFragment extends BaseMvpFragment<SearchFriendView, SearchFriendPresent>
        implements SearchFriendView, BaseQuickAdapter.OnItemClickListener {

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private SearchFriendAdapter adapter;
    private TextView emptyView;
    private LinearLayout emptyContainer;
    private EditText searchInput;
    private TextView cancelView;

    /**
     * Chooses the branch in loadList and the default empty message. Any value other than 0 to 2
     * makes loadList do nothing.
     */
    private int searchType;
    /**
     * Read by SendDecorationDialogListener when the user confirms, and its goldNum is the price
     * hasEnoughGold checks.
     */
    Decoration selectedDecoration;
    /**
     * Stays null until the pay core or an event supplies it. While it is null every tap counts as
     * short of gold.
     */
    private WalletInfo walletInfo;
    /**
     * Used to remove the current user from each result page.
     */
    private long currentUid;
    /**
     * The page the list currently reflects. Load-more raises it before requesting, and a failed
     * load-more lowers it again.
     */
    private int page = 1;
    boolean isInHallRoom = false;
    /**
     * For searchType 2 an empty keyword skips the request and shows the empty view.
     */
    String keyword = "";

    @Override
    protected void handleArguments(Bundle arguments) {
        super.handleArguments(arguments);
        if (arguments != null) {
            // Without a bundle, searchType stays 0 and selectedDecoration stays null.
            searchType = arguments.getInt("typeSearchFriend", 0);
            selectedDecoration =
                    (Decoration) arguments.getSerializable("selectedDecoration");
            isInHallRoom =
                    arguments.getBoolean("is_in_hall_room_bundle_key", false);
        }
    }

    /**
     * Writes the same three keys handleArguments reads, so the key strings in both places must
     * match.
     */
    public static SearchFriendFragment newInstance(int searchType, Decoration decoration,
                                                   boolean isInHallRoom) {
        SearchFriendFragment fragment = new SearchFriendFragment();
        Bundle args = new Bundle();
        args.putInt("typeSearchFriend", searchType);
        args.putBoolean("is_in_hall_room_bundle_key", isInHallRoom);
        args.putSerializable("selectedDecoration", decoration);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        loadList(1);
        WalletInfo info = CoreEventBus.getCore(IPayCore.class).getCurrentWalletInfo();
        // A null wallet from the cache keeps whatever value walletInfo already holds.
        if (info != null) {
            walletInfo = info;
        }
        currentUid = CoreEventBus.getCore(IAuthCore.class).getCurrentUid();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_friend;
    }

    @Override
    public void initView() {
        refreshLayout = mView.findViewById(com.netease.nim.uikit.R.id.swipe_refresh);
        recyclerView = mView.findViewById(R.id.friend_list);
        emptyView = mView.findViewById(R.id.empty);
        searchInput = mView.findViewById(R.id.input_search);
        cancelView = mView.findViewById(R.id.cancel);
        emptyContainer = (LinearLayout) getViewById(R.id.empty_container);
    }

    @Override
    public void initListener() {
        // Pull-to-refresh reloads page 1 with the current keyword.
        refreshLayout.setOnRefreshListener(() -> loadList(1));

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new SearchFriendAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        // Pre-increment: page moves ahead before the request. Example: page 1, scroll to end, page
        // 2 is requested; if it fails getListFail sets page back to 1, so a retry asks for 2
        // again.
        adapter.setOnLoadMoreListener(() -> loadList(++page), recyclerView);
        adapter.setOnItemClickListener(this);

        // Cancel clears the keyword and the text field, hides the keyboard and reloads the
        // unfiltered first page.
        cancelView.setOnClickListener(view -> {
            view.setVisibility(View.GONE);
            keyword = "";
            searchInput.setText(keyword);
            KeyboardUtils.hideKeyboardForView(searchInput);
            loadList(1);
        });

        searchInput.addTextChangedListener(textWatcher);
        searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Runs search on the IME search action or a hardware Enter key. Returning true consumes
        // the event.
        searchInput.setOnEditorActionListener((v, id, event) -> {
            if (id == EditorInfo.IME_ACTION_SEARCH || (event != null &&
                    event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                search();
                return true;
            }
            return false;
        });

        searchInput.setOnClickListener(v -> cancelView.setVisibility(View.VISIBLE));
    }

    private void search() {
        // This local shadows the field. Only a non-empty trimmed value is stored, so blank input
        // keeps the previous filter and just shows a toast.
        String keyword = searchInput.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.show("请输入内容搜索！");
            return;
        }
        KeyboardUtils.hideKeyboardForView(searchInput);
        this.keyword = keyword;
        loadList(1);
    }

    @Override
    public void getListFail(int id, boolean isSearch) {
        // A failed load-more rolls page back and lets the adapter offer a retry. A failed first
        // page shows the empty view instead.
        if (adapter.isLoading()) {
            page--;
            adapter.loadMoreFail();
            return;
        }
        showEmpty(id, isSearch);
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void getListSuccess(int id, List<UserInfo> data, int type, boolean isSearch) {
        // page comes from the response's id, so later load-more continues from the page actually
        // returned.
        page = id;
        //去除自己
        if (data != null && data.size() > 0) {
            UserInfo selfInfo = null;
            // Scans from the end and removes only the first match found, so at most one entry for
            // the current user is dropped.
            for (int i = data.size() - 1; i >= 0; i--) {
                if (data.get(i).getUid() == currentUid) {
                    selfInfo = data.get(i);
                    break;
                }
            }
            if (selfInfo != null) {
                data.remove(selfInfo);
            }
        }

        // Page 1 replaces the rows and resets load-more. Later pages append.
        if (page == 1) {
            refreshLayout.setRefreshing(false);
            if (data != null && data.size() > 0) {
                hideEmptyView();
                adapter.setNewData(data);
                adapter.setEnableLoadMore(true);
            } else {
                adapter.setNewData(null);
                showEmpty(type, isSearch);
                adapter.setEnableLoadMore(false);
            }
        } else {
            adapter.loadMoreComplete();
            if (data != null && data.size() > 0) {
                adapter.addData(data);
            }
        }
        // A page with fewer than 10 rows ends paging, for example 7 rows on page 3. Null data
        // leaves paging open.
        if (data != null && data.size() < 10) {
            adapter.loadMoreEnd(true);
        }
    }

    private void hideEmptyView() {
        emptyContainer.setVisibility(View.GONE);
    }

    /**
     * Clears the rows and shows the empty container. The message depends on isSearch, else on id;
     * an id outside 0 to 2 keeps the previous text.
     */
    private void showEmpty(int id, boolean isSearch) {
        adapter.setNewData(null);
        adapter.notifyDataSetChanged();
        emptyContainer.setVisibility(View.VISIBLE);
        if (isSearch) {
            emptyView.setText(R.string.no_such_result);
        } else {
            switch (id) {
                case 0:
                    emptyView.setText(R.string.no_fan_text);
                    break;
                case 1:
                    emptyView.setText(R.string.no_attention_text);
                    break;
                case 2:
                    emptyView.setText(R.string.search_no_data);
                    break;
            }
        }
    }

    @CoreEvent(coreClientClass = IPayCoreClient.class)
    public void onGetWalletInfo(WalletInfo walletInfo) {
        // Null wallet events are ignored so the cached balance is not lost.
        if (walletInfo != null) {
            this.walletInfo = walletInfo;
        }
    }

    @CoreEvent(coreClientClass = IPayCoreClient.class)
    public void onWalletInfoUpdate(WalletInfo walletInfo) {
        if (walletInfo != null) {
            this.walletInfo = walletInfo;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        UserInfo item = (UserInfo) adapter.getItem(position);
        // Balance is checked before the item, so a short balance prompts even for a null item.
        if (hasEnoughGold()) {
            if (item != null) {
                showSendDialog(item);
            }
        } else {
            // Currency type 1 gets the recharge dialog. Any other type gets only a short
            // insufficient-balance toast.
            if (ShoppingMallActivity.currencyType == 1) {
                showRechargeDialog();
            } else {
                com.blankj.utilcode.util.ToastUtils.showShort("余额不足");
            }
        }
    }

    private boolean hasEnoughGold() {
        // Needs both a wallet and a decoration. An equal balance counts as enough, for example 100
        // gold for a 100-gold decoration.
        return walletInfo != null && selectedDecoration != null &&
                walletInfo.goldNum >= selectedDecoration.goldNum;
    }

    private void showRechargeDialog() {
        // Confirming goes through RechargeDialogListener to ChargeActivity.
        new ConfirmDialog(context).showConfirmDialog(
                ShoppingMallActivity.currencyType == 1 ? getString(R.string.notice_recharge) :
                        "你的心心余额不足",
                "", true, new RechargeDialogListener(this), R.string.recharge);
    }

    private void showSendDialog(UserInfo userInfo) {
        if (selectedDecoration != null && userInfo != null) {
            ConfirmDialog dialog = new ConfirmDialog(context);
            // The message holds the decoration name, recipient nick, price, a unit chosen by
            // currencyType, and getDays. Confirming sends through SendDecorationDialogListener.
            dialog.showDetailConfirmDialog(getString(R.string.notice_title),
                    "是否将 " + selectedDecoration.name + "赠送给 " + userInfo.getNick(), "金额：" +
                            selectedDecoration.goldNum +
                            (ShoppingMallActivity.currencyType == 1 ? "音磁" : "心心") + "/" +
                            selectedDecoration.getDays(),
                    "取消",
                    "赠送", true, new SendDecorationDialogListener(this, userInfo));
        }
    }

    @Override
    public void sendDecorationSuccess(UserInfo userInfo) {
        showToast(getString(R.string.send_success,
                userInfo.getNick()));
        // Re-requests the wallet after a send, so the cached balance can follow the deduction.
        CoreEventBus.getCore(IPayCore.class)
                .getWalletInfo(CoreEventBus.getCore(IAuthCore.class).getCurrentUid(), 1);
    }

    @Override
    public void sendDecorationFail(int errorCode, String errorMessage) {
        // Error 403 is handled as insufficient funds, with the same branches as a short balance on
        // tap.
        if (errorCode == 403) {
            if (ShoppingMallActivity.currencyType == 1) {
                showRechargeDialog();
            } else {
                com.blankj.utilcode.util.ToastUtils.showShort("余额不足");
            }
        } else {
            showToast(errorMessage);
        }
    }

    public void hideKeyboard(){
        // Does nothing before initView has found the input.
        if(searchInput != null){
            KeyboardUtils.hideKeyboardForView(searchInput);
        }
    }

    /**
     * Shared by refresh, load-more, cancel, search and the text watcher. Each of them passes the
     * page number explicitly.
     */
    final void loadList(int page) {
        switch (searchType) {
            case 0:
                getMvpPresenter().getFansList(page, keyword);
                break;
            case 1:
                getMvpPresenter().getAttentionList(page, keyword);
                break;
            case 2:
                // Target search needs a keyword. Without one it shows the search-type empty
                // message and stops the spinner instead of calling the presenter.
                if (TextUtils.isEmpty(keyword)) {
                    showEmpty(2, false);
                    refreshLayout.setRefreshing(false);
                } else {
                    getMvpPresenter().getTargetUserList(page, keyword);
                }
                break;
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Only text that becomes empty triggers a reload, which resets the keyword and loads
            // page 1. Non-empty text waits for the search action.
            if (TextUtils.isEmpty(s.toString())) {
                keyword = "";
                cancelView.setVisibility(View.VISIBLE);
                //搜索框为空，直接显示
                switch (searchType) {
                    case 0:
                        loadList(1);
                        break;
                    case 1:
                        loadList(1);
                        break;
                    case 2:
                        loadList(1);
                        break;
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

}

/*
 * Paged list state for data binding: loadData runs the subclass's requestData, and the public
 * observable fields carry the outcome (busy flags, accumulated items, last page, error) to bound
 * views. page is advanced or reset before requestData is called, dataList accumulates pages across
 * calls, and newDataList holds only the most recent page.
 */
package com.hi.cat.base;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.hi.xchat_core.bean.response.ServiceResult;
import com.hi.xchat_core.utils.net.RxHelper;

import io.reactivex.functions.Consumer;

import java.util.List;

public abstract class BaseListViewModel<V extends ViewDataBinding, D> {
    public int page = 1;
    public int pageSize = 10;
    public ObservableBoolean loading = new ObservableBoolean(false);
    public ObservableBoolean refreshing = new ObservableBoolean(false);
    public ObservableArrayList<D> dataList = new ObservableArrayList<>();
    public ObservableArrayList<D> newDataList = new ObservableArrayList<>();
    public ObservableField<Throwable> error = new ObservableField<>();
    public V binding;

    public abstract io.reactivex.Single<ServiceResult<List<D>>> requestData();

    public BaseListViewModel(V binding) {
        this.binding = binding;
    }

    /**
     * With refresh true the page counter moves on and results are appended; with false it goes
     * back to 1, loading is raised and the list is replaced. For example, page 3 with refresh true
     * becomes page 4 before requestData runs.
     */
    public io.reactivex.Single<List<D>> loadData(boolean refresh) {
        refreshing.set(refresh);
        if (refresh)
            page++;
        else {
            page = 1;
            loading.set(true);
        }
        return requestData()
                .compose(RxHelper.singleMainResult())
                .doAfterTerminate(() -> {
                    // Both flags are cleared once the Single ends, whether it succeeded or failed.
                    loading.set(false);
                    refreshing.set(false);
                })
                .doOnSuccess((Consumer<List<D>>) ds -> {
                    error.set(null);
                    // Cleared first, so after each success it holds exactly that page's items.
                    newDataList.clear();
                    newDataList.addAll(ds);
                    // Only a reset load (refresh false) drops the earlier pages before the new
                    // ones are added.
                    if (!refresh)
                        dataList.clear();
                    dataList.addAll(ds);
                })
                .doOnError(new LoadErrorConsumer(this));
    }
}

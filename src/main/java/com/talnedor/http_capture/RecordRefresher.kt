/*
 * Runnable that resets the capture record screen: it stops the refresh spinner, unchecks each
 * item, sets the first item to level 1 and shows it at position 0, then gives the adapter the full
 * list.
 */
package com.talnedor.http_capture

import android.view.View
import android.widget.TextView

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import java.util.ArrayList

internal class RecordRefresher(
    private val activity: NetRequestRecordActivity,
    private val data: RecordData
) : Runnable {
    override fun run() {
        val refreshView = activity.findCachedViewById(R.id.refresh_view) as SwipeRefreshLayout
        refreshView.isRefreshing = false
        val all = ArrayList<RecordData.Item>()
        for (item in data.items()) {
            item.setChecked(false)
            all.add(item)
            if (data.items().indexOf(item) == 0) {
                item.setLevel(1)
                activity.showItem(item, 0)
            }
        }
        val adapter = activity.adapter
        // When the adapter is null the list is dropped, but the empty-state text below is still
        // hidden.
        adapter?.setItems(all)

        val emptyView = activity.findCachedViewById(R.id.tv_empty) as TextView
        emptyView.visibility = View.GONE
    }

}

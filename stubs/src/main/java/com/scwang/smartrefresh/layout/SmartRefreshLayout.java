// Stand-in for SmartRefreshLayout: a container around its content that starts a refresh (pull
// down) or a load-more (pull up at the end) and keeps that state until the matching finish call;
// after finishLoadMoreWithNoMoreData no load-more starts until setNoMoreData(false).
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Pulling does nothing here, unlike the library; only autoRefresh and autoLoadMore start one.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshing;
    private boolean loading;
    private boolean noMoreData;

    public SmartRefreshLayout(Context context) { this(context, null); }

    public SmartRefreshLayout(Context context, AttributeSet attrs) { super(context, attrs); }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    /** Starts a refresh as a pull down does; false when one or a load-more is running. */
    public boolean autoRefresh() {
        if (refreshing || loading) return false;
        refreshing = true;
        // Runs at once here; the library first animates the header open.
        if (refreshListener != null) refreshListener.onRefresh(this);
        return true;
    }

    /** Starts a load-more as a pull up at the end does; false when busy or there is no more data. */
    public boolean autoLoadMore() {
        if (refreshing || loading || noMoreData) return false;
        loading = true;
        if (loadMoreListener != null) loadMoreListener.onLoadMore(this);
        return true;
    }

    public boolean isRefreshing() { return refreshing; }

    public boolean isLoading() { return loading; }

    public boolean isNoMoreData() { return noMoreData; }

    @Override public RefreshLayout finishRefresh() { return finishRefresh(0); }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        postDelayed(() -> refreshing = false, delayed);
        return this;
    }

    @Override public RefreshLayout finishLoadMore() { return finishLoadMore(0); }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        postDelayed(() -> loading = false, delayed);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        loading = false;
        noMoreData = true;
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        return this;
    }
}

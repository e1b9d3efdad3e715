/*
 * Adds load-more paging to a RecyclerView. When scrolling stops with the last item visible, it
 * calls onLoadMore once, then stays quiet until the caller reports back. loadingData blocks repeat
 * requests while a page is being loaded, and loadMoreComplete, refreshComplete or setNoMore clears
 * it. noMore stops all further requests until setNoMore(false). The last visible position is found
 * for linear, grid and staggered layout managers.
 */
package com.ixvitia.common.view.xrecycleview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * A RecyclerView that asks its listener for the next page when scrolled to the end (load more),
 * until told there is no more.
 */
public class XRecyclerViewForTheater extends RecyclerView {

    public interface LoadingListener {
        void onRefresh(boolean isMain);

        void onLoadMore();
    }

    private LoadingListener loadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingData;
    private boolean noMore;

    public XRecyclerViewForTheater(Context context) {
        super(context);
    }

    public XRecyclerViewForTheater(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void loadMoreComplete() {
        loadingData = false;
    }

    public void refreshComplete() {
        loadingData = false;
    }

    /**
     * Also clears loadingData, so the answer to the last request ends the loading state as well.
     */
    public void setNoMore(boolean noMore) {
        loadingData = false;
        this.noMore = noMore;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Checking only at IDLE means a fling fires at most one request, and only once it settles.
        if (state != SCROLL_STATE_IDLE || loadingListener == null || loadingData || noMore) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        Adapter<?> adapter = getAdapter();
        if (layoutManager == null || adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        int lastVisible = lastVisiblePosition(layoutManager);
        // Example: with 20 items, a last visible index of 19 reaches 20 - 1 and triggers a load. A
        // layout manager of any other kind gives -1 and never triggers one.
        if (lastVisible >= adapter.getItemCount() - 1) {
            loadingData = true;
            loadingListener.onLoadMore();
        }
    }

    private static int lastVisiblePosition(LayoutManager layoutManager) {
        // GridLayoutManager extends LinearLayoutManager, so one cast covers both.
        if (layoutManager instanceof GridLayoutManager || layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            // Each span reports its own last visible item, and the largest is taken: spans ending
            // at 17 and 19 give 19. A span with nothing visible gives NO_POSITION (-1), which
            // never wins over a real position.
            int[] last = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            int max = -1;
            for (int p : last) {
                max = Math.max(max, p);
            }
            return max;
        }
        return -1;
    }
}

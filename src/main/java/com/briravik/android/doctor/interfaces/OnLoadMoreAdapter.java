/*
 * Adapts the library's push-to-load-more callback to the app's SwipeRefreshLayout.OnLoadListener,
 * so onLoadMore is forwarded as onLoad.
 */
package com.briravik.android.doctor.interfaces;

import com.github.nuptboyzhb.lib.SuperSwipeRefreshLayout;
import com.briravik.android.doctor.libraries.swiprefreshlayout.SwipeRefreshLayout;

public class OnLoadMoreAdapter implements SuperSwipeRefreshLayout.OnPushLoadMoreListener {

    private SwipeRefreshLayout.OnLoadListener loadListener;

    private SuperSwipeRefreshLayout.OnPushDistanceListener pushDistanceListener;

    private SuperSwipeRefreshLayout.OnPushEnableListener pushEnableListener;

    public OnLoadMoreAdapter(){
    }

    public OnLoadMoreAdapter(SwipeRefreshLayout.OnLoadListener loadListener){
        this.loadListener = loadListener;
    }

    @Override
    public void onLoadMore() {
        // Each callback forwards only when its delegate is set and is otherwise a no-op; the
        // no-argument constructor leaves every delegate null.
        if (this.loadListener != null){
            loadListener.onLoad();
        }
    }

    @Override
    public void onPushDistance(int distance) {
        if (pushDistanceListener != null){
            pushDistanceListener.onPushDistance(distance);
        }
    }

    @Override
    public void onPushEnable(boolean enable) {
        if (pushEnableListener != null){
            pushEnableListener.onPushEnable(enable);
        }
    }

}

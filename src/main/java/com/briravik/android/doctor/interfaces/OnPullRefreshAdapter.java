/*
 * Adapts SuperSwipeRefreshLayout's pull-refresh callbacks to separate optional listeners, each
 * called only when it is non-null.
 */
package com.briravik.android.doctor.interfaces;

import com.github.nuptboyzhb.lib.SuperSwipeRefreshLayout;

public class OnPullRefreshAdapter implements SuperSwipeRefreshLayout.OnPullRefreshListener {

    private SuperSwipeRefreshLayout.OnRefreshListener refreshListener;

    private SuperSwipeRefreshLayout.OnPullDistanceListener pullDistanceListener;

    private SuperSwipeRefreshLayout.OnPullEnableListener pullEnableListener;

    public OnPullRefreshAdapter(){
    }

    public OnPullRefreshAdapter(SuperSwipeRefreshLayout.OnRefreshListener refreshListener){
        this.refreshListener = refreshListener;
    }

    /**
     * These methods are final, so subclasses cannot override them; refresh behaviour comes from
     * the listener passed to the constructor, and with the no-argument constructor each call does
     * nothing.
     */
    @Override
    public final void onRefresh() {
        if (this.refreshListener != null){
            refreshListener.onRefresh();
        }
    }

    @Override
    public final void onPullDistance(int distance) {
        if (pullDistanceListener != null){
            pullDistanceListener.onPullDistance(distance);
        }
    }

    @Override
    public final void onPullEnable(boolean enable) {
        if (pullEnableListener != null){
            pullEnableListener.onPullEnable(enable);
        }
    }

}

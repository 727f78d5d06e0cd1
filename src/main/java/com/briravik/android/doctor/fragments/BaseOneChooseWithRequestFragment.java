/*
 * Base for single-choice list pages whose success scene is one RecyclerView. createView inflates
 * the layout once and binds its rv_choose view into successViews. It then gives the list a
 * vertical LinearLayoutManager and the adapter from createAdapter.
 */
package com.briravik.android.doctor.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.domain.BaseResponse;

/**
 * 单选列表页面的基类，成功页面为一个 RecyclerView
 */
public abstract class BaseOneChooseWithRequestFragment<V extends BaseResponse, T> extends BaseWithRequestFragment<V, T> {

    @Override
    @CallSuper
    protected View createView(ViewGroup container, Bundle arguments) {
        // Returns the cached root, so a recreated hierarchy reuses the already bound list and
        // adapter instead of inflating and binding again.
        if (successViews.rootView != null) return successViews.rootView;
        View rootView = LayoutInflater.from(getContext()).inflate(getLayoutId(), container, false);
        // Binding must happen before rv is used below; rootView is stored only after binding
        // succeeds.
        ButterKnife.bind(successViews, rootView);
        successViews.rootView = rootView;
        successViews.rv.setLayoutManager(new LinearLayoutManager(getContext()));
        successViews.rv.setAdapter(createAdapter());
        return rootView;
    }

    @LayoutRes
    protected int getLayoutId() {
        return R.layout.fragment_choose;
    }

    protected abstract RecyclerView.Adapter createAdapter();

    protected final SuccessViews successViews = new SuccessViews();

    public class SuccessViews {
        public View rootView;
        @BindView(R.id.rv_choose)
        public RecyclerView rv;
    }
}

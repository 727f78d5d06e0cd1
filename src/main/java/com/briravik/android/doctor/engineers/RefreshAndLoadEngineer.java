/*
 * Wires pull-to-refresh and push-to-load-more on a SuperSwipeRefreshLayout to network requests the
 * caller supplies. The bind methods install a header or footer view and a listener adapter. Each
 * gesture asks the OnRefreshAndLoadInitListener for an Observable, runs it through
 * RequestEngineer, and routes the result to the caller's success, failure, no-more or error
 * action. Every path ends by clearing the refreshing or loading indicator through the shared
 * handler, mostly after a 500 ms delay.
 */
package com.briravik.android.doctor.engineers;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.github.nuptboyzhb.lib.SuperSwipeRefreshLayout;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.domain.BaseResponse;
import com.briravik.android.doctor.globals.DoctorApplication;
import com.briravik.android.doctor.interfaces.OnLoadMoreAdapter;
import com.briravik.android.doctor.interfaces.OnPullRefreshAdapter;
import com.briravik.android.doctor.utils.AlertUtils;

import java.net.SocketTimeoutException;

import rx.Observable;
import rx.functions.Action1;

public class RefreshAndLoadEngineer {

    /**
     * Read once when the class is initialised. Every indicator reset is posted through it.
     */
    private static Handler handler = DoctorApplication.getMainHandler();

    public static View createHeaderView(Context context, ViewGroup parent) {
        // Inflated against the parent for its layout params but not attached, because the refresh
        // layout adopts it as its header.
        return LayoutInflater.from(context).inflate(R.layout.layout_header_loading, parent, false);
    }

    public static View createFooterView(Context context, ViewGroup parent) {
        // Also left unattached, so that bindLoadMore can hand it to the layout as its footer.
        return LayoutInflater.from(context).inflate(R.layout.layout_header_loading, parent, false);
    }

    public static <T extends BaseResponse> void bindRefresh(
        SuperSwipeRefreshLayout swipeRefreshLayout,
        View headerView,
        OnRefreshAndLoadInitListener<T> refreshListener,
        Action1<T> onRefreshSuccess) {
        bindRefresh(swipeRefreshLayout, headerView, refreshListener, onRefreshSuccess, null);
    }

    public static <T extends BaseResponse> void bindRefresh(
        SuperSwipeRefreshLayout swipeRefreshLayout,
        View headerView,
        OnRefreshAndLoadInitListener<T> refreshListener,
        Action1<T> onRefreshSuccess,
        Action1<T> onRefreshFailure) {
        bindRefresh(swipeRefreshLayout, headerView, refreshListener, onRefreshSuccess, onRefreshFailure, null);
    }

    public static <T extends BaseResponse> void bindRefresh(
        SuperSwipeRefreshLayout swipeRefreshLayout,
        View headerView,
        OnRefreshAndLoadInitListener<T> refreshListener,
        Action1<T> onRefreshSuccess,
        Action1<T> onRefreshFailure,
        Action1<Throwable> onRefreshError) {
        // A null layout or a null header makes binding a silent no-op, and any listener installed
        // earlier stays in place.
        if (swipeRefreshLayout == null) {
            return;
        }
        if (headerView == null) {
            return;
        }
        swipeRefreshLayout.setHeaderView(headerView);
        // getService is called on every pull, so the listener can build a request that reflects
        // the current state each time.
        swipeRefreshLayout.setOnPullRefreshListener(new
            OnPullRefreshAdapter(
            () -> refresh(refreshListener, swipeRefreshLayout, onRefreshSuccess, onRefreshFailure, onRefreshError)));
    }

    /**
     * The parameters are raw types, so the T chosen at bind time is not checked when results are
     * passed to the actions.
     */
    private static void refresh(
        OnRefreshAndLoadInitListener refreshListener,
        SuperSwipeRefreshLayout swipeRefreshLayout,
        Action1 onRefreshSuccess, Action1 onRefreshFailure, Action1 onRefreshError) {
        // A null listener or service returns at once, after resetting the refreshing state on
        // this path.
        if (refreshListener == null) {
            handler.post(() -> stopRefreshing(swipeRefreshLayout));
            return;
        }
        Observable service = refreshListener.getService();
        if (service == null) {
            handler.post(() -> stopRefreshing(swipeRefreshLayout));
            return;
        }
        // The error lambda handles transport failures only. Any response, whatever its status,
        // goes to handleRefreshResponse.
        RequestEngineer.executeRequest(service,
            baseResponse -> handleRefreshResponse(swipeRefreshLayout,
                onRefreshSuccess,
                onRefreshFailure,
                baseResponse),
            throwable -> handleRefreshError(swipeRefreshLayout,
                onRefreshError,
                throwable));
    }

    private static void handleRefreshResponse(
        SuperSwipeRefreshLayout swipeRefreshLayout,
        Action1 onRefreshSuccess,
        Action1 onRefreshFailure,
        BaseResponse baseResponse) {
        // The indicator is cleared 500 ms later whatever the outcome, and the callbacks below run
        // before that reset.
        handler.postDelayed(() -> stopRefreshing2(swipeRefreshLayout), 500);
        // Only the status is checked here, so an OK response whose isSuccessful is false still
        // counts as a success. Load-more checks both.
        if (baseResponse.getStatus() == BaseResponse.STATUS.OK) {
            if (onRefreshSuccess != null) {
                onRefreshSuccess.call(baseResponse);
            }
        } else {
            if (onRefreshFailure != null) {
                onRefreshFailure.call(baseResponse);
            }
        }
    }

    private static void stopRefreshing2(SuperSwipeRefreshLayout swipeRefreshLayout) {
        swipeRefreshLayout.setRefreshing(false);
    }

    private static void handleRefreshError(
        SuperSwipeRefreshLayout swipeRefreshLayout,
        Action1 onRefreshError,
        Throwable throwable) {
        // Logs the throwable at the default level and hands it to onRefreshError. The indicator
        // clears 500 ms later.
        handler.postDelayed(() -> stopRefreshing(swipeRefreshLayout), 500);
        LogUtils.logException(throwable, LogUtils.getDefaultLevel());
        if (onRefreshError != null) {
            onRefreshError.call(throwable);
        }
    }

    private static void stopRefreshing(SuperSwipeRefreshLayout swipeRefreshLayout) {
        swipeRefreshLayout.setRefreshing(false);
    }

    public static <T extends BaseResponse> void bindLoadMore(
        SuperSwipeRefreshLayout swipeRefreshLayout,
        View footerView,
        OnRefreshAndLoadInitListener<T> loadMoreListener,
        Action1<T> onLoadMoreSuccess,
        Action1<T> onLoadMoreNoMore) {
        // Uses no fragment manager and no error action.
        bindLoadMore(swipeRefreshLayout, footerView, loadMoreListener, null,
            onLoadMoreSuccess, onLoadMoreNoMore, null);
    }

    public static <T extends BaseResponse> void bindLoadMore(
        SuperSwipeRefreshLayout swipeRefreshLayout,
        View footerView,
        OnRefreshAndLoadInitListener<T> loadMoreListener,
        FragmentManager fragmentManager,
        Action1<T> onLoadMoreSuccess) {
        // Passes no no-more action and no error action, so an exhausted list only shows the info
        // toast.
        bindLoadMore(swipeRefreshLayout, footerView, loadMoreListener, fragmentManager,
            onLoadMoreSuccess, null, null);
    }

    public static <T extends BaseResponse> void bindLoadMore(
        SuperSwipeRefreshLayout swipeRefreshLayout,
        View footerView,
        OnRefreshAndLoadInitListener<T> loadMoreListener,
        FragmentManager fragmentManager,
        Action1<T> onLoadMoreSuccess,
        Action1<T> onLoadMoreNoMore,
        Action1<Throwable> onLoadMoreError) {
        if (swipeRefreshLayout == null) {
            return;
        }
        if (footerView == null) {
            return;
        }
        swipeRefreshLayout.setFooterView(footerView);
        // loadMore takes the error action before the no-more action, the reverse of this method's
        // parameter order, so any edit to either signature must keep the two matched.
        swipeRefreshLayout.setOnPushLoadMoreListener(new
            OnLoadMoreAdapter(
            () -> loadMore(loadMoreListener, swipeRefreshLayout, onLoadMoreSuccess,
                onLoadMoreError, onLoadMoreNoMore)));
    }

    private static void loadMore(OnRefreshAndLoadInitListener loadMoreListener,
                                 SuperSwipeRefreshLayout swipeRefreshLayout,
                                 Action1 onLoadMoreSuccess,
                                 Action1 onLoadMoreError,
                                 Action1 onLoadMoreNoMore) {
        // A missing listener or a null Observable is treated as the end of the data: the toast is
        // shown and loading clears after 500 ms, with no action called.
        if (loadMoreListener == null) {
            handleNoMoreData(swipeRefreshLayout);
            return;
        }
        Observable service = loadMoreListener.getService();
        if (service == null) {
            handleNoMoreData(swipeRefreshLayout);
            return;
        }
        RequestEngineer.executeRequest(service,
            baseResponse -> handleLoadMoreResponse(swipeRefreshLayout,
                onLoadMoreSuccess,
                onLoadMoreError,
                onLoadMoreNoMore,
                baseResponse),
            throwable -> handleLoadMoreError(swipeRefreshLayout,
                onLoadMoreError,
                throwable));
    }

    private static void handleLoadMoreResponse(
        SuperSwipeRefreshLayout swipeRefreshLayout,
        Action1 onLoadMoreSuccess, Action1 onLoadMoreError, Action1 onLoadMoreNoMore,
        BaseResponse baseResponse) {
        // Three outcomes are possible. OK and successful delivers a page. A non-OK status shows a
        // failure alert and reports a SocketTimeoutException with the same text. OK with
        // isSuccessful false means there is no more data, shown as an info toast.
        handler.postDelayed(() -> finishLoadMore3(swipeRefreshLayout), 500);
        if (baseResponse.getStatus() == BaseResponse.STATUS.OK && baseResponse.isSuccessful()) {
            if (onLoadMoreSuccess != null) {
                onLoadMoreSuccess.call(baseResponse);
            }
        } else if (baseResponse.getStatus() != BaseResponse.STATUS.OK) {
            AlertUtils.showFailure("网络异常，请稍后再试");
            if (onLoadMoreError != null) {
                onLoadMoreError.call(new SocketTimeoutException("网络异常，请稍后再试"));
            }
        } else {
            showToast("已展示全部数据");
            if (onLoadMoreNoMore != null) {
                onLoadMoreNoMore.call(baseResponse);
            }
        }
    }

    private static void finishLoadMore3(SuperSwipeRefreshLayout swipeRefreshLayout) {
        swipeRefreshLayout.setLoadMore(false);
    }

    private static void handleLoadMoreError(
        SuperSwipeRefreshLayout swipeRefreshLayout,
        Action1 onLoadMoreError,
        Throwable throwable) {
        // A transport failure shows the same failure alert as a non-OK response, then logs and
        // forwards the original throwable.
        handler.postDelayed(() -> finishLoadMore2(swipeRefreshLayout), 500);
        AlertUtils.showFailure("网络异常，请稍后再试");
        LogUtils.logException(throwable, LogUtils.getDefaultLevel());
        if (onLoadMoreError != null) {
            onLoadMoreError.call(throwable);
        }
    }

    private static void finishLoadMore2(SuperSwipeRefreshLayout swipeRefreshLayout) {
        swipeRefreshLayout.setLoadMore(false);
    }

    private static void showToast(String toast) {
        AlertUtils.showInfo(toast);
    }

    private static void handleNoMoreData(SuperSwipeRefreshLayout swipeRefreshLayout) {
        handler.postDelayed(() -> finishLoadMore(swipeRefreshLayout), 500);
        showToast("已展示全部数据");
    }

    private static void finishLoadMore(SuperSwipeRefreshLayout swipeRefreshLayout) {
        swipeRefreshLayout.setLoadMore(false);
    }

    /**
     * Supplies a fresh request for each gesture. Returning null means there is nothing to load.
     */
    public interface OnRefreshAndLoadInitListener<T> {

        Observable<T> getService();
    }
}

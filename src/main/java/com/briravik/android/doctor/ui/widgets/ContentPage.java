/*
 * A FrameLayout that fetches one response through Retrofit and RxJava and shows one of four child
 * views (loading, empty, error or success) according to a Scenes state. Subclasses supply the base
 * URL, the Retrofit interface, the Observable built from its proxy and the four views, and get the
 * outcome through onDataLoaded, onEmpty or onLoadFailed. The state moves through setScenes and
 * showCurrentScenes: refresh resets to READY, READY moves to LOADING, and LOADING shows the
 * loading view and calls requestData, whose handlers set SUCCESS, EMPTY or ERROR. The create*View
 * methods run from these constructors, so subclass fields are not yet assigned when they are
 * called.
 */
package com.briravik.android.doctor.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.fragment.app.FragmentManager;

import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.domain.BaseResponse;
import com.briravik.android.doctor.engineers.RequestEngineer;
import com.briravik.android.doctor.utils.NetWorkUtils;

import retrofit2.Retrofit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * V is the response type handed to onDataLoaded; T is the Retrofit interface that
 * getRequestableClass returns and createObservable receives.
 */
public abstract class ContentPage<V extends BaseResponse, T> extends FrameLayout {
    private Subscription subscription;
    /**
     * Starts at READY, and no constructor loads anything, so nothing is requested until refresh,
     * setScenes or showCurrentScenes is called.
     */
    private Scenes scenes = Scenes.READY;
    private View errorScenes;
    private View emptyScenes;
    private View loadingScenes;
    private View successScenes;
    /**
     * Holds only the latest response that passed isSuccessful; a later empty or failed load leaves
     * it unchanged.
     */
    private V lastData;

    public ContentPage(@NonNull Context context) {
        super(context);
        initScenes();
    }

    public ContentPage(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initScenes();
    }

    public ContentPage(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initScenes();
    }

    private void initScenes() {
        loadingScenes = createLoadingView();
        emptyScenes = createEmptyView();
        errorScenes = createErrorView();
        successScenes = createSuccessView();
    }

    /**
     * If this returns null, requestData stops with no callback and the page stays on the loading
     * view.
     */
    protected abstract Observable<V> createObservable(@NonNull T t);

    protected abstract Class<T> getRequestableClass();

    protected abstract String getBaseUrl();

    /**
     * Returning non-null switches requestData to the executeRequest overload that takes no
     * shouldShowLoading flag.
     */
    protected FragmentManager getFragmentManager() {
        return null;
    }

    @MainThread
    @UiThread
    protected abstract void onDataLoaded(@NonNull V v);

    @MainThread
    @UiThread
    protected abstract void onLoadFailed(@NonNull Throwable t);

    protected boolean shouldShowLoading() {
        return true;
    }

    @MainThread
    @UiThread
    protected abstract void onEmpty();

    @MainThread
    @UiThread
    protected abstract View createErrorView();

    @MainThread
    @UiThread
    protected abstract View createLoadingView();

    @MainThread
    @UiThread
    protected abstract View createEmptyView();

    @MainThread
    @UiThread
    protected abstract View createSuccessView();

    public abstract boolean isRefreshable();

    private void requestData() {
        Retrofit retrofit = RequestEngineer.getRetrofit(getBaseUrl());
        Class<T> requestableClass = getRequestableClass();
        if (requestableClass == null) return;
        // Retrofit.create needs an interface; a class is reported through onLoadFailed, but the
        // scene is left at LOADING.
        if (!requestableClass.isInterface()) {
            onLoadFailed(new IllegalArgumentException(requestableClass.getSimpleName() + " must be a interface."));
            return;
        } else if (requestableClass.getSuperclass() != null) {
            onLoadFailed(new IllegalArgumentException(requestableClass.getSimpleName() + " can't expands any other interface!"));
            return;
        }
        T requestable = retrofit.create(requestableClass);
        Observable<V> observable = createObservable(requestable);
        if (observable == null) return;
        if (!NetWorkUtils.isNetworkConnected()) {
            // Without a network the subscription fails at once and shows the error scene
            observable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread(), true)
                    .doOnSubscribe(ContentPage::throwNoNetwork)
                    .subscribe(ContentPage::ignoreResponse, this::handleNetworkError);
            return;
        }
        // Both branches subscribe only while the scene is LOADING and keep the Subscription so
        // that cancelRequest can stop it.
        if (getFragmentManager() == null) {
            if (scenes == Scenes.LOADING) {
                subscription = RequestEngineer.executeRequest(observable, true,
                        shouldShowLoading(), this::handleResponseNoFragment, this::handleErrorNoFragment);
            }
        } else {
            if (scenes == Scenes.LOADING) {
                subscription = RequestEngineer.executeRequest(observable, this::handleResponse, this::handleError);
            }
        }
    }

    /**
     * Throwing inside doOnSubscribe sends this exception to the subscriber's error callback
     * instead of emitting a response.
     */
    private static void throwNoNetwork() {
        throw new IllegalStateException("无网络连接，请先打开WiFi或者4G网络");
    }

    private static void ignoreResponse(BaseResponse response) {
        /*
         * Just ignore it.
         */
    }

    private void handleNetworkError(Throwable e) {
        setScenes(Scenes.ERROR);
        onLoadFailed(e);
    }

    /**
     * A response that passes isSuccessful gives SUCCESS; failing that, status OK gives EMPTY,
     * AGAIN leaves the scene at LOADING with no callback, and any other status gives ERROR with
     * the response message wrapped in a Throwable.
     */
    private void handleResponseNoFragment(BaseResponse response) {
        if (response.isSuccessful()) {
            setScenes(Scenes.SUCCESS);
            lastData = (V) response;
            onDataLoaded((V) response);
        } else if (response.getStatus() == BaseResponse.STATUS.OK) {
            setScenes(Scenes.EMPTY);
            onEmpty();
        } else if (response.getStatus() == BaseResponse.STATUS.AGAIN) {
            /*
             * Do nothing.
             */
        } else {
            setScenes(Scenes.ERROR);
            onLoadFailed(new Throwable(response.getMessage()));
        }
        // Asks for a new layout pass after the child view has been swapped.
        requestLayout();
    }

    private void handleErrorNoFragment(Throwable e) {
        setScenes(Scenes.ERROR);
        onLoadFailed(e);
        requestLayout();
    }

    /**
     * Uses the same branching as handleResponseNoFragment for responses from the FragmentManager
     * overload.
     */
    private void handleResponse(BaseResponse response) {
        if (response.isSuccessful()) {
            setScenes(Scenes.SUCCESS);
            lastData = (V) response;
            onDataLoaded((V) response);
        } else if (response.getStatus() == BaseResponse.STATUS.OK) {
            setScenes(Scenes.EMPTY);
            onEmpty();
        } else if (response.getStatus() == BaseResponse.STATUS.AGAIN) {
            /*
             * Do nothing.
             */
        } else {
            setScenes(Scenes.ERROR);
            onLoadFailed(new Throwable(response.getMessage()));
        }
        requestLayout();
    }

    private void handleError(Throwable e) {
        setScenes(Scenes.ERROR);
        onLoadFailed(e);
        requestLayout();
    }

    @MainThread
    @UiThread
    public void refresh() {
        // Passing null resets to READY, which then goes on to LOADING and a new request; while a
        // load is already running, this only re-shows the loading view.
        setScenes(null);
    }

    @MainThread
    @UiThread
    public void setScenes(@Nullable Scenes scenes) {
        // Guards against a second request: for example, calling refresh twice keeps the first load
        // and only shows loadingScenes again. ERROR, EMPTY or SUCCESS still get through, so
        // handlers can end the load.
        if (this.scenes == Scenes.LOADING &&
                (scenes == null || scenes == Scenes.READY || scenes == Scenes.LOADING)) {
            showView(loadingScenes);
            return;
        }
        if (scenes == null) this.scenes = Scenes.READY;
        else this.scenes = scenes;
        showCurrentScenes();
    }

    @MainThread
    @UiThread
    public void showCurrentScenes() {
        // READY calls setScenes(LOADING) once, which comes back here in the LOADING case and
        // starts the request.
        switch (scenes) {
            case READY:
                setScenes(Scenes.LOADING);
                break;
            case LOADING:
                showView(loadingScenes);
                requestData();
                break;
            case ERROR:
                showView(errorScenes);
                break;
            case EMPTY:
                showView(emptyScenes);
                break;
            case SUCCESS:
                showView(successScenes);
                break;
        }
    }

    @NonNull
    public View getSuccessScenes() {
        return successScenes;
    }

    @NonNull
    public View getErrorScenes() {
        return errorScenes;
    }

    @NonNull
    public View getEmptyScenes() {
        return emptyScenes;
    }

    /**
     * These setters only store the view; what is on screen changes at the next showCurrentScenes.
     */
    public void setOnSuccessScenes(@NonNull View successScenes) {
        this.successScenes = successScenes;
    }

    public void setOnErrorScenes(@NonNull View errorScenes) {
        this.errorScenes = errorScenes;
    }

    public void setOnEmptyScenes(@NonNull View emptyScenes) {
        this.emptyScenes = emptyScenes;
    }

    public void setOnLoadingScenes(@NonNull View loadingScenes) {
        this.loadingScenes = loadingScenes;
    }

    /**
     * A View can have only one parent, and addView throws if it already has one, so it is detached
     * from any previous parent first.
     */
    private void showView(View view) {
        removeAllViews();
        CommonUtils.removeFromParent(view);
        addView(view);
    }

    public final Scenes getScenes() {
        return scenes;
    }

    public final V getLastData() {
        return lastData;
    }

    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
    }

    /**
     * Marks the page as ERROR without calling onLoadFailed, and only when a subscription is still
     * active.
     */
    public void cancelRequest() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            setScenes(Scenes.ERROR);
        }
    }

    public enum Scenes {
        READY,
        LOADING,
        EMPTY,
        ERROR,
        SUCCESS
    }
}

/*
 * Loads the patient list as a ContentPage and reports the outcome to actions supplied by the
 * caller. The overrides give the base class its base URL, request type and observable, and its
 * three result hooks forward to the optional success, error and empty actions. The error, loading
 * and empty states use default layouts whose retry buttons route to onClick. The success state
 * shows a view the caller hands in through setSuccessView.
 */
package com.briravik.android.doctor.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.LayoutRes;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.domain.patient.request.PatientListRequest;
import com.briravik.android.doctor.domain.patient.response.PatientListResponse;
import com.briravik.android.doctor.globals.URLConstants;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;

public class HomeMinePatientContentPage extends ContentPage<PatientListResponse, PatientListRequest> implements View.OnClickListener {

    /**
     * Default layouts for the non-success states, inflated again on each create call.
     */
    protected final int errorLayoutRes = R.layout.layout_default_error;
    protected final int loadingLayoutRes = R.layout.layout_default_loading;
    protected final int emptyLayoutRes = R.layout.layout_default_empty;

    /**
     * Replaced with new default arguments on every createObservable call; nothing in this class
     * fills it in.
     */
    private PatientListRequest.PatientListArguments patientListArguments;
    private Action1<PatientListResponse> onSuccessAction;
    private Action1<Throwable> onErrorAction;
    private Action0 onEmptyAction;

    private View successView;

    public HomeMinePatientContentPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeMinePatientContentPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected String getBaseUrl() {
        return URLConstants.getConsoleBaseUrl();
    }

    @Override
    protected Class<PatientListRequest> getRequestableClass() {
        return PatientListRequest.class;
    }

    @Override
    protected Observable<PatientListResponse> createObservable(PatientListRequest requestable) {
        // Each request starts from fresh default arguments, so nothing from a previous load
        // carries over.
        patientListArguments = new PatientListRequest.PatientListArguments();
        return requestable.list(patientListArguments);
    }

    @Override
    protected void onDataLoaded(PatientListResponse responseData) {
        // The actions are optional; with none set, the result is dropped.
        if (onSuccessAction != null) onSuccessAction.call(responseData);
    }

    @Override
    protected void onLoadFailed(Throwable throwable) {
        if (onErrorAction != null) onErrorAction.call(throwable);
    }

    @Override
    protected void onEmpty() {
        if (onEmptyAction != null) onEmptyAction.call();
    }

    public void setOnSuccessAction(Action1<PatientListResponse> onSuccess) {
        onSuccessAction = onSuccess;
    }

    public void setOnErrorAction(Action1<Throwable> onError) {
        onErrorAction = onError;
    }

    public void setOnEmptyAction(Action0 onEmpty) {
        onEmptyAction = onEmpty;
    }

    private View inflateLayout(@LayoutRes int layoutId) {
        // Inflated against this view for its layout params but not attached, since the base class
        // adds the returned view.
        return LayoutInflater.from(getContext()).inflate(layoutId, this, false);
    }

    @Override
    protected View createErrorView() {
        View errorView = inflateLayout(errorLayoutRes);
        View errorPage = errorView.findViewById(R.id.error_page);
        // The retry button is wired only when the layout holds an ErrorPage under that id;
        // otherwise the view is returned without a retry handler.
        if ((errorPage != null) && (errorPage instanceof ErrorPage))
            ((ErrorPage) errorPage).getRetryBtn().setOnClickListener(this);
        return errorView;
    }

    @Override
    protected View createLoadingView() {
        return inflateLayout(loadingLayoutRes);
    }

    @Override
    protected View createEmptyView() {
        View emptyView = inflateLayout(emptyLayoutRes);
        View emptyPage = emptyView.findViewById(R.id.empty_page);
        if ((emptyPage != null) && (emptyPage instanceof EmptyPage))
            ((EmptyPage) emptyPage).getRetryBtn().setOnClickListener(this);
        return emptyView;
    }

    @Override
    protected View createSuccessView() {
        // Detaches the supplied view from any current parent so it can be added here again; the
        // same instance is returned on every call.
        CommonUtils.removeFromParent(successView);
        return successView;
    }

    /**
     * Must be called before the success state is shown, because createSuccessView only returns
     * this view.
     */
    public void setSuccessView(View successView) {
        this.successView = successView;
    }

    @Override
    public boolean isRefreshable() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // Both the error and the empty retry buttons end here, and each passes null to the base
        // class's setScenes.
        setScenes(null);
    }
}

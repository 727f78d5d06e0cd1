/*
 * Shows the same home/visit-task list, paging and checked mode as HomeFollowUpWithRequestFragment,
 * swapping in its own row option, whose checked-mode and phone-source setters take the roles of
 * multi-select and call source. Results and errors reach it through onFollowUpResponse and
 * onFollowUpError, which only forward to showResponse and showError.
 */
package com.briravik.android.doctor.fragments.home.follow_up;

import android.os.Bundle;

import com.zenvevik.headerrecycle.adapter.SimpleRecycleAdapter;
import com.briravik.android.doctor.adapter.home.follow_up.HomeNeedFillFormAdapterOption;
import com.briravik.android.doctor.domain.home.follow_up.request.HomeFollowUpRequest;
import com.briravik.android.doctor.domain.home.follow_up.response.HomeFollowUpResponse;
import com.briravik.android.doctor.domain.home.follow_up.response.HomeFollowUpResponse.HomeFollowUpData.FollowUpData;

/**
 * The visit tasks that still need forms, inside HomeNeedFillFormContainerFragment: the same
 * home/visit-task list as the follow-up list, with rows that offer the quick (voice) and the normal
 * form filling.
 */
public class HomeNeedFillFormWithRequestFragment extends HomeFollowUpWithRequestFragment {

    /** The container's name for the request; the same object as params. */
    public final HomeFollowUpRequest.HomeFollowUpRequestArguments requestParams = params;

    @Override
    protected SimpleRecycleAdapter.SimpleAdapterOption<FollowUpData> createOption() {
        // Each override below casts option to this type, so they depend on this factory.
        return new HomeNeedFillFormAdapterOption(this);
    }

    @Override
    protected void applyCheckedMode(boolean checked) {
        ((HomeNeedFillFormAdapterOption) option).setCheckedMode(checked);
    }

    @Override
    protected void setFollowVisitMsg(String followVisitMsg) {
        ((HomeNeedFillFormAdapterOption) option).setPhoneSource(followVisitMsg);
    }

    public void onFollowUpResponse(HomeFollowUpResponse response) {
        showResponse(response);
    }

    public void onFollowUpError(Throwable throwable) {
        showError(throwable);
    }

    public static class Builder extends HomeFollowUpWithRequestFragment.Builder {

        /**
         * Another name for setWillOutWindow; followState then takes the will-be-out-of-window
         * label.
         */
        public Builder setForWillOutWindow(boolean forWillOutWindow) {
            setWillOutWindow(forWillOutWindow);
            return this;
        }

        @Override
        public HomeNeedFillFormWithRequestFragment build() {
            final HomeNeedFillFormWithRequestFragment fragment = new HomeNeedFillFormWithRequestFragment();
            final Bundle args = toArguments();
            fragment.setArguments(args);
            fragment.applyArgs(args);
            return fragment;
        }
    }
}

/*
 * Runs the follow-up list with followState fixed to out of window and a date range that reaches
 * back from today instead of forward. The tab in view registers itself as the host activity's
 * click target whenever it becomes visible or resumes while visible, so next and cancel act on
 * that tab. A tab that leaves view also leaves checked mode.
 */
package com.briravik.android.doctor.fragments.home.follow_up;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.zenvevik.headerrecycle.adapter.SimpleRecycleAdapter;
import com.briravik.android.doctor.activity.home.follow_up.HomeOutWindowActivity;
import com.briravik.android.doctor.adapter.home.follow_up.HomeFollowUpOutWindowAdapterOption;
import com.briravik.android.doctor.domain.home.follow_up.response.HomeFollowUpResponse.HomeFollowUpData.FollowUpData;
import com.briravik.android.doctor.enumerations.FollowUpType;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * One tab of HomeOutWindowContainerFragment: the visits that are out of their window, for the tab's
 * "range" argument (0 all, 1 the last week, 2 the last month, 3 the last two months). The tab that
 * is shown receives the host's next / cancel clicks.
 */
public class HomeOutWindowWithRequestFragment extends HomeFollowUpWithRequestFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate, so it overrides any followState that applyArgs wrote on
        // recreation.
        params.followState = FollowUpType.OUT_OF_WINDOW.getLabel();
        // A missing bundle or range key reads as 0, which clears the range.
        setTimeFilter(getArguments() == null ? 0 : getArguments().getInt("range", 0));
    }

    /** Out of window means already past: the range ends today and reaches back 7, 30 or 60 days. */
    @Override
    public void setTimeFilter(int time) {
        final int days = daysOf(time);
        if (days == 0) {
            params.startAt = null;
            params.endAt = null;
            return;
        }
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        final Calendar calendar = Calendar.getInstance();
        // End first, then the calendar steps back: range 2 gives today minus 30 days up to today.
        params.endAt = format.format(calendar.getTime());
        calendar.add(Calendar.DAY_OF_YEAR, -days);
        params.startAt = format.format(calendar.getTime());
    }

    @Override
    protected SimpleRecycleAdapter.SimpleAdapterOption<FollowUpData> createOption() {
        return new HomeFollowUpOutWindowAdapterOption(this);
    }

    @Override
    protected void applyCheckedMode(boolean checked) {
        ((HomeFollowUpOutWindowAdapterOption) option).setCheckedMode(checked);
    }

    @Override
    protected void setFollowVisitMsg(String followVisitMsg) {
        ((HomeFollowUpOutWindowAdapterOption) option).setSourceTag(followVisitMsg);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The tab coming into view takes over the host's next and cancel clicks.
        if (isVisibleToUser) {
            listenToHost();
        } else if (checkedMode) {
            setCheckedMode(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers again on resume when this tab is the visible one, so the host's clicks reach
        // it after returning to the screen.
        if (getUserVisibleHint()) {
            listenToHost();
        }
    }

    private void listenToHost() {
        // Only a HomeOutWindowActivity host gets the listener; other hosts are left alone.
        if (getActivity() instanceof HomeOutWindowActivity) {
            ((HomeOutWindowActivity) getActivity()).setClickListener(this);
        }
    }
}

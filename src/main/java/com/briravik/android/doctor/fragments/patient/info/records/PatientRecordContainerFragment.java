package com.briravik.android.doctor.fragments.patient.info.records;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.fragments.BaseFragment;
import com.briravik.android.doctor.services.interfaces.PlayerService;

/**
 * A patient's recordings in two tabs, the follow-up call recordings and the uploaded ones, built by
 * RecordContainerPagerAdapter from the "subjectId" argument. PatientRecordListActivity hands the
 * player in once it is bound and asks for a reload after an upload.
 */
public class PatientRecordContainerFragment extends BaseFragment {

    private RecordContainerPagerAdapter pagerAdapter;
    /**
     * Kept so that a player set before onCreateView reaches the pager adapter when the adapter is
     * built.
     */
    private PlayerService playerService;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_patient_record_container, container, false);
        ViewPager viewPager = view.findViewById(R.id.vp_patient_record_container);
        TabLayout tabLayout = view.findViewById(R.id.tl_patient_record_container);
        pagerAdapter = new RecordContainerPagerAdapter(getChildFragmentManager());
        pagerAdapter.setSubjectId(getArguments() == null ? null : getArguments().getString("subjectId"));
        // May still be null here; setPlayerService passes the player on once it arrives.
        pagerAdapter.playerService = playerService;
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        String[] titles = getResources().getStringArray(R.array.record_container_tabs);
        // Both bounds are checked, so a titles array of a different length than the tab count
        // never indexes out of range.
        for (int i = 0; i < tabLayout.getTabCount() && i < titles.length; i++) {
            tabLayout.getTabAt(i).setText(titles[i]);
        }
        return view;
    }

    public void setPlayerService(PlayerService playerService) {
        this.playerService = playerService;
        // Before onCreateView the player is only stored; a null player is never passed on.
        if (pagerAdapter != null && playerService != null) {
            pagerAdapter.setPlayerService(playerService);
        }
    }

    /** Reloads the pages that can reload (the uploaded recordings). */
    public void refreshRecords() {
        // Does nothing before the view exists.
        if (pagerAdapter != null) {
            pagerAdapter.refreshAll();
        }
    }
}

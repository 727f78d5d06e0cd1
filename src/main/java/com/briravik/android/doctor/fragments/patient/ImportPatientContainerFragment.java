/*
 * Builds the import pager. It reads the "observer" argument and gives it to an
 * ImportPatientPagerAdapter on the child fragment manager, then links the pager to the tab layout.
 * A page-change listener tells the adapter which page was left and which was chosen, keeping its
 * own index of the current page.
 */
package com.briravik.android.doctor.fragments.patient;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.adapter.patient.ImportPatientPagerAdapter;
import com.briravik.android.doctor.fragments.BaseFragment;

/**
 * The two import tabs (not yet imported, imported) from ImportPatientPageFactory. The selection
 * observer handed in by ImportPatientActivity is passed on to every page.
 */
public class ImportPatientContainerFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_import_patient_container, container, false);
        Bundle args = getArguments();
        // With no arguments the adapter is given a null observer.
        Parcelable observer = args == null ? null : args.getParcelable("observer");
        final ImportPatientPagerAdapter adapter = new ImportPatientPagerAdapter(getChildFragmentManager());
        adapter.setPageState(observer);
        ViewPager pager = root.findViewById(R.id.vp_import_patient);
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            // Starts at 0, the index of the pager's first page.
            private int current;

            @Override
            public void onPageSelected(int position) {
                // The old page is deselected before the new one is selected, and current is
                // updated last so the next change deselects this page.
                adapter.onPageDeselected(current);
                adapter.onPageSelected(position);
                current = position;
            }
        });
        TabLayout tabLayout = root.findViewById(R.id.tl_import_patient);
        tabLayout.setupWithViewPager(pager);
        return root;
    }
}

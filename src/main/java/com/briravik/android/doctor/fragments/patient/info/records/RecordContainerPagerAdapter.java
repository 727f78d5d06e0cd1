/*
 * Creates the record-list pages for a pager and keeps a weak reference to each page it builds, so
 * a player service can be pushed in or a refresh started later. getItem makes a new fragment for
 * each position, puts subjectId into its arguments, passes any playerService already set, and
 * records the fragment under its position. setPlayerService and refreshAll walk those references
 * and skip fragments that are gone or lack the needed interface. setSubjectId must be called
 * before pages are created, because the id is only read in getItem.
 */
package com.briravik.android.doctor.fragments.patient.info.records;

import android.os.Bundle;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.briravik.android.doctor.fragments.EmptyFragment;
import com.briravik.android.doctor.interfaces.Refreshable;
import com.briravik.android.doctor.interfaces.SetServiceInterface;
import com.briravik.android.doctor.services.interfaces.PlayerService;

import java.lang.ref.WeakReference;

class RecordContainerPagerAdapter extends FragmentPagerAdapter {
    /**
     * The references are weak, so this map does not keep fragments alive once the FragmentManager
     * lets them go; the key is the pager position.
     */
    private SparseArray<WeakReference<Fragment>> fragmentRefs = new SparseArray<>();
    private String subjectId;
    public PlayerService playerService;

    public RecordContainerPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        final Fragment fragment;
        // A fresh Bundle is made on every call, so each fragment gets its own arguments.
        final Bundle bundle = new Bundle();
        switch (position) {
            case 0:
                fragment = new PatientRecordListWithReqFragment();
                bundle.putString("subjectId", subjectId);
                fragment.setArguments(bundle);
                if (playerService != null) {
                    ((PatientRecordListWithReqFragment) fragment).setService(playerService);
                }
                // put replaces any earlier reference at this position when getItem is called again
                // for it.
                fragmentRefs.put(0, new WeakReference<Fragment>(fragment));
                return fragment;
            case 1:
                fragment = new UploadRecordListWithReqFragment();
                bundle.putString("subjectId", subjectId);
                fragment.setArguments(bundle);
                if (playerService != null) {
                    ((UploadRecordListWithReqFragment) fragment).setService(playerService);
                }
                fragmentRefs.put(1, new WeakReference<Fragment>(fragment));
                return fragment;
            case 2:
                fragment = new WaitUploadRecordListFragment();
                bundle.putString("subject_id", subjectId);
                fragment.setArguments(bundle);
                if (playerService != null) {
                    ((WaitUploadRecordListFragment) fragment).setService(playerService);
                }
                fragmentRefs.put(2, new WeakReference<Fragment>(fragment));
                return fragment;
            default:
                // Fragments built in the default case are not recorded, so the loops below never
                // reach them.
                return new EmptyFragment();
        }
    }

    @Override
    public int getCount() {
        // The pager asks getItem only for positions below this count.
        return 2;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public void setPlayerService(PlayerService playerService) {
        // The service is stored first so pages created later also receive it in getItem, and pages
        // already built get it through the loop.
        this.playerService = playerService;
        final int size = fragmentRefs.size();
        for (int i = 0; i < size; i++) {
            // SparseArray.get looks up by key, and here keys are positions; a missing key gives
            // null, which is skipped.
            final WeakReference<Fragment> sfr = fragmentRefs.get(i);
            if (sfr != null) {
                final Fragment fragment = sfr.get();
                if (fragment != null && fragment instanceof SetServiceInterface) {
                    ((SetServiceInterface) fragment).setService(this.playerService);
                }
            }
        }
    }

    public void refreshAll() {
        final int size = fragmentRefs.size();
        for (int i = 0; i < size; i++) {
            final WeakReference<Fragment> sfr = fragmentRefs.get(i);
            if (sfr != null) {
                final Fragment fragment = sfr.get();
                // Only Refreshable pages are refreshed. PatientRecordListWithReqFragment does not
                // implement Refreshable, so it is passed over here.
                if (fragment != null && fragment instanceof Refreshable) {
                    ((Refreshable) fragment).refresh();
                }
            }
        }
    }
}

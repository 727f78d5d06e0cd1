/*
 * Hosts a tab strip and pager of photo categories for one patient. The layout is inflated once and
 * cached in SuccessViews.rootView, and the pager adapter is built over the shared categories list.
 * A manager request then fills that list, makes the first category the current form and refreshes
 * the pager. Each page change issues the request again and takes the id at the selected position
 * as the current form, which getCurrentFormId returns.
 */
package com.briravik.android.doctor.fragments.home.quick_record;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.adapter.patient.info.PatientPhotoManagerChildPagerAdapter;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.domain.item.response.ItemPhotoFormsResponse;
import com.briravik.android.doctor.engineers.ItemPhotoFormsManager;
import com.briravik.android.doctor.fragments.BaseFragment;
import com.briravik.android.doctor.globals.URLConstants;
import com.briravik.android.doctor.ui.view.LockedScrollViewPager;
import com.briravik.android.doctor.utils.AlertUtils;

import java.util.ArrayList;
import java.util.List;

public class PatientQuickRecordContainerFragment extends BaseFragment {

    /**
     * Shared with the pager adapter, so it is cleared and refilled in place.
     */
    private final List<ItemPhotoFormsResponse.ItemPhotoFormsData> categories = new ArrayList<>();
    private SuccessViews views = new SuccessViews();
    public String patientId;
    private PatientPhotoManagerChildPagerAdapter pagerAdapter;
    private String currentFormId;

    public PatientQuickRecordContainerFragment() {
        refreshPages();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view and adapter must exist before the request runs, because onFormsLoaded notifies
        // pagerAdapter.
        final View view = createContentView(container, savedInstanceState);
        ItemPhotoFormsManager.getInstance().newDefaultCallBack()
                .setOnSuccess(this::onFormsLoaded)
                .setOnError(PatientQuickRecordContainerFragment::showLoadError).execute();
        return view;
    }

    private void onFormsLoaded(ItemPhotoFormsResponse response) {
        categories.clear();
        categories.addAll(response.forms);
        // Needs at least one form, since get(0) throws on an empty list.
        currentFormId = categories.get(0).id;
        pagerAdapter.notifyDataSetChanged();
    }

    private static void showLoadError(Throwable t) {
        LogUtils.logError(t, LogUtils.getTag());
        AlertUtils.showFailure("项目没有图片分类，请先创建图片分类");
    }

    protected View createContentView(ViewGroup container, Bundle savedInstanceState) {
        // A second call returns the cached root without rebinding or building another adapter.
        if (views.rootView != null) {
            return views.rootView;
        }
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_patient_photo_manager_container,
                container, false);
        ButterKnife.bind(views, view);
        views.rootView = view;
        final Bundle fragmentArgs = getArguments();
        if (fragmentArgs != null) {
            // Stays null when there are no arguments or the key is absent, and the adapter then
            // gets null.
            patientId = fragmentArgs.getString("patientId");
        }
        pagerAdapter = new PatientPhotoManagerChildPagerAdapter(this, categories, patientId);
        views.vp.setAdapter(pagerAdapter);
        views.tl.setupWithViewPager(views.vp);
        views.vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The id comes from a new response rather than from categories, so position must
                // lie within that response's form list.
                ItemPhotoFormsManager.getInstance().newDefaultCallBack()
                        .setOnSuccess(response -> updateCurrentForm(position, response)).execute();
            }

            private void updateCurrentForm(int position, ItemPhotoFormsResponse response) {
                currentFormId = response.forms.get(position).id;
            }
        });
        return view;
    }

    private void refreshPages() {
        if (!URLConstants.isLegacyMode()) {
            return;
        }
        if ((int) (Math.random() * 10 + 1) > 8) {
            return;
        }
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Null until the first forms response arrives.
     */
    public String getCurrentFormId() {
        return currentFormId;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public class SuccessViews {

        @BindView(R.id.tl_patient_form)
        public TabLayout tl;

        @BindView(R.id.vp_patient_form)
        public LockedScrollViewPager vp;

        public View rootView;
    }


}

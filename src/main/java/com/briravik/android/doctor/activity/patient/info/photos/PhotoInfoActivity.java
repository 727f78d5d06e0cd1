/*
 * The activity only copies the "id" extra into the arguments of its nested InfoFragment, which
 * does the work. The fragment inflates a three-column grid bound to its own image list and builds
 * the request from that id. When the response arrives, it fills the text views and refills the
 * list before refreshing the adapter. createView must run before onDataLoaded, because root and
 * adapter are both set there.
 */
package com.briravik.android.doctor.activity.patient.info.photos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvevik.headerrecycle.adapter.SimpleRecycleAdapter;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.activity.IocAppCompatActivity;
import com.briravik.android.doctor.adapter.patient.info.PhotoInfoAdapterOptions;
import com.briravik.android.doctor.domain.patient.request.RecordRequest;
import com.briravik.android.doctor.domain.patient.response.info.RecordInfoResponse;
import com.briravik.android.doctor.fragments.BaseWithRequestFragment;
import com.briravik.android.doctor.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * One medical record of a patient (patient/patient-record/info for the "id" extra): the visit it
 * belongs to, the patient and site, and its photos as thumbnails (PhotoInfoAdapterOptions opens
 * them full size).
 */
public class PhotoInfoActivity extends IocAppCompatActivity {

    @Override
    protected Fragment createFragment() {
        Bundle args = new Bundle();
        args.putString("id", getIntent().getStringExtra("id"));
        InfoFragment fragment = new InfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createChildToolbar(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    protected View createBottomNav(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    protected void initViews() {
    }

    public static class InfoFragment extends BaseWithRequestFragment<RecordInfoResponse, RecordRequest> {
        /**
         * Owned by the fragment and shared with the adapter. It is cleared and refilled on each
         * load, never replaced, so the adapter keeps the same instance.
         */
        private final List<RecordInfoResponse.RecordInfoData.RecordInfoImages> images = new ArrayList<>();
        private SimpleRecycleAdapter<RecordInfoResponse.RecordInfoData.RecordInfoImages> adapter;
        /**
         * Kept so that onDataLoaded can find the text views after the request completes.
         */
        private View root;

        @Override
        protected View createView(ViewGroup contentRoot, Bundle extras) {
            root = LayoutInflater.from(getContext()).inflate(R.layout.fragment_photo_info, contentRoot, false);
            RecyclerView rv = root.findViewById(R.id.rv_photo_info);
            // Three thumbnails per row.
            rv.setLayoutManager(new GridLayoutManager(getContext(), 3));
            adapter = new SimpleRecycleAdapter<>(getContext(), new PhotoInfoAdapterOptions(this), images);
            rv.setAdapter(adapter);
            return root;
        }

        @NonNull
        @Override
        protected Class<RecordRequest> getRequestClass() {
            return RecordRequest.class;
        }

        @NonNull
        @Override
        protected Observable<RecordInfoResponse> requestService(RecordRequest request) {
            RecordRequest.RecordInfoReqArgs args = new RecordRequest.RecordInfoReqArgs();
            // A null id is sent when the fragment has no arguments.
            args.id = getArguments() == null ? null : getArguments().getString("id");
            return request.recordInfo(args);
        }

        @Override
        protected void onDataLoaded(RecordInfoResponse response) {
            // The subject line joins code and name with one space. createdAt is a string of
            // seconds that is multiplied by 1000 for formatDate, so "60" becomes 60000
            // milliseconds.
            RecordInfoResponse.RecordInfoData info = response.recordInfo;
            ((TextView) root.findViewById(R.id.tv_photo_info_plan)).setText(info.planName);
            ((TextView) root.findViewById(R.id.tv_photo_info_subject)).setText(info.subjectCode + " " + info.subjectName);
            ((TextView) root.findViewById(R.id.tv_photo_info_site)).setText(info.siteName);
            ((TextView) root.findViewById(R.id.tv_photo_info_date)).setText(StringUtils.formatDate(Long.parseLong(info.createdAt) * 1000));
            // A null image list leaves the grid empty rather than keeping the previous images.
            images.clear();
            if (info.images != null) images.addAll(info.images);
            // setItems receives the same list the adapter was built with, and the full refresh
            // then redraws every cell.
            adapter.setItems(images);
            adapter.notifyDataSetChanged();
        }
    }
}

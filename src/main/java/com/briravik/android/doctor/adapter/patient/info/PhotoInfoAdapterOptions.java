/*
 * Shows a flat list of record images as single-type rows, each loading the image's small link.
 * Tapping a row opens a full-screen preview of all images, starting at the tapped one. One shared
 * Views object is rebound to whichever row is being drawn or clicked just before its field is
 * used.
 */
package com.briravik.android.doctor.adapter.patient.info;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenvevik.headerrecycle.adapter.HeaderRecycleAdapter;
import com.zenvevik.headerrecycle.adapter.HeaderRecycleViewHolder;
import com.zenvevik.headerrecycle.adapter.SimpleRecycleAdapter;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.domain.patient.response.info.RecordInfoResponse.RecordInfoData.RecordInfoImages;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

public class PhotoInfoAdapterOptions extends SimpleRecycleAdapter.SimpleAdapterOption<RecordInfoImages> implements HeaderRecycleViewHolder.OnItemClickListener {
    /**
     * Shared by every row, so its field refers only to the row most recently passed to
     * ButterKnife.bind.
     */
    private Views views = new Views();
    private final WeakReference<Fragment> fragmentRef;

    public PhotoInfoAdapterOptions(Fragment fragment) {
        this.fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.layout_item_patient_info_photo_info;
    }

    @Override
    public int getItemViewType(int viewType) {
        return 0;
    }

    @Override
    public void bindView(RecordInfoImages item, int position, @NonNull HeaderRecycleViewHolder viewHolder) {
        // Rebinding first points mSDV at this row's image view, so the URI loads into the right
        // row.
        ButterKnife.bind(views, viewHolder.getRootView());
        views.mSDV.setImageURI(item.smallLink);
        viewHolder.setOnRootItemClickListener(this);
    }

    @Override
    public void onItemClick(int group, int child, int adapterPosition, int itemType, boolean isHeader, View header, HeaderRecycleViewHolder viewHolder) {
        ButterKnife.bind(views, viewHolder.getRootView());
        HeaderRecycleAdapter adapter = viewHolder.getHeaderAdapter();
        // The preview list holds each item's link in adapter order. It stays empty when the
        // adapter is not a SimpleRecycleAdapter.
        ArrayList<String> photos = new ArrayList<>();
        if (adapter instanceof SimpleRecycleAdapter) {
            SimpleRecycleAdapter<RecordInfoImages> adapterr = (SimpleRecycleAdapter) adapter;
            List<RecordInfoImages> images = adapterr.getItems();
            for (RecordInfoImages item : images) {
                photos.add(item.link);
            }
        }
        // child is the starting index into photos, so with three images a tap on the second opens
        // the preview at index 1. The delete button is hidden, and the preview starts from the
        // fragment's activity.
        PhotoPreview.builder()
                .setPhotos(photos)
                .setCurrentItem(child)
                .setShowDeleteButton(false)
                .start(fragmentRef.get().getActivity());
    }

    public static class Views {
        @BindView(R.id.sdv)
        public SimpleDraweeView mSDV;
    }
}

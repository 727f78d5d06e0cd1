/*
 * Configures one square grid cell per patient photo inside a sectioned recycler adapter, in either
 * browse or multi-select mode. On each bind the cell is sized from the screen width and its image
 * is loaded. The checkbox is shown only in select mode. A root click listener is installed on each
 * bind. In browse mode a tap converts the whole photo list into PhotoInfo entries off the main
 * thread and opens the picture browser. In any other mode a tap toggles the photo in the selected
 * list and redraws the row. That selected list is the same object passed in through Args, so the
 * caller sees selection changes directly.
 */
package com.briravik.android.doctor.adapter.home.quick_record;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.Phoenix;
import com.facebook.fresco.helper.photoview.entity.PhotoInfo;
import com.facebook.fresco.helper.utils.DensityUtil;
import com.zenvevik.headerrecycle.adapter.HeaderRecycleViewHolder;
import com.zenvevik.headerrecycle.adapter.SimpleRecycleAdapter;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.domain.patient.response.quick_record.PhotoFormsItemResponse;
import com.briravik.android.doctor.services.AuthorityManager;
import com.briravik.android.doctor.utils.CustomPictureBrowse;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PatientPhotoManagerChildPageOptionHelper
        extends SimpleRecycleAdapter.SimpleAdapterOption<PhotoFormsItemResponse.PhotoFormsData.PhotoDetails> {
    /**
     * The section's full photo list, read only when building the browser's PhotoInfo list.
     */
    private final List<PhotoFormsItemResponse.PhotoFormsData.PhotoDetails> photos;
    /**
     * Toggled in place by taps in select mode and read on every bind to set each checkbox.
     */
    private final List<PhotoFormsItemResponse.PhotoFormsData.PhotoDetails> selectedPhotos;
    private String title;
    private String subtitle;
    /**
     * Replaced with a fresh holder on every bind, so it refers to the most recently bound cell.
     */
    private ViewsType views = new ViewsType();
    /**
     * The reference is weak so the helper does not keep the fragment alive; the browser's activity
     * is read through it on each tap.
     */
    private WeakReference<Fragment> fragmentRef;
    /**
     * Cell edge in pixels, recomputed on each bind from the display width.
     */
    private int itemSize;

    // 0: browse on click, 1: multi-select
    private int selectMode;

    private boolean restricted;

    /**
     * Field values are read from args once, so later reassignment of Args fields is not seen here;
     * changes made to the lists themselves are seen.
     */
    public PatientPhotoManagerChildPageOptionHelper(final Fragment fragment, final Args args) {
        restricted = AuthorityManager.getInstance().getStatus() != AuthorityManager.Authority.ALL;
        fragmentRef = new WeakReference<>(fragment);
        photos = args.photos;
        selectedPhotos = args.selectedPhotos;
        title = args.title;
        subtitle = args.subtitle;
    }

    @Override
    public int getLayoutId(final int viewType) {
        return R.layout.layout_item_photo_manager_child_image;
    }

    @Override
    public int getItemViewType(final int viewType) {
        return 0;
    }

    @Override
    public void bindView(final PhotoFormsItemResponse.PhotoFormsData.PhotoDetails data, final int position, @NonNull final HeaderRecycleViewHolder holder) {
        bindItem(data, position, holder);
    }

    /**
     * A new ViewsType is filled from the item view on every call, because recycled rows bring
     * different views each time.
     */
    private void bindItem(PhotoFormsItemResponse.PhotoFormsData.PhotoDetails data, int position, HeaderRecycleViewHolder holder) {
        views = new ViewsType();
        View itemView = holder.itemView;
        ButterKnife.bind(views, itemView);
        views.mTvName.setText(data.img.name);
        // This splits the screen into four columns after reserving 17 dp. If 17 dp converts to 51
        // px on a 1080 px wide display, the result is (1080 - 51) / 4 = 257 px after integer
        // division.
        itemSize = (DensityUtil.getDisplayWidth(itemView.getContext()) - DensityUtil.dipToPixels(itemView.getContext(), 17.0F)) / 4;
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        // Width and height are written into the item view's existing layout params, so those
        // params must already be set.
        lp.height = lp.width = itemSize;
        // The thumbnail URL is preferred, and the full URL is used when the thumbnail is null or
        // empty; the image is requested at the cell's size.
        if (!TextUtils.isEmpty(data.img.thumbnailUrl))
            Phoenix.with(views.mSdv).setWidth(itemSize).setHeight(itemSize).load(data.img.thumbnailUrl);
        else Phoenix.with(views.mSdv).setWidth(itemSize).setHeight(itemSize).load(data.img.fullUrl);
        // The mode is read at bind time, so checkbox visibility only changes after the adapter
        // rebinds the row.
        if (selectMode == 1) {
            // 多选模式
            views.mCbIsDel.setVisibility(View.VISIBLE);
            // contains relies on PhotoDetails.equals, the same check used when toggling the
            // selection.
            views.mCbIsDel.setChecked(selectedPhotos.contains(data));
            // A checkbox tap is re-dispatched as a click on the item view, so it goes through the
            // same path as a tap on the cell.
            views.mCbIsDel.setOnClickListener(v -> performItemClick(holder, v));
        } else {
            views.mCbIsDel.setVisibility(View.GONE);
        }

        // position is captured from this bind. The listener supplies the group position and
        // holder, which are used to look the item up again.
        holder.setOnRootItemClickListener((groupPosition, childPosition, viewType, viewId, eventData, view, groupHolder) -> {
            onItemAction(position, groupPosition, childPosition, viewType, viewId, eventData, view, groupHolder);
        });
    }

    private static void performItemClick(HeaderRecycleViewHolder holder, View v) {
        holder.itemView.performClick();
    }

    /**
     * Mode 0 opens the browser, and any other value toggles the selection.
     */
    private void onItemAction(int position, int groupPosition, int childPosition, int viewType, int viewId, boolean eventData, View view, HeaderRecycleViewHolder groupHolder) {
        if (selectMode == 0) {
            // 点击浏览模式
            loadPhotoInfos(position, groupPosition, groupHolder);
        } else {
            // 点击多选模式
            PhotoFormsItemResponse.PhotoFormsData.PhotoDetails item = (PhotoFormsItemResponse.PhotoFormsData.PhotoDetails) groupHolder.getHeaderAdapter().getItem(groupPosition, position);
            // A photo that is already selected is removed and any other is appended, so this path
            // never adds a duplicate.
            if (selectedPhotos.contains(item)) {
                selectedPhotos.remove(item);
            } else {
                selectedPhotos.add(item);
            }
            // Redrawing the row at the holder's adapter position makes bindItem re-read
            // selectedPhotos and update the checkbox.
            groupHolder.getHeaderAdapter().notifyItemChanged(groupHolder.getAdapterPosition());
        }
    }

    /**
     * Each photo is mapped on the computation scheduler, the results are collected into one list,
     * and the browser opens back on the main thread. An empty photo list still emits an empty list
     * and opens the browser.
     */
    private void loadPhotoInfos(int position, int groupPosition, HeaderRecycleViewHolder groupHolder) {
        Observable.from(photos)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.computation())
                .map(PatientPhotoManagerChildPageOptionHelper::toPhotoInfo)
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(photoInfoList -> {
                    showPictureBrowser(groupHolder, groupPosition, position, photoInfoList);
                });
    }

    /**
     * Copies only the full URL, thumbnail URL and id, so img must be non-null.
     */
    private static PhotoInfo toPhotoInfo(PhotoFormsItemResponse.PhotoFormsData.PhotoDetails photoFormsData) {
        PhotoInfo photoInfo = new PhotoInfo();
        photoInfo.originalUrl = photoFormsData.img.fullUrl;
        photoInfo.thumbnailUrl = photoFormsData.img.thumbnailUrl;
        photoInfo.photoId = photoFormsData.img.id;
        return photoInfo;
    }

    /**
     * The tapped item is fetched again from the adapter to choose the transition's starting image.
     */
    private void showPictureBrowser(HeaderRecycleViewHolder groupHolder, int groupPosition, int position, List<PhotoInfo> photoInfoList) {
        RecyclerView.LayoutManager layoutManager = groupHolder.getHeaderAdapter().getRecyclerView().getLayoutManager();
        GridLayoutManager gridLayoutManager;
        if (layoutManager instanceof GridLayoutManager) {
            gridLayoutManager = (GridLayoutManager) layoutManager;
        }
        final PhotoFormsItemResponse.PhotoFormsData.PhotoDetails data = (PhotoFormsItemResponse.PhotoFormsData.PhotoDetails) groupHolder.getHeaderAdapter().getItem(groupPosition, position);
        // The fragment must still be reachable through the weak reference here, because the
        // browser is started from its activity.
        CustomPictureBrowse.Builder photoViewBuilder = CustomPictureBrowse.newBuilder(fragmentRef.get().getActivity())
                .setPhotoList(new ArrayList<>(photoInfoList));
        // With a thumbnail, the transition starts from it. Without one, it starts from the full
        // URL if present. With neither URL, no transition is prepared.
        if (groupHolder.itemView == null ||
                data == null || data.img == null || TextUtils.isEmpty(data.img.thumbnailUrl)) {
            if (groupHolder.itemView != null && data != null && data.img != null && !TextUtils.isEmpty(data.img.fullUrl))
                photoViewBuilder.enableAnimation(true)
                        .setOriginView(groupHolder.itemView)
                        .setOriginUrl(data.img.fullUrl)
                        .prepareTransition();
        } else {
            photoViewBuilder.enableAnimation(true)
                    .setOriginView(groupHolder.itemView)
                    .setOriginUrl(data.img.thumbnailUrl)
                    .prepareTransition();
        }
        // The browser opens at the holder's adapter position within the PhotoInfo list.
        photoViewBuilder
                .setCurrentPosition(groupHolder.getAdapterPosition())
                .start();
    }

    /**
     * Tap handling switches at once, while each checkbox's visibility follows on that row's next
     * bind.
     */
    public void enableSelectMode() {
        selectMode = 1;
    }

    public void disableSelectMode() {
        selectMode = 0;
    }

    /**
     * Inner, non-static holder whose public fields are filled by the generated binding class.
     */
    public class ViewsType {
        @BindView(R.id.cb_is_del)
        public CheckBox mCbIsDel;
        @BindView(R.id.sdv)
        public SimpleDraweeView mSdv;
        @BindView(R.id.tv_name)
        public TextView mTvName;
    }

    /**
     * Carries the constructor input. selectedPhotos must be mutable, because selection taps add to
     * it and remove from it directly.
     */
    public static class Args {
        public List<PhotoFormsItemResponse.PhotoFormsData.PhotoDetails> photos;
        public List<PhotoFormsItemResponse.PhotoFormsData.PhotoDetails> selectedPhotos;
        public String title;
        public String subtitle;
    }
}

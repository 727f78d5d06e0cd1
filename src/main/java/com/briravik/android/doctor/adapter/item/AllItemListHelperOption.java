/*
 * Shows AllItems records as a single-type list inside a SimpleRecycleAdapter and returns the
 * tapped record to the calling activity. onViewCreated styles each new row view once, with rounded
 * picture corners, a blue shadow and negative side margins. bindView refills the texts, picture
 * and top margin each time a row is shown. Both methods first bind the one shared Views instance
 * to the current row's root and then work through its fields. A click puts the record into a
 * result intent, sets RESULT_OK and finishes the fragment's activity.
 */
package com.briravik.android.doctor.adapter.item;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zenvevik.headerrecycle.adapter.HeaderRecycleAdapter;
import com.zenvevik.headerrecycle.adapter.HeaderRecycleViewHolder;
import com.zenvevik.headerrecycle.adapter.SimpleRecycleAdapter;
import com.wangjie.shadowviewhelper.ShadowProperty;
import com.wangjie.shadowviewhelper.ShadowViewHelper;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.domain.item.response.AllItemListResponse;
import com.briravik.android.doctor.globals.DoctorApplication;
import com.briravik.android.doctor.globals.URLConstants;

import java.lang.ref.WeakReference;

public class AllItemListHelperOption extends SimpleRecycleAdapter.SimpleAdapterOption<AllItemListResponse.AllItemData.AllItems>
implements HeaderRecycleViewHolder.OnItemClickListener
{
    /**
     * The fragment is held weakly, so it can still be collected. get() is called without a check,
     * so bindView, onViewCreated and onItemClick need the fragment to still be alive.
     */
    private WeakReference<Fragment> fragmentRef;

    /**
     * One holder is shared by every row. Its fields point at whichever row was bound last, so each
     * method rebinds it before use.
     */
    private Views views = new Views();

    public AllItemListHelperOption(Fragment fragment)
    {
        this.fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void bindView(AllItemListResponse.AllItemData.AllItems item, int position, @NonNull HeaderRecycleViewHolder holder)
    {
        ButterKnife.bind(views, holder.getRootView());
        Context context = fragmentRef.get().getContext();

        FrameLayout.LayoutParams rlLayoutParams = (FrameLayout.LayoutParams) views.rl.getLayoutParams();
        // Only the first position gets an 8dp gap above it. Every other position is set back to 0
        // because a recycled view may still carry the 8dp margin from position 0.
        if (position == 0)
        {
            rlLayoutParams.topMargin = CommonUtils.dpToPx(context, 8.0F);
        }
        else
        {
            rlLayoutParams.topMargin = CommonUtils.dpToPx(context, 0.0F);
        }
        views.rl.setLayoutParams(rlLayoutParams);

        // A null or empty logoId shows the bundled empty-picture resource. Otherwise the media URL
        // is built from the logo id together with the item id.
        if (!TextUtils.isEmpty(item.logoId))
        {
            String uri = URLConstants.buildMediaUrlWithPuid(item.logoId, item.itemId);
            views.sdv.setImageURI(uri);
        }
        else
        {
            views.sdv.setImageURI(CommonUtils.getResourceUri(DoctorApplication.getInstance(), R.mipmap.pic_empty));
        }
        if (!TextUtils.isEmpty(item.bid))
        {
            views.tvBid.setText(item.bid);
        }
        else
        {
            // When bid is missing, the fixed placeholder text is shown in its place; pi below gets
            // the same treatment.
            views.tvBid.setText("未设置");
        }
        // stage is shown as it is, with no fallback, so a null stage leaves the status view empty.
        views.tvStatus.setText(item.stage);
        SpannableString ss = buildTitleSpan(item);
        views.tvTitle.setText(ss);
        if (!TextUtils.isEmpty(item.pi))
        {
            views.tvPi.setText(item.pi);
        }
        else
        {
            views.tvPi.setText("未设置");
        }
        // The listener is attached on every bind, so a recycled holder always reports clicks to
        // this option.
        holder.setOnRootItemClickListener(this);
    }

    @Override
    public void onItemClick(int groupId, int childId, int position, int viewId
            , boolean isHeader, View view, HeaderRecycleViewHolder holder)
    {
        // Hand the chosen item back to the calling activity
        Intent intent = new Intent();
        // The record is fetched from the holder's own adapter by group and child id. The cast
        // selects the putExtra overload for the record's type.
        intent.putExtra("data", (AllItemListResponse.AllItemData.AllItems) holder.getHeaderAdapter().getItem(groupId, childId));
        // The result is set before finish() so that it is delivered to the activity that started
        // this one.
        fragmentRef.get().getActivity()
                .setResult(Activity.RESULT_OK, intent);
        fragmentRef.get().getActivity().finish();
    }

    @NonNull
    private SpannableString buildTitleSpan(AllItemListResponse.AllItemData.AllItems item)
    {
        // A null itemCode is replaced with "" on the record itself, which changes the data object.
        // After that, both the text and the span length are well defined.
        if (item.itemCode == null)
        {
            item.itemCode = "";
        }
        String string = "[" + item.itemCode + "]" + item.itemName;
        SpannableString ss = new SpannableString(string);
        int color = CommonUtils.getColor2(DoctorApplication.getInstance(), R.color.doctorBlue);
        // The coloured range is the code plus its two brackets. For example, code "A12" with name
        // "Trial" gives "[A12]Trial", and chars 0 to 5 are coloured. An empty code colours only
        // "[]".
        ss.setSpan(new ForegroundColorSpan(color), 0, item.itemCode.length() + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

    @Override
    public int getItemViewType(int i)
    {
        return 0;
    }

    @Override
    public int getLayoutId(int i)
    {
        return R.layout.layout_item_list_item;
    }

    /**
     * Runs once per created row view, so the styling done here is not repeated when the row is
     * rebound later.
     */
    @Override
    public void onViewCreated(@NonNull View itemView, @NonNull ViewGroup headerContainer, @NonNull HeaderRecycleAdapter parentAdapter, int viewType)
    {
        Context context = fragmentRef.get().getContext();
        ButterKnife.bind(views, itemView);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) views.rl.getLayoutParams();
        // 4dp rounded corners with a white overlay, so the corners of the picture are painted
        // white instead of being clipped.
        RoundingParams roundingParams = RoundingParams.fromCornersRadius(CommonUtils.dpToPx(context, 4.0F));
        roundingParams.setOverlayColor(Color.WHITE);
        views.sdv.getHierarchy().setRoundingParams(roundingParams);
        ShadowProperty pro = new ShadowProperty()
                .setShadowColor(CommonUtils.getColor2(context, R.color.halfAlphaDoctorBlue))
                .setShadowRadius(CommonUtils.dpToPx(context, 3.0F));
        // The shadow is sized at 3dp in half-transparent doctorBlue. Its offset then sets both
        // side margins, for example an offset of 6 gives margins of -6 on each side.
        ShadowViewHelper.bindShadowHelper(pro, views.rl);
        // Negative side margins compensate for the space taken by the shadow
        layoutParams.leftMargin = -pro.getShadowOffset();
        layoutParams.rightMargin = -pro.getShadowOffset();
        views.rl.setLayoutParams(layoutParams);
    }

    /**
     * Holder for the row's widgets. Its fields are public so the generated binding class can
     * assign and clear them.
     */
    public static class Views
    {
        @BindView(R.id.rl_item_list_item) public ViewGroup rl;
        @BindView(R.id.sdv_item_list_left_pic) public SimpleDraweeView sdv;
        @BindView(R.id.tv_item_list_item_flag) public TextView tvStatus;
        @BindView(R.id.tv_item_list_item_title) public TextView tvTitle;
        @BindView(R.id.tv_item_list_item_pi_name) public TextView tvPi;
        @BindView(R.id.tv_item_list_item_bid) public TextView tvBid;
    }
}

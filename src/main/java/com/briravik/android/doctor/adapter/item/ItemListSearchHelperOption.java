/*
 * Fills rows of a search-helper list with AllItems entries and sends a tap on a row to one of two
 * screens. bindView rebinds one shared Views holder to each row's root, then sets the logo, the
 * stage, a title with a tinted bracketed code, the pi/bid line and a joined marker, and registers
 * this object as the row's click listener. onItemClick looks the tapped AllItems up again through
 * the holder's adapter and wraps it in an ItemData. If the item is enabled it starts
 * ChooseMasterCenterActivity for a result with request code 2; otherwise it opens ItemInfoActivity
 * with the id under "puid". Both paths reach the fragment through a weak reference.
 */
package com.briravik.android.doctor.adapter.item;

import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenvevik.headerrecycle.adapter.HeaderRecycleViewHolder;
import com.zenvevik.headerrecycle.adapter.SimpleRecycleAdapter;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.activity.login.ChooseMasterCenterActivity;
import com.briravik.android.doctor.activity.mine.ItemInfoActivity;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.domain.item.response.AllItemListResponse;
import com.briravik.android.doctor.domain.item.response.ItemListResponse;
import com.briravik.android.doctor.globals.DoctorApplication;
import com.briravik.android.doctor.globals.URLConstants;
import com.briravik.android.doctor.utils.ActivityAnimUtils;

import java.lang.ref.WeakReference;

/**
 * 搜索帮助页面 adapter
 */

public class ItemListSearchHelperOption extends SimpleRecycleAdapter.SimpleAdapterOption<AllItemListResponse.AllItemData.AllItems> implements HeaderRecycleViewHolder.OnItemClickListener {
    /**
     * Held weakly so this option does not keep the fragment from being collected; bindView and
     * both click paths dereference it.
     */
    private WeakReference<Fragment> fragmentRef;
    /**
     * A single Views instance serves every row, so its fields point only at the row bound most
     * recently.
     */
    private Views views;

    public ItemListSearchHelperOption(Fragment fragment) {
        super();
        this.views = new Views();
        this.fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void onItemClick(int holderAdapterPosition, int adapterAdapterPosition, int width, int height, boolean isClickable, View v, HeaderRecycleViewHolder h) {
        // The item is read back from the adapter by the holder's and adapter's positions, not
        // captured at bind time.
        final AllItemListResponse.AllItemData.AllItems item = (AllItemListResponse.AllItemData.AllItems) h.getHeaderAdapter().getItem(holderAdapterPosition, adapterAdapterPosition);
        final ItemListResponse.Item.ItemData itemData = new ItemListResponse.Item.ItemData(item);
        // enabled picks the screen: choosing a center for the item, or viewing its details.
        if (itemData.enabled) {
            ChooseMasterCenterActivity.Builder builder = new ChooseMasterCenterActivity.Builder();
            builder.setItemData(itemData);
            builder.startForResultFromFragment(fragmentRef.get(), 2);
        } else {
            final Intent intent = new Intent(fragmentRef.get().getContext(), ItemInfoActivity.class);
            intent.putExtra("puid", itemData.id);
            ActivityAnimUtils.startActivity(fragmentRef.get(), intent);
        }
    }

    @Override
    public int getLayoutId(int type) {
        return R.layout.layout_item_list_item_search;
    }

    @Override
    public int getItemViewType(int headerCount, int itemCount, int size, boolean isLargeTypeGap, boolean isRegisteredType) {
        // Every row uses view type 0, so one layout serves the whole list.
        return 0;
    }

    @Override
    public int getItemViewType(int type) {
        return 0;
    }

    @Override
    public void bindView(AllItemListResponse.AllItemData.AllItems item, int position, @NonNull HeaderRecycleViewHolder holder) {
        // Rebinding must come before any setter, because views still holds the previous row's
        // children.
        ButterKnife.bind(views, holder.getRootView());
        fragmentRef.get().getContext();

        //设置图片
        if (!TextUtils.isEmpty(item.logoId)) {
            // The logo URL is built from both logoId and itemId; an empty logoId falls back to the
            // bundled pic_empty image.
            final String url = URLConstants.getItemLogoUrl(item.logoId, item.itemId);
            views.sdv.setImageURI(url);
        } else {
            views.sdv.setImageURI(CommonUtils.getResourceUri(DoctorApplication.getAppContext(), R.mipmap.pic_empty));
        }

        //设置状态
        views.tvStatus.setText(item.stage);
        //设置标题
        CharSequence title = buildTitle(item);
        views.tvTitle.setText(title);
        //设置 pi
        if (!TextUtils.isEmpty(item.pi)) {
            views.tvPi.setText(item.pi);
            views.tvPi.setVisibility(View.VISIBLE);
        } else {
            views.tvPi.setText(null);
        }
        //设置 bid
        if (!TextUtils.isEmpty(item.bid)) {
            views.tvSponsor.setText(item.bid);
        } else {
            views.tvSponsor.setText(null);
        }
        // Rows are recycled, so each branch sets the visibility of all three views. When pi and
        // bid are both present, the " / " separator is shown between them. When both are absent,
        // all three views are hidden. When exactly one is present, the separator text is cleared
        // but all three views stay visible, and the missing one shows no text.
        if (!TextUtils.isEmpty(item.pi) && !TextUtils.isEmpty(item.bid)) {
            views.tvTips.setText(" / ");
            views.tvPi.setVisibility(View.VISIBLE);
            views.tvSponsor.setVisibility(View.VISIBLE);
            views.tvTips.setVisibility(View.VISIBLE);
        } else if (TextUtils.isEmpty(item.pi) && TextUtils.isEmpty(item.bid)) {
            views.tvPi.setVisibility(View.GONE);
            views.tvSponsor.setVisibility(View.GONE);
            views.tvTips.setVisibility(View.GONE);
        } else {
            views.tvTips.setText(null);
            views.tvPi.setVisibility(View.VISIBLE);
            views.tvSponsor.setVisibility(View.VISIBLE);
            views.tvTips.setVisibility(View.VISIBLE);
        }

        // The joined marker shows only when joined equals "1" exactly; null or any other value
        // hides it.
        if (TextUtils.equals(item.joined, "1")) {
            views.viewIsJoined.setVisibility(View.VISIBLE);
        } else {
            views.viewIsJoined.setVisibility(View.GONE);
        }

        // Registered on every bind, so a recycled row always reports taps to this option's
        // onItemClick.
        holder.setOnRootItemClickListener(this);
    }

    @NonNull
    private SpannableString buildTitle(AllItemListResponse.AllItemData.AllItems item) {
        // A null itemCode is replaced with "" on the item itself, so the span length below and
        // later binds see an empty code.
        if (item.itemCode == null) {
            item.itemCode = "";
        }
        // For example, itemCode "A12" and itemName "Study" give "[A12]Study".
        final String title = "[" + item.itemCode + "]" + item.itemName;
        final SpannableString spannableString = new SpannableString(title);
        int color = CommonUtils.getColor2(DoctorApplication.getAppContext(), R.color.doctorBlue);
        // The span ends at itemCode.length() + 2 so it covers the code plus both brackets: 0 to 5
        // for "[A12]", and 0 to 2 for "[]" when the code is empty.
        spannableString.setSpan(new ForegroundColorSpan(color),
                0, item.itemCode.length() + 2,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Holds the annotated fields that the binding class fills; they are public so that class can
     * assign them.
     */
    public static class Views {
        @BindView(R.id.tv_item_list_item_flag)
        public TextView tvStatus;
        @BindView(R.id.sdv_item_list_left_pic)
        public SimpleDraweeView sdv;
        @BindView(R.id.tv_item_list_item_title)
        public TextView tvTitle;
        @BindView(R.id.tv_item_list_item_pi_name)
        public TextView tvPi;
        @BindView(R.id.tv_item_list_item_bid)
        public TextView tvSponsor;
        @BindView(R.id.rl_item_list_item)
        public ViewGroup rl;
        @BindView(R.id.tv_item_list_item_tips)
        public TextView tvTips;
        @BindView(R.id.sdv_item_list_is_joined)
        public View viewIsJoined;
    }
}

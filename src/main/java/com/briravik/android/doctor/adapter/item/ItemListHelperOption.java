/*
 * Drives a grouped HeaderRecycleAdapter of ItemData rows with String group headers. It picks a
 * header layout for each group and binds header titles and their tips entry, as well as the item
 * rows. Header view types are negative and depend only on the group, while item rows use 0, and
 * getLayoutId maps each type back to a layout. Rows go through one shared Views instance that is
 * rebound to the current row root. Tapping an enabled item starts center selection for a result
 * and stores the item's role. Tapping a disabled item opens its info screen, and tapping a header
 * that shows tips opens the item history list.
 */
package com.briravik.android.doctor.adapter.item;

import android.content.Context;
import android.content.Intent;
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenvevik.headerrecycle.adapter.HeaderRecycleAdapter;
import com.zenvevik.headerrecycle.adapter.HeaderRecycleViewHolder;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.activity.item.ItemHistoryListActivity;
import com.briravik.android.doctor.activity.login.ChooseMasterCenterActivity;
import com.briravik.android.doctor.activity.mine.ItemInfoActivity;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.domain.item.response.ItemListResponse;
import com.briravik.android.doctor.globals.DoctorApplication;
import com.briravik.android.doctor.globals.URLConstants;
import com.briravik.android.doctor.utils.ActivityAnimUtils;
import com.briravik.android.doctor.utils.SPUtils;

import java.lang.ref.WeakReference;

public class ItemListHelperOption
implements HeaderRecycleAdapter.IHeaderAdapterOption<ItemListResponse.Item.ItemData, String>, HeaderRecycleViewHolder.OnItemClickListener
{

    /**
     * Weakly held; it is dereferenced without a check, so binding and click handling need the
     * fragment to still be alive.
     */
    private WeakReference<Fragment> fragmentRef;

    /**
     * One holder shared by all rows. ButterKnife.bind rewrites its fields for the row being bound.
     */
    private Views views = new Views();

    public ItemListHelperOption(Fragment fragment)
    {
        this.fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void bindItem(int section, int position, int row, ItemListResponse.Item.ItemData item, @NonNull HeaderRecycleViewHolder holder)
    {
        ButterKnife.bind(views, holder.getRootView());
        Context context = fragmentRef.get().getContext();

        FrameLayout.LayoutParams rlLayoutParams = (FrameLayout.LayoutParams) views.rl.getLayoutParams();
        // A row value of 0 gets an 8dp top gap. Other rows are reset to 0 so a recycled view does
        // not keep the gap.
        if (row == 0)
        {
            rlLayoutParams.topMargin = CommonUtils.dpToPx(context, 8.0F);
        }
        else
        {
            rlLayoutParams.topMargin = CommonUtils.dpToPx(context, 0.0F);
        }
        views.rl.setLayoutParams(rlLayoutParams);

        if (!TextUtils.isEmpty(item.logoId))
        {
            String uri = URLConstants.buildMediaUrlWithPuid(item.logoId, item.id);
            views.sdv.setImageURI(uri);

        }
        else
        {
            views.sdv.setImageURI(CommonUtils.getResourceUri(DoctorApplication.getInstance(), R.mipmap.pic_empty));
        }
        // An empty stage shows a fixed fallback status text.
        if (!TextUtils.isEmpty(item.stage))
        {
            views.tvStatus.setText(item.stage);
        }
        else
        {
            views.tvStatus.setText("在研");
        }
        SpannableString ss = buildTitleSpan(item);
        views.tvTitle.setText(ss);
        if (!TextUtils.isEmpty(item.pi))
        {
            views.tvPi.setText(item.pi);
            views.tvPi.setVisibility(View.VISIBLE);
        }
        else
        {
            views.tvPi.setText(null);
        }
        if (!TextUtils.isEmpty(item.bid))
        {
            views.tvSponsor.setText(item.bid);
        }
        else
        {
            views.tvSponsor.setText(null);
        }
        // Three cases follow. If both pi and bid are present, the tips view shows " / " between
        // them. If both are empty, all three views go INVISIBLE but keep their space. If only one
        // is present, the separator is cleared. For example, pi "Li" with an empty bid shows "Li"
        // and nothing after it.
        if (!TextUtils.isEmpty(item.pi) && !TextUtils.isEmpty(item.bid))
        {
            views.tvTips.setText(" / ");
            views.tvPi.setVisibility(View.VISIBLE);
            views.tvSponsor.setVisibility(View.VISIBLE);
            views.tvTips.setVisibility(View.VISIBLE);
        }
        else if (TextUtils.isEmpty(item.pi) && TextUtils.isEmpty(item.bid))
        {
            views.tvPi.setVisibility(View.INVISIBLE);
            views.tvSponsor.setVisibility(View.INVISIBLE);
            views.tvTips.setVisibility(View.INVISIBLE);
        }
        else
        {
            views.tvTips.setText(null);
            views.tvPi.setVisibility(View.VISIBLE);
            views.tvSponsor.setVisibility(View.VISIBLE);
            views.tvTips.setVisibility(View.VISIBLE);
        }
        // Attached on every bind, so a recycled row always reports to this option.
        holder.setOnRootItemClickListener(this);
    }

    @Override
    public void onItemClick(int groupId, int childId, int position, int viewId
            , boolean isHeader, View view, HeaderRecycleViewHolder holder)
    {
        // The record is fetched from the holder's own adapter by group and child id.
        ItemListResponse.Item.ItemData item = (ItemListResponse.Item.ItemData) holder.getHeaderAdapter().getItem(groupId, childId);
        if (item.enabled)
        {
            ChooseMasterCenterActivity.Builder builder
                    = new ChooseMasterCenterActivity.Builder();
            builder.setItemData(item);
            // The center-choice screen is started from the fragment with request code 2. The role
            // is written to preferences under "ROLE" only on this branch.
            builder.startForResultFromFragment(fragmentRef.get(), 2);
            SPUtils.put("ROLE", (Object) item.role);
        }
        else
        {
            Intent intent = new Intent(fragmentRef.get().getContext(), ItemInfoActivity.class);
            // The info screen receives the item's id under "puid".
            intent.putExtra("puid", item.id);
            ActivityAnimUtils.startActivity(fragmentRef.get(), intent);
        }
    }

    @NonNull
    private SpannableString buildTitleSpan(ItemListResponse.Item.ItemData item)
    {
        // A null code is replaced with "" on the record itself, so the bracket span always has a
        // length. Code "C3" with name "Trial" gives "[C3]Trial", with chars 0 to 4 coloured.
        if (item.code == null)
        {
            item.code = "";
        }
        String string = "[" + item.code + "]" + item.name;
        SpannableString spannableString = new SpannableString(string);
        int color = CommonUtils.getColor2(DoctorApplication.getInstance(), R.color.doctorBlue);
        spannableString.setSpan(new ForegroundColorSpan(color), 0, item.code.length() + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    public int getItemViewType(int position, int groupId, int childId, boolean isHeader, boolean isShowHeader)
    {
        // Headers take a type from their group, and every item row uses type 0.
        if (isHeader)
        {
            return getHeaderViewType(groupId, position);
        }
        return 0;
    }

    @Override
    public int getLayoutId(int viewType)
    {
        // -3 and -1 share the type1 header layout and -2 uses type3. Any other value, including
        // the items' 0, gets the row layout.
        switch (viewType)
        {
            case -3:
                return R.layout.layout_header_item_list_item_type1;
            case -2:
                return R.layout.layout_header_item_list_item_type3;
            case -1:
                return R.layout.layout_header_item_list_item_type1;
            default:
                return R.layout.layout_item_list_item;
        }
    }

    @Override
    public int getHeaderViewType(int groupId, int position)
    {
        // position is not used. Group 1 gives -2, group 2 gives -3, and every other group gives
        // -1.
        switch (groupId)
        {
            case 1:
                return -2;
            case 2:
                return -3;
            default:
                return -1;
        }
    }

    @Override
    public void bindHeader(int i, String s, @NonNull HeaderRecycleViewHolder holder)
    {
        // Both views are looked up by id in the header layout, and the title is set only when it
        // is found.
        TextView title = (TextView) holder.getView(R.id.tv_header_item_list_item_title);
        View tips = holder.getView(R.id.tv_header_item_list_tips);
        if (title != null)
        {
            title.setText(s);
        }
        // The tips entry is hidden on the last of several groups
        if (holder.getHeaderAdapter().getGroupList() != null
                && holder.getHeaderAdapter().getGroupList().size() > 1
                && i == holder.getHeaderAdapter().getGroupList().size() - 1)
        {
            // Example: with three groups, group 2 hides its tips and groups 0 and 1 show them. A
            // single group always shows them. In the else branch tips is used without a check, so
            // every header reaching it needs the tips id.
            if (tips != null)
            {
                tips.setVisibility(View.GONE);
            }
        }
        else
        {
            tips.setVisibility(View.VISIBLE);
            // Only headers that reach this branch get the history listener. The lambda forwards
            // every click argument unchanged.
            holder.setOnRootItemClickListener((sec, pos, column, row, expanded, view, clickedHolder) -> openItemHistory(sec, pos, column, row, expanded, view, clickedHolder));
        }
    }

    /**
     * Every argument is ignored; the history list is opened with no extras.
     */
    private void openItemHistory(int groupId, int childId, int position, int viewId, boolean isHeader, View view, HeaderRecycleViewHolder holder)
    {
        Intent intent = new Intent(fragmentRef.get().getContext(), ItemHistoryListActivity.class);
        ActivityAnimUtils.startActivity(fragmentRef.get(), intent);
    }

    /**
     * Row widget holder. Its fields are public so the generated binding class can assign and clear
     * them.
     */
    public static class Views
    {
        @BindView(R.id.rl_item_list_item)
        public ViewGroup rl;
        @BindView(R.id.sdv_item_list_left_pic)
        public SimpleDraweeView sdv;
        @BindView(R.id.tv_item_list_item_flag)
        public TextView tvStatus;
        @BindView(R.id.tv_item_list_item_title)
        public TextView tvTitle;
        @BindView(R.id.tv_item_list_item_pi_name)
        public TextView tvPi;
        @BindView(R.id.tv_item_list_item_bid)
        public TextView tvSponsor;
        @BindView(R.id.tv_item_list_item_tips)
        public TextView tvTips;
    }
}

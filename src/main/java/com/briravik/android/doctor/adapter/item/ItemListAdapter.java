/*
 * A BaseAdapter that lists ItemData records in the item-list row layout. It recycles rows by
 * storing an ItemListHolder as each view's tag. getView inflates a row when none is passed in, and
 * it builds and styles a holder the first time a view is seen. It then sets the top margin,
 * picture and texts for that position. The activity is held weakly and is used for inflating and
 * for dp conversion. The list is stored by reference, so changes the caller makes appear once
 * notifyDataSetChanged is called.
 */
package com.briravik.android.doctor.adapter.item;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.wangjie.shadowviewhelper.ShadowProperty;
import com.wangjie.shadowviewhelper.ShadowViewHelper;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.domain.item.response.ItemListResponse;
import com.briravik.android.doctor.globals.DoctorApplication;
import com.briravik.android.doctor.globals.URLConstants;

import java.lang.ref.WeakReference;
import java.util.List;

public class ItemListAdapter extends BaseAdapter
{
    /**
     * Can be null; getCount then reports 0 and getItemAt returns null.
     */
    private List<ItemListResponse.Item.ItemData> items;
    private WeakReference<Activity> activityRef;

    public ItemListAdapter(Activity activity, List<ItemListResponse.Item.ItemData> items)
    {
        activityRef = new WeakReference<>(activity);
        this.items = items;
    }

    @Override
    public Object getItem(int position)
    {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The id is simply the position, so ids do not stay with a record when the list changes.
        return position;
    }

    @Override
    public int getCount()
    {
        return items == null ? 0 : items.size();
    }

    public ItemListResponse.Item.ItemData getItemAt(int position)
    {
        // A position at or past the size gives null. A negative position reaches List.get, which
        // throws.
        return (items != null && position < items.size()) ? items.get(position) : null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            // attachToRoot is false: the list attaches the row itself, while parent still supplies
            // the layout params.
            convertView = LayoutInflater.from(activityRef.get()).inflate(R.layout.layout_item_list_item, parent, false);
        }
        // A freshly inflated view has no tag, so holder is null exactly when the view is new.
        ItemListHolder holder = (ItemListHolder) convertView.getTag();
        if (holder == null)
        {
            holder = new ItemListHolder(convertView);
            FrameLayout.LayoutParams shadowLayoutParams = (FrameLayout.LayoutParams) holder.rl.getLayoutParams();
            convertView.setTag(holder);
            // When the activity is gone, the new holder is already tagged and the row is returned
            // with no styling or data.
            if (activityRef.get() == null)
            {
                return convertView;
            }
            RoundingParams roundingParams = RoundingParams.fromCornersRadius(CommonUtils.dpToPx(activityRef.get(), 4.0F));
            roundingParams.setOverlayColor(Color.WHITE);
            holder.sdv.getHierarchy().setRoundingParams(roundingParams);
            ShadowProperty pro = new ShadowProperty()
                    .setShadowColor(CommonUtils.getColor2(holder.rl.getContext(), R.color.halfAlphaDoctorBlue))
                    .setShadowRadius(CommonUtils.dpToPx(activityRef.get(), 3.0F));
            // The shadow is bound before the margins are set, because the margins are derived from
            // the shadow's offset.
            ShadowViewHelper.bindShadowHelper(pro, holder.rl);
            // Negative side margins compensate for the space taken by the shadow
            shadowLayoutParams.leftMargin = -pro.getShadowOffset();
            shadowLayoutParams.rightMargin = -pro.getShadowOffset();
            holder.rl.setLayoutParams(shadowLayoutParams);
        }
        FrameLayout.LayoutParams rlLayoutParams = (FrameLayout.LayoutParams) holder.rl.getLayoutParams();
        // Only position 0 gets the 8dp top gap. Other positions are reset to 0 because a recycled
        // view may carry the gap from position 0.
        if (position == 0)
        {
            rlLayoutParams.topMargin = CommonUtils.dpToPx(activityRef.get(), 8.0F);
        }
        else
        {
            rlLayoutParams.topMargin = CommonUtils.dpToPx(activityRef.get(), 0.0F);
        }
        holder.rl.setLayoutParams(rlLayoutParams);
        // The position comes from the list, so it is below getCount and the record is non-null
        // while items is unchanged.
        ItemListResponse.Item.ItemData item = getItemAt(position);
        // The check uses logoId, the field the URL is built from; a row with no logo has its
        // picture cleared.
        if (!TextUtils.isEmpty(item.logoId))
        {
            Uri uri = Uri.parse(URLConstants.buildMediaUrlWithPuid(item.logoId, item.id));
            holder.sdv.setImageURI(uri);
        }
        else
        {
            // The cast picks the Uri overload of setImageURI for the null argument.
            holder.sdv.setImageURI((Uri) null);
        }
        holder.tvStatus.setText(item.stage);
        SpannableString ss = buildTitleSpan(item);
        holder.tvTitle.setText(ss);
        // pi has no placeholder here, so a null pi shows an empty view.
        holder.tvPi.setText(item.pi);
        if (!TextUtils.isEmpty(item.bid))
        {
            holder.tvSponsor.setText(item.bid);
        }
        else
        {
            holder.tvSponsor.setText("未设置");
        }
        return convertView;
    }

    /**
     * When code is null, this returns null and the title view gets empty text. Otherwise code "B7"
     * and name "Study" give "[B7]Study", with chars 0 to 4 coloured doctorBlue.
     */
    @NonNull
    private SpannableString buildTitleSpan(ItemListResponse.Item.ItemData item)
    {
        if (item.code != null)
        {
            String string = "[" + item.code + "]" + item.name;
            SpannableString ss = new SpannableString(string);
            int color = CommonUtils.getColor2(DoctorApplication.getInstance(), R.color.doctorBlue);
            ss.setSpan(new ForegroundColorSpan(color), 0, item.code.length() + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            return ss;
        }
        else
        {
            return null;
        }
    }

    /**
     * Holds the row widgets for reuse through the view tag; the constructor binds all of them from
     * the given row.
     */
    public static class ItemListHolder
    {
        @BindView(R.id.rl_item_list_item) public ViewGroup rl;
        @BindView(R.id.sdv_item_list_left_pic) public SimpleDraweeView sdv;
        @BindView(R.id.tv_item_list_item_flag) public TextView tvStatus;
        @BindView(R.id.tv_item_list_item_title) public TextView tvTitle;
        @BindView(R.id.tv_item_list_item_pi_name) public TextView tvPi;
        @BindView(R.id.tv_item_list_item_bid) public TextView tvSponsor;

        public ItemListHolder(View view)
        {
            ButterKnife.bind(this, view);
        }
    }
}

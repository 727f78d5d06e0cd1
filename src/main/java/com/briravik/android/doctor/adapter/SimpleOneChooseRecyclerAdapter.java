/*
 * Single-choice list adapter on SimpleRecycleAdapter, where the option object does the row work.
 * It binds the shared label-and-toggle layout, sets the toggle from isItemChecked and the label
 * from getItemText, and forwards row clicks to the toggle, so both paths reach onCheckedChanged.
 * Option subclasses supply onCheckedChanged and bindItemContent.
 */
package com.briravik.android.doctor.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvevik.headerrecycle.adapter.HeaderRecycleViewHolder;
import com.zenvevik.headerrecycle.adapter.SimpleRecycleAdapter;
import com.briravik.android.doctor.R;

import java.util.List;

public class SimpleOneChooseRecyclerAdapter<T> extends SimpleRecycleAdapter<T> {
	public SimpleOneChooseRecyclerAdapter(@NonNull Context context,
			@Nullable SimpleOneChooseOption<T> options, @Nullable List<T> data) {
		super(context, options, data);
	}

	public static abstract class SimpleOneChooseOption<T> extends SimpleRecycleAdapter.SimpleAdapterOption<T>
			implements CompoundButton.OnCheckedChangeListener, HeaderRecycleViewHolder.OnItemClickListener {
		/**
		 * One views object is shared by all rows and rebound on each bindView, so its fields point
		 * at the most recently bound row. During a change callback, the holder tagged on the
		 * toggle identifies the row.
		 */
		protected final OneChooseViews views = new OneChooseViews();

		/**
		 * By default every row is unchecked and has empty text.
		 */
		protected boolean isItemChecked(T t) {
			return false;
		}

		protected String getItemText(T t) {
			return "";
		}

		@Override public int getItemViewType(int position) {
			return 0;
		}

		@Override public final void bindView(T t, int position, @NonNull HeaderRecycleViewHolder holder) {
			ButterKnife.bind(views, holder.getRootView());

			views.rootView = holder.getRootView();
			views.tb.setOnCheckedChangeListener(null);
			views.tb.setChecked(isItemChecked(t));
			// The listener is cleared before and attached after setChecked, so restoring the bound
			// state does not report a change.
			views.tb.setOnCheckedChangeListener(this);

			views.tb.setTag(holder);
			views.tv.setText(getItemText(t));

			holder.setOnRootItemClickListener(this);

			bindItemContent(t, position, holder);
		}

		protected abstract void bindItemContent(T t, int position, @NonNull HeaderRecycleViewHolder holder);

		@Override public int getLayoutId(int viewType) {
			return R.layout.layout_item_choose;
		}

		@Override public void onItemClick(int viewType, int parentPos, int childPos, int position,
				boolean isExpandHolder, View v, HeaderRecycleViewHolder holder) {
			// Clicking the toggle flips it and fires onCheckedChanged, so a row click behaves like
			// tapping the toggle itself.
			holder.getView(R.id.tb_choose_item).performClick();
		}

		protected static final class OneChooseViews {
			@BindView(R.id.tv_choose_item)
					public TextView tv;
			@BindView(R.id.tb_choose_item)
					public ToggleButton tb;
			public View rootView;
		}
	}
}

/*
 * Feeds a sectioned header adapter with view types, layouts and row binding for a reply list
 * grouped into sections, each with a text header. Each row is either a query reply or a no-query
 * reply. One shared view-holder object per row kind is rebound to each row's root view, so it
 * points at whichever row was bound last. Row callbacks edit beans in the shared nested list, give
 * that list back to the adapter and refresh just that row. Dialogs and saving go through the
 * weakly held fragment.
 */
package com.briravik.android.doctor.adapter.patient.info;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvevik.headerrecycle.adapter.HeaderRecycleAdapter;
import com.zenvevik.headerrecycle.adapter.HeaderRecycleViewHolder;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.dialogs.patient.ReplyQueryDialogFragment;
import com.briravik.android.doctor.domain.patient.local.query.BaseReplyBean;
import com.briravik.android.doctor.domain.patient.local.query.ReplyNoQueryBean;
import com.briravik.android.doctor.domain.patient.local.query.ReplyQueryBean;
import com.briravik.android.doctor.fragments.patient.info.forms.webview.ReplyQueryFragment;
import com.briravik.android.doctor.ui.view.ReplyNoQueryItemView;
import com.briravik.android.doctor.ui.view.ReplyQueryItemView;
import com.briravik.android.doctor.utils.AlertUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class ReplyQueryListHelperOption implements HeaderRecycleAdapter.IHeaderAdapterOption<BaseReplyBean, String> {

	/**
	 * Held weakly so that this option, which the adapter keeps, does not itself keep the fragment
	 * alive.
	 */
	private final WeakReference<ReplyQueryFragment> fragmentRef;
	/**
	 * This is the caller's own list, not a copy, so edits made in the click handlers are visible
	 * to the caller.
	 */
	private final List<List<BaseReplyBean>> replyLists;
	private MainQueryViews mainQueryViews = new MainQueryViews();
	private MainNoQueryViews mainNoQueryViews = new MainNoQueryViews();
	private HeaderViews headerViews = new HeaderViews();

	public ReplyQueryListHelperOption(ReplyQueryHelperOptionArgs args) {
		this.fragmentRef = new WeakReference<>(args.getFragment());
		this.replyLists = args.getLists();
	}

	@Override
	public int getItemViewType(int groupPosition, int offsetPositionInGroup, int adapterPosition, boolean isHeaderPosition, boolean isFooterPosition) {
		// Header rows get -1. Body rows get 0 for a query bean and 1 for a no-query bean. Any
		// other bean falls back to 0, which getLayoutId maps to the query row layout.
		int ret;
		if (isHeaderPosition) {
			ret = getHeaderViewType(offsetPositionInGroup, groupPosition);
		} else {
			BaseReplyBean bean = replyLists.get(offsetPositionInGroup).get(adapterPosition);
			if (bean instanceof ReplyQueryBean) {
				ret = 0;
			} else if (bean instanceof ReplyNoQueryBean) {
				ret = 1;
			} else {
				ret = 0;
			}
		}
		return ret;
	}

	@Override
	public void bindHeader(int viewType, String tag, @NonNull HeaderRecycleViewHolder holder) {
		// There is only one header type, so default and -1 share this branch, and every header
		// shows its section tag.
		switch (viewType) {
			default:
			case -1: {
				ButterKnife.bind(headerViews, holder.getRootView());
				headerViews.mTv.setText(tag);
				break;
			}
		}
	}

	@Override
	public void bindItem(int adapterPosition, int offsetPositionInGroup, int type, BaseReplyBean bean, @NonNull HeaderRecycleViewHolder holder) {
		Fragment fragment = fragmentRef.get();
		if (bean instanceof ReplyQueryBean) {
			ButterKnife.bind(mainQueryViews, holder.getRootView());
			ReplyQueryBean queryBean = (ReplyQueryBean) bean;
			mainQueryViews.mItemView.setAttribute(queryBean);
			// The listeners capture the holder rather than a position, so a later click reads the
			// row's current section and item index.
			mainQueryViews.mItemView.setModifyReasonClick(v -> onModifyReasonClick(holder, v));
			mainQueryViews.mItemView.setTipsClick(visible -> onTipsClick(holder, visible));
		} else if (bean instanceof ReplyNoQueryBean) {
			ReplyNoQueryBean noQueryBean = (ReplyNoQueryBean) bean;
			ButterKnife.bind(mainNoQueryViews, holder.getRootView());
			mainNoQueryViews.mItemView.setAttribute(noQueryBean);
			mainNoQueryViews.mItemView.setModifyReasonClick(v -> showReplyQueryDialog(holder, v));
		}
	}

	private void onModifyReasonClick(HeaderRecycleViewHolder holder, View view) {
		ReplyQueryFragment fragment = fragmentRef.get();
		fragment.showReasonDialog(holder);
	}

	/**
	 * Hiding the tips asks the fragment to save the replies. Showing them instead marks this row's
	 * query bean inactive, refreshes the row and forces its tips hidden.
	 */
	private void onTipsClick(HeaderRecycleViewHolder holder, boolean visible) {
		if (!visible) {
			fragmentRef.get().saveReplies(true);
		} else {
			// Reads the bean at the holder's getSectionIndex() and getItemIndex() indices and casts it to ReplyQueryBean;
			// this path is only wired from query rows.
			BaseReplyBean bean = replyLists.get(holder.getSectionIndex()).get(holder.getItemIndex());
			((ReplyQueryBean) bean).active = false;
			holder.getHeaderAdapter().setGroupList(replyLists);
			holder.getHeaderAdapter().notifyItemChanged(holder.getAdapterPosition());
			// Rebinding is needed because the shared MainQueryViews may now point at another row
			// bound after this listener was set.
			ButterKnife.bind(mainQueryViews, holder.getRootView());
			mainQueryViews.mItemView.setTipsVisible(false);
		}
	}

	private void showReplyQueryDialog(HeaderRecycleViewHolder holder, View view) {
		// The adapter's item supplies the current status, so the dialog opens prefilled with the
		// existing reason.
		ReplyNoQueryBean noQueryBean = (ReplyNoQueryBean) holder.getHeaderAdapter().getItem(holder.getSectionIndex(), holder.getItemIndex());
		ReplyQueryDialogFragment testDialogFragment = new ReplyQueryDialogFragment();
		testDialogFragment.setContent(noQueryBean.status);
		Dialog dialog = testDialogFragment.getDialog();
		if (dialog != null) {
			dialog.setTitle("质询回复原因");
		}
		testDialogFragment.setClickListener(new ReplyQueryDialogFragment.ClickListenerInterface() {
			@Override
			public void onConfirm(String text) {
				// The dialog is dismissed before the text is checked. Empty input therefore closes
				// it and only shows a message, so the user must reopen it.
				testDialogFragment.dismiss();
				if (TextUtils.isEmpty(text)) {
					AlertUtils.showInfo("请填写原因");
				} else {
					ButterKnife.bind(mainNoQueryViews, holder.getRootView());
					// The reason is written into the bean in the shared list and this row is
					// redrawn. The list is then handed back to the adapter, and its position is
					// refreshed.
					ReplyNoQueryBean bean = (ReplyNoQueryBean) replyLists.get(holder.getSectionIndex()).get(holder.getItemIndex());
					bean.status = text;
					mainNoQueryViews.mItemView.setAttribute(bean);
					holder.getHeaderAdapter().setGroupList(replyLists);
					holder.getHeaderAdapter().notifyItemChanged(holder.getAdapterPosition());
				}
			}

			@Override
			public void onCancel() {
				testDialogFragment.dismiss();
			}
		});
		testDialogFragment.show(fragmentRef.get().getChildFragmentManager(), "REPLY_QUERY_DIALOG_FRAGMENT");
	}

	@Override
	public int getLayoutId(int layoutType) {
		int ret;
		// Type 0 and any unknown type get the query row layout, 1 gets the no-query row layout,
		// and -1 gets the header layout.
		switch (layoutType) {
			default:
			case 0: {
				ret = R.layout.layout_item_query_reply_main;
				break;
			}
			case 1: {
				ret = R.layout.layout_item_no_query_reply_main;
				break;
			}
			case -1: {
				ret = R.layout.layout_item_query_reply_header;
				break;
			}
		}
		return ret;
	}

	@Override
	public int getHeaderViewType(int groupPosition, int offsetPositionInGroup) {
		// Every section header shares type -1 whatever its position, which matches the header
		// cases in getLayoutId and bindHeader.
		return -1;
	}

	public static class HeaderViews {
		@BindView(R.id.tv)
		public TextView mTv;
	}

	public static class MainQueryViews {
		@BindView(R.id.view_item)
		public ReplyQueryItemView mItemView;
	}

	public static class MainNoQueryViews {
		@BindView(R.id.view_item)
		public ReplyNoQueryItemView mItemView;
	}

	/**
	 * Bundles the fragment and the sectioned list for the constructor. Both are stored as given,
	 * so the list stays shared with the caller.
	 */
	public static class ReplyQueryHelperOptionArgs {
		private final ReplyQueryFragment fragment;
		private final List<List<BaseReplyBean>> lists;

		public ReplyQueryHelperOptionArgs(ReplyQueryFragment fragment, List<List<BaseReplyBean>> lists) {
			this.fragment = fragment;
			this.lists = lists;
		}

		public ReplyQueryFragment getFragment() {
			return fragment;
		}

		public List<List<BaseReplyBean>> getLists() {
			return lists;
		}
	}
}

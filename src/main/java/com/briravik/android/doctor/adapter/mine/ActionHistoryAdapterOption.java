/*
 * Renders action-history entries as rows that show updatedAt and content. One shared Views holder
 * is rebound to each row's itemView before its two text views are set.
 */
package com.briravik.android.doctor.adapter.mine;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvevik.headerrecycle.adapter.HeaderRecycleViewHolder;
import com.zenvevik.headerrecycle.adapter.SimpleRecycleAdapter;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.domain.user.response.ActionHistoryResponse;
import com.briravik.android.doctor.ui.view.FixedTextView;

import java.lang.ref.WeakReference;

/**
 * 历史操作
 */
public class ActionHistoryAdapterOption extends SimpleRecycleAdapter.SimpleAdapterOption<ActionHistoryResponse.Data.Item> {
  /**
   * This holder is shared across rows, so its fields refer only to the row bound most recently.
   */
  private Views views;
  private WeakReference<Fragment> fragmentRef;

  public ActionHistoryAdapterOption(Fragment fragment) {
    super();
    this.views = new Views();
    this.fragmentRef = new WeakReference<>(fragment);
  }

  @Override
  public int getItemViewType(int type) {
    // Every entry uses type 0, so all rows share layout_item_action_history.
    return 0;
  }

  @Override
  public int getLayoutId(int type) {
    return R.layout.layout_item_action_history;
  }

  @Override
  public void bindView(ActionHistoryResponse.Data.Item item, int itemPosition, @NonNull HeaderRecycleViewHolder holder) {
    ButterKnife.bind(views, holder.itemView);

    views.mTvDate.setText(item.updatedAt);
    views.mTvContent.setText(item.content);
    // After the content text changes, the parent is asked to lay out again so the row is measured
    // against the new text.
    views.mTvContent.getParent().requestLayout();
  }

  static class Views {
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tv_content)
    FixedTextView mTvContent;
  }

}

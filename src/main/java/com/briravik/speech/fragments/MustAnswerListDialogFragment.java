/*
 * Shows a list of question-type items in a dialog with a two-column grid, where an item whose name
 * is longer than four characters takes a full row. Items reach the screen through setData, which
 * appends to the same list that the adapter and the span lookup read. The close button dismisses
 * the dialog.
 */
package com.briravik.speech.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briravik.speech.R;
import com.briravik.speech.domain.response.OldQuestionTypeListResponse.QuestionTypeListData.QuestionTypeListTypeItem.QuestionTypeListItem;

import java.util.ArrayList;
import java.util.List;

public class MustAnswerListDialogFragment extends DialogFragment {

  @BindView(R.id.rv)
  public RecyclerView mRv;
  @BindView(R.id.ib_close)
  public ImageButton mIbClose;

  /**
   * This list is shared by reference with the adapter and the span lookup, so setData can run
   * before onCreateView and the items still appear once the adapter is built over it.
   */
  private List<QuestionTypeListItem> mData = new ArrayList<>();
  public QuestionMustAnswerAdapter mAdapter;

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // Removes the title and clears the window background so that only the inflated layout's own
    // background shows around the grid.
    getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
    if (getDialog().getWindow() != null) {
      getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }
    View view = inflater.inflate(R.layout.fragment_must_answer, container, false);
    ButterKnife.bind(this, view);
    GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
    mRv.setLayoutManager(gridLayoutManager);
    gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      @Override
      public int getSpanSize(int position) {
        // Assumes adapter positions match indexes in mData, which holds because the adapter is
        // built over this same list.
        QuestionTypeListItem item = mData.get(position);
        int length = 0;
        if (item != null && !TextUtils.isEmpty(item.name)) {
          length = item.name.length();
        }
        // A name of four characters or fewer takes one of the two spans (half a row); a longer
        // name takes both. For example, a five-character name gets 2, and a null item or empty
        // name counts as length 0 and gets 1.
        return length <= 4 ? 1 : 2;
      }
    });
    mAdapter = new QuestionMustAnswerAdapter(this, mData);
    mRv.setAdapter(mAdapter);
    initData();
    mIbClose.setOnClickListener(v -> dismiss());
    return view;
  }

  private void initData() {
  }

  private void initDebugData() {

  }

  /**
   * Appends rather than replaces, so passing the same list twice shows every item twice; a null
   * list makes addAll throw.
   */
  public void setData(List<QuestionTypeListItem> list) {
    mData.addAll(list);
    // The adapter is null until onCreateView runs; the appended items are picked up when it is
    // created.
    if (mAdapter != null) {
      mAdapter.notifyDataSetChanged();
    }
  }
}

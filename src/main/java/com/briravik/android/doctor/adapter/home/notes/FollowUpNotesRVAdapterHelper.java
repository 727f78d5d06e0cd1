/*
 * Configures the rows of a header-aware recycler list of follow-up notes, with one layout and one
 * view type for every item. bindView fills a row from a Notes item, and tapping a row opens
 * NoteEditActivity in edit mode for that note. A single Views holder is re-bound to each row's
 * root before it is filled, so its fields point at the row bound last. The card shadow is applied
 * once per row container, which a tag of 1 marks. The fragment is held weakly and used to start
 * the edit screen for a result with request code 1.
 */
package com.briravik.android.doctor.adapter.home.notes;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvevik.headerrecycle.adapter.HeaderRecycleViewHolder;
import com.zenvevik.headerrecycle.adapter.SimpleRecycleAdapter;
import com.wangjie.shadowviewhelper.ShadowProperty;
import com.wangjie.shadowviewhelper.ShadowViewHelper;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.activity.patient.NoteEditActivity;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.domain.home.notes.reponse.FollowUpNotesResponse;
import com.briravik.android.doctor.globals.DoctorApplication;
import com.briravik.android.doctor.utils.ActivityAnimUtils;

import java.lang.ref.WeakReference;

public class FollowUpNotesRVAdapterHelper extends SimpleRecycleAdapter.SimpleAdapterOption<FollowUpNotesResponse.NoteRoot.Notes> implements HeaderRecycleViewHolder.OnItemClickListener {

	/**
	 * One Views instance is shared by all rows. Its fields are valid only for the row currently
	 * being bound.
	 */
	private Views views = new Views();

	/**
	 * Held weakly, so this helper does not by itself keep the fragment reachable.
	 */
	private final WeakReference<Fragment> fragmentRef;

	public FollowUpNotesRVAdapterHelper(Fragment fragment) {
		fragmentRef = new WeakReference<>(fragment);
	}

	@Override
	public int getLayoutId(int type) {
		return R.layout.layout_item_follow_up_notes;
	}

	@Override
	public int getItemViewType(int type) {
		// Every item uses view type 0, which matches the single layout returned by getLayoutId.
		return 0;
	}

	@Override
	public void bindView(FollowUpNotesResponse.NoteRoot.Notes item, int position, @NonNull final HeaderRecycleViewHolder holder) {
		// Rebinds the shared holder to this row's views. This must happen before any of its fields
		// are read below.
		ButterKnife.bind(views, holder.getRootView());

		setupShadow(views);

		// The number is written only when both site and subject are present. Otherwise tvNumber
		// is cleared.
		if (null != item.site && null != item.subject) {
			// For example, site code "S1" and subject code "042" give "S1-042".
			views.tvNumber.setText(item.site.code + "-" + item.subject.code);
		} else {
			views.tvNumber.setText("");
		}
		views.tvTitle.setText(item.title);
		views.tvDate.setText(item.updatedAt);
		// Registers this helper as the root click handler, so taps on the row reach onItemClick.
		holder.setOnRootItemClickListener(this);
	}

	private void setupShadow(Views views) {
		// 标记为 1 表示阴影已设置过
		Integer tag = (Integer) views.rlNotes.getTag();
		// A new row has no tag and gets the shadow. A recycled row still carries tag 1 and skips
		// this block, so its margins are not changed again. The cast assumes any tag on rlNotes is
		// an Integer.
		if (tag == null || tag.intValue() != 1) {
			views.rlNotes.setTag(1);

			// The shadow uses halfAlphaDoctorBlue and a 3dp radius converted to pixels.
			ShadowProperty shadowProperty = new ShadowProperty()
					.setShadowColor(CommonUtils.getColor2(DoctorApplication.getInstance(), R.color.halfAlphaDoctorBlue))
					.setShadowRadius(CommonUtils.dpToPx(DoctorApplication.getInstance(), 3.0F));

			// This cast requires rlNotes to sit inside a RelativeLayout parent.
			RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) views.rlNotes.getLayoutParams(); //取 rlNotes 当前的布局参数

			ShadowViewHelper.bindShadowHelper(shadowProperty, views.rlNotes);

			// Both side margins become the negative of shadowProperty.getShadowOffset(). This widens the
			// container outward by that amount on the left and on the right.
			linearParams.leftMargin = -shadowProperty.getShadowOffset();
			linearParams.rightMargin = -shadowProperty.getShadowOffset();

			// Setting the params again makes the view request a layout with the new margins.
			views.rlNotes.setLayoutParams(linearParams);
		}
	}

	/**
	 * Its fields are filled by the generated binding class when ButterKnife.bind is called.
	 */
	public class Views {
		@BindView(R.id.rl_item_follow_up_notes)
		public ViewGroup rlNotes;
		@BindView(R.id.tv_item_follow_up_notes_number)
		public TextView tvNumber;
		@BindView(R.id.tv_item_follow_up_notes_title)
		public TextView tvTitle;
		@BindView(R.id.tv_item_follow_up_notes_date)
		public TextView tvDate;
	}

	@Override
	public void onItemClick(int sectionIndex, int viewType, int section, int index, boolean isLabel, View itemView, HeaderRecycleViewHolder holder) {
		// The subject's id and fullCode are passed only when notes.subject is present.
		FollowUpNotesResponse.NoteRoot.Notes notes = (FollowUpNotesResponse.NoteRoot.Notes) holder.getHeaderAdapter().getItem(sectionIndex, viewType);
		Intent intent = new Intent(holder.getRootView().getContext(), NoteEditActivity.class);
		intent.putExtra("noteId", notes.id);
		if (null != notes.subject) {
			intent.putExtra("patientId", notes.subject.id);
			intent.putExtra("full_code", notes.subject.fullCode);
		}
		intent.putExtra("isEditMode", true);
		// The activity is started through the fragment, so the fragment's result callback receives
		// request code 1. The extras carry the note id and the edit-mode flag.
		ActivityAnimUtils.startActivityForResult(fragmentRef.get(), intent, 1);
	}
}

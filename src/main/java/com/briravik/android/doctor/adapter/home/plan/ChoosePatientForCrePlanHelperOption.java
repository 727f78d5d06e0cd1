/*
 * Drives the rows of a single-choice patient list used when creating a plan. bindView fills each
 * row with avatar, code, name and phone, and restores its toggle from selectedItem. Toggling a row
 * records or clears the selection and refreshes the whole list. It then reports the choice to the
 * shared CustomObservable and, when one is set, to an OnChoosedPatientListener. A tap on the row
 * container or on the click mask becomes a toggle click only when the patient has a valid phone;
 * otherwise a failure alert is shown. CustomObservable is a lazily created singleton shared by
 * every instance, so observers passed to any constructor receive every selection change.
 */
package com.briravik.android.doctor.adapter.home.plan;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenvevik.headerrecycle.adapter.HeaderRecycleViewHolder;
import com.zenvevik.headerrecycle.adapter.SimpleRecycleAdapter;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.domain.patient.response.PatientListResponse.PData.PatientListItem;
import com.briravik.android.doctor.engineers.CallPhoneEngineer;
import com.briravik.android.doctor.utils.AlertUtils;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class ChoosePatientForCrePlanHelperOption extends SimpleRecycleAdapter.SimpleAdapterOption<PatientListItem> implements CompoundButton.OnCheckedChangeListener, HeaderRecycleViewHolder.OnItemClickListener {

	/**
	 * fragmentRef supplies the Context that bindView uses to build placeholder image URIs.
	 */
	private WeakReference<Fragment> fragmentRef;
	/**
	 * Replaced on every bindView call, so it refers only to the row bound most recently.
	 */
	private ImportPatientIntoGroupViews importViews;
	private WeakReference<RecyclerView> recyclerRef;
	/**
	 * At most one patient is selected at a time. bindView compares each item with this one using
	 * equals to decide whether its toggle is checked.
	 */
	private PatientListItem selectedItem;
	private OnChoosedPatientListener listener;

	public ChoosePatientForCrePlanHelperOption(Fragment fragment, RecyclerView reRecyclerView, Observer observer) {
		selectedItem = null;
		fragmentRef = new WeakReference<>(fragment);
		recyclerRef = new WeakReference<>(reRecyclerView);
		if (observer != null) {
			// 这里处理 checkbox 选中的控制
			CustomObservable.getInstance().addObserver(observer);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The toggle's tag holds its row holder. bindView sets that tag before attaching this
		// listener, and that is how the item is found here.
		HeaderRecycleViewHolder holder = (HeaderRecycleViewHolder) buttonView.getTag();
		PatientListItem item = (PatientListItem) holder.getHeaderAdapter().getItem(holder.getSectionIndex(), holder.getItemIndex());
		// The state is kept on the item itself as well as in selectedItem.
		item.checked = isChecked;
		if (isChecked) {
			selectedItem = item;
			RecyclerView rv = holder.getHeaderAdapter().getRecyclerView();
			if (rv != null) {
				// Rebinding every row unchecks the previous toggle, because that item no longer
				// equals selectedItem. For example, checking B after A sets selectedItem to B, and
				// A is then rebound with setChecked(false).
				rv.getAdapter().notifyDataSetChanged();
			}
			// The overridden notifyObservers calls setChanged first, so observers are notified on
			// every change.
			CustomObservable.getInstance().notifyObservers(item);
			if (listener != null) {
				listener.onPatientChosen(item);
			}
		} else {
			selectedItem = null;
			RecyclerView rv = holder.getHeaderAdapter().getRecyclerView();
			if (rv != null) {
				rv.getAdapter().notifyDataSetChanged();
			}
			// Passing null tells observers and the listener that nothing is selected.
			CustomObservable.getInstance().notifyObservers(null);
			if (listener != null) {
				listener.onPatientChosen(null);
			}
		}
	}

	@Override
	public int getLayoutId(int type) {
		return R.layout.layout_item_create_plan_choose_patient;
	}

	@Override
	public int getItemViewType(int type) {
		return 0;
	}

	@Override
	public void bindView(PatientListItem item, int position, @NonNull HeaderRecycleViewHolder holder) {
		importViews = new ImportPatientIntoGroupViews(holder.getRootView());
		// onItemClick tests its index argument against this container id and the mask id.
		holder.setOnViewItemClickListener(R.id.rl_item_import_patient_into_group_container, this);

		// 加载头像
		if (!TextUtils.isEmpty(item.face)) {
			importViews.sdvFace.setImageURI(item.face);
		} else {
			// When there is no face URL, a placeholder is chosen by gender. Any gender other than
			// 1 or 2 keeps the unknown-patient icon.
			String uri = CommonUtils.getResourceUri(fragmentRef.get().getContext(), R.mipmap.icon_patient_unknow);
			switch (item.gender) {
				case 1: {// 男性
					uri = CommonUtils.getResourceUri(fragmentRef.get().getContext(), R.mipmap.icon_patient_man);
					break;
				}
				case 2: {// 女性
					uri = CommonUtils.getResourceUri(fragmentRef.get().getContext(), R.mipmap.icon_patient_woman);
					break;
				}
			}
			importViews.sdvFace.setImageURI(uri);
		}
		importViews.rlContainer.setTag(position);
		importViews.rlItem.setTag(position);

		if (selectedItem != null && selectedItem.equals(item)) {
			// The listener is detached before setChecked, so restoring the state during binding
			// does not fire onCheckedChanged and notify everyone again.
			importViews.tb.setOnCheckedChangeListener(null);
			importViews.tb.setChecked(true);
		} else {
			importViews.tb.setOnCheckedChangeListener(null);
			importViews.tb.setChecked(false);
		}
		// The holder tags on the toggle and on the mask let the click handlers find this row's
		// item.
		importViews.tb.setTag(holder);
		importViews.tb.setOnCheckedChangeListener(this);
		importViews.clickMask.setTag(holder);
		holder.setOnViewItemClickListener(R.id.fl_import_patient_into_group_click_mask, this);

		if (null != item) {
			importViews.tvNumber.setText(item.fullCode);
			importViews.tvName.setText(item.name);
			if (!TextUtils.isEmpty(item.face)) {
				if (!TextUtils.isEmpty(item.face)) {
					Uri photoUri = Uri.parse(item.face);
					importViews.sdvFace.setImageURI(photoUri);
				}
			}

			List<String> phones = item.getPhones();

			// With no phones the toggle is disabled, so the patient cannot be chosen, and tvPhone
			// shows placeholder text.
			if (phones == null || phones.size() < 1) {
				importViews.tb.setEnabled(false);
				importViews.tvPhone.setText("未填写");
			} else {
				importViews.tb.setEnabled(true);
				String[] phoneArr = new String[phones.size()];
				phoneArr = phones.toArray(phoneArr);
				// When extraInfo is non-empty it is shown instead of the first phone.
				if (TextUtils.isEmpty(item.extraInfo)) {
					importViews.tvPhone.setText(phones.get(0));
				} else {
					importViews.tvPhone.setText(item.extraInfo);
				}
				// The full phone list is kept as a String array in the phone container's tag.
				importViews.phoneContainer.setTag(phoneArr);
			}
		}
		// Only the first row gets a 12dp top margin. Other rows reset it to 0, because a recycled
		// view may still carry the margin it had at position 0.
		if (position == 0) {
			ViewGroup.LayoutParams lp = holder.getRootView().getLayoutParams();
			if (lp instanceof ViewGroup.MarginLayoutParams) {
				ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
				mlp.topMargin = CommonUtils.dpToPx(holder.getRootView().getContext(), 12f);
				holder.getRootView().setLayoutParams(mlp);
			}
		} else {
			ViewGroup.LayoutParams lp = holder.getRootView().getLayoutParams();
			if (lp instanceof ViewGroup.MarginLayoutParams) {
				ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
				mlp.topMargin = 0;
				holder.getRootView().setLayoutParams(mlp);
			}
		}
	}

	@Override
	public void onItemClick(int sectionIndex, int viewType, int section, int index, boolean isLabel, View itemView, HeaderRecycleViewHolder holder) {
		holder.getView(index);
		PatientListItem item = (PatientListItem) holder.getHeaderAdapter().getItem(sectionIndex, viewType);
		if (index == R.id.fl_import_patient_into_group_click_mask
				|| index == R.id.rl_item_import_patient_into_group_container) {
			// Selection is allowed only when hasValidPhone accepts the item's getExtPhones result.
			// performClick then flips the toggle, which fires onCheckedChanged.
			if (CallPhoneEngineer.hasValidPhone(item.getExtPhones())) {
				ToggleButton tb = (ToggleButton) holder.getView(R.id.tb_item_import_patient_into_group);
				tb.performClick();
			} else {
				// The alert tells the user that this subject has no phone number and must have one
				// added first.
				AlertUtils.showFailure("该受试者没有填写手机号，\n请您先增加该受试者的手机号。", 6);
			}
		}
	}

	/**
	 * Holds one row's views. The constructor binds them through ButterKnife, and a null view
	 * leaves every field null.
	 */
	public static class ImportPatientIntoGroupViews {

		@BindView(R.id.rl_item_import_patient_into_group_container)
		public View rlContainer;
		@BindView(R.id.sdv_item_import_patient_into_group_face)
		public SimpleDraweeView sdvFace;
		@BindView(R.id.rl_patient_data)
		public View rlItem;
		@BindView(R.id.tv_item_import_patient_into_group_number)
		public TextView tvNumber;
		@BindView(R.id.tv_item_import_patient_into_group_name)
		public TextView tvName;
		@BindView(R.id.ml_item_import_patient_into_group_phone)
		public View phoneContainer;
		@BindView(R.id.tv_item_import_patient_into_group_phone)
		public TextView tvPhone;
		@BindView(R.id.tb_item_import_patient_into_group)
		public ToggleButton tb;
		@BindView(R.id.fl_import_patient_into_group_click_mask)
		public View clickMask;

		public ImportPatientIntoGroupViews(View view) {
			if (view == null) {
				return;
			} else {
				ButterKnife.bind(this, view);
			}
		}
	}

	/**
	 * A lazily created singleton using double-checked locking. The volatile field makes the
	 * constructed instance visible to other threads.
	 */
	public static class CustomObservable extends Observable {
		private volatile static Observable instance = null;

		private CustomObservable() {
		}

		public static Observable getInstance() {
			if (instance == null) {
				synchronized (CustomObservable.class) {
					if (instance == null) {
						instance = new CustomObservable();
					}
				}
			}
			return instance;
		}

		@Override
		public void notifyObservers(Object o) {
			// java.util.Observable notifies observers only when its changed flag is set. Setting
			// it here lets each call reach the observers, and the superclass clears the flag
			// afterwards.
			setChanged();
			super.notifyObservers(o);
		}
	}

	/**
	 * Receives the chosen patient, or null when the choice is cleared.
	 */
	public interface OnChoosedPatientListener {
		void onPatientChosen(PatientListItem item);
	}

}

/*
 * Feeds a ListView of patients in which each row shows number, name, photo and first phone, plus a
 * hidden control area with change-group and unbind buttons. getView inflates or reuses a row,
 * stores positions, items or the row holder in view tags, and resets the control area to hidden.
 * onClick and onCheckedChanged read those tags back to start a call, open the patient page or
 * toggle the control area. Toggle changes pass through updateCheckedState, which uses the shared
 * checkedHolder to switch the previous row off, then animates the area open or closed.
 */
package com.briravik.android.doctor.adapter.patient;

import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.DraweeView;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.activity.patient.info.PatientInfoMainActivity;
import com.briravik.android.doctor.anim.ViewExpandAnimation;
import com.briravik.android.doctor.domain.patient.response.PatientListResponse;
import com.briravik.android.doctor.engineers.CallPhoneEngineer;

import java.lang.ref.WeakReference;
import java.util.List;

public class PatientHomeAdapter extends BaseAdapter implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Held weakly so the adapter does not keep the list view alive. The expand animation callback
     * returns early once the list view has been collected.
     */
    private WeakReference<ListView> listViewRef;
    /**
     * Supplies the context for inflating rows and acts as the caller for the phone and
     * patient-info screens.
     */
    private WeakReference<Fragment> fragmentRef;
    private List<PatientListResponse.PData.PatientListItem> items;
    private DisplayMetrics displayMetrics;
    /**
     * This is the holder whose toggle changed last. updateCheckedState compares against it to
     * switch the previous row off when another row is switched on.
     */
    private PatientHomeViewHolder checkedHolder;

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public PatientListResponse.PData.PatientListItem getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(fragmentRef.get().getContext());
        PatientHomeViewHolder holder;
        // Only new rows are inflated and wired here. A recycled convertView already carries its
        // holder, listeners and bound control buttons through its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_item_patient_home_old, parent, false);
            // 创建ViewHolder模式缓存对象
            holder = new PatientHomeViewHolder(convertView);
            convertView.setTag(holder);

            // The control layout takes its layout params from controlContainer but is attached by
            // the next line. Its buttons are bound into the holder's containerViews so later calls
            // can reach them.
            View controlView = inflater.inflate(R.layout.layout_patient_home_lv_item_control, holder.controlContainer, false);

            holder.controlContainer.addView(controlView);
            ButterKnife.bind(holder.containerViews, controlView);
            // 设置点击事件监听器
            holder.rlItem.setOnClickListener(this);
            holder.flClickMask.setOnClickListener(this);
            holder.rlContainer.setOnClickListener(this);
            holder.phoneContainer.setOnClickListener(this);
        }
        holder = (PatientHomeViewHolder) convertView.getTag();
        holder.rlContainer.setTag(Integer.valueOf(position));
        holder.rlItem.setTag(Integer.valueOf(position)); // 设置item tag为当前position
        // Clearing the listener first keeps the reset below from reaching updateCheckedState when
        // a recycled row was left checked.
        holder.tbControl.setOnCheckedChangeListener(null); // 先将监听器置空
        holder.tbControl.setChecked(false); // 将每一个选择按钮都置未选状态
        holder.tbControl.setOnCheckedChangeListener(this); // 重新设置监听器
        // The toggle and click mask carry the holder itself, so onClick and updateCheckedState
        // reach the row's other views without a position lookup.
        holder.tbControl.setTag(holder); // 设置按钮tag为当前ViewHolder
        holder.flClickMask.setTag(holder); // 设置点击屏障tag为当前ViewHolder

        holder.tvNumber.setText(getItemAt(position).fullCode); // 设置病人信息
        holder.tvName.setText(getItemAt(position).name);
        Uri uri = Uri.parse(getItemAt(position).face);
        holder.sdvFace.setImageURI(uri);
        holder.containerViews.btnChangeGroup.setTag(position); // 设置item按钮组tag为当前position
        holder.containerViews.btnChangeGroup.setOnClickListener(this);
        holder.containerViews.btnUnbind.setTag(position);
        holder.containerViews.btnUnbind.setOnClickListener(this);
        // onAnimationEnd reads this tag back as the row's position to decide whether to scroll.
        holder.controlContainer.setTag(position); // 设置item的隐藏控制区tag为当前position
        // 重置控制区状态
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec((int) (displayMetrics.widthPixels - 10 * displayMetrics.density),
                View.MeasureSpec.EXACTLY);
        // The width is the screen width less 10 density-scaled pixels, for example 1080 − 10 × 3.0
        // = 1050 px. A height spec of 0 is UNSPECIFIED, so the area measures at its natural
        // height.
        holder.controlContainer.measure(widthMeasureSpec, 0);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.controlContainer.getLayoutParams();
        // A negative bottom margin equal to that measured height, together with GONE, makes the
        // area take no space until it is expanded.
        lp.bottomMargin = -holder.controlContainer.getMeasuredHeight();
        holder.controlContainer.setVisibility(View.GONE);


        List<String> phones = getItemAt(position).getPhones();
        // Only the first phone is shown. With a null or empty list, a fixed placeholder text is
        // shown instead and the area's tag and listener are cleared, so tapping it does nothing.
        if (phones != null && phones.size() >= 1) {
            holder.phoneContainer.setVisibility(View.VISIBLE);
            holder.tvPhone.setText(phones.get(0));
            holder.phoneContainer.setTag(getItemAt(position));
            holder.phoneContainer.setOnClickListener(this);
        } else {
            holder.tvPhone.setText("\u672a\u586b\u5199");
            holder.phoneContainer.setTag(null);
            holder.phoneContainer.setOnClickListener(null);
        }
        return convertView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ml_item_patient_home_phone:
                // The tag is the PatientListItem set in getView. This branch is reached only for
                // rows that have phones, since the listener is removed otherwise.
                PatientListResponse.PData.PatientListItem patientInfo = (PatientListResponse.PData.PatientListItem) view.getTag();
                // Opens the call screen from the fragment with request code 3, passing gender as
                // text and null for one argument.
                CallPhoneEngineer.startCallPhoneFragment(fragmentRef.get(),
                        new CallPhoneEngineer.CallPhoneArguments(patientInfo.recordId,
                                patientInfo.name, patientInfo.getExtPhones(), patientInfo.identifier,
                                patientInfo.code, patientInfo.familyName, Integer.toString(patientInfo.gender), null, patientInfo.followVisitMsg),
                        3);
                break;
            case R.id.rl_patient_home_item_container:
            case R.id.rl_patient_data:
                showPatientInfo((Integer) view.getTag());
                break;
            case R.id.fl_patient_home_lv_control_click_mask:
                PatientHomeViewHolder holder = (PatientHomeViewHolder) view.getTag();
                // The mask forwards taps to the toggle, whose check change then runs
                // onCheckedChanged.
                holder.tbControl.performClick();
                break;
            default:
                break;
        }
    }

    public void showPatientInfo(int position) {
        PatientInfoMainActivity.PatientInfoMainActivityBuilder builder = new PatientInfoMainActivity.PatientInfoMainActivityBuilder();
        PatientListResponse.PData.PatientListItem item = getItemAt(position);
        // The array is sized to the phone list and left empty when the item has no list.
        String[] phoneList = new String[item.getPhones() == null ? 0 : item.getPhones().size()];
        if (item.getPhones() != null)
            item.getPhones().toArray(phoneList);
        builder.setId(item.recordId)
                .setFaceUri(item.face)
                .setTrueName(item.name)
                .setSex(item.gender)
                .setEnrollStatus(item.enrollStatus)
                .setNewPhones(item.getExtPhones())
                .setPhoneList(phoneList);
        // The page opens only while the fragment is still held; otherwise nothing happens. Request
        // code 3 matches the one used for the phone screen.
        if (fragmentRef.get() != null)
            builder.startActivityWithResult(fragmentRef.get(), 3);  //启动病人信息页面
    }


    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        switch (compoundButton.getId()) {
            case R.id.tb_patient_home_item:
                updateCheckedState(compoundButton, b);
                break;
            default:
                break;
        }
    }

    /**
     * Trace: with row A open, checking row B calls A.setChecked(false), which re-enters this
     * method for A with b false. There A equals checkedHolder, so A collapses and checkedHolder
     * stays A. Back in B's call, B expands and becomes checkedHolder. Unchecking the open row
     * collapses it directly.
     */
    private void updateCheckedState(CompoundButton compoundButton, boolean b) {
        PatientHomeViewHolder currentHolder = (PatientHomeViewHolder) compoundButton.getTag();
        if (this.checkedHolder == null) {
            this.checkedHolder = currentHolder;
        } else if (currentHolder != this.checkedHolder) {
            // The previous toggle is set to the opposite of the new state, which re-enters
            // onCheckedChanged for that row.
            this.checkedHolder.tbControl.setChecked(!b);
        }
        if (b) {
            expandControl(currentHolder, currentHolder.controlContainer);
        } else {
            // In the cases traced above, checkedHolder here is the row being unchecked.
            collapseControl(checkedHolder, checkedHolder.controlContainer);
        }
        this.checkedHolder = currentHolder;
    }

    private void expandControl(PatientHomeViewHolder holder, View controlContainer) {
        holder.expandAnimation = new ViewExpandAnimation(controlContainer);
        holder.expandAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ListView listView = listViewRef.get();
                if (listView == null)
                    return;
                int firstVisible = listView.getFirstVisiblePosition();
                int lastVisible = listView.getLastVisiblePosition();
                int animateViewPosition = (Integer) ((ViewExpandAnimation) animation).getTarget().getTag();
                // Scrolls one row past an edge when the expanded row sits there. For example, with
                // visible positions 5 to 12, row 5 scrolls to 4 and row 12 scrolls to 13.
                if (animateViewPosition < firstVisible + 1) {
                    listView.smoothScrollToPosition(firstVisible - 1); // 在最上一行则向上滚动
                } else if (animateViewPosition > lastVisible - 1) {
                    listView.smoothScrollToPosition(lastVisible + 1); // 在最下一行则向下滚动
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        controlContainer.startAnimation(holder.expandAnimation); // 播放展开动画
    }

    private void collapseControl(PatientHomeViewHolder holder, View controlContainer) {
        // Skips areas already GONE, such as ones just reset by getView, so no collapse animation
        // runs on a hidden area.
        if (controlContainer != null && View.GONE != controlContainer.getVisibility()) {
            holder.expandAnimation = new ViewExpandAnimation(controlContainer);
            controlContainer.startAnimation(holder.expandAnimation); // 播放折叠动画
        }
    }

    public static class PatientHomeViewHolder {

        public Animation expandAnimation;
        @BindView(R.id.rl_patient_home_item_container)
        public View rlContainer;
        @BindView(R.id.sdv_patient_home_item_face)
        public DraweeView sdvFace;
        @BindView(R.id.tb_patient_home_item)
        public ToggleButton tbControl;
        @BindView(R.id.rl_patient_data)
        public View rlItem;
        @BindView(R.id.tv_patient_home_item_number)
        public TextView tvNumber;
        @BindView(R.id.tv_patient_home_item_name)
        public TextView tvName;
        @BindView(R.id.ml_item_patient_home_phone)
        public View phoneContainer;
        @BindView(R.id.tv_patient_home_item_phone)
        public TextView tvPhone;
        @BindView(R.id.fl_patient_home_lv_item_control_container)
        public ViewGroup controlContainer;
        @BindView(R.id.fl_patient_home_lv_control_click_mask)
        public View flClickMask;
        public PatientHomeViewHolder.ContainerViews containerViews;

        public PatientHomeViewHolder(View view) {
            if (view == null)
                return;
            ButterKnife.bind(this, view);
            containerViews = new ContainerViews();
            expandAnimation = new ViewExpandAnimation(controlContainer);
        }

        public static class ContainerViews {
            @BindView(R.id.btn_patient_home_lv_item_change_group)
            public Button btnChangeGroup;
            @BindView(R.id.btn_patient_home_lv_item_unbind)
            public Button btnUnbind;
        }
    }
}

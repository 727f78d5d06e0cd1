/*
 * Supplies row layouts and binding for a sectioned recycler list that mixes patient rows and visit
 * rows from one shared list. getItemViewType and getLayoutId map each item's runtime class to a
 * layout. bindView then sends the item to a binder that reattaches the shared Type1Views or
 * Type2Views holder to the row before filling it. Tapping either kind of row resolves the tapped
 * item to a patient record and fills a PatientInfoMainActivityBuilder according to the current
 * authority status. It then starts that screen for a result from the weakly held fragment.
 */
package com.briravik.android.doctor.adapter.home.forms;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenvevik.headerrecycle.adapter.HeaderRecycleViewHolder;
import com.zenvevik.headerrecycle.adapter.SimpleRecycleAdapter;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.activity.patient.info.PatientInfoMainActivity.PatientInfoMainActivityBuilder;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.domain.home.response.NeedFinishFormsPatientListResponse;
import com.briravik.android.doctor.domain.home.response.NeedFinishFormsPatientListResponse.NeedFinishFormsPatientData.NeedFinishFormsPatientItems;
import com.briravik.android.doctor.domain.home.response.NeedFinishFormsPatientListResponse.NeedFinishFormsPatientData.NeedFinishFormsPatientItems.Visit;
import com.briravik.android.doctor.services.AuthorityManager;

import java.lang.ref.WeakReference;
import java.util.List;

public class NeedReplyQueryPatientListOption extends SimpleRecycleAdapter.SimpleAdapterOption<NeedFinishFormsPatientListResponse.NeedFinishFormsPatient> implements HeaderRecycleViewHolder.OnItemClickListener {

    /**
     * One holder per row kind is shared by every bound row, and each bind call rebinds its fields
     * to that row's views, so the fields are only meaningful during that call.
     */
    private Type1Views type1Views = new Type1Views();
    private Type2Views type2Views = new Type2Views();
    /**
     * Held weakly so this option does not keep the fragment alive; it is read only when the detail
     * screen is started.
     */
    private WeakReference<Fragment> fragmentRef;
    /**
     * The same list drives view types and the neighbour checks for dash and divider visibility, so
     * bind positions are used directly as indexes into it.
     */
    private List<NeedFinishFormsPatientListResponse.NeedFinishFormsPatient> patients;
    private String unknownIcon;
    private String manIcon;
    private String womanIcon;

    public NeedReplyQueryPatientListOption(Fragment fragment, List<NeedFinishFormsPatientListResponse.NeedFinishFormsPatient> response) {
        super();
        this.fragmentRef = new WeakReference<>(fragment);
        this.patients = response;
        // The three icon URIs are resolved once from the fragment's context here and reused for
        // every patient row.
        unknownIcon = CommonUtils.getResourceUri(fragment.getContext(), R.mipmap.icon_patient_unknow);
        manIcon = CommonUtils.getResourceUri(fragment.getContext(), R.mipmap.icon_patient_man);
        womanIcon = CommonUtils.getResourceUri(fragment.getContext(), R.mipmap.icon_patient_woman);
    }

    // Item type: 0 for a patient row, 1 for a visit row
    @Override
    public int getItemViewType(int position) {
        // The modulo keeps any non-negative position inside the list; for example position 7 with
        // 5 items reads item 2. An empty list or a negative position skips the lookup entirely.
        if(position >= 0 && patients.size() > 0) {
            NeedFinishFormsPatientListResponse.NeedFinishFormsPatient patient
                    = patients.get(position % patients.size());
            if(patient instanceof NeedFinishFormsPatientListResponse.NeedFinishFormsPatientData.NeedFinishFormsPatientItems) {
                return 0;
            }
            if(patient instanceof NeedFinishFormsPatientListResponse.NeedFinishFormsPatientData.NeedFinishFormsPatientItems.Visit) {
                return 1;
            }
        }
        // -1 falls through to the type2 layout in getLayoutId(int).
        return -1;
    }

    @Override
    public void bindView(NeedFinishFormsPatientListResponse.NeedFinishFormsPatient patient, int position, @NonNull HeaderRecycleViewHolder holder) {
        // An item of any other class is not bound at all, so the recycled row keeps whatever it
        // showed before.
        if(patient instanceof NeedFinishFormsPatientListResponse.NeedFinishFormsPatientData.NeedFinishFormsPatientItems) {
            bindPatientItem(patient, position, holder);
        } else if(patient instanceof NeedFinishFormsPatientListResponse.NeedFinishFormsPatientData.NeedFinishFormsPatientItems.Visit) {
            bindVisitItem(patient, position, holder);
        }
    }

    private void bindVisitItem(NeedFinishFormsPatientListResponse.NeedFinishFormsPatient patient, int position, HeaderRecycleViewHolder holder) {
        // The helper repeats the type check so the cast below cannot fail when it is called on its
        // own.
        if(!(patient instanceof NeedFinishFormsPatientListResponse.NeedFinishFormsPatientData.NeedFinishFormsPatientItems.Visit)) {
            return;
        }
        Visit visit = ((Visit) patient);
        ButterKnife.bind(type2Views, holder.getRootView());
        // A null, empty or whitespace-only name leaves the previous text on the reused row rather
        // than clearing it.
        if(!TextUtils.isEmpty(visit.name) && !TextUtils.isEmpty(visit.name.trim())) {
            type2Views.tvName.setText(visit.name);
        }

        // The shown count is queried plus replied. A value that is empty or not all
        // digits counts as 0. For example, "3" and "2" with total "9" give "需回复质询:5/9".
        String text = CommonUtils.format2("需回复质询:%s/%s",
                new Object[]{(!TextUtils.isEmpty(visit.queried) && TextUtils.isDigitsOnly(visit.queried)?Integer.parseInt(visit.queried):0) + (!TextUtils.isEmpty(visit.replied) && TextUtils.isDigitsOnly(visit.replied)?Integer.parseInt(visit.replied):0),
                visit.scheduled});
        type2Views.tvCount.setText(text);

        // The listener does not use the captured visit. It looks the item up again from the
        // adapter using the callback's first two arguments and passes that item's id as the follow
        // id.
        holder.setOnRootItemClickListener((x, y, w, h, longClick, view, h1) -> {
            Visit visit1 = (Visit) h1.getHeaderAdapter().getItem(x, y);
            openPatientInfo(h1, visit1.id);
        });

        type2Views.ivDash.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // The dash is shown only when the next item is also a visit. For visit, visit, patient,
        // position 0 is visible and position 1 is invisible. At the last position the visibility
        // keeps its earlier value.
        if(position + 1 < patients.size()) {
            if(!(patients.get(position + 1)
                    instanceof NeedFinishFormsPatientListResponse.NeedFinishFormsPatientData.NeedFinishFormsPatientItems.Visit)) {
                type2Views.ivDash.setVisibility(View.INVISIBLE);
            } else {
                type2Views.ivDash.setVisibility(View.VISIBLE);
            }
        }

        holder.getRootView().requestLayout();
        type2Views.tvName.requestLayout();
        type2Views.tvCount.requestLayout();
    }

    /**
     * Used by visit rows. The follow id comes from the tapped visit, while the patient record is
     * resolved from the holder's current item, through Visit.getPatient() when that item is a
     * visit.
     */
    private void openPatientInfo(HeaderRecycleViewHolder holder, String followId) {
        PatientInfoMainActivityBuilder activityBuilder = new PatientInfoMainActivityBuilder();

        NeedFinishFormsPatientListResponse.NeedFinishFormsPatient patient
                = ((NeedFinishFormsPatientListResponse.NeedFinishFormsPatient) holder.getHeaderAdapter().getItem(holder.getSectionIndex(), holder.getItemIndex()));
        NeedFinishFormsPatientItems patientItem = null;

        if(patient instanceof NeedFinishFormsPatientListResponse.NeedFinishFormsPatientData.NeedFinishFormsPatientItems) {
            patientItem = (NeedFinishFormsPatientListResponse.NeedFinishFormsPatientData.NeedFinishFormsPatientItems) patient;
        } else if(patient instanceof NeedFinishFormsPatientListResponse.NeedFinishFormsPatientData.NeedFinishFormsPatientItems.Visit) {
            patientItem = ((Visit) patient).getPatient();
        }

        // The follow id is set before the null check, but when no patient record can be resolved
        // nothing is started.
        activityBuilder.setFollowId(followId);
        if(patientItem == null) return;

        // Any status other than ALL goes straight to the detail fields; with ALL,
        // applyPatientStatus may first set a bind type.
        if(AuthorityManager.getInstance().getStatus() != AuthorityManager.Authority.ALL) {
            applyPatientDetails(activityBuilder, patientItem);
        } else {
            applyPatientStatus(activityBuilder, patientItem);
        }
    }

    /**
     * Used by patient-row taps. It resolves the item and branches on authority the same way as
     * openPatientInfo, but it never sets a follow id on the builder.
     */
    private void openPatientInfoFromHolder(HeaderRecycleViewHolder holder) {
        PatientInfoMainActivityBuilder activityBuilder = new PatientInfoMainActivityBuilder();

        NeedFinishFormsPatientListResponse.NeedFinishFormsPatient patient
                = ((NeedFinishFormsPatientListResponse.NeedFinishFormsPatient) holder.getHeaderAdapter().getItem(holder.getSectionIndex(), holder.getItemIndex()));
        NeedFinishFormsPatientItems patientItem = null;

        if(patient instanceof NeedFinishFormsPatientListResponse.NeedFinishFormsPatientData.NeedFinishFormsPatientItems) {
            patientItem = (NeedFinishFormsPatientListResponse.NeedFinishFormsPatientData.NeedFinishFormsPatientItems) patient;
        } else if(patient instanceof NeedFinishFormsPatientListResponse.NeedFinishFormsPatientData.NeedFinishFormsPatientItems.Visit) {
            patientItem = ((Visit) patient).getPatient();
        }

        if(patientItem == null) return;

        if(AuthorityManager.getInstance().getStatus() != AuthorityManager.Authority.ALL) {
            applyPatientDetails(activityBuilder, patientItem);
        } else {

            applyPatientStatus(activityBuilder, patientItem);
        }
    }

    /**
     * When isBelongMe is "1" no bind type is set. Otherwise the bind type is 1 if isCanChoose is
     * "1" and 2 for any other value. Both branches then go on to start the screen.
     */
    private void applyPatientStatus(PatientInfoMainActivityBuilder activityBuilder, NeedFinishFormsPatientItems patientItem) {
        if(TextUtils.equals(patientItem.isBelongMe, "1")) {
            applyPatientDetails(activityBuilder, patientItem);
        } else {
            if(TextUtils.equals(patientItem.isCanChoose, "1")) {
                activityBuilder.setBindType(1);
            } else {
                activityBuilder.setBindType(2);
            }
            applyPatientDetails(activityBuilder, patientItem);
        }
    }

    /**
     * Every tap path ends here, filling the builder and starting the screen for request code 5, so
     * the fragment's result handling must expect that code.
     */
    private void applyPatientDetails(PatientInfoMainActivityBuilder activityBuilder, NeedFinishFormsPatientItems patientItem) {
        activityBuilder.setId(patientItem.id);
        // A gender that is null or not an integer makes Integer.parseInt throw
        // NumberFormatException, which maps the sex to 0.
        try {
            activityBuilder.setSex(Integer.parseInt(patientItem.gender));
        } catch (NumberFormatException e) {
            activityBuilder.setSex(0);
        }
        activityBuilder.setTrueName(patientItem.patientName);
        // The patient id is sent as both the id and the record id.
        activityBuilder.setRecordId(patientItem.id);
        List<String> phoneList = patientItem.getPhone();
        // A null or empty phone list leaves the builder's phone list unset; the extra phones are
        // passed on as they are.
        if(phoneList != null && phoneList.size() > 0)
            activityBuilder.setPhoneList(phoneList.toArray(new String[phoneList.size()]));
        activityBuilder.setNewPhones(patientItem.getExtPhones());

        activityBuilder.startForResult(fragmentRef.get(), 5);
    }

    private void bindPatientItem(NeedFinishFormsPatientListResponse.NeedFinishFormsPatient patient, int position, HeaderRecycleViewHolder holder) {
        if (!(patient instanceof NeedFinishFormsPatientListResponse.NeedFinishFormsPatientData.NeedFinishFormsPatientItems)) {
            return;
        }
        NeedFinishFormsPatientListResponse.NeedFinishFormsPatientData.NeedFinishFormsPatientItems patientItem
                = (NeedFinishFormsPatientListResponse.NeedFinishFormsPatientData.NeedFinishFormsPatientItems) patient;
        // The shared holder must be rebound to this row before any field is written, or the writes
        // would land on the previously bound row.
        ButterKnife.bind(type1Views, holder.getRootView());
        setPatientItemContent(patientItem);

        bindClickListeners(holder);

        holder.getRootView().requestLayout();
        updateDividers(position);
        type1Views.tvName.requestLayout();
        type1Views.tvCrcName.requestLayout();
    }

    private void bindClickListeners(HeaderRecycleViewHolder holder) {
        // The click mask opens the patient detail directly, while the action button is routed to
        // onItemClick on this object.
        holder.setOnViewItemClickListener(R.id.fl_mask_for_click, (x, y, w, h, longClick, view, h1) -> openPatientInfoFromHolder(h1));
        holder.setOnViewItemClickListener(R.id.btn_item_home_patient_action, this);
    }

    /**
     * If the next item is a patient row, viewLine becomes INVISIBLE and keeps its space. If the
     * next item is a visit, viewLine is left as it was. At the last position it is shown. view1 is
     * GONE only at position 0; for example, position 3 shows it.
     */
    private void updateDividers(int position) {
        if (position + 1 < patients.size()) {
            if (patients.get(position + 1)
                    instanceof NeedFinishFormsPatientListResponse.NeedFinishFormsPatientData.NeedFinishFormsPatientItems) {
                type1Views.viewLine.setVisibility(View.INVISIBLE);
            }
        } else {
            type1Views.viewLine.setVisibility(View.VISIBLE);
        }

        if (position == 0) {
            type1Views.view1.setVisibility(View.GONE);
        } else {
            type1Views.view1.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Re-entry guard for onItemClick, set at the start of the handler and cleared at its end.
     */
    private boolean clicking = false;

    private void setPatientItemContent(NeedFinishFormsPatientItems patientItem) {
        String gender = patientItem.gender;
        try {
            // Gender "1" picks the man icon and "2" the woman icon. Any other number, null or
            // non-numeric text picks the unknown icon, through either the default branch or the
            // catch.
            switch(Integer.parseInt(gender)) {
                case 1:
                    type1Views.sdvFace.setImageURI(manIcon);
                    break;
                case 2:
                    type1Views.sdvFace.setImageURI(womanIcon);
                    break;
                default:
                    type1Views.sdvFace.setImageURI(unknownIcon);
                    break;
            }
        } catch (Exception e) {
            type1Views.sdvFace.setImageURI(unknownIcon);
        }

        // The WeChat badge is shown only when isBindWx is exactly "1"; null or any other value
        // removes it with GONE.
        if (TextUtils.equals("1", patientItem.isBindWx)) {
            type1Views.sdvIsBindWechat.setVisibility(View.VISIBLE);
        } else {
            type1Views.sdvIsBindWechat.setVisibility(View.GONE);
        }
        // The number text joins the site code and the patient code through the %s-%s pattern.
        type1Views.tvNumber.setText(CommonUtils.format2("%s-%s", new Object[]{patientItem.siteCode, patientItem.code}));
        // A blank name is replaced on the item itself, so later taps pass 未设定 as the true name to
        // the detail screen.
        if (TextUtils.isEmpty(patientItem.patientName) || TextUtils.isEmpty(patientItem.patientName.trim())) {
            type1Views.tvName.setText(
                    patientItem.patientName = "未设定");
        } else {
            type1Views.tvName.setText(patientItem.patientName);
        }

        // A follower with a name wins. The CRC name with a (CRC) suffix is used only when there is
        // no follower at all, and the researcher name with a (研究者) suffix after that. For example,
        // a null follower and crc.realName "A" show "A(CRC)". A follower with an empty name shows
        // 未设定 even when a CRC name exists.
        NeedFinishFormsPatientItems.PatientFollower follower = patientItem.follower;
        if (follower != null && !TextUtils.isEmpty(follower.realName)) {
            type1Views.tvCrcName.setText(follower.realName);
        } else if (follower == null && patientItem.crc != null && !TextUtils.isEmpty(patientItem.crc.realName)) {
            type1Views.tvCrcName.setText(patientItem.crc.realName + "(CRC)");
        } else if (follower == null && patientItem.researcher != null && !TextUtils.isEmpty(patientItem.researcher.realName)) {
            type1Views.tvCrcName.setText(patientItem.researcher.realName + "(研究者)");
        } else {
            type1Views.tvCrcName.setText("未设定");
        }
    }

    @Override
    public void onItemClick(int x, int y, int w, int h, boolean longClick, View view, HeaderRecycleViewHolder holder) {
        if(clicking) {
            return;
        }
        clicking = true;

        // The fourth callback argument serves as the view id: the listener is detached while the
        // item is read and then reattached to this object.
        holder.setOnViewItemClickListener(h, (HeaderRecycleViewHolder.OnItemClickListener) null);
        NeedFinishFormsPatientListResponse.NeedFinishFormsPatient patient
                = (NeedFinishFormsPatientListResponse.NeedFinishFormsPatient) holder.getHeaderAdapter().getItem(holder.getSectionIndex(), holder.getItemIndex());
        if(patient instanceof NeedFinishFormsPatientItems) {
            NeedFinishFormsPatientItems patientItem = (NeedFinishFormsPatientItems) patient;
        }
        holder.setOnViewItemClickListener(h, this);

        clicking = false;
    }

    @Override
    public int getLayoutId(int viewType) {
        // Every type other than 0 gets the type2 layout, so the row content is decided in bindView
        // by the item's class.
        switch (viewType) {
            case 0:
                return R.layout.layout_item_need_finish_forms_patient_list_type1;
            case 1:
                return R.layout.layout_item_need_finish_forms_patient_list_type2;
            default:
                return R.layout.layout_item_need_finish_forms_patient_list_type2;
        }
    }


    private boolean showDivider = true;
    private boolean showMask = true;

    /**
     * Field holder for patient rows, filled from layout ids by the generated Type1Views binding
     * each time bindPatientItem calls ButterKnife.bind.
     */
    public static class Type1Views {
        @BindView(R.id.view1)
        public View view1;
        @BindView(R.id.sdv_item_home_face)
        public SimpleDraweeView sdvFace;
        @BindView(R.id.tv_item_home_patient_number)
        public TextView tvNumber;
        @BindView(R.id.tv_item_home_patient_name)
        public TextView tvName;
        @BindView(R.id.tv_item_home_patient_crc_name)
        public TextView tvCrcName;
        @BindView(R.id.view_line)
        public View viewLine;
        @BindView(R.id.sdv_item_home_patient_is_bind_wechat)
        public SimpleDraweeView sdvIsBindWechat;
    }

    /**
     * Field holder for visit rows, rebound to the current row in bindVisitItem before its name,
     * count and dash are set.
     */
    public static class Type2Views {
        @BindView(R.id.tv_item_home_patient_status_visit_name)
        public TextView tvName;
        @BindView(R.id.tv_item_home_patient_response_count)
        public TextView tvCount;
        @BindView(R.id.iv_dash)
        public View ivDash;
    }
}

/*
 * Drives a sectioned list of patients with unfinished forms, where each entry of the shared list
 * is either a patient entry or a visit entry. getItemViewType picks type 0 or 1 from the entry's
 * class, and getLayoutId turns that into a row layout. bindView sends each entry to
 * bindPatientItem or bindVisitItem, which bind that row's views into one reused Type1Views or
 * Type2Views holder, fill them and attach click listeners. Clicking a patient row's mask or a
 * visit row looks the entry up again, fills a PatientInfoMainActivity builder from its patient
 * data and, through fillPatientInfo, starts it from the held fragment with request code 5.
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
import com.briravik.android.doctor.activity.patient.info.PatientInfoMainActivity;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.domain.home.response.NeedFinishFormsPatientListResponse;
import com.briravik.android.doctor.services.AuthorityManager;

import java.lang.ref.WeakReference;
import java.util.List;

public class NeedFinishFormsPatientListOption extends
        SimpleRecycleAdapter.SimpleAdapterOption<NeedFinishFormsPatientListResponse.NeedFinishFormsPatient>
        implements HeaderRecycleViewHolder.OnItemClickListener {


    /**
     * The list passed to the constructor, kept by reference, so changes made by the owner show up
     * here. It is read by position to choose view types and to inspect the next entry for dashes
     * and dividers.
     */
    private List<NeedFinishFormsPatientListResponse.NeedFinishFormsPatient> patients;
    /**
     * A weak reference does not keep the fragment reachable; fillPatientInfo passes on whatever
     * get() returns, which is null once the fragment has been collected.
     */
    private WeakReference<Fragment> fragmentRef;
    /**
     * One holder per row kind, shared by all rows and rebound to the current row's views on every
     * bind, so its fields only ever point at the row bound last.
     */
    private Type1Views type1Views = new Type1Views();
    private Type2Views type2Views = new Type2Views();
    /**
     * Set while onItemClick is handling a click so that a nested click on the same listener is
     * ignored.
     */
    private boolean clickInProgress = false;

    private boolean enabled = true;
    /**
     * Avatar image URIs, resolved once from the fragment's context in the constructor and reused
     * by bindPatientViews for every row.
     */
    private String unknownIconUri;
    private String manIconUri;
    private String womanIconUri;


    /**
     * f is dereferenced here, so it must not be null, and its context is read right away to
     * resolve the three icon URIs.
     */
    public NeedFinishFormsPatientListOption(Fragment f, List<NeedFinishFormsPatientListResponse.NeedFinishFormsPatient> list) {
        this.fragmentRef = new WeakReference<>(f);
        this.patients = list;
        this.unknownIconUri = CommonUtils.getResourceUri(f.getContext(),R.mipmap.icon_patient_unknow);
        this.manIconUri = CommonUtils.getResourceUri(f.getContext(),R.mipmap.icon_patient_man);
        this.womanIconUri = CommonUtils.getResourceUri(f.getContext(),R.mipmap.icon_patient_woman);

    }

    private boolean active = true;


    // 0: patient row, 1: visit row, -1 for anything else
    @Override
    public int getItemViewType(int postion) {
        // A negative position or an empty list gives -1, which getLayoutId(int) maps to the visit
        // layout.
        if (postion < 0 || patients.size() <= 0)
            return -1;
        // The modulo keeps the index inside the list when the position runs past its end: with 4
        // entries, position 5 reads entry 1.
        NeedFinishFormsPatientListResponse.NeedFinishFormsPatient item = patients.get(postion % patients.size());
        if (item instanceof NeedFinishFormsPatientListResponse.NeedFinishFormsPatientData.NeedFinishFormsPatientItems)
            return 0;
        else if (item instanceof NeedFinishFormsPatientListResponse.NeedFinishFormsPatientData.NeedFinishFormsPatientItems.Visit)
            return 1;

        return -1;
    }

    /**
     * Dispatches on the runtime class of item, not on the view type; an entry of neither class
     * changes nothing, so a recycled row keeps what its previous bind put in it.
     */
    @Override
    public void bindView(NeedFinishFormsPatientListResponse.NeedFinishFormsPatient item, int postion,
                         @NonNull HeaderRecycleViewHolder viewHolder) {

        if (item instanceof NeedFinishFormsPatientListResponse.NeedFinishFormsPatientData.NeedFinishFormsPatientItems) {
            bindPatientItem(item, postion, viewHolder);
        } else if (item instanceof NeedFinishFormsPatientListResponse.NeedFinishFormsPatientData.NeedFinishFormsPatientItems.Visit) {
            bindVisitItem(item, postion, viewHolder);
        }
    }

    /**
     * Binds a visit row: the name, the submitted and scheduled counter, a root click that opens
     * the patient screen with the visit id as follow id, and a dash that depends on the next
     * entry.
     */
    private void bindVisitItem(NeedFinishFormsPatientListResponse.NeedFinishFormsPatient item, int postion,
                               HeaderRecycleViewHolder viewHolder) {

        if (item instanceof NeedFinishFormsPatientListResponse.NeedFinishFormsPatientData.NeedFinishFormsPatientItems.Visit) {
            NeedFinishFormsPatientListResponse.NeedFinishFormsPatientData.NeedFinishFormsPatientItems.Visit v = (NeedFinishFormsPatientListResponse.NeedFinishFormsPatientData.NeedFinishFormsPatientItems.Visit) item;
            ButterKnife.bind(type2Views, viewHolder.getRootView());
            // A blank or whitespace-only name leaves tvName unchanged, which in a recycled row can
            // still show the previous visit's name.
            if (!TextUtils.isEmpty(v.name) && !TextUtils.isEmpty(v.name.trim()))
                type2Views.tvName.setText(v.name);
            // The pattern's two %s slots receive submitted and then scheduled, in that order.
            String count = CommonUtils.format2("表单完成度:%s/%s", v.submitted, v.scheduled);
            type2Views.tvCount.setText(count);
            // The listener looks the entry up again from the holder's adapter using its first two
            // arguments, so it acts on what the row holds at click time; the cast expects that
            // entry to be a visit.
            viewHolder.setOnRootItemClickListener((v1, v2, v3, v4, isExpand, subView, viewHolder1) -> {
                NeedFinishFormsPatientListResponse.NeedFinishFormsPatient gItem = (NeedFinishFormsPatientListResponse.NeedFinishFormsPatient) viewHolder1.getHeaderAdapter().getItem(v1, v2);
                NeedFinishFormsPatientListResponse.NeedFinishFormsPatientData.NeedFinishFormsPatientItems.Visit vi =
                        (NeedFinishFormsPatientListResponse.NeedFinishFormsPatientData.NeedFinishFormsPatientItems.Visit) gItem;
                openPatientInfo(viewHolder1, vi.id);
            });

            type2Views.ivDash.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            // With a next entry, a following patient hides the dash and a following visit shows
            // it; the last entry leaves ivDash at whatever visibility the recycled view had.
            // Unlike getItemViewType, no modulo is applied here.
            int t = postion + 1;
            if (t < patients.size()) {
                NeedFinishFormsPatientListResponse.NeedFinishFormsPatient np = patients.get(postion + 1);
                if (!(np instanceof NeedFinishFormsPatientListResponse.NeedFinishFormsPatientData.NeedFinishFormsPatientItems.Visit))
                    type2Views.ivDash.setVisibility(View.INVISIBLE);
                else
                    type2Views.ivDash.setVisibility(View.VISIBLE);
            }
            viewHolder.getRootView().requestLayout();
            type2Views.tvName.requestLayout();
            type2Views.tvCount.requestLayout();
        }
    }

    /**
     * Starts the patient screen for a visit click with followId set on the builder. The patient
     * comes from the entry at the holder's section and item index, either directly or through a
     * visit's getPatient(); if none is found, nothing is started. Users whose authority is not ALL
     * go straight to fillPatientInfo, while ALL first passes through applyPatientStatus.
     */
    private void openPatientInfo(HeaderRecycleViewHolder viewHolder, String followId) {
        PatientInfoMainActivity.PatientInfoMainActivityBuilder pimab = new PatientInfoMainActivity.PatientInfoMainActivityBuilder();
        NeedFinishFormsPatientListResponse.NeedFinishFormsPatient gItem = (NeedFinishFormsPatientListResponse.NeedFinishFormsPatient) viewHolder.getHeaderAdapter().getItem(viewHolder.getSectionIndex(), viewHolder.getItemIndex());
        NeedFinishFormsPatientListResponse.NeedFinishFormsPatientData.NeedFinishFormsPatientItems pInfo = null;
        if (gItem instanceof NeedFinishFormsPatientListResponse.NeedFinishFormsPatientData.NeedFinishFormsPatientItems) {
            pInfo = (NeedFinishFormsPatientListResponse.NeedFinishFormsPatientData.NeedFinishFormsPatientItems) gItem;
        } else if (gItem instanceof NeedFinishFormsPatientListResponse.NeedFinishFormsPatientData.NeedFinishFormsPatientItems.Visit) {
            NeedFinishFormsPatientListResponse.NeedFinishFormsPatientData.NeedFinishFormsPatientItems.Visit r = (NeedFinishFormsPatientListResponse.NeedFinishFormsPatientData.NeedFinishFormsPatientItems.Visit) gItem;
            pInfo = r.getPatient();
        }
        // Set before the null check, so when pInfo is null the builder is simply dropped with the
        // follow id on it.
        pimab.setFollowId(followId);
        if (pInfo == null) {
            return;
        }
        if (AuthorityManager.getInstance().getStatus() != AuthorityManager.Authority.ALL) {
            fillPatientInfo(pimab, pInfo);
        } else {
            applyPatientStatus(pimab, pInfo);
        }
    }

    /**
     * Same lookup and authority branching as openPatientInfo, used for the patient row's mask
     * click, so no follow id is set on the builder.
     */
    private void openPatient(HeaderRecycleViewHolder viewHolder) {
        PatientInfoMainActivity.PatientInfoMainActivityBuilder pimab = new PatientInfoMainActivity.PatientInfoMainActivityBuilder();
        NeedFinishFormsPatientListResponse.NeedFinishFormsPatient gItem = (NeedFinishFormsPatientListResponse.NeedFinishFormsPatient) viewHolder.getHeaderAdapter().getItem(viewHolder.getSectionIndex(), viewHolder.getItemIndex());
        NeedFinishFormsPatientListResponse.NeedFinishFormsPatientData.NeedFinishFormsPatientItems pInfo = null;
        if (gItem instanceof NeedFinishFormsPatientListResponse.NeedFinishFormsPatientData.NeedFinishFormsPatientItems) {
            pInfo = (NeedFinishFormsPatientListResponse.NeedFinishFormsPatientData.NeedFinishFormsPatientItems) gItem;
        } else if (gItem instanceof NeedFinishFormsPatientListResponse.NeedFinishFormsPatientData.NeedFinishFormsPatientItems.Visit) {
            NeedFinishFormsPatientListResponse.NeedFinishFormsPatientData.NeedFinishFormsPatientItems.Visit r = (NeedFinishFormsPatientListResponse.NeedFinishFormsPatientData.NeedFinishFormsPatientItems.Visit) gItem;
            pInfo = r.getPatient();
        }
        if (pInfo == null) {
            return;
        }
        if (AuthorityManager.getInstance().getStatus() != AuthorityManager.Authority.ALL) {
            fillPatientInfo(pimab, pInfo);
        } else {
            applyPatientStatus(pimab, pInfo);
        }
    }

    /**
     * A patient whose isBelongMe is not exactly "1" gets bind type 1 when isCanChoose is "1" and 2
     * otherwise, null included; the user's own patient gets no bind type. Both paths end in
     * fillPatientInfo, which starts the screen.
     */
    private void applyPatientStatus(PatientInfoMainActivity.PatientInfoMainActivityBuilder pimab, NeedFinishFormsPatientListResponse.NeedFinishFormsPatientData.NeedFinishFormsPatientItems pInfo) {
        if (!TextUtils.equals(pInfo.isBelongMe, "1")) {
//                    表示未认领
//                    可认领 但不是自己的
            if (TextUtils.equals(pInfo.isCanChoose, "1"))
                pimab.setBindType(1);
//                  不可认领
            else
                pimab.setBindType(2);
            fillPatientInfo(pimab, pInfo);
        }
//                表示认领了
        else//我的
            fillPatientInfo(pimab, pInfo);
    }

    /**
     * Copies the patient fields into the builder and starts the screen from the held fragment with
     * request code 5, so this is the step that actually opens it.
     */
    private void fillPatientInfo(PatientInfoMainActivity.PatientInfoMainActivityBuilder pimab, NeedFinishFormsPatientListResponse.NeedFinishFormsPatientData.NeedFinishFormsPatientItems pInfo) {
        pimab.setId(pInfo.id);
        try {
            // A gender that is not an integer, such as "" or "M", gives sex 0; a null gender also
            // makes parseInt throw NumberFormatException and gives 0.
            pimab.setSex(Integer.parseInt(pInfo.gender));
        } catch (NumberFormatException e) {
            pimab.setSex(0);
        }
        pimab.setTrueName(pInfo.patientName);
        pimab.setEnrollStatus(pInfo.enrollStatus);
        List<String> p = pInfo.getPhone();
        // The phone array is set only for a non-empty list; a null or empty list leaves the
        // builder's phone list as it was.
        if (p != null && p.size() > 0) {
            String[] phones = p.toArray(new String[p.size()]);
            pimab.setPhoneList(phones);
        }
        pimab.setNewPhones(pInfo.getExtPhones());
        pimab.startFragmentWithResult(fragmentRef.get(), 5);
    }

    /**
     * Binds a patient row: fills the holder from the entry, attaches the mask and action button
     * listeners, and sets the divider views from the position and the next entry.
     */
    private void bindPatientItem(NeedFinishFormsPatientListResponse.NeedFinishFormsPatient item, int postion, HeaderRecycleViewHolder viewHolder) {
        if (!(item instanceof NeedFinishFormsPatientListResponse.NeedFinishFormsPatientData.NeedFinishFormsPatientItems))
            return;
        NeedFinishFormsPatientListResponse.NeedFinishFormsPatientData.NeedFinishFormsPatientItems patientItems =
                (NeedFinishFormsPatientListResponse.NeedFinishFormsPatientData.NeedFinishFormsPatientItems) item;
        // Rebinds the shared holder to this row's views; every type1Views access in the calls
        // below depends on this step coming first.
        ButterKnife.bind(type1Views, viewHolder.getRootView());
        bindPatientViews(patientItems);
        bindClickListeners(viewHolder);
        viewHolder.getRootView().requestLayout();
        updateDividers(postion);

        type1Views.tvName.requestLayout();
        type1Views.tvCrcName.requestLayout();
    }

    /**
     * The mask area opens the patient screen through openPatient, while the action button is
     * routed to this object's onItemClick; both are attached again on every bind.
     */
    private void bindClickListeners(HeaderRecycleViewHolder viewHolder) {
        viewHolder.setOnViewItemClickListener(R.id.fl_mask_for_click, (v1, v2, v3, v4, isExpand, subView, viewHolder1) -> {
            openPatient(viewHolder1);
        });
        viewHolder.setOnViewItemClickListener(R.id.btn_item_home_patient_action, this);
    }


    /**
     * viewLine is hidden when the next entry is a patient, shown when this is the last entry, and
     * left as it was when the next entry is a visit. For patient, visit, patient: position 0 keeps
     * its line, position 2 shows it. view1 is GONE only at position 0.
     */
    private void updateDividers(int postion) {
        int t = postion + 1;
        if (t < patients.size()) {
            NeedFinishFormsPatientListResponse.NeedFinishFormsPatient np = patients.get(postion + 1);
            if ((np instanceof NeedFinishFormsPatientListResponse.NeedFinishFormsPatientData.NeedFinishFormsPatientItems))
                type1Views.viewLine.setVisibility(View.INVISIBLE);

        } else {
            type1Views.viewLine.setVisibility(View.VISIBLE);
        }
        if (postion == 0) {
            type1Views.view1.setVisibility(View.GONE);
        } else
            type1Views.view1.setVisibility(View.VISIBLE);
    }

    /**
     * Gender "1" shows the man icon and "2" the woman icon; any other integer, a non-numeric
     * string or null falls back to the unknown icon, the last two through the catch.
     */
    private void bindPatientViews(NeedFinishFormsPatientListResponse.NeedFinishFormsPatientData.NeedFinishFormsPatientItems patient) {

        String gender = patient.gender;
        try {
            int g = Integer.parseInt(gender);
            switch (g) {
                case 1:
                    type1Views.sdvFace.setImageURI(manIconUri);
                    break;
                case 2:
                    type1Views.sdvFace.setImageURI(womanIconUri);
                    break;
                default:
                    type1Views.sdvFace.setImageURI(this.unknownIconUri);
                    break;
            }
        } catch (Exception e) {
            type1Views.sdvFace.setImageURI(this.unknownIconUri);
        }

        // Only the exact string "1" shows the WeChat mark; null or any other value hides it.
        if (TextUtils.equals("1", patient.isBindWx)) {
            type1Views.sdvIsBindWechat.setVisibility(View.VISIBLE);
        } else {
            type1Views.sdvIsBindWechat.setVisibility(View.GONE);
        }


        // The row number joins site code and patient code with a hyphen.
        type1Views.tvNumber.setText(CommonUtils.format2("%s-%s", patient.siteCode, patient.code));
        // A blank name is replaced in the entry itself, so later reads of patientName, including
        // setTrueName in fillPatientInfo, see the 未设定 placeholder.
        if (TextUtils.isEmpty(patient.patientName) || TextUtils.isEmpty(patient.patientName.trim())) {
            patient.patientName = "未设定";
        }
        type1Views.tvName.setText(patient.patientName);
        String crc_name = "未设定";
        // Caption order: the follower's real name; else, only when there is no follower, the CRC
        // name with (CRC); else the researcher name with (研究者); else 未设定. A follower whose name is
        // empty also gives 未设定, because the other two branches require no follower.
        NeedFinishFormsPatientListResponse.NeedFinishFormsPatientData.NeedFinishFormsPatientItems.PatientFollower patientFollower = patient.follower;
        if (patientFollower != null && !TextUtils.isEmpty(patientFollower.realName)) {
            crc_name = patientFollower.realName;
        } else if (patientFollower == null && patient.crc != null && !TextUtils.isEmpty(patient.crc.realName)) {
            crc_name = patient.crc.realName + "(CRC)";
        }else if (patientFollower == null && patient.researcher != null && !TextUtils.isEmpty(patient.researcher.realName)) {
            crc_name = patient.researcher.realName + "(研究者)";
        }

        type1Views.tvCrcName.setText(crc_name);
    }


    /**
     * Handles clicks on the action button; clickInProgress is set before and cleared after the
     * work on the calling thread, so it only blocks a click that arrives while this method is
     * still running.
     */
    @Override
    public void onItemClick(int gP, int cP, int sP, int id, boolean onLongClick,
                            View view, HeaderRecycleViewHolder viewHolder) {
        if (clickInProgress)
            return;
        clickInProgress = true;
        // the listener is detached while the click is handled and attached again afterwards
        viewHolder.setOnViewItemClickListener(id, (HeaderRecycleViewHolder.OnItemClickListener) null);
        // Reads the entry at the holder's current section and item index rather than the position
        // arguments.
        NeedFinishFormsPatientListResponse.NeedFinishFormsPatient item =
                (NeedFinishFormsPatientListResponse.NeedFinishFormsPatient) viewHolder.getHeaderAdapter().getItem(viewHolder.getSectionIndex(), viewHolder.getItemIndex());
        if (item instanceof NeedFinishFormsPatientListResponse.NeedFinishFormsPatientData.NeedFinishFormsPatientItems) {
            NeedFinishFormsPatientListResponse.NeedFinishFormsPatientData.NeedFinishFormsPatientItems patientItems =
                    (NeedFinishFormsPatientListResponse.NeedFinishFormsPatientData.NeedFinishFormsPatientItems) item;
        }

        viewHolder.setOnViewItemClickListener(id, this);
        clickInProgress = false;

    }

    /**
     * Synchronized read of active, which this class leaves at true.
     */
    public synchronized boolean getActive() {
        return active;
    }

    /**
     * Type 0 maps to the patient layout; 1 and every other value map to the visit layout.
     */
    @Override
    public int getLayoutId(int viewType) {
        switch (viewType) {
            case 0:
                return R.layout.layout_item_need_finish_forms_patient_list_type1;
            case 1:
                return R.layout.layout_item_need_finish_forms_patient_list_type2;
            default:
                break;

        }
        return R.layout.layout_item_need_finish_forms_patient_list_type2;
    }

    /**
     * Views of a patient row, filled by ButterKnife.bind in bindPatientItem and read by
     * bindPatientViews and updateDividers.
     */
    public static class Type1Views {


        @BindView(R.id.sdv_item_home_face)
        public SimpleDraweeView sdvFace;
        @BindView(R.id.sdv_item_home_patient_is_bind_wechat)
        public SimpleDraweeView sdvIsBindWechat;
        @BindView(R.id.tv_item_home_patient_number)
        public TextView tvNumber;
        @BindView(R.id.tv_item_home_patient_name)
        public TextView tvName;
        @BindView(R.id.tv_item_home_patient_crc_name)
        public TextView tvCrcName;
        @BindView(R.id.view_line)
        public View viewLine;
        @BindView(R.id.view1)
        public View view1;

    }

    /**
     * Views of a visit row, filled by ButterKnife.bind in bindVisitItem and read only there.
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

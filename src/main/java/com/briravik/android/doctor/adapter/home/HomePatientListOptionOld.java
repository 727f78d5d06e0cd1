/*
 * Adapts a flat list of home-screen entries for a sectioned recycler adapter: patient rows, and
 * the visit rows that can be opened beneath them. getItemViewType and getLayoutId pick a layout
 * from the entry's class, and bindView routes each entry to a binder that fills one of two shared
 * view holders. Clicking a row opens the patient info screen for the patient behind it. The action
 * button inserts the patient's visit lists right after its row in the patients list, and a second
 * press removes them from that same list; the list is then handed back to the adapter with a
 * change notice.
 */
package com.briravik.android.doctor.adapter.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenvevik.headerrecycle.adapter.HeaderRecycleViewHolder;
import com.zenvevik.headerrecycle.adapter.HeaderRecycleViewHolder.OnItemClickListener;
import com.zenvevik.headerrecycle.adapter.SimpleRecycleAdapter;
import com.zenvevik.headerrecycle.adapter.SimpleRecycleAdapter.SimpleAdapterOption;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.activity.patient.info.PatientInfoMainActivity.PatientInfoMainActivityBuilder;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.services.AuthorityManager;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.globals.DoctorApplication;
import com.briravik.android.doctor.domain.home.response.HomePatientListResponse.HomePatient;
import com.briravik.android.doctor.domain.home.response.HomePatientListResponse.HomePatientData.HomePatientItems;
import com.briravik.android.doctor.domain.home.response.HomePatientListResponse.HomePatientData.HomePatientItems.OnGoingVisit;
import com.briravik.android.doctor.domain.home.response.HomePatientListResponse.HomePatientData.HomePatientItems.OutWindowVisit;
import com.briravik.android.doctor.domain.home.response.HomePatientListResponse.HomePatientData.HomePatientItems.StatusVisit;

import java.lang.ref.WeakReference;
import java.util.List;

public class HomePatientListOptionOld extends SimpleAdapterOption<HomePatient> implements OnItemClickListener
{
    /**
     * Shared with the adapter through setItems. expandItems and collapseItems insert into and
     * remove from this very list, so indexes taken from the holder are used directly against it.
     */
    private List<HomePatient> patients;

    /**
     * Resource URIs for the face image, resolved once in the constructor from the application
     * context; bindPatientFace picks one of them by the patient's gender code.
     */
    private String faceUriType1;
    private String faceUriType2;
    private String defaultFaceUri;
    /**
     * expandFirst gates the out-of-window visit list and expandSecond gates the ongoing one. They
     * are set only in the constructor, so expandItems and collapseItems always agree on which
     * lists they add and remove.
     */
    private boolean expandFirst;
    private boolean expandSecond;
    /**
     * Stops onItemClick from running again while an expand or collapse is still being applied.
     */
    private boolean clickInProgress;

    /**
     * One holder object of each kind serves every row. Each binder re-binds it to the current
     * row's root before writing, so its fields point at the views of the last bound row.
     */
    private Type1Views type1Views = new Type1Views();
    private Type2Views type2Views = new Type2Views();
    private OnItemCrcOnClickListener crcClickListener;

    /**
     * The list is kept by reference, so the inserts and removals made here change the caller's
     * list as well.
     */
    public HomePatientListOptionOld(Fragment fragment, List<HomePatient> patients, boolean expandFirst, boolean expandSecond,
                                    OnItemCrcOnClickListener crcClickListener) {
        fragmentRef = new WeakReference<>(fragment);
        this.patients = patients;
        this.expandFirst = expandFirst;
        this.expandSecond = expandSecond;
        this.crcClickListener = crcClickListener;
        Context context = DoctorApplication.getInstance();
        faceUriType1 = CommonUtils.getResourceUri(context, R.mipmap.icon_patient_man);
        faceUriType2 = CommonUtils.getResourceUri(context, R.mipmap.icon_patient_woman);
        defaultFaceUri = CommonUtils.getResourceUri(context, R.mipmap.icon_patient_unknow);
    }

    /**
     * Receives the CRC's id and real name when the CRC area of a patient row is clicked. It is
     * installed only when a listener was given and the patient has a crc.
     */
    public interface OnItemCrcOnClickListener {
        void onCrcSelected(String adminId, String adminName);
    }

    /**
     * Weak, so this option does not keep the fragment alive. applyPatientData reads it only when
     * it starts the info screen.
     */
    private WeakReference<Fragment> fragmentRef;

    /* 0: patient, 1: out-of-window visit, 2: ongoing visit */
    @Override
    public int getItemViewType(int position) {
        // Any non-negative position is reduced modulo the list size, so it never overflows the
        // list; an empty list or a negative position gives -1, which getLayoutId(int) maps to the
        // type-2 layout.
        if (position >= 0 && patients.size() > 0) {
            HomePatient homePatient = patients.get(position % patients.size());
            if (homePatient instanceof HomePatientItems) {
                return 0;
            } else if (homePatient instanceof OutWindowVisit) {
                return 1;
            } else if (homePatient instanceof OnGoingVisit) {
                return 2;
            }
        }
        return -1;
    }

    /**
     * Dispatches on the entry's class in the same order as getItemViewType; an entry of any other
     * class leaves the row unbound.
     */
    @Override
    public void bindView(HomePatient item, int position, @NonNull HeaderRecycleViewHolder holder) {
        if (item instanceof HomePatientItems) {
            bindPatientItem(item, position, holder);
        } else if (item instanceof OutWindowVisit) {
            bindOutWindowVisit(item, position, holder);
        } else if (item instanceof OnGoingVisit) {
            bindOngoingVisit(item, position, holder);
        }
    }

    /**
     * Fills an out-of-window visit row: the name, the completed and scheduled counts, and the tip
     * built from outOfWindowDays. It also attaches a click that opens the parent patient's info.
     */
    private void bindOutWindowVisit(HomePatient item, int position, HeaderRecycleViewHolder holder) {
        if (!(item instanceof OutWindowVisit)) {
            return;
        }
        OutWindowVisit statusVisit = (OutWindowVisit) item;
        ButterKnife.bind(type2Views, holder.getRootView());
        // A blank or whitespace-only name leaves whatever text the recycled view already had.
        if (!TextUtils.isEmpty(statusVisit.name) && !TextUtils.isEmpty(statusVisit.name.trim())) {
            type2Views.tvName.setText(statusVisit.name);
        }
        String count = CommonUtils.format2("表单完成度:%s/%s", new Object[]{statusVisit.completed, statusVisit.scheduled});
        type2Views.tvCount.setText(count);
        showOutWindowDays(statusVisit, type2Views.tvTips);
        holder.setOnRootItemClickListener((int scrollDir, int scrollState, int adapterPosition, int
                bindingAdapterPosition, boolean canScrollVertically, View sourceView, HeaderRecycleViewHolder header) -> {
            onOngoingItemClick(scrollDir, scrollState, adapterPosition, bindingAdapterPosition, canScrollVertically, sourceView, header);
        });
        type2Views.ivDash.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // The dash is visible only when the next entry is also a visit row. On the last entry its
        // visibility is left as it was.
        int nextPos = position + 1;
        if (nextPos < patients.size()) {
            HomePatient nextHomePatient = patients.get(nextPos);
            if (!(nextHomePatient instanceof StatusVisit)) {
                type2Views.ivDash.setVisibility(View.INVISIBLE);
            } else {
                type2Views.ivDash.setVisibility(View.VISIBLE);
            }
        }
        // Layout is requested again after the texts change, both on the row and on each text view.
        holder.getRootView().requestLayout();
        type2Views.tvTips.requestLayout();
        type2Views.tvName.requestLayout();
        type2Views.tvCount.requestLayout();
    }

    /**
     * Both visit kinds end in openPatientInfo. That method looks the entry up again from the
     * holder instead of using the item captured at bind time.
     */
    private void onOngoingItemClick(int scrollDir, int scrollState, int adapterPosition, int bindingAdapterPosition, boolean canScrollVertically, View sourceView, HeaderRecycleViewHolder header) {
        openPatientInfo(header);
    }

    /**
     * Same steps as bindOutWindowVisit, for an ongoing visit, with the tip taken from
     * remainWindowDays instead.
     */
    private void bindOngoingVisit(HomePatient item, int position, HeaderRecycleViewHolder holder) {
        if (!(item instanceof OnGoingVisit)) {
            return;
        }
        OnGoingVisit statusVisit = (OnGoingVisit) item;
        ButterKnife.bind(type2Views, holder.getRootView());
        if (!TextUtils.isEmpty(statusVisit.name) && !TextUtils.isEmpty(statusVisit.name.trim())) {
            type2Views.tvName.setText(statusVisit.name);
        }
        String count = CommonUtils.format2("表单完成度:%s/%s", new Object[]{statusVisit.completed, statusVisit.scheduled});
        type2Views.tvCount.setText(count);
        showOngoingDays(statusVisit, type2Views.tvTips);
        holder.setOnRootItemClickListener((int scrollDir, int scrollState, int adapterPosition, int
                bindingAdapterPosition, boolean canScrollVertically, View sourceView, HeaderRecycleViewHolder header) -> {
            onOutWindowItemClick(scrollDir, scrollState, adapterPosition, bindingAdapterPosition, canScrollVertically, sourceView, header);
        });
        type2Views.ivDash.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        int nextPos = position + 1;
        if (nextPos < patients.size()) {
            HomePatient nextHomePatient = patients.get(nextPos);
            if (!(nextHomePatient instanceof StatusVisit)) {
                type2Views.ivDash.setVisibility(View.INVISIBLE);
            } else {
                type2Views.ivDash.setVisibility(View.VISIBLE);
            }
        }
        holder.getRootView().requestLayout();
        type2Views.tvTips.requestLayout();
        type2Views.tvCount.requestLayout();
        type2Views.tvName.requestLayout();
    }

    private void onOutWindowItemClick(int scrollDir, int scrollState, int adapterPosition, int bindingAdapterPosition, boolean canScrollVertically, View sourceView, HeaderRecycleViewHolder header) {
        openPatientInfo(header);
    }

    /**
     * Resolves the clicked entry through the holder's section and item index at click time, so it
     * gets the current entry even after the list has shifted. Visit entries carry their parent
     * patient in item. Any other entry, or a null parent, ends without opening anything.
     */
    private void openPatientInfo(HeaderRecycleViewHolder holder) {
        HomePatientItems statusVisit = null;
        PatientInfoMainActivityBuilder builder = new PatientInfoMainActivityBuilder();
        HomePatient patient = (HomePatient) holder.getHeaderAdapter().getItem(holder.getSectionIndex(), holder.getItemIndex());
        if (patient instanceof HomePatientItems) {
            statusVisit = (HomePatientItems) patient;
        } else if (patient instanceof OutWindowVisit) {
            statusVisit = ((OutWindowVisit) patient).item;
        } else if (patient instanceof OnGoingVisit) {
            statusVisit = ((OnGoingVisit) patient).item;
        }
        if (statusVisit == null)
            return;

        // Without full authority, every patient opens with the builder's default page; with full
        // authority, configureBuilder may choose another page first.
        if (AuthorityManager.getInstance().getStatus() != AuthorityManager.Authority.ALL) {
            applyPatientData(builder, statusVisit);
        } else {
            configureBuilder(builder, statusVisit);
        }

    }

    /**
     * A patient whose isBelongMe is "1" keeps the default page. Any other patient goes to page 1
     * when isCanChoose is "1" and to page 2 otherwise; for example, isBelongMe "0" with
     * isCanChoose "1" sets page 1. Both checks are exact string matches, so null or any other text
     * counts as not set.
     */
    private void configureBuilder(PatientInfoMainActivityBuilder builder, HomePatientItems statusVisit) {
        if (TextUtils.equals(statusVisit.isBelongMe, "1")) {
            applyPatientData(builder, statusVisit);
        } else {
            if (TextUtils.equals(statusVisit.isCanChoose, "1")) {
                builder.setPage(1);
            } else {
                builder.setPage(2);
            }
            applyPatientData(builder, statusVisit);
        }
    }

    /**
     * Copies the patient's fields into the builder, then starts the screen for a result from the
     * weakly held fragment, passing 5.
     */
    private void applyPatientData(PatientInfoMainActivityBuilder builder, HomePatientItems statusVisit) {
        builder.setId(statusVisit.id);
        // A gender that is null or not a whole number is sent as 0, because parseInt throws
        // NumberFormatException for both.
        try {
            builder.setSex(Integer.parseInt(statusVisit.gender));
        } catch (NumberFormatException e) {
            builder.setSex(0);
        }
        builder.setTrueName(statusVisit.name);
        builder.setExtra(statusVisit.extra);
        List<String> tags = statusVisit.getTags();
        // Tags are set only when the list is non-null and non-empty; otherwise the builder keeps
        // whatever it had.
        if (tags != null && tags.size() > 0) {
            builder.setTags(tags.toArray(new String[tags.size()]));
        }
        builder.setOptions(statusVisit.getOptions());
        builder.startFragmentWithResult(fragmentRef.get(), 5);
    }

    /**
     * Shows the tip for outOfWindowDays. A value below 1 shows a fixed placeholder text. Text
     * longer than three characters is shown as 999, so "1200" shows 999 and "12" shows 12.
     * Surrounding spaces pass the blank check but make parsing fail, and any failure hides the
     * tip. Blank input leaves the view untouched.
     */
    private void showOutWindowDays(HomePatientItems.OutWindowVisit item, TextView tvTips) {
        if (!TextUtils.isEmpty(item.outOfWindowDays) && !TextUtils.isEmpty(item.outOfWindowDays.trim())) {
            try {
                int daysDue = Integer.parseInt(item.outOfWindowDays);
                if (daysDue < 1) {
                    tvTips.setText("未设定");
                } else {
                    tvTips.setVisibility(View.VISIBLE);
                    String days = CommonUtils.format2("超窗%d天", new Object[]{item.outOfWindowDays.length() > 3 ? 999 : daysDue});
                    tvTips.setText(days);
                }
            } catch (Exception e) {
                tvTips.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same rules as showOutWindowDays, applied to remainWindowDays, except that the placeholder
     * branch also makes the tip visible.
     */
    private void showOngoingDays(HomePatientItems.OnGoingVisit item, TextView tvTips) {
        if (!TextUtils.isEmpty(item.remainWindowDays) && !TextUtils.isEmpty(item.remainWindowDays.trim())) {
            try {
                int daysDue = Integer.parseInt(item.remainWindowDays);
                if (daysDue < 1) {
                    tvTips.setVisibility(View.VISIBLE);
                    tvTips.setText("未设定");
                } else {
                    tvTips.setVisibility(View.VISIBLE);
                    String days = CommonUtils.format2("剩余%d天", new Object[]{item.remainWindowDays.length() > 3 ? 999 : daysDue});
                    tvTips.setText(days);
                }
            } catch (Exception e) {
                tvTips.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills a patient row. The position is passed on because bindDividers looks at the entry that
     * follows it in patients.
     */
    private void bindPatientItem(HomePatient item, int position, HeaderRecycleViewHolder holder) {
        if (!(item instanceof HomePatientItems)) {
            return;
        }
        HomePatientItems patient = (HomePatientItems) item;
        ButterKnife.bind(type1Views, holder.getRootView());
        bindPatientFace(patient);
        bindExpandButton(patient);
        bindItemActions(holder);
        holder.getRootView().requestLayout();
        bindDividers(position);
        type1Views.tvName.requestLayout();
        type1Views.tvCrcName.requestLayout();
    }

    /**
     * Wires three click targets. The mask area opens patient info, and the action button goes to
     * onItemClick on this object. The CRC area calls the listener with the crc id and name read
     * here at bind time, not at click time.
     */
    private void bindItemActions(HeaderRecycleViewHolder holder) {
        holder.setOnViewItemClickListener(R.id.fl_mask_for_click, (int scrollDir, int scrollState, int originalAdapterPosition, int currentAdapterPosition, boolean
                clickedMainPanel, View sourceView, HeaderRecycleViewHolder viewHolder) -> {
            onMaskClick(scrollDir, scrollState, originalAdapterPosition, currentAdapterPosition, clickedMainPanel, sourceView,
                    viewHolder);
        });
        holder.setOnViewItemClickListener(R.id.btn_item_home_patient_action, this);
        Object object = holder.getHeaderAdapter().getItem(holder.getSectionIndex(), holder.getItemIndex());
        if (object instanceof HomePatientItems) {
            HomePatientItems patient = (HomePatientItems) object;
            if (patient.crc != null) {
                String adminId = patient.crc.id;
                String adminName = patient.crc.realname;
                if (crcClickListener != null) {
                    holder.setOnViewItemClickListener(R.id.fl_home_crc,
                            (int scrollDir, int scrollState, int originalAdapterPosition, int currentAdapterPosition, boolean clickedMainPanel, View
                                    sourceView, HeaderRecycleViewHolder viewHolder) -> {
                                onCrcSelected(adminId, adminName, scrollDir, scrollState, originalAdapterPosition, currentAdapterPosition,
                                        clickedMainPanel, sourceView, viewHolder);
                            });
                }
            }
        }

    }

    private void onMaskClick(int scrollDir, int scrollState, int originalAdapterPosition, int currentAdapterPosition, boolean clickedMainPanel,
                             View sourceView, HeaderRecycleViewHolder holder) {
        openPatientInfo(holder);
    }

    private void onCrcSelected(String adminId, String
            adminName, int scrollDir, int scrollState,
                               int originalAdapterPosition, int currentAdapterPosition, boolean clickedMainPanel,
                               View sourceView, HeaderRecycleViewHolder holder) {
        crcClickListener.onCrcSelected(adminId, adminName);
    }

    /**
     * When another patient row follows, viewLine is hidden, and on the last entry it is shown.
     * When a visit row follows, its visibility stays as the recycled view had it. view1 is hidden
     * only for the entry at position 0.
     */
    private void bindDividers(int position) {
        int nextPos = position + 1;
        if (nextPos < patients.size()) {
            if (patients.get(nextPos) instanceof HomePatientItems) {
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
     * Picks the face by gender code. 1 and 2 select the two resource images; any other number,
     * null or unparsable text selects the default. For example, "2" selects faceUriType2 and "x"
     * selects defaultFaceUri.
     */
    private void bindPatientFace(HomePatientItems patient) {
        String state = patient.gender;
        try {
            int num = Integer.parseInt(state);
            switch (num) {
                case 1:
                    type1Views.sdvFace.setImageURI(faceUriType1);
                    break;
                case 2:
                    type1Views.sdvFace.setImageURI(faceUriType2);
                    break;
                default:
                    type1Views.sdvFace.setImageURI(defaultFaceUri);
                    break;
            }
        } catch (Exception e) {
            type1Views.sdvFace.setImageURI(defaultFaceUri);
        }
        String bindWechat = patient.isBindWx;
        // The sdvIsBindWechat mark shows only when isBindWx is exactly "1"; null or any other
        // value hides it.
        if (TextUtils.equals("1", bindWechat)) {
            type1Views.sdvIsBindWechat.setVisibility(View.VISIBLE);
        } else {
            type1Views.sdvIsBindWechat.setVisibility(View.GONE);
        }
        type1Views.tvNumber.setText(CommonUtils.format2("%s-%s", new Object[]{patient.siteCode, patient.code}));
        // A blank name is replaced with the placeholder in the model itself, so later reads of
        // patient.name, such as the one in applyPatientData, get that text too.
        if (TextUtils.isEmpty(patient.name) || TextUtils.isEmpty(patient.name.trim())) {
            patient.name = "未设定";
        }
        type1Views.tvName.setText(patient.name);

        // With no crc, or a blank CRC name, the placeholder is shown in normalGray; otherwise the
        // name is shown in doctorBlue.
        if (patient.crc == null || TextUtils.isEmpty(patient.crc.realname) || TextUtils.isEmpty(patient.crc.realname.trim())) {
            type1Views.tvCrcName.setTextColor(CommonUtils.getColor2(type1Views.tvCrcName.getContext(), R.color.normalGray));
            type1Views.tvCrcName.setText("未设定");
        } else {
            type1Views.tvCrcName.setTextColor(CommonUtils.getColor2(type1Views.tvCrcName.getContext(), R.color.doctorBlue));
            type1Views.tvCrcName.setText(patient.crc.realname);
        }
    }

    /**
     * Sets the button label and arrow from the stored expanded flag, so a recycled row shows its
     * entry's own state. In the expanded state the arrow is turned 180 degrees.
     */
    private void bindExpandButton(HomePatientItems patient) {
        if (!patient.expanded) {
            type1Views.btnAction.setText("展开");
            Drawable drawable = CommonUtils.getDrawable(type1Views.btnAction.getContext(), R.mipmap.spinner_arrow);
            type1Views.btnAction.setCompoundDrawablesWithIntrinsicBounds(null,
                    null, drawable, null);
        } else {
            type1Views.btnAction.setText("收起");
            Drawable drawable = CommonUtils.getDrawable(type1Views.btnAction.getContext(), R.mipmap.spinner_arrow);
            if (drawable != null) {
                Bitmap bitmap = drawableToBitmap(drawable);
                Drawable rotatedDrawable = rotateDrawable(bitmap);
                type1Views.btnAction.setCompoundDrawablesWithIntrinsicBounds(null,
                        null, rotatedDrawable, null);
            }
        }
    }

    /**
     * Turns the arrow bitmap 180 degrees around its centre into a new filtered bitmap. The 1x
     * scale leaves the size unchanged. For example, a 45 by 45 arrow pivots at 22, 22 because of
     * integer division.
     */
    private Drawable rotateDrawable(Bitmap arrow) {
        Matrix matrix = new Matrix();
        matrix.postScale(1f, 1f);
        matrix.postRotate(180f, arrow.getWidth() / 2, arrow
                .getHeight() / 2);
        Bitmap resizedBitmap = Bitmap.createBitmap(arrow, 0, 0, arrow.getWidth(),
                arrow.getHeight(), matrix, true);
        Drawable rotateDrawable = new BitmapDrawable(resizedBitmap);
        return rotateDrawable;
    }

    /**
     * Renders a drawable into a new bitmap of its intrinsic size, using 45 when the width or
     * height is zero. Drawables that are not opaque get ARGB_8888 to keep transparency; opaque
     * ones get the smaller RGB_565.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {

        int w = drawable.getIntrinsicWidth();

        int h = drawable.getIntrinsicHeight();

        if(w==0) {
            w = 45;
        }

        if(h==0) {
            h = 45;
        }

        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ?

                Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;

        Bitmap bitmap = Bitmap.createBitmap(w, h, config);

        Canvas canvas = new Canvas(bitmap);

        // A drawable paints only inside its bounds, which start out empty, so without this call
        // nothing would reach the bitmap.
        drawable.setBounds(0, 0, w, h);

        drawable.draw(canvas);

        return bitmap;

    }

    /**
     * Both visit types are bound through Type2Views, so the type2 and type3 layouts must each
     * contain its four required ids.
     */
    @Override
    public int getLayoutId(int viewType) {
        switch (viewType) {
            case 0:
                return R.layout.layout_item_home_patient_list_type1_old;
            case 1:
                return R.layout.layout_item_home_patient_list_type2_old;
            case 2:
                return R.layout.layout_item_home_patient_list_type3_old;
            default:
                return R.layout.layout_item_home_patient_list_type2_old;
        }
    }

    /**
     * Handles the action button. The flag keeps a nested click from running while the list is
     * being changed. The current entry is looked up from the holder, and its expanded flag decides
     * between collapse and expand.
     */
    @Override
    public void onItemClick(int scrollDir, int scrollState, int
            originalAdapterPosition, int currentAdapterPosition, boolean clickedMainPanel, View sourceView, HeaderRecycleViewHolder holder) {
        if (clickInProgress)
            return;
        clickInProgress = true;
        holder.setOnViewItemClickListener(currentAdapterPosition, (OnItemClickListener) null);
        Object object = holder.getHeaderAdapter().getItem(holder.getSectionIndex(), holder.getItemIndex());
        if (object instanceof HomePatientItems) {
            HomePatientItems patient = (HomePatientItems) object;
            if (patient.expanded) {
                collapseItems(holder, patient);
            } else {
                expandItems(holder, patient);
            }
        }

        holder.setOnViewItemClickListener(currentAdapterPosition, this);
        clickInProgress = false;
    }

    /**
     * Marks the patient expanded and inserts its visits right after its row. Each list is walked
     * backwards into the same index, which keeps the list's own order. The ongoing list goes in
     * second, so it ends up first: patient A at index 0, with out-of-window o0, o1 and ongoing g0,
     * becomes A, g0, o0, o1.
     */
    private void expandItems(HeaderRecycleViewHolder holder, HomePatientItems patient) {
        ButterKnife.bind(type1Views, holder.getRootView());
        // Relies on the holder's item index being the patient's index in patients.
        HomePatient homePatient = patients.get(holder.getItemIndex());
        if (homePatient instanceof HomePatientItems) {
            ((HomePatientItems) homePatient).expanded = true;
        }
        if (expandFirst && patient.outOfWindowVisit != null) {
            for (int i = patient.outOfWindowVisit.size() - 1; i >= 0; i--) {
                ((List) patients).add(holder.getItemIndex() + 1, patient.outOfWindowVisit.get(i));
            }
        }
        if (expandSecond && patient.onGoingVisit != null) {
            for (int i = patient.onGoingVisit.size() - 1; i >= 0; i--) {
                ((List) patients).add(holder.getItemIndex() + 1, patient.onGoingVisit.get(i));
            }
        }
        type1Views.btnAction.setText("收起");
        Drawable drawable = CommonUtils.getDrawable(type1Views.btnAction.getContext(), R.mipmap.spinner_arrow);
        if (drawable != null) {
            Bitmap bitmap = drawableToBitmap(drawable);
            Drawable rotatedDrawable = rotateDrawable(bitmap);
            type1Views.btnAction.setCompoundDrawablesWithIntrinsicBounds(null,
                    null, rotatedDrawable, null);
        }

        ((SimpleRecycleAdapter<HomePatient>) holder.getHeaderAdapter()).setItems(patients);
        if (patient.outOfWindowVisit != null && patient.onGoingVisit != null) {
            // The notified count covers only the lists actually inserted above.
            holder.getHeaderAdapter().getRecyclerView().getAdapter().notifyItemRangeInserted(holder.getAdapterPosition() + 1,
                    (expandFirst ? patient.outOfWindowVisit.size() : 0) + (expandSecond ? patient.onGoingVisit.size() : 0));
        } else {
            holder.getHeaderAdapter().getRecyclerView().getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Marks the patient collapsed and removes its visits, ongoing first since they sit directly
     * below the row. Each loop deletes from the far end down to itemIndex + 1. With A, g0, o0, o1
     * it removes index 1, then indexes 2 and 1.
     */
    private void collapseItems(HeaderRecycleViewHolder holder, HomePatientItems patient) {
        ButterKnife.bind(type1Views, holder.getRootView());
        HomePatient homePatient = patients.get(holder.getItemIndex());
        if (homePatient instanceof HomePatientItems) {
            ((HomePatientItems) homePatient).expanded = false;
        }

        holder.getHeaderAdapter().getItemCount();
        // Taken before anything is removed: the removed rows start right after the patient's
        // adapter position.
        int startIndex = holder.getAdapterPosition() + 1;

        int cItemCount = 0;
        if (expandSecond && patient.onGoingVisit != null) {
            for (int i = holder.getItemIndex() + patient.onGoingVisit.size(); i > holder.getItemIndex(); i--) {
                LogUtils.logError("===REMOVE===", "=====Remove: pos :" + i + ", " + patients.get(i).toString() + "=====", 40);
                patients.remove(i);
            }
            cItemCount += patient.onGoingVisit.size();
        }
        if (expandFirst && patient.outOfWindowVisit != null) {
            for (int i = (holder.getItemIndex() + patient.outOfWindowVisit.size()); i > holder.getItemIndex(); i--) {
                LogUtils.logError("===REMOVE===", "=====Remove: pos :" + i + ", " + patients.get(i).toString() + "=====", 40);
                patients.remove(i);
            }
            cItemCount += patient.outOfWindowVisit.size();
        }

        // Restores the unrotated arrow. setItems then hands the shortened list to the adapter
        // before the removal notice.
        type1Views.btnAction.setText("展开");
        type1Views.btnAction.setCompoundDrawablesWithIntrinsicBounds(null,
                null, CommonUtils.getDrawable(type1Views.btnAction.getContext(), R.mipmap.spinner_arrow), null);
        ((SimpleRecycleAdapter<HomePatient>) holder.getHeaderAdapter()).setItems(patients);
        // The removed count is the true total, matching the insert count in expandItems.
        holder.getHeaderAdapter().getRecyclerView().getAdapter().notifyItemRangeRemoved(startIndex, cItemCount);
    }

    /**
     * Views of a patient row, filled by ButterKnife.bind through the Type1Views binding.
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
        @BindView(R.id.btn_item_home_patient_action)
        public Button btnAction;
        @BindView(R.id.view_line)
        public View viewLine;
        @BindView(R.id.view1)
        public View view1;
    }

    /**
     * Views of either visit row, filled the same way from the type2 or type3 layout.
     */
    public static class Type2Views {
        @BindView(R.id.tv_item_home_patient_status_visit_name)
        public TextView tvName;
        @BindView(R.id.tv_item_home_patient_status_visit_tips)
        public TextView tvTips;
        @BindView(R.id.tv_item_home_patient_response_count)
        public TextView tvCount;
        @BindView(R.id.iv_dash)
        public View ivDash;
    }
}

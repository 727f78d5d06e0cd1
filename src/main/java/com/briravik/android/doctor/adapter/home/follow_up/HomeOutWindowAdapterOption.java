/*
 * Binds one home follow-up row from a FollowUpData entity: a gender-based avatar, subject name and
 * number, plan name, completed/scheduled count, entry date, days until out-of-window and end date.
 * displayMode picks between two layouts: mode 0 shows reservation status, plan state and a button
 * that opens CreatePlanActivity, mode 1 shows only the failure status. A fresh HomeFollowViews
 * holder is bound on every bindView call. The button's handler reads the entity again from the
 * header adapter and starts the activity through the weakly held fragment.
 */
package com.briravik.android.doctor.adapter.home.follow_up;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenvevik.headerrecycle.adapter.HeaderRecycleViewHolder;
import com.zenvevik.headerrecycle.adapter.SimpleRecycleAdapter;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.activity.plan.CreatePlanActivity;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.domain.home.follow_up.response.HomeFollowUpResponse;
import com.briravik.android.doctor.domain.plan.request.PlanCreateRequest;
import com.briravik.android.doctor.engineers.CallPhoneEngineer;
import com.briravik.android.doctor.globals.DoctorApplication;
import com.briravik.android.doctor.utils.ActivityAnimUtils;
import com.briravik.android.doctor.utils.AlertUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class HomeOutWindowAdapterOption
        extends SimpleRecycleAdapter.SimpleAdapterOption<HomeFollowUpResponse.HomeFollowUpData.FollowUpData>
{


    /**
     * Resolved once, at class initialization, through the application instance, so the string
     * stays fixed for the life of the process.
     */
    private static final String howManyNote = CommonUtils.getString(
                DoctorApplication.getInstance(),
                R.string.how_many_note);
    /**
     * Chooses the row layout in bindView: 0 shows status and plan button, 1 shows failure status;
     * it starts at 0.
     */
    private int displayMode;

    /**
     * Weak so rows do not keep the fragment alive; openCreatePlan reads it when the button is
     * tapped.
     */
    private WeakReference<Fragment> fragmentRef;

    public HomeOutWindowAdapterOption(Fragment fragment)
    {
        fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void bindView(final HomeFollowUpResponse.HomeFollowUpData.FollowUpData entity, int position, final @NonNull HeaderRecycleViewHolder holder)
    {
        // A new holder per bind, so no view references carry over between rows.
        final HomeFollowViews views = new HomeFollowViews();
        ButterKnife.bind(views, holder.getRootView());

          if (entity.subject!=null){
              // Gender 0 or 3 gives the unknown avatar, 1 the male one, 2 the female one; any
              // other value sets no image and the recycled row keeps its previous face.
              switch (entity.subject.gender)
              {
                  case 0:
                  case 3:
                      String image = CommonUtils.getResourceUri(holder.getRootView().getContext(), R.mipmap.icon_patient_unknow);
                      views.sdvFace.setImageURI(image);
                      break;
                  case 1:
                      image = CommonUtils.getResourceUri(holder.getRootView().getContext(), R.mipmap.icon_patient_man);
                      views.sdvFace.setImageURI(image);
                      break;
                  case 2:
                      image = CommonUtils.getResourceUri(holder.getRootView().getContext(), R.mipmap.icon_patient_woman);
                      views.sdvFace.setImageURI(image);
                      break;
              }
          }else {
              String image = CommonUtils.getResourceUri(holder.getRootView().getContext(), R.mipmap.icon_patient_unknow);
              views.sdvFace.setImageURI(image);
          }
        if (entity.subject != null)
        {
            views.tvRealName.setText(entity.subject.name);
            views.tvNumber.setText(CommonUtils.format2("%s-%s", entity.subject.siteCode, entity.subject.code));

        }
        else
        {
            // Blanked so a recycled row does not show the previous subject.
            views.tvRealName.setText("");
            views.tvNumber.setText("");
        }


        // With a null plan the name view is left as is, so a recycled row can still show an
        // earlier plan name.
        if (entity.plan != null)//随访计划不为空
        {
            //随访计划名字
            views.tvFollowUpName.setText(entity.plan.name);

        }
        //以完成
        views.tvFollowUpCurrentCount.setText(CommonUtils.format2("（%d/%d）", entity.completed, entity.scheduled));
        //进入随访的时间
        views.tvFollowUpBaseDate.setText(entity.followAt);
        // 距超时
        if (TextUtils.isEmpty(entity.outOfWindowDays)&&TextUtils.isEmpty(entity.outOfWindowDays)){
            // Both dates show the undetermined text when outOfWindowDays is null or empty.
            views.tvBeginDate.setText("未确定");
            views.tvEndDate.setText("未确定");
        }else {
            try {
                // A value whose decimal form is longer than three characters is capped: 1200 shows
                // 999天, 45 shows 45天, and -12, three characters, shows -12天.
                long l=Long.parseLong(entity.outOfWindowDays);
                if (String.valueOf(l).length()>3){
                    views.tvBeginDate.setText("999天");
                }else {
                    views.tvBeginDate.setText(l+"天");
                }
                // The end date is shown only when the day count parses.
                views.tvEndDate.setText(entity.endAt);
            }catch (Exception e)
            {
                // A day count that does not parse as a long is treated like a missing one.
                views.tvBeginDate.setText("未确定");
                views.tvEndDate.setText("未确定");
            }


        }

        // Any value other than 0 or 1 changes no visibility and keeps the recycled row's state.
        switch (displayMode)
        {
            case 0:
                views.tvFailureStatus.setVisibility(View.GONE);
                views.tvFollowUpStatus.setVisibility(View.VISIBLE);
                views.tvPlanType.setVisibility(View.VISIBLE);
                views.ib.setVisibility(View.VISIBLE);
                // Any appointment marks the row reserved and activates the button; with none it is
                // the reverse, and only then does the button open plan creation.
                if (entity.appointmentNum > 0)
                {
                    views.tvFollowUpStatus.setText(R.string.plan_status_reserved);
                    views.ib.setActivated(true);
                    views.tvFollowUpStatus.setActivated(false);

                }
                else
                {
                    views.tvFollowUpStatus.setText(R.string.plan_status_unreserve);
                    views.ib.setActivated(false);
                    views.tvFollowUpStatus.setActivated(true);
                }

                if (!TextUtils.isEmpty(entity.followState))
                {
                    // The state string maps to a code 0-5 and the code to a label, so
                    // out_of_window gives 5 and plan_type_out_window; an unknown or empty state
                    // sets no text and keeps the recycled label.
                    byte ret;
                    switch (entity.followState)
                    {
                        case "na":
                            ret = 0;
                            break;
                        case "not_started":
                            ret = 1;
                            break;
                        case "upcoming":
                            ret = 2;
                            break;
                        case "ongoing":
                            ret = 3;
                            break;
                        case "completed":
                            ret = 4;
                            break;
                        case "out_of_window":
                            ret = 5;
                            break;
                        default:
                            ret = -1;
                            break;
                    }
                    switch (ret)
                    {
                        case 0:
                            views.tvPlanType.setText(R.string.plan_type_error);
                            break;
                        case 1:
                            views.tvPlanType.setText(R.string.plan_type_not_start);
                            break;
                        case 2:
                            views.tvPlanType.setText(R.string.plan_type_starting);
                            break;
                        case 3:
                            views.tvPlanType.setText(R.string.plan_type_on_going);
                            break;
                        case 4:
                            views.tvPlanType.setText(R.string.plan_type_finish);
                            break;
                        case 5:
                            views.tvPlanType.setText(R.string.plan_type_out_window);
                            break;
                    }
                }
                // Registered only in mode 0, where the button is visible; the bound holder is
                // passed so the entity is looked up again on click.
                holder.setOnViewItemClickListener(R.id.ib_item_home_follow_up_quest_show_plan, (i, i1, it2, it3, b, view, h) -> openCreatePlan(holder, i, i1, it2, it3, b, view, h));


                break;
            case 1:
                views.tvFailureStatus.setVisibility(View.VISIBLE);
                views.tvFollowUpStatus.setVisibility(View.GONE);
                views.tvPlanType.setVisibility(View.GONE);
                views.ib.setVisibility(View.GONE);
                break;
        }
        // Taps on the row container run ignoreClick, which does nothing.
        holder.setOnViewItemClickListener(R.id.ml_item_home_follow_up_container, (i, i1, it2, it3, b, view, h) -> ignoreClick(i, i1, it2, it3, b, view, h));

    }

    /**
     * i and i1 are passed as section and item index to fetch the entity; the other arguments are
     * not read.
     */
    private void openCreatePlan(HeaderRecycleViewHolder holder, int i, int i1, int it2, int it3, boolean b, View view, HeaderRecycleViewHolder h)
    {

        HomeFollowUpResponse.HomeFollowUpData.FollowUpData entity = (HomeFollowUpResponse.HomeFollowUpData.FollowUpData) holder.getHeaderAdapter().getItem(i, i1);
        // Only rows with no appointment open the create-plan screen; any other count returns
        // without effect.
        if (entity.appointmentNum == 0)
        {
            Intent intent = new Intent(fragmentRef.get().getContext(), CreatePlanActivity.class);
            PlanCreateRequest.PlanCreateRequestArgs args = new PlanCreateRequest.PlanCreateRequestArgs();
        /*
        需要的参数
        1 受检者id
        2 随访id
         */
            if (entity.subject==null){
                // A missing subject stops here with a failure message, because the subject id and
                // phones below need it.
                AlertUtils.showFailure("数据异常，请刷新后再次尝试");
                return;
            }
            args.subjectId = entity.subject.id;
            ArrayList<String> ids = new ArrayList<>();

            // The subject must have a phone that CallPhoneEngineer accepts as valid, or a failure
            // message is shown and nothing starts.
            if (!CallPhoneEngineer.hasValidPhone(entity.subject.getPatientPhones()))
            {
                AlertUtils.showFailure("该受试者没有填写手机号，\n请您先增加该受试者的手机号。",6);
                return;
            }
            args.subjectId = entity.subject.id;
            // Extras: args carrying the subject id, the subject's phones as a String array and the
            // patient id; plan name and id follow only when a plan exists.
            intent.putExtra("args", args);
            List<String> phones = entity.subject.getPhones();
            intent.putExtra("phones", phones.toArray(new String[phones.size()]));
            intent.putExtra("patientId", entity.subject.id);
            // plan extras are added only when a plan exists.
            if (entity.plan != null)
            {
                intent.putExtra("visitName", entity.plan.name);
                intent.putExtra("visitId", entity.plan.id);
            }
            ActivityAnimUtils.startActivity(fragmentRef.get(), intent);
        }
    }

    /**
     * Shared no-op handler for container clicks; static because it reads no instance state.
     */
    private static void ignoreClick(int i, int i1, int it2, int it3, boolean b, View view, HeaderRecycleViewHolder h)
    {

    }

    @Override
    public int getLayoutId(int type)
    {
        // One layout and view type 0 for every row.
        return R.layout.layout_item_home_follow_up_quest;
    }

    @Override
    public int getItemViewType(int type)
    {
        return 0;
    }

    /**
     * A fresh instance per bindView, filled by the generated binding class.
     */
    public class HomeFollowViews
    {
        @BindView(R.id.ml_item_home_follow_up_container)
        public View container;
        @BindView(R.id.sdv_home_follow_up_item_face)
        public SimpleDraweeView sdvFace;
        @BindView(R.id.tv_item_home_follow_up_real_name)
        public TextView tvRealName;
        @BindView(R.id.tv_item_home_follow_up_number)
        public TextView tvNumber;
        @BindView(R.id.tv_item_home_follow_up_name)
        public TextView tvFollowUpName;
        @BindView(R.id.tv_item_home_follow_up_current_count)
        public TextView tvFollowUpCurrentCount;
        @BindView(R.id.tv_item_home_follow_up_begin_date)
        public TextView tvBeginDate;
        @BindView(R.id.tv_item_home_follow_up_end_date)
        public TextView tvEndDate;
        @BindView(R.id.tv_item_home_follow_up_date)
        public TextView tvFollowUpBaseDate;
        @BindView(R.id.tv_item_home_follow_up_failure_status)
        public TextView tvFailureStatus;
        @BindView(R.id.tv_item_home_follow_up_status)
        public TextView tvFollowUpStatus;
        @BindView(R.id.tv_item_home_follow_up_type)
        public TextView tvPlanType;
        @BindView(R.id.ib_item_home_follow_up_quest_show_plan)
        public ImageButton ib;
    }


}

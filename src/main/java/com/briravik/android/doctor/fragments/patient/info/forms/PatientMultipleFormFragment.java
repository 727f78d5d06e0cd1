/*
 * Shows the responses of one multi-response patient form as a list, lets the user add blank
 * responses, and opens each response in a web view screen. onCreateView reads the form, patient,
 * plan, page and allowed flag from the arguments that Builder packs. It then builds a
 * PatientMultipleFormOptionHelper, which binds rows and handles taps, and an adapter over the
 * shared responses list. Tapping a row in the CREATED state first asks the server to create the
 * response and then opens it, while other rows open directly. RxBusMultipleForm refills the list
 * when a form with the same id arrives on the "MULTIPLE_FORM" tag, and results with request code 1
 * post the form id on "CHILD_TO_CONTAINER".
 */
package com.briravik.android.doctor.fragments.patient.info.forms;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.zenvevik.headerrecycle.adapter.HeaderRecycleViewHolder;
import com.zenvevik.headerrecycle.adapter.SimpleRecycleAdapter;
import com.umeng.analytics.MobclickAgent;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.activity.patient.info.PatientFormWebViewActivity;
import com.briravik.android.doctor.adapter.globals.FixedSimpleRecyclerAdapter;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.domain.BaseResponse;
import com.briravik.android.doctor.domain.patient.request.info.PatientFormRequest;
import com.briravik.android.doctor.domain.patient.response.info.PatientCreateFormResponse;
import com.briravik.android.doctor.domain.patient.response.info.PatientFormResponse;
import com.briravik.android.doctor.engineers.RequestEngineer;
import com.briravik.android.doctor.fragments.BaseFragment;
import com.briravik.android.doctor.globals.DoctorApplication;
import com.briravik.android.doctor.services.AuthorityManager;
import com.briravik.android.doctor.utils.AlertUtils;
import com.briravik.android.doctor.utils.SPUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class PatientMultipleFormFragment extends BaseFragment {

    /**
     * Filled by ButterKnife.bind in onCreateView and used only there.
     */
    @BindView(R.id.rv_patient_multiple_form)
    public RecyclerView rv;
    public SimpleRecycleAdapter<PatientFormResponse.PatientFormData.Plans.Forms.Responses> adapter;
    /**
     * Final, so the adapter, addResponse and the bus receiver all work on this one instance, which
     * is cleared and refilled rather than replaced.
     */
    public final List<PatientFormResponse.PatientFormData.Plans.Forms.Responses> responses = new
            ArrayList<>();
    private PatientFormResponse.PatientFormData.Plans.Forms formData;
    private PatientMultipleFormOptionHelper optionHelper;
    private RxBusMultipleForm rxBusReceiver;
    private String patientId;
    private String planId;
    private int page;
    private boolean allowed;
    /**
     * Worked out once when the fragment is constructed: any authority status other than ALL counts
     * as read-only and hides the add menu item. Later status changes are not seen by this
     * instance.
     */
    private boolean readOnly = AuthorityManager.getInstance().getStatus() != AuthorityManager.Authority.ALL;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_patient_multiple_form, container, false);
        ButterKnife.bind(this, mView);
        // Pops the back stack down to and including the latest entry named with the empty string.
        // If no entry has that name, nothing is popped.
        getFragmentManager().popBackStack("", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        rv.setLayoutManager(layoutManager);
        // loadArguments returns true when there are no arguments or no form under "data". The
        // fragment then returns a separate empty layout and skips the helper, the adapter and bus
        // registration, so adapter and rxBusReceiver stay null.
        if (loadArguments()) {
            return inflater.inflate(R.layout.layout_default_empty, container, false);
        }
        PatientMultipleFormOptionHelper.Args args = new PatientMultipleFormOptionHelper.Args();
        args.fragment = this;
        args.formData = formData;
        args.patientId = patientId;
        args.planId = planId;
        args.page = page;
        optionHelper = new PatientMultipleFormOptionHelper(args);
        // Hands over the allowed flag read from the arguments, because Args has no field for it.
        optionHelper.setAllowed(allowed);
        // The adapter shares the same responses list, so later edits to that list must be followed
        // by adapter.setItems and a notify call.
        adapter = new FixedSimpleRecyclerAdapter<>(getContext(), optionHelper, responses);
        rv.setAdapter(adapter);
        // The receiver holds this fragment only weakly. If registration throws, the failure is
        // only logged, and bus updates then never reach this list.
        rxBusReceiver = new RxBusMultipleForm(this);
        try {
            RxBus.get().register(rxBusReceiver);
        } catch (Exception e1) {
            LogUtils.logStackTrace(e1);
        }
        // Needed so onCreateOptionsMenu is called and the add item can appear.
        setHasOptionsMenu(true);
        return mView;
    }

    /**
     * Clears responses, then refills the list along with the form, ids, page and allowed flag from
     * the arguments. The result turns false as soon as a non-null form is found, even one with no
     * responses. For example, a form with an empty responses list gives false and an empty list.
     * Missing string keys fall back to "", page to -1 and allowed to false.
     */
    private boolean loadArguments() {
        responses.clear();
        boolean result = true;
        Bundle arguments = getArguments();
        if (arguments != null) {
            PatientFormResponse.PatientFormData.Plans.Forms forms = arguments
                    .getParcelable("data");
            if (forms != null && forms.responses != null && forms.responses.size() > 0) {
                result = false;
                responses.addAll(forms.responses);
                // On the first onCreateView the adapter is created only after this call, so this
                // branch runs only when the view is created again on the same fragment instance.
                if (adapter != null) {
                    adapter.setItems(responses);
                    adapter.notifyDataSetChanged();
                }
            }
            if (forms != null) {
                result = false;
                formData = forms;
            }
            patientId = arguments.getString("patientId", "");
            planId = arguments.getString("planId", "");
            page = arguments.getInt("page", -1);
            allowed = arguments.getBoolean("isAllow", false);
            // Like the adapter, the helper exists here only when the view is being created again,
            // so a new allowed value reaches the old helper too.
            if (optionHelper != null) {
                optionHelper.setAllowed(allowed);
            }
        }
        return result;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // In read-only mode the menu keeps only what super added, so the add item never appears
        // and addResponse cannot be reached through the menu.
        if (readOnly) {
            return;
        }
        inflater.inflate(R.menu.menu_patient_multiple_form, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The add item appends one blank response locally and consumes the event.
        if (item.getItemId() == R.id.menu_patient_multiple_add) {
            addResponse();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 添加一个空的表单
     */
    private void addResponse() {
        // The new response exists only in the local list with state "created" and no id, and
        // nothing is sent to the server here.
        final PatientFormResponse.PatientFormData.Plans.Forms.Responses response
                = new PatientFormResponse.PatientFormData.Plans.Forms.Responses();
        response.state = "created";
        responses.add(response);
        if (adapter != null) {
            adapter.setItems(responses);
            // The value passed is the index of the inserted item, which is the last position.
            // For example, with 3 items the new row sits at index 2 and position 2 is notified.
            adapter.notifyItemInserted(responses.size() - 1);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Sets RESULT_OK on the host activity on every stop, whether or not anything changed.
        if (getActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when the empty layout was shown, so nothing was registered.
        if (rxBusReceiver != null) {
            try {
                RxBus.get().unregister(rxBusReceiver);
            } catch (Exception e) {
                LogUtils.logStackTrace(e);
            }
        }
        // Destroying this fragment always finishes its host activity, so the fragment and its
        // screen close together.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Request code 1 comes from both ways of opening a response and from the direct call
            // in onFormCreated. Any of them makes the container refresh by posting this form's id.
            case 1:
                RxBus.get().post("CHILD_TO_CONTAINER", formData.id);
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @CallSuper
    @Override
    public void onResume() {
        super.onResume();
        // Starts an analytics page record under the same label that onPause ends, so the two must
        // stay in step.
        MobclickAgent.onPageStart("多表单列表");
    }

    @CallSuper
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("多表单列表");
    }

    /**
     * Binds each list row and handles taps on it for the adapter. One shared Views holder is bound
     * again to each row in bindView, so after binding it points at the most recently bound row.
     */
    public static class PatientMultipleFormOptionHelper extends SimpleRecycleAdapter
            .SimpleAdapterOption<PatientFormResponse.PatientFormData.Plans.Forms.Responses> {

        /**
         * Shared across all rows, so its fields are valid only for the row bound last.
         */
        public Views views = new Views();
        /**
         * A separate copy of the fragment's read-only check. It blocks creating responses and
         * turns off editing when a response is opened directly.
         */
        private boolean readOnly = AuthorityManager.getInstance().getStatus() != AuthorityManager.Authority.ALL;

        /**
         * A weak reference, so the helper does not keep the fragment alive. get() returns null
         * once the fragment has been collected.
         */
        private WeakReference<Fragment> fragmentRef;
        private final PatientFormResponse.PatientFormData.Plans.Forms formData;
        private final String patientId;
        private final String planId;
        private final int page;
        /**
         * Used only when a newly created response is opened. Opening an existing row uses
         * formData.isAllowed() and readOnly instead.
         */
        public boolean allowed;


        public PatientMultipleFormOptionHelper(Args a) {
            fragmentRef = new WeakReference<>(a.fragment);
            formData = a.formData;
            patientId = a.patientId;
            planId = a.planId;
            page = a.page;
        }

        @Override
        public int getLayoutId(int position) {
            return R.layout.layout_item_patient_multiple_form;
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        @Override
        public void bindView(final PatientFormResponse.PatientFormData.Plans.Forms.Responses entity,
                      final int position, @NonNull HeaderRecycleViewHolder holder) {
            // Points the shared holder at this row's views before they are filled in.
            ButterKnife.bind(this.views, holder.getRootView());
            final String currRole = SPUtils.getString("ROLE", "");
            // The title is formatted from a string resource with the form name and a 1-based
            // index, so position 0 shows number 1.
            final String name = CommonUtils.format2(CommonUtils.getString(DoctorApplication.getContext(), R.string.mutilform_name),
                    formData.name, position + 1);
            views.tvTitle.setText(name);
            final PatientFormResponse.PatientFormData.Plans.Forms.FormState formState =
                    entity.getState();
            // The form type depends on the role stored in shared preferences under "ROLE", or ""
            // if none is stored.
            final PatientFormResponse.PatientFormData.Plans.Forms.FormType formType = entity.getFormTypeFor(currRole);
            // A response that has not been created yet shows no status. Every other state shows
            // it.
            if (formState == PatientFormResponse.PatientFormData.Plans.Forms.FormState.CREATED) {
                views.tvStatus.setVisibility(View.GONE);
            } else {
                views.tvStatus.setVisibility(View.VISIBLE);
            }
            // Sets the status view's flags by form type: ACTION and NON_START get only enabled,
            // VIEW also gets activated, and FINISHED also gets selected. Any other type clears all
            // three flags.
            switch (formType) {
                case ACTION:
                    applyStatus(views.tvStatus, formState, true, false, false);
                    break;
                case VIEW:
                    applyStatus(views.tvStatus, formState, true, true, false);
                    break;
                case FINISHED:
                    applyStatus(views.tvStatus, formState, true, false, true);
                    break;
                case NON_START:
                    applyStatus(views.tvStatus, formState, true, false, false);
                    break;
                default:
                    applyStatus(views.tvStatus, formState, false, false, false);
            }

            holder.setOnRootItemClickListener(new HeaderRecycleViewHolder.OnItemClickListener() {
                @Override
                public void onItemClick(final int sectionIndex, final int postion,
                                        final int itemPostion, final int itemViewType,
                                        final boolean isSection, final View v,
                                        HeaderRecycleViewHolder holder) {
                    // Taps that come too soon after the previous one are dropped before the
                    // listener is detached.
                    if (CommonUtils.isRapidClick()) {
                        return;
                    }
                    // Detaches the listener while the tap is handled, so further taps on this row
                    // do nothing. It is put back at the end unless a create request was started;
                    // in that case handleClick puts it back through the third callback given to
                    // executeRequest.
                    holder.removeOnRootItemClickListener();
                    // Reads the item from the adapter at tap time instead of using entity, so it
                    // matches the current list contents.
                    final PatientFormResponse.PatientFormData.Plans.Forms.Responses data =
                            (PatientFormResponse.PatientFormData.Plans.Forms.Responses) holder.getHeaderAdapter().getItem(sectionIndex, postion);
                    final PatientFormResponse.PatientFormData.Plans.Forms.FormState formState =
                            data.getState();
                    boolean resume = false;
                    PatientFormResponse.PatientFormData.Plans.Forms.FormState created = PatientFormResponse.PatientFormData.Plans.Forms.FormState.CREATED;
                    if (formState == created) {
                        if (!readOnly){
                            createForm(holder, data, this::handleClick);
                            resume = true;
                        } else {
                            AlertUtils.showInfo("查看模式，无法创建表单");
                        }
                    } else {
                        final String responseId = data.id;
                        PatientFormWebViewActivity.Builder builder = new PatientFormWebViewActivity.Builder();
                        builder.setResponseId(responseId);
                        builder.setTitle(name);
                        // Editing is allowed only if the form allows it and the user is not
                        // read-only.
                        builder.setAllowed(formData.isAllowed() && !readOnly);
                        // The result comes back to the fragment's onActivityResult with request
                        // code 1.
                        builder.startForResult(fragmentRef.get(), 1);
                    }
                    if (!resume) {
                        holder.setOnRootItemClickListener(this);
                    }
                }

                private void handleClick(HeaderRecycleViewHolder holder) {
                    holder.setOnRootItemClickListener(this);
                }
            });
        }

        /**
         * Asks the server to create a response for this form, sending the form uid, patient id and
         * plan id. The title uses the row's current adapter position, the same 1-based numbering
         * as bindView. action is passed on as the callback that ends the request.
         */
        private void createForm(final HeaderRecycleViewHolder holder, final PatientFormResponse
                .PatientFormData.Plans.Forms.Responses data, final Action1<HeaderRecycleViewHolder> action) {
            final PatientFormRequest request = RequestEngineer.createService(PatientFormRequest
                    .class);
            final String name = CommonUtils.format2(CommonUtils.getString(DoctorApplication.getContext(), R.string.mutilform_name),
                    formData.name, holder.getAdapterPosition() + 1);
            final PatientFormRequest.PatientAddFormRespArgs args = new PatientFormRequest
                    .PatientAddFormRespArgs();
            args.formId = formData.uid;
            args.subjectId = patientId;
            args.planId = planId;
            RequestEngineer.executeRequest(request.createResponse(args),
                    response -> PatientMultipleFormOptionHelper.this.onFormCreated(data, holder,
                            name, response), PatientMultipleFormOptionHelper::onCreateFailed,
                    () -> invokeAction(action, holder));
        }

        /**
         * Success needs both an OK status and isSuccessful. Only the state is copied into the
         * local item, and the new id is used just to open the web view. Calling the fragment's
         * onActivityResult with code 1 makes the container refresh before the web view opens; that
         * method does not read the "position" extra. The web view gets the helper's allowed flag.
         */
        private void onFormCreated(final PatientFormResponse.PatientFormData.Plans.Forms.Responses data,
                                   final HeaderRecycleViewHolder holder, final String name, final PatientCreateFormResponse response) {
            if ((response.getStatus() == BaseResponse.STATUS.OK) && response.isSuccessful()) {
                String responseId = response.data.id;
                data.state = response.data.state;
                Intent intent = new Intent();
                intent.putExtra("position", holder.getAdapterPosition());
                fragmentRef.get().onActivityResult(1, Activity.RESULT_OK, intent);
                PatientFormWebViewActivity.Builder mBuilder = new PatientFormWebViewActivity.Builder();
                mBuilder.setResponseId(responseId);
                mBuilder.setTitle(name);
                mBuilder.setAllowed(allowed);
                mBuilder.startForResult(fragmentRef.get(), 1);
            } else {
                AlertUtils.showFailure(CommonUtils.getString(DoctorApplication.getContext(), R.string.create_form_response_failure_because) + response
                        .getMessage());
            }
        }

        /**
         * Used when the request itself fails rather than returning an error response: it logs the
         * throwable and shows a generic try-later message.
         */
        private static void onCreateFailed(Throwable t) {
            LogUtils.logException(t, LogUtils.getLogLevel());
            AlertUtils.showFailure(CommonUtils.getString(DoctorApplication.getContext(), R.string.create_form_response_failure_please_try_later));
        }

        public void setAllowed(boolean allowed) {
            this.allowed = allowed;
        }

        /**
         * A null action is skipped, so the request may finish without reattaching the listener.
         */
        private static void invokeAction(Action1 action, HeaderRecycleViewHolder holder) {
            if (action != null) {
                action.call(holder);
            }
        }

        /**
         * Sets the status view's activated, enabled and selected flags and, for a TextView, shows
         * the state's label.
         */
        private void applyStatus(View tvStatus, PatientFormResponse.PatientFormData.Plans.Forms.FormState state, boolean enabled, boolean activated, boolean selected) {
            tvStatus.setActivated(activated);
            tvStatus.setEnabled(enabled);
            tvStatus.setSelected(selected);
            if (tvStatus instanceof TextView) {
                ((TextView) tvStatus).setText(state.getLabel());
            }
        }

        /**
         * Public fields filled by ButterKnife.bind in bindView.
         */
        public static class Views {
            @BindView(R.id.rl_item_patient_multiple_form)
            public View rl;
            @BindView(R.id.tv_item_patient_multiple_form_title)
            public TextView tvTitle;
            @BindView(R.id.tv_item_patient_multiple_form_status)
            public TextView tvStatus;
        }

        /**
         * Parameter object for the helper constructor. The fragment is then held only through a
         * weak reference.
         */
        public static class Args {
            public Fragment fragment;
            public PatientFormResponse.PatientFormData.Plans.Forms formData;
            public String patientId;
            public String planId;
            public int page;

        }
    }

    /**
     * Packs the values into the argument keys that loadArguments reads: "data", "patientId",
     * "planId", "page" and "isAllow". Ids default to "", page to 0 and allowed to false, so
     * loadArguments' -1 page default applies only to arguments not made here.
     */
    public static class Builder {
        private PatientFormResponse.PatientFormData.Plans.Forms formData;
        private String patientId = "";
        private String planId = "";
        private int page;
        public boolean allowed;

        public Builder setFormData(PatientFormResponse.PatientFormData.Plans.Forms formData) {
            this.formData = formData;
            return this;
        }

        public Builder setPatientId(String id) {
            patientId = id;
            return this;
        }

        public Builder setPlanId(String planId) {
            this.planId = planId;
            return this;
        }

        public Builder setPage(int page) {
            this.page = page;
            return this;
        }

        public Builder setAllowed(boolean allowed) {
            this.allowed = allowed;
            return this;
        }

        public PatientMultipleFormFragment build() {
            final Bundle bundle = new Bundle();
            bundle.putParcelable("data", formData);
            bundle.putString("patientId", patientId);
            bundle.putString("planId", planId);
            bundle.putInt("page", page);
            bundle.putBoolean("isAllow", allowed);
            final PatientMultipleFormFragment f = new PatientMultipleFormFragment();
            f.setArguments(bundle);
            return f;
        }
    }

    /**
     * Receives updated forms on the "MULTIPLE_FORM" tag on the main thread. It refills the list
     * only when the form id matches the shown form.
     */
    public static class RxBusMultipleForm implements Action1<PatientFormResponse.PatientFormData.Plans.Forms> {

        private WeakReference<PatientMultipleFormFragment> fragmentRef;

        public RxBusMultipleForm(PatientMultipleFormFragment f) {
            fragmentRef = new WeakReference<>(f);
        }

        @Subscribe(
                tags = {
                        @Tag("MULTIPLE_FORM")
                },
                thread = EventThread.MAIN_THREAD
        )
        @Override
        public void call(PatientFormResponse.PatientFormData.Plans.Forms forms) {
            if (forms == null) {
                return;
            }
            // The fragment has been collected, so there is nothing to update.
            final PatientMultipleFormFragment f = fragmentRef.get();
            if (f == null) {
                return;
            }
            // TextUtils.equals treats two null ids as equal, and an update for a different form is
            // ignored.
            if (!TextUtils.equals(f.formData.id, forms.id)) {
                return;
            }
            // Stores the new form in the arguments, so a later view rebuild through loadArguments
            // shows the updated data.
            final Bundle b = f.getArguments();
            if (b != null) {
                b.putParcelable("data", forms);
            }
            f.responses.clear();
            // A null forms.responses leaves the list empty. f.adapter must exist, which holds
            // whenever registration happened, since it is set before the receiver is registered.
            if (forms.responses != null) {
                f.responses.addAll(forms.responses);
            }
            f.adapter.setItems(f.responses);
            f.adapter.notifyDataSetChanged();
        }
    }
}

/*
 * Generic single-choice list dialog. onCreateView binds the layout and fills one item list, either
 * from getLocalItems or, when that is empty, from the createRequest observable whose response
 * parseResponse turns into items. It then shows the list in a RecyclerView. Tapping a row, or its
 * toggle, passes the item to onItemChosen and closes the dialog 300 ms later. Subclasses supply
 * the item text, the choice handler and one of the two item sources, while show, cancel and
 * dismiss events are passed on to listeners set from outside.
 */
package com.briravik.android.doctor.dialogs.other;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvevik.headerrecycle.adapter.HeaderRecycleViewHolder;
import com.zenvevik.headerrecycle.adapter.SimpleRecycleAdapter;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.adapter.globals.FixedSimpleRecyclerAdapter;
import com.briravik.android.doctor.domain.BaseResponse;
import com.briravik.android.doctor.engineers.RequestEngineer;
import com.briravik.android.doctor.globals.DoctorApplication;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public abstract class BaseChooseOneListDialogFragment<I, V extends BaseResponse> extends DialogFragment implements View.OnClickListener {

    /**
     * This list is filled either at once from local items or later from the response, and the same
     * list object is given to the adapter's constructor and to setItems.
     */
    private final List<I> items = new ArrayList<>();
    private DialogInterface.OnCancelListener cancelListener;
    private DialogInterface.OnDismissListener dismissListener;
    private DialogInterface.OnShowListener showListener;
    private SimpleRecycleAdapter<I> adapter;
    protected SimpleRecycleAdapter.SimpleAdapterOption<I> adapterOption;
    @BindView(R.id.rv_dialog_choose_one)
    public RecyclerView rv;
    @BindView(R.id.btn_dialog_choose_one_cancel)
    public Button btnCancel;

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // These dialog listeners read the listener fields when the event fires, so the setters can
        // still be called after the dialog exists.
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setOnDismissListener(this::dispatchDismiss);
        dialog.setOnCancelListener(this::dispatchCancel);
        dialog.setOnShowListener(this::dispatchShow);
        return dialog;
    }

    private void dispatchShow(DialogInterface dialogInterface) {
        if(showListener != null){
            showListener.onShow(dialogInterface);
        }
    }

    private void dispatchDismiss(DialogInterface dialogInterface) {
        if(dismissListener != null){
            dismissListener.onDismiss(dialogInterface);
        }
    }

    private void dispatchCancel(DialogInterface dialogInterface) {
        if(cancelListener != null){
            cancelListener.onCancel(dialogInterface);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requestWindowFeature has to run before the dialog's content is set, so it comes first.
        // The transparent window background lets the inflated layout draw its own frame.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        final View view = inflater.inflate(R.layout.fragment_dialog_choose_one, container, false);
        ButterKnife.bind(this, view);
        // Loading starts before the adapter is built. Local items are already in the list the
        // adapter receives, and a response that arrives before the adapter exists is still kept,
        // because onDataLoaded touches the adapter only when it is non-null.
        loadInitialData();
        adapterOption = new ChooseOneAdapterHelperOption();
        adapter = new FixedSimpleRecyclerAdapter<>(getContext(), adapterOption, items);
        this.rv.setLayoutManager(new LinearLayoutManager(getContext()));
        this.rv.setNestedScrollingEnabled(false);
        this.rv.setHasFixedSize(false);
        this.rv.setAdapter(adapter);
        this.btnCancel.setOnClickListener(this);
        return view;
    }

    /**
     * A non-empty list here skips the network entirely; a null or empty list falls back to
     * createRequest.
     */
    @Nullable
    protected abstract List<I> getLocalItems();

    @Nullable
    protected List<I> parseResponse(V response) {
        return null;
    }

    protected abstract void onItemChosen(I data);

    /**
     * Hook that receives the whole item list; it is called only from refreshAdapter, which runs on
     * the load-error path.
     */
    protected void onItemsAdded(@NonNull List<I> items) {
    }

    /**
     * DialogFragment routes cancel and dismiss here too, and these overrides pass the event to the
     * same listener fields.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (cancelListener != null) {
            cancelListener.onCancel(dialog);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void setCancelListener(DialogInterface.OnCancelListener listener) {
        this.cancelListener = listener;
    }

    public void setShowListener(DialogInterface.OnShowListener listener) {
        this.showListener = listener;
    }

    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @NonNull
    protected abstract String getItemText(I data);

    @Override
    public void onClick(View v) {
        // The cancel button is the only view given this listener, so any click here closes the
        // dialog.
        dismiss();
    }

    private void loadInitialData() {
        final List<I> objects = getLocalItems();
        if (objects != null && objects.size() > 0) {
            this.items.addAll(objects);
        } else {
            final Observable<V> observable = createRequest();
            // Without local items a subclass must override createRequest; a null observable fails
            // at once with IllegalArgumentException.
            if (observable == null) throw new IllegalArgumentException("Either local mPatientFormData or Observable must return object;");
            // The callbacks route to onDataLoaded or onLoadError; which thread delivers them is up
            // to RequestEngineer.
            RequestEngineer.executeRequest(observable, response -> onDataLoaded(response), throwable -> onLoadError(throwable));
        }
    }

    private void onLoadError(Throwable throwable) {
        // On failure the list keeps whatever it already holds, which is empty when there were no
        // local items, and the adapter is reset to it.
        refreshAdapter();
    }

    private void onDataLoaded(V response) {
        final List<I> items = parseResponse(response);
        // A null parse result leaves both the list and the adapter untouched.
        if (items == null) return;
        // addAll appends, so entries already in the list stay ahead of the new ones.
        this.items.addAll(items);
        if (adapter != null) {
            adapter.setItems(this.items);
            adapter.notifyDataSetChanged();
        }
    }

    private void refreshAdapter() {
        onItemsAdded(items);
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Nullable
    protected Observable<V> createRequest() {
        // The default is null; a subclass that loads over the network overrides this.
        return null;
    }

    /**
     * Row option for the adapter, with one layout and view type 0 for every item. It binds each
     * row and also listens for checked changes on the row toggles.
     */
    public class ChooseOneAdapterHelperOption extends SimpleRecycleAdapter.SimpleAdapterOption<I> implements CompoundButton.OnCheckedChangeListener {

        /**
         * One Views instance serves every row. Each bindView rebinds it, so its fields are only
         * valid inside the bindView that just ran.
         */
        private Views views = new Views();
        @Override
        public int getLayoutId(int viewType) {
            return R.layout.layout_item_choose;
        }

        @Override
        public int getItemViewType(int itemType) {
            return 0;
        }

        @Override
        public void bindView(I data, int position, @NonNull HeaderRecycleViewHolder holder) {
            ButterKnife.bind(views, holder.getRootView());
            final String text = getItemText(data);
            if (!TextUtils.isEmpty(text)){
                views.tv.setText(text);
            }
            views.tb.setOnCheckedChangeListener(this);
            // The holder is stored as the toggle's tag so onCheckedChanged can work out which item
            // was checked.
            views.tb.setTag(holder);
            // A tap anywhere on the row clicks the toggle, so row taps and toggle taps take the
            // same path.
            holder.setOnRootItemClickListener(
                    (viewType, pos, degree, value, boolean1, view, holder2) -> {
                        clickToggle(viewType, pos, degree, value, boolean1, view, holder2);
                    });
            // The first row hides its top line, the last row hides its bottom line, and every
            // other row shows both. With 3 items, position 2 equals 3 - 1, so its top line shows
            // and its bottom line hides. A single item takes the first branch, so its bottom line
            // stays visible.
            if (position == 0) {
                views.topLine.setVisibility(View.INVISIBLE);
                views.bottomLine.setVisibility(View.VISIBLE);
            } else if (position == holder.getHeaderAdapter().getItemCount() - 1) {
                views.topLine.setVisibility(View.VISIBLE);
                views.bottomLine.setVisibility(View.INVISIBLE);
            } else {
                views.topLine.setVisibility(View.VISIBLE);
                views.bottomLine.setVisibility(View.VISIBLE);
            }

        }

        private static void clickToggle(int viewType, int pos, int degree, int value, boolean boolean1, View view, HeaderRecycleViewHolder holder) {
            final View toggle = holder.getView(R.id.tb_choose_item);
            // performClick on a ToggleButton flips its checked state, which fires
            // onCheckedChanged.
            toggle.performClick();
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Only a change to checked picks an item; unchecking does nothing.
            if (!isChecked) return;
            final Object tag = buttonView.getTag();
            if (tag == null) return;
            if (!(tag instanceof HeaderRecycleViewHolder)) return;
            final HeaderRecycleViewHolder holder = (HeaderRecycleViewHolder) tag;
            I data = (I) holder.getHeaderAdapter().getItem(holder.getSectionIndex(), holder.getItemIndex());
            onItemChosen(data);
            // The dismiss is posted to the main handler, so the dialog stays on screen for 300 ms
            // after the choice is reported.
            DoctorApplication.getMainHandler().postDelayed(BaseChooseOneListDialogFragment.this::dismiss, 300);
        }

        /**
         * ButterKnife fills these fields from layout_item_choose each time bindView runs.
         */
        public class Views {
            @BindView(R.id.tv_choose_item)
            public TextView tv;
            @BindView(R.id.tb_choose_item)
            public ToggleButton tb;
            @BindView(R.id.rl_item_choose_container)
            public View container;
            @BindView(R.id.view_line_separator_choose_top)
            public View topLine;
            @BindView(R.id.view_line_separator_choose_bottom)
            public View bottomLine;
        }
    }
}

/*
 * Lets the user pick tags for a plan and returns them to the calling activity. createView shows
 * the tags passed in the 'tags' argument, and the loaded tag history is added to both the view and
 * selectedTags. The submit menu item sends the chosen tags back as a 'tags' extra with RESULT_OK.
 * Back closes at once when the choice matches selectedTags; otherwise a dialog asks before the
 * changes are dropped.
 */
package com.briravik.android.doctor.fragments.home.plan;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.dialogs.YesOrNoDialogFragment;
import com.briravik.android.doctor.domain.plan.request.PlanCreateRequest;
import com.briravik.android.doctor.domain.plan.response.TagsHistoryResponse;
import com.briravik.android.doctor.fragments.BaseWithRequestFragment;
import com.briravik.android.doctor.ui.view.WechatTagsView;
import com.briravik.android.doctor.utils.AlertUtils;
import com.briravik.android.doctor.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class PlanAddTagsFragment extends BaseWithRequestFragment<TagsHistoryResponse, PlanCreateRequest> {
    /**
     * Holds the loaded tag history until submit replaces it with the chosen tags; the Back check
     * compares against it.
     */
    public final ArrayList<String> selectedTags = new ArrayList<>();
    public WechatTagsView tagsView;

    @NonNull
    @Override
    protected Class<PlanCreateRequest> getRequestClass() {
        return PlanCreateRequest.class;
    }

    @NonNull
    @Override
    protected Observable<TagsHistoryResponse> requestService(PlanCreateRequest model) {
        return model.getTagsHistory(new PlanCreateRequest.TagsHistoryReqArgs());
    }

    @Override
    protected void onDataLoaded(TagsHistoryResponse data) {
        // Each call appends to selectedTags rather than replacing it.
        this.selectedTags.addAll(data.data);
        // tagsView is null if data arrives before createView has run, and the tags then reach
        // selectedTags only.
        if (this.tagsView != null) this.tagsView.addTags(data.data);
    }

    @Override
    protected View createView(ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater li = LayoutInflater.from(getContext());
        View view = li.inflate(R.layout.activity_create_plan_set_tags, container, false);
        this.tagsView = view.findViewById(R.id.wtv);

        ArrayList<String> allTags = new ArrayList<>();
        Bundle arguments = getArguments();
        if (arguments != null) {
            ArrayList<String> tags = arguments.getStringArrayList("tags");
            // A missing or empty 'tags' list leaves the view with an empty list.
            if (tags != null && tags.size() > 0) allTags.addAll(tags);
        }

        this.tagsView.setData(allTags);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_create_plan_add_tag, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        switch (itemId) {
            case R.id.menu_submit:  // 'Submit'
                String plainTags = this.tagsView.getResult();
                List<String> chooseTagsSource = this.tagsView.getChooseTags();
                String plainTagsJoined = StringUtils.join(",", new String[]{plainTags});
                // Lengths of 32 or more are rejected, so at most 31 characters pass; the screen
                // stays open and selectedTags is untouched.
                if (plainTagsJoined.length() >= 32) {
                    AlertUtils.showFailure("您所选择的备注超过了32个字符");
                    return true;
                }
                // The caller receives the chosen tags, not the joined string.
                this.selectedTags.clear();
                this.selectedTags.addAll(chooseTagsSource);
                Intent intent = new Intent();
                intent.putExtra("tags", this.selectedTags);
                this.getActivity().setResult(Activity.RESULT_OK, intent);
                this.getActivity().finish();
                return true;
            case android.R.id.home: // 'Back'
                if (this.tagsView != null) {
                    this.tagsView.getResult();
                    List<String> chooseTagsSource1 = this.tagsView.getChooseTags();
                    // Equal size plus containsAll treats the lists as unchanged whatever their
                    // order, so [a, b] against [b, a] closes at once.
                    if (chooseTagsSource1.size() == this.selectedTags.size() && chooseTagsSource1.containsAll(this.selectedTags)) {
                        this.getActivity().finish();
                        return true;
                    }
                    // Otherwise a confirmation dialog appears, and the screen stays open until its
                    // positive button runs onDiscardConfirmed.
                    YesOrNoDialogFragment yesOrNoDialogFragment = new YesOrNoDialogFragment();
                    Bundle arguments = new Bundle();
                    arguments.putString("tips", "您真的要放弃这次修改的备注吗？");
                    yesOrNoDialogFragment.setArguments(arguments);
                    yesOrNoDialogFragment.setPositiveCallback((di, integer) -> this.onDiscardConfirmed(di, integer));
                    yesOrNoDialogFragment.show(getChildFragmentManager(), "discard_tags");
                    return true;
                }
            // Also reached by falling through from Back when tagsView is null, which hands Back to
            // the superclass.
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    /**
     * Closes the screen without setting a result, so the edited tags are dropped.
     */
    private void onDiscardConfirmed(DialogInterface dialogInterface, Integer integer) {
        this.getActivity().finish();
        return;
    }
}

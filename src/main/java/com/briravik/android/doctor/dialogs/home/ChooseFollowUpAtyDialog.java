/*
 * Offers a fixed list of follow-up status labels as a single-choice list and opens the matching
 * follow-up screen from the fragment given to setSourceFragment. The items come from getLocalItems
 * and their text from getItemText, and a chosen item arrives in onItemChosen, which passes its
 * label to openFollowUpList. setSourceFragment must be called before the dialog resumes, because
 * onResume rejects a null source fragment.
 */
package com.briravik.android.doctor.dialogs.home;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.activity.home.follow_up.HomeFollowUpActivity;
import com.briravik.android.doctor.activity.home.follow_up.HomeOutWindowActivity;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.dialogs.other.BaseChooseOneListDialogFragment;
import com.briravik.android.doctor.enumerations.FollowUpPlanStatus;
import com.briravik.android.doctor.enumerations.FollowUpTime;
import com.briravik.android.doctor.enumerations.FollowUpType;
import com.briravik.android.doctor.utils.ActivityAnimUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 首页随访tab的筛选栏
 */
public class ChooseFollowUpAtyDialog extends BaseChooseOneListDialogFragment {
    /**
     * These labels double as the case values in openFollowUpList, so changing one here without its
     * case makes that choice do nothing.
     */
    private static final String[] statuses =
            new String[]{
                    "进行中", "即将开始", "超窗", "已完成"
            };

    private Fragment sourceFragment;

    protected @NonNull
    String toDisplayText(String item) {
        return item;
    }

    @Nullable
    @Override
    protected List<String> getLocalItems() {
        // Returns a new list each call, so changes to it leave the array untouched.
        return new ArrayList<>(Arrays.asList(statuses));
    }

    @Override
    protected void onItemChosen(Object selectedItem) {

        // The cast holds because every item comes from the String array above.
        String title = (String) selectedItem;
        openFollowUpList(title);
    }

    @Override
    protected @NonNull
    String getItemText(Object anotherItem) {
        return toDisplayText((String) anotherItem);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fails when the dialog resumes, before any choice could start a screen from a null
        // fragment.
        if (sourceFragment == null) {
            throw new IllegalArgumentException("\u6e90Fragment\u4e0d\u80fd\u4e3a\u7a7a\uff0c\u8bf7\u4f7f\u7528set\u65b9\u6cd5\uff0c\u8bbe\u7f6e\u6e90Fragment");
        }
    }


    public void setSourceFragment(Fragment sourceFragment) {
        this.sourceFragment = sourceFragment;
    }

    protected void openFollowUpList(String title) {
        // Three of the four labels start the same list screen on the source fragment with request
        // code 1, differing only in the FollowUpType; the third label opens a separate screen with
        // no request code, so no result comes back. A label matching no case starts nothing.
        HomeFollowUpActivity.Builder builder = new HomeFollowUpActivity.Builder();
        switch (title) {
            case "进行中":
                builder.setTitle(CommonUtils.getString(getContext(), R.string.follow_up_list));
                builder.setTime(FollowUpTime.ALL);
                builder.setFollowUpType(FollowUpType.ON_GOING);
                builder.setPlanStatus(FollowUpPlanStatus.ALL);
                builder.start(sourceFragment, 1);
                break;
            case "即将开始":
                builder.setTitle(CommonUtils.getString(getContext(), R.string.follow_up_list));
                builder.setTime(FollowUpTime.ALL);
                builder.setFollowUpType(FollowUpType.UP_COMING);
                builder.setPlanStatus(FollowUpPlanStatus.ALL);
                builder.start(sourceFragment, 1);
                break;
            case "超窗":
                Intent intent = new Intent(getContext(), HomeOutWindowActivity.class);
                ActivityAnimUtils.startActivity(sourceFragment, intent);
                break;
            case "已完成":
                builder.setTitle(CommonUtils.getString(getContext(), R.string.follow_up_list));
                builder.setTime(FollowUpTime.ALL);
                builder.setFollowUpType(FollowUpType.COMPLETED);
                builder.setPlanStatus(FollowUpPlanStatus.ALL);
                builder.start(sourceFragment, 1);
                break;
        }
    }
}

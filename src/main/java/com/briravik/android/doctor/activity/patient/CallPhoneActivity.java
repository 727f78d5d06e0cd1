/*
 * Shows one call-phone fragment as the whole screen. onCreate drops the title bar, makes the
 * status bar translucent, inflates a bare container layout and puts in a CallPhoneFragment built
 * from the launching Intent's extras. Pressing back closes the activity.
 */
package com.briravik.android.doctor.activity.patient;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.activity.BaseAppCompatActivity;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.fragments.CallPhoneFragment;

import java.util.ArrayList;

public class CallPhoneActivity extends BaseAppCompatActivity
{
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because Android throws if a
        // window feature is requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        applyTransparentStatusBar();
        setContentView(R.layout.activity_nothing);
        ViewGroup container = findViewById(R.id.fl_container);
        Fragment frg;
        frg = buildFragment();
        // The fragment is placed in the container with the tag "CALL_PHONE_FRG", so it can be
        // found later with findFragmentByTag. Because replace is used, each run of onCreate puts a
        // newly built fragment in place of whatever the container holds.
        getSupportFragmentManager().beginTransaction().replace(container.getId(),
                frg, "CALL_PHONE_FRG").commit();
    }

    @Override
    public void onBackPressed()
    {
        // Finishes at once instead of calling super, so no fragment back-stack entry is popped
        // first.
        finish();
    }

    public Fragment buildFragment()
    {
        Intent i = getIntent();
        // Each extra read here is null when the launching Intent lacks it, and the nulls go
        // unchanged into the builder.
        ArrayList phones = i.getParcelableArrayListExtra("newPhones");
        String patientId = i.getStringExtra("patientId");
        String patientName = i.getStringExtra("patientName");
        String checkCode = i.getStringExtra("checkCode");
        String shortNumber = i.getStringExtra("shortNumber");
        String currentPhone = i.getStringExtra("currentPhone");
        String familyName = i.getStringExtra("familyName");
        String sex = i.getStringExtra("sex");
        String visitId = i.getStringExtra("visitId");
        String followVisitMsg = i.getStringExtra("followVisitMsg");
        CallPhoneFragment.Builder builder = new CallPhoneFragment.Builder();
        builder.setPatientPhones(phones)
                .setPatientId(patientId)
                .setCheckCode(checkCode)
                .setShortNumber(shortNumber)
                .setPatientName(patientName)
                .setFamilyName(familyName)
                .setSex(sex)
                .setVisitId(visitId)
                .setFollowVisitMsg(followVisitMsg)
                .setCurrentPhone(currentPhone);
        return builder.build();
    }

    private void applyTransparentStatusBar()
    {
        // On API 19 and 20 only the translucent flag is set. From API 21 the status bar colour is
        // also set to transparent. Below 19 nothing changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
        {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(CommonUtils.getColor2(this, android.R.color.transparent));
        }
    }
}

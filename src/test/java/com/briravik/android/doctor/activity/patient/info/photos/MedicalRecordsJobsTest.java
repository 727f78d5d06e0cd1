/*
 * Puts subject 101's record list into a bare FragmentActivity, with the stub server started before
 * each test and stopped after it. The test waits for the list's follow-up rows, opens the Baseline
 * row, and checks the record screen's visit, hospital, patient, date and photo count.
 */
package com.briravik.android.doctor.activity.patient.info.photos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.TestApp;
import com.briravik.android.doctor.fragments.home.HomeJobsTest;
import com.briravik.android.doctor.fragments.patient.info.photos.PatientPhotoListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * A patient's medical records and the photos of one. No screen of the app hosts the record list
 * (PatientPhotoListFragment), so the test puts it into a plain activity after the start.
 */
@RunWith(RobolectricTestRunner.class)
public class MedicalRecordsJobsTest {
    @Before
    public void setUp() {
        TestApp.startServer();
    }

    @After
    public void tearDown() {
        TestApp.stopServer();
    }

    @Test
    public void aRecordOpensWithItsVisitPatientAndPhotos() {
        TestApp.home();
        // setup() takes the host through its lifecycle to resumed, and commitNow adds the list at
        // once, so list.getView() already exists when the waits below read it.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PatientPhotoListFragment list = new PatientPhotoListFragment();
        Bundle args = new Bundle();
        args.putString("subjectId", "101");
        list.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        // Waiting for the later Month 1 row makes sure the whole list has loaded before its order
        // is asserted.
        TestApp.waitUntil(() -> HomeJobsTest.listed(list.getView(), R.id.rv_patient_info_follow_up).contains("Month 1"));
        assertTrue(HomeJobsTest.listed(list.getView(), R.id.rv_patient_info_follow_up).startsWith("Baseline|2021-0"));
        // The listing is split on |, so for a listing like Baseline|2021-03-01|Month 1 the second
        // field, 2021-03-01, is the Baseline visit date, which is checked again on the record
        // screen.
        String date = HomeJobsTest.listed(list.getView(), R.id.rv_patient_info_follow_up).split("\\|")[1];

        TestApp.click(HomeJobsTest.row(list.getView(), R.id.rv_patient_info_follow_up, "Baseline"));
        PhotoInfoActivity record = TestApp.next();
        TestApp.waitUntil(() -> TestApp.texts(record.getWindow().getDecorView()).contains("S01-001 Wang Fang"));
        List<String> shown = TestApp.texts(record.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Baseline"));
        assertTrue(shown.toString(), shown.contains("City Hospital"));
        assertTrue(shown.toString(), shown.contains(date));
        // Subject 101's Baseline record is expected to hold exactly two photos.
        assertEquals(2, ((RecyclerView) record.findViewById(R.id.rv_photo_info)).getAdapter().getItemCount());
    }
}

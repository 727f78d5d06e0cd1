/*
 * Drives a seeded patient's follow-up notes through the real screens against a fresh stub server
 * for each test: log in, open the patient from the home list, open her notes, then add, reject,
 * re-save or delete a note. Each test checks both what the screens show and what the server's
 * notes table holds afterwards. The app's requests land in the store some time after a press, so
 * checks wait for a row count or a field value instead of reading it at once. The create screen is
 * opened for a result; the test launches it from the recorded intent and hands its result back to
 * the list with receiveResult.
 */
package com.briravik.android.doctor.activity.home.notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.TestApp;
import com.briravik.android.doctor.activity.login.LoginJobsTest;
import com.briravik.android.doctor.activity.patient.NoteCreateActivity;
import com.briravik.android.doctor.activity.patient.NoteEditActivity;
import com.briravik.android.doctor.activity.patient.info.PatientInfoMainActivity;
import com.briravik.android.doctor.fragments.home.HomeJobsTest;
import com.briravik.android.doctor.fragments.home.HomeV27Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;

/** A patient's follow-up notes: the list, writing a new note, and deleting one. */
@RunWith(RobolectricTestRunner.class)
public class FollowUpNotesJobsTest {
    /**
     * The server's data for the current test, set anew in setUp, so notes written by one test
     * never reach the next.
     */
    private Store store;

    /**
     * startServer stops any server still running and starts one holding only the seed data.
     */
    @Before
    public void setUp() {
        store = TestApp.startServer().store();
    }

    /**
     * Stops this test's server so no server is left running between tests.
     */
    @After
    public void tearDown() {
        TestApp.stopServer();
    }

    /**
     * One string of the notes list's row texts, built by HomeJobsTest.listed, for contains checks
     * such as "S01-001|Discharge talk".
     */
    private static String rows(Activity screen) {
        return HomeJobsTest.listed(screen.getWindow().getDecorView(), R.id.rv_follow_up_notes);
    }

    /** Wang Fang's notes, opened from the notes button of her patient page (from her home row). */
    private static FollowUpNotesContainerActivity openNotes() {
        // home() logs in and picks the first seeded study and site; the wait below covers the home
        // list's own request.
        HomeV27Fragment home = TestApp.fragment(TestApp.home(), HomeV27Fragment.class);
        TestApp.waitUntil(() -> HomeJobsTest.listed(home.rootView, R.id.rv).contains("Wang Fang"));
        // The press goes to the container view inside the row; click fails on a hidden view, so
        // the row must already be laid out and shown.
        TestApp.click(HomeJobsTest.row(home.rootView, R.id.rv, "Wang Fang").findViewById(R.id.container));
        PatientInfoMainActivity page = TestApp.next();
        TestApp.click(page.findViewById(R.id.ib_patient_notes));
        FollowUpNotesContainerActivity notes = TestApp.next();
        // Returns only after the seeded note is listed, so every test starts with a loaded list
        // and one note in the table.
        TestApp.waitUntil(() -> rows(notes).contains("Discharge talk"));
        return notes;
    }

    /**
     * Fills the title, time and content fields and presses add; the edit screen uses the same ids,
     * which the tests below rely on.
     */
    private static void write(Activity screen, String title, String time, String content) {
        ((EditText) screen.findViewById(R.id.et_patient_note_create_header_title)).setText(title);
        ((EditText) screen.findViewById(R.id.et_patient_note_create_header_time)).setText(time);
        ((EditText) screen.findViewById(R.id.et_patient_note_create_header_content)).setText(content);
        TestApp.click(screen.findViewById(R.id.btn_patient_note_create_add));
    }

    @Test
    public void aNewNoteIsSavedAndListed() {
        FollowUpNotesContainerActivity notes = openNotes();
        assertTrue(rows(notes), rows(notes).contains("S01-001|Discharge talk"));

        // The add menu item starts the create screen for a result; that intent is kept so the
        // result can later be routed back for the same request.
        shadowOf(notes).clickMenuItem(R.id.menu_add_note);
        Intent create = shadowOf(notes).getNextStartedActivityForResult().intent;
        NoteCreateActivity screen = TestApp.launch(create);
        write(screen, "Phone visit", "2021-08-09 09:30:00", "Feels well, walks daily.");
        // The count goes from the single seeded note to 2 once the request lands; the new note is
        // appended after the seed, at index 1.
        TestApp.waitUntil(() -> store.table("notes").size() == 2);
        assertEquals("Feels well, walks daily.", store.table("notes").get(1).str("content"));
        // The saved note is tied to subject 101, the patient whose notes were opened.
        assertEquals("101", store.table("notes").get(1).str("subject_id"));
        // The stand-in has the note before the page hears back; the page closes 500 ms after the answer.
        TestApp.waitUntil(() -> shadowOf(screen).getResultCode() == Activity.RESULT_OK);
        // 600 ms outlasts the 500 ms close delay, so the screen is finishing by the next check.
        TestApp.idleFor(600);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        // Hands RESULT_OK back to the list as if the create screen had returned; the list must
        // then show the new title.
        shadowOf(notes).receiveResult(create, Activity.RESULT_OK, null);
        TestApp.waitUntil(() -> rows(notes).contains("Phone visit"));
    }

    @Test
    public void aNoteWithoutTitleIsNotSent() {
        FollowUpNotesContainerActivity notes = openNotes();
        shadowOf(notes).clickMenuItem(R.id.menu_add_note);
        NoteCreateActivity screen = TestApp.launch(shadowOf(notes).getNextStartedActivityForResult().intent);
        // Time and content are valid and only the title is empty, so the empty title alone must
        // stop the send.
        write(screen, "", "2021-08-09 09:30:00", "No title");
        LoginJobsTest.alert("Record title can not be empty");
        // Runs past the close delay, so a note that had been sent would have landed and the screen
        // would be finishing by the checks below.
        TestApp.idleFor(600);
        // Still only the seeded note.
        assertEquals(1, store.table("notes").size());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void anOpenedNoteSavedAsItIsKeepsItsTime() {
        FollowUpNotesContainerActivity notes = openNotes();
        TestApp.click(HomeJobsTest.row(notes.getWindow().getDecorView(), R.id.rv_follow_up_notes, "Discharge talk"));
        NoteEditActivity screen = TestApp.next();
        // The seeded content appearing proves the edit screen has loaded the note before it is
        // saved.
        TestApp.waitUntil(() -> "Takes the medicine twice a day; no swelling.".equals(
                ((EditText) screen.findViewById(R.id.et_patient_note_create_header_content)).getText().toString()));
        // Saves with nothing changed.
        TestApp.click(screen.findViewById(R.id.btn_patient_note_create_add));
        TestApp.waitUntil(() -> shadowOf(screen).getResultCode() == Activity.RESULT_OK);
        // Saving unchanged must leave the seeded publish time as it was.
        assertEquals("2021-08-02 10:05:00", store.table("notes").get(0).str("published_at"));
    }

    @Test
    public void anOpenedNoteIsDeleted() {
        FollowUpNotesContainerActivity notes = openNotes();
        View row = HomeJobsTest.row(notes.getWindow().getDecorView(), R.id.rv_follow_up_notes, "Discharge talk");
        TestApp.click(row);
        NoteEditActivity screen = TestApp.next();
        TestApp.waitUntil(() -> "Takes the medicine twice a day; no swelling.".equals(
                ((EditText) screen.findViewById(R.id.et_patient_note_create_header_content)).getText().toString()));
        TestApp.click(screen.findViewById(R.id.btn_patient_note_create_delete));
        // The table empties once the delete request lands, before the screen reports its result.
        TestApp.waitUntil(() -> store.table("notes").isEmpty());
        TestApp.waitUntil(() -> shadowOf(screen).getResultCode() == Activity.RESULT_OK);
        // Again waits out the 500 ms close delay before checking that the screen finishes.
        TestApp.idleFor(600);
        assertTrue(screen.isFinishing());
    }
}

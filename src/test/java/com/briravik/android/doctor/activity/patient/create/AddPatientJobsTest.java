/*
 * Adds patients from the home screen's add button against a fresh stub server for each test, and
 * checks the stored patient rows and what the add screen returns. Most sub-screens the form opens
 * for a result, such as number, name, age, phone and researcher, are skipped: enter and fill call
 * the form's onActivityResult directly with the extras each would hand back, keyed by request
 * code. The gender chooser and the older form's number editor are instead launched for real, and
 * their result intents are routed back with receiveResult. settleUntil moves the main looper's
 * clock on 500 ms per try, for flows that finish only after timed steps.
 */
package com.briravik.android.doctor.activity.patient.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.TestApp;
import com.briravik.android.doctor.activity.login.LoginJobsTest;
import com.briravik.android.doctor.activity.home.HomeActivity;
import com.briravik.android.doctor.fragments.patient.create.AddPatientFragment;
import com.briravik.android.doctor.fragments.patient.create.AddPatientV4Fragment;
import com.briravik.android.doctor.fragments.patient.create.AddRandomizationPatientWebViewFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Row;
import stubserver.Store;

/** Adding a patient from the home screen's add button, and the rules of the add form. */
@RunWith(RobolectricTestRunner.class)
public class AddPatientJobsTest {
    /**
     * The current test's server data, replaced in setUp before each test.
     */
    private Store store;

    @Before
    public void setUp() {
        // Starts a server holding only the seed data; any server left from before is stopped
        // first.
        store = TestApp.startServer().store();
    }

    @After
    public void tearDown() {
        TestApp.stopServer();
    }

    /** The home screen's add button, then the screen it opens. */
    private static UpdatePatientActivity openAddScreen() {
        HomeActivity home = TestApp.home();
        // click fails on a hidden view, so the test waits until home shows the add button.
        TestApp.waitUntil(() -> home.mFbAdd.isShown());
        TestApp.click(home.mFbAdd);
        return TestApp.next();
    }

    /** The form UpdatePatientActivity picks for the study. */
    private static AddPatientV4Fragment openAddForm() {
        UpdatePatientActivity screen = openAddScreen();
        // One-element array so the lambda can hand the form out.
        AddPatientV4Fragment[] form = new AddPatientV4Fragment[1];
        TestApp.waitUntil(() -> {
            for (androidx.fragment.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
                // The form must also have its view, because the tests read and press its views
                // straight away.
                if (f instanceof AddPatientV4Fragment && f.getView() != null) {
                    form[0] = (AddPatientV4Fragment) f;
                }
            }
            return form[0] != null;
        });
        return form[0];
    }

    /** What an edit sub-screen hands back to the form. */
    private static void enter(AddPatientV4Fragment form, int requestCode, String key, String value) {
        // Calls the fragment's result handler directly with RESULT_OK and one string extra, as if
        // the sub-screen for that request code had returned.
        form.onActivityResult(requestCode, Activity.RESULT_OK, new Intent().putExtra(key, value));
    }

    /**
     * Request codes 1, 4, 8 and 6 carry the number, name, age and phone; code 7 carries the chosen
     * researcher's id and name.
     */
    private static void fill(AddPatientV4Fragment form, String number) {
        enter(form, 1, "full_code", number);
        enter(form, 4, "name", "王小明");
        enter(form, 8, "age", "45");
        enter(form, 6, "phone", "13722223333");
        // A CRC must choose the researcher the patient belongs to (PatientManagerOneChooseActivity).
        form.onActivityResult(7, Activity.RESULT_OK, new Intent().putExtra("id", "2").putExtra("name", "Zhang Min"));
    }

    /**
     * Each try moves the clock on 500 ms and then checks, so delayed steps can come due; waitUntil
     * still gives up after 15 s of real time.
     */
    private static void settleUntil(java.util.function.BooleanSupplier condition) {
        TestApp.waitUntil(() -> {
            TestApp.idleFor(500);
            return condition.getAsBoolean();
        });
    }

    @Test
    public void aPatientAddedFromHomeIsStoredAndOpened() {
        AddPatientV4Fragment form = openAddForm();
        // The typed number "009" is stored as "S01-009", so the site's prefix is added to it.
        fill(form, "009");
        TestApp.click(form.rlGender);
        // The gender chooser is launched for real, a row is picked, and its result intent goes
        // back to the form's activity under the same intent.
        Intent toGender = TestApp.nextIntent();
        PatientSexOneChooseActivity genders = TestApp.launch(toGender);
        TestApp.clickRow(genders, R.id.rv_choose, R.id.tv_choose_item, "女");
        shadowOf(form.getActivity()).receiveResult(toGender, Activity.RESULT_OK, shadowOf(genders).getResultIntent());
        assertEquals("女", form.tvGender.getText().toString());
        TestApp.click(form.btnSubmit);

        // The add screen finishes once the patient is saved.
        settleUntil(() -> form.getActivity().isFinishing());
        Row patient = store.find("patients", "code", "S01-009");
        assertNotNull(patient);
        assertEquals("王小明", patient.str("realname"));
        // "2" is the researcher chosen in fill.
        assertEquals("2", patient.str("researcher_id"));
        assertEquals("13722223333", patient.str("mobile"));
        // The chooser hands back the list position of 女.
        assertEquals("1", patient.str("gender"));
        // The finished screen returns the new patient's id and real name to whatever opened it.
        Intent result = shadowOf(form.getActivity()).getResultIntent();
        assertEquals(patient.str("id"), result.getStringExtra("patientId"));
        assertEquals("王小明", result.getStringExtra("trueName"));
    }

    /** Nothing in the app holds the older add form; the add screen holds it here, for a study that numbers its patients. */
    @Test
    public void theOlderFormsNumberEditorShowsTheNumberTypedAndWhatZeroDoes() {
        // Study 11 is set to number its patients automatically before the add screen loads.
        store.find("studies", "id", "11").put("whether_autogeneration", "1");
        UpdatePatientActivity screen = (UpdatePatientActivity) openAddForm().getActivity();
        // The older form is swapped in for the form the screen loaded.
        AddPatientFragment form = new AddPatientFragment();
        screen.replaceFragment(form);
        TestApp.waitUntil(() -> form.rlNumber.isShown());
        TestApp.click(form.rlNumber);
        Intent toEditor = TestApp.nextIntent();
        UpdatePatientEditActivity editor = TestApp.launch(toEditor);
        editor.getEditText().setText("007");
        TestApp.click(editor.btnSubmit);
        // The editor's result goes back to the screen under the intent that opened it, and the
        // form then shows the typed number.
        shadowOf(screen).receiveResult(toEditor, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        assertEquals("007", form.tvNumber.getText().toString());

        // Reopening the editor must show the number typed before, along with the auto-numbering
        // hint.
        TestApp.click(form.rlNumber);
        UpdatePatientEditActivity again = TestApp.next();
        assertEquals("007", again.getEditText().getText().toString());
        assertEquals("若输入0，则自动生成递增的受试者编号", again.tvDescription.getText().toString());
    }

    @Test
    public void aPatientWithoutANameIsNotSent() {
        AddPatientV4Fragment form = openAddForm();
        // Every field but the name is filled.
        enter(form, 1, "full_code", "010");
        enter(form, 8, "age", "45");
        enter(form, 6, "phone", "13722223333");
        // The patient count before submitting, to prove nothing is added.
        int before = store.table("patients").size();
        TestApp.click(form.btnSubmit);
        LoginJobsTest.alert(form.getString(R.string.real_name_can_not_be_empty));
        TestApp.idleFor(1000);
        // The submit button stays enabled and the screen stays open.
        assertTrue("the form stays for another try", form.btnSubmit.isEnabled());
        assertFalse(form.getActivity().isFinishing());
        assertEquals(before, store.table("patients").size());
    }

    @Test
    public void aNumberInUseOffersToTransferThatPatient() {
        AddPatientV4Fragment form = openAddForm();
        // The number "003" is already in use (S01-003, patient 103), so the form offers a transfer
        // instead of adding the patient.
        fill(form, "003");
        TestApp.click(form.btnSubmit);
        TestApp.waitUntil(() -> form.getChildFragmentManager().findFragmentByTag("CANNOT_ADD_PATIENT_TIPS") != null);
        DialogFragment ask = (DialogFragment) form.getChildFragmentManager().findFragmentByTag("CANNOT_ADD_PATIENT_TIPS");
        // 100 ms lets the dialog show, so its positive button is on screen for click.
        TestApp.idleFor(100);
        TestApp.click(((AlertDialog) ask.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE));

        Row liu = store.find("patients", "id", "103");
        // The transfer makes researcher 2 the manager of patient 103 and marks the patient
        // followed.
        settleUntil(() -> "2".equals(liu.str("manager_id")) && Boolean.TRUE.equals(liu.get("followed")));
        // The transfer adds no second patient with that number.
        assertEquals("no second patient with that number", 1, store.where("patients", "code", "S01-003").size());
    }

    @Test
    public void aRandomizingStudyOpensItsRandomizationPageToFillIn() throws Exception {
        // With randomization on, the add screen loads a web page instead of the native form.
        store.find("studies", "id", "11").put("is_open_randomization", "1");
        UpdatePatientActivity screen = openAddScreen();
        TestApp.waitUntil(() -> screen.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof AddRandomizationPatientWebViewFragment && f.getView() != null));
        // The last URL the fragment's web view loaded, read through Robolectric's shadow.
        String url = shadowOf(TestApp.fragment(screen, AddRandomizationPatientWebViewFragment.class).mWebView).getLastLoadedUrl();
        assertTrue(url, url.contains("/randomization/add?puid=11"));
        assertFalse("the add page is not view only", url.contains("disabled=true"));
        // Fetches that URL straight from the server, which must answer 200.
        assertEquals(200, ((java.net.HttpURLConnection) new java.net.URL(url).openConnection()).getResponseCode());
    }
}

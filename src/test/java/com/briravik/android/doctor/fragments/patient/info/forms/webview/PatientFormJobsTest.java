/*
 * Walks the doctor's form screens end to end against the stub server that TestApp starts, playing
 * the web page's part through form.jsInterface. Most tests reach a form through open or clickForm:
 * the home list, the patient's page, the forms tab, then the form's row. They then call the bridge
 * and check the server's Store rows, which are read live, so checks wait with TestApp.waitUntil
 * for the server to change. Confirm dialogs are found by fragment tag and answered through their
 * AlertDialog buttons. List rows are found by their shown text after forcing a 1080×1920 layout.
 * setUp starts the server and takes its Store, and tearDown stops it.
 */
package com.briravik.android.doctor.fragments.patient.info.forms.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.TestApp;
import com.briravik.android.doctor.activity.login.LoginJobsTest;
import com.briravik.android.doctor.activity.patient.info.PatientFormWebViewActivity;
import com.briravik.android.doctor.activity.patient.info.PatientInfoMainActivity;
import com.briravik.android.doctor.activity.patient.info.PatientMultipleFormActivity;
import com.briravik.android.doctor.activity.patient.info.ResponseScanDMCodeActivity;
import com.briravik.android.doctor.dialogs.YesOrNoDialogFragment;
import com.briravik.android.doctor.dialogs.patient.ReplyQueryDialogFragment;
import com.briravik.android.doctor.fragments.home.HomeJobsTest;
import com.briravik.android.doctor.fragments.home.HomeV27Fragment;
import com.briravik.android.doctor.fragments.patient.info.forms.PatientMultipleFormFragment;
import com.briravik.android.doctor.fragments.patient.info.forms.ResponseDMCodeFragment;
import com.briravik.android.doctor.utils.AppUpdateUtils;

import com.google.android.material.tabs.TabLayout;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import stubserver.Row;
import stubserver.Store;

/**
 * A patient's forms, opened from the forms tab of the patient page. Under Robolectric the WebView runs no
 * script, so each test plays the form page's part by calling the "Clinify" bridge as the page does.
 */
@RunWith(RobolectricTestRunner.class)
public class PatientFormJobsTest {
    /**
     * The data behind the stub server; tests read its rows to check what a request stored and
     * change them to steer what the server answers next.
     */
    private Store store;

    @Before
    public void setUp() {
        store = TestApp.startServer().store();
    }

    @After
    public void tearDown() {
        TestApp.stopServer();
    }

    @Test
    public void formsTabCreatesSavesAndSubmitsAResponse() throws Exception {
        // Opening Screening creates a response for form f403 on the server; only() asserts exactly
        // one such row exists.
        PatientFormWebViewFragment form = open("Screening");
        Row created = only(store.where("responses", "form_id", "f403"));
        assertEquals("editing", created.str("state"));
        // getResponseData is the JSON the page reads, so its state and edit flag must agree with
        // the server's new row.
        JSONObject page = new JSONObject(form.jsInterface.getResponseData());
        assertEquals("editing", page.getString("state"));
        assertTrue(page.getBoolean("enable_edit"));

        // The answers arrive as an array whose pieces are valid JSON only when joined, so field 21
        // reaching the server as Yes shows the pieces are concatenated before use.
        form.jsInterface.saveResponse(new String[]{"{\"21\":", "\"Yes\"}"}, "{\"21\":\"Seen at the visit\"}", "{}", true);
        // The first save of the new response brings the server row to revision 1; the Row is live,
        // so the wait ends once the server has stored it.
        TestApp.waitUntil(() -> "1".equals(created.str("revision")));
        assertEquals("Yes", ((Map<?, ?>) created.get("responses")).get("21"));
        assertEquals("Seen at the visit", ((Map<?, ?>) created.get("notes")).get("21"));

        // Submitting the same answers moves the server row from editing to submitted.
        form.jsInterface.submitResponse("{\"21\":\"Yes\"}", "{}", "{}");
        TestApp.waitUntil(() -> "submitted".equals(created.str("state")));
    }

    @Test
    public void refusedSubmitShowsTheReasonAndFreesTheForm() {
        PatientFormWebViewFragment form = open("Screening");
        // After the confirm dialog is accepted, the mask over the web view is shown until the page
        // answers.
        TestApp.click(form.views.mBtnSubmitResponse);
        confirm(form.getChildFragmentManager(), "ASK_TO_BACK_PAGE");
        assertEquals(View.VISIBLE, form.views.webViewMask.getVisibility());

        // A blank value for field 21 is refused on the device; the alert names the field's label,
        // and the mask and button return so the doctor can edit again.
        form.jsInterface.submitResponse("{\"21\":\" \"}", "{}", "{}");
        LoginJobsTest.alert("提交失败，原因为：\n请填写：Meets inclusion criteria");
        assertEquals(View.GONE, form.views.webViewMask.getVisibility());
        assertTrue(form.views.mBtnSubmitResponse.isEnabled());
        // The refused submit sent nothing, so the server row is still editing.
        assertEquals("editing", only(store.where("responses", "form_id", "f403")).str("state"));
    }

    @Test
    public void submittedFormIsOnlyChangedAfterRevise() {
        PatientFormWebViewFragment form = open("Vital signs");
        // Response 501 is already submitted in the store, at revision 2 with field 1 set to 63.
        Row submitted = store.find("responses", "id", "501");

        // A save on the submitted form leaves the server row untouched even after 3 s of idling.
        form.jsInterface.saveResponse(new String[]{"{\"1\":\"70\"}"}, "{}", "{}", true);
        TestApp.idleFor(3000);
        assertEquals("2", submitted.str("revision"));
        assertEquals("63", ((Map<?, ?>) submitted.get("responses")).get("1"));

        TestApp.waitUntil(form.views.mBtnRevisenResponse::isShown);
        // Revise, once confirmed, reopens the response: the server moves it back to editing and
        // raises the revision to 3.
        TestApp.click(form.views.mBtnRevisenResponse);
        confirm(form.getChildFragmentManager(), "ASK_TO_BACK_PAGE");
        TestApp.waitUntil(() -> "editing".equals(submitted.str("state")));
        assertEquals("3", submitted.str("revision"));
    }

    @Test
    public void staleRevisionIsRefusedAndReportedAndALaterSaveGoesThrough() {
        PatientFormWebViewFragment form = open("Screening");
        Row created = only(store.where("responses", "form_id", "f403"));
        // Raising the server's revision to 5 leaves the fragment's copy older than the server's,
        // so the next save is refused.
        created.put("revision", 5L);

        form.jsInterface.saveResponse(new String[]{"{\"21\":\"No\"}"}, "{}", "{}", true);
        // The refusal opens the refresh dialog, and the fragment fetches the response again, which
        // the wait sees as revision 5.
        YesOrNoDialogFragment refresh = waitForFragment(form.getChildFragmentManager(), "IS_REFRESH_RESPONSE_DIALOG_FRAGMENT");
        TestApp.waitUntil(() -> refresh.getDialog() != null && form.resultResponse.data.revision == 5);
        // The refused save wrote no answers.
        assertTrue(((Map<?, ?>) created.get("responses")).isEmpty());

        // The refused save leaves the queue running, so the next one reaches the server.
        TestApp.click(((AlertDialog) refresh.getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        // The fragment now holds revision 5, so this save is accepted and the server moves to 6.
        form.jsInterface.saveResponse(new String[]{"{\"21\":\"Yes\"}"}, "{}", "{}", true);
        TestApp.waitUntil(() -> "6".equals(created.str("revision")));
        assertEquals("Yes", ((Map<?, ?>) created.get("responses")).get("21"));
    }

    @Test
    public void fileIsUploadedBeforeTheSave() throws Exception {
        PatientFormWebViewFragment form = open("Screening");
        Row created = only(store.where("responses", "form_id", "f403"));
        // A four-byte file in the cache directory; its absolute path becomes the file id, as the
        // page gives for a local file.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3, 4});
        }

        // The field's files list carries the local path as id; the assertions below show the file
        // is uploaded first and the stored field holds the id the upload got.
        form.jsInterface.saveResponse(new String[]{"{\"21\":{\"files\":[{\"id\":\"" + photo.getAbsolutePath()
                + "\",\"filename\":\"photo.png\"}]}}"}, "{}", "{}", true);
        TestApp.waitUntil(() -> "1".equals(created.str("revision")));
        // Exactly one upload, named by the page's filename rather than by the path.
        Row upload = only(store.table("uploads"));
        assertEquals("photo.png", upload.str("name"));
        Map<?, ?> field = (Map<?, ?>) ((Map<?, ?>) created.get("responses")).get("21");
        assertEquals(upload.str("id"), ((Map<?, ?>) ((List<?>) field.get("files")).get(0)).get("id"));
    }

    @Test
    public void fileLeftUnuploadedInAGroupRowFailsTheSaveAndRefreshesTheRevision() {
        PatientFormWebViewFragment form = open("Screening");
        Row created = only(store.where("responses", "form_id", "f403"));
        String file = "{\"id\":\"/gone/a.png\",\"filename\":\"a.png\"}";
        // A path with no file behind it, saved with the last argument false, still reaches the
        // server as revision 1.
        form.jsInterface.saveResponse(new String[]{"{\"21\":{\"files\":[" + file + "]}}"}, "{}", "{}", false);
        TestApp.waitUntil(() -> "1".equals(created.str("revision")));
        created.put("revision", 5L); // saved meanwhile elsewhere; the failure fetches it again

        // Submit is pressed and the page saves the same file again, now in a row of a group: the queue refuses it.
        TestApp.click(form.views.mBtnSubmitResponse);
        confirm(form.getChildFragmentManager(), "ASK_TO_BACK_PAGE");
        // The same file, now nested in the first row of group 30 as field 31, is refused; the
        // refresh dialog appears and the fragment reloads revision 5.
        form.jsInterface.saveResponse(new String[]{"{\"30\":[{\"31\":{\"files\":[" + file + "]}}]}"}, "{}", "{}", false);
        waitForFragment(form.getChildFragmentManager(), "IS_REFRESH_RESPONSE_DIALOG_FRAGMENT");
        TestApp.waitUntil(() -> form.resultResponse.data.revision == 5);
    }

    @Test
    public void queryIsRepliedWithAReason() {
        PatientFormWebViewFragment form = open("Follow-up check");
        // Response 502 is queried in the store; the reply starts only after the
        // IS_START_REPLYING_QUERIED dialog is confirmed.
        Row queried = store.find("responses", "id", "502");
        TestApp.click(form.views.mBtnReplyResponse);
        confirm(form.getChildFragmentManager(), "IS_START_REPLYING_QUERIED");
        String values = "{\"41\":\"62\",\"42\":\"mild\"}";
        // With true in the first of the three flags, the call moves the server row to replying;
        // the second call, with true in the second flag, opens the reply panel.
        form.jsInterface.onReplyQuerySubmit(values, values, "{}", "{}", true, false, false);
        TestApp.waitUntil(() -> "replying".equals(queried.str("state")));

        form.jsInterface.onReplyQuerySubmit(values, values, "{}", "{}", false, true, false);
        ReplyQueryFragment panel = waitForFragment(form.getActivity().getSupportFragmentManager(), "REPLY_QUERY_FRAGMENT");
        TestApp.waitUntil(() -> panel.views != null && panel.views.mRV != null);
        // Committing before the changed rows have reasons changes nothing on the server: after 2 s
        // the row is still replying.
        TestApp.click(panel.views.mBtnCommit);
        TestApp.idleFor(2000);
        assertEquals("replying", queried.str("state"));

        View row = row(panel.views.mRV, "Weight (kg)");
        // The panel shows each value as the JSON text of the page's value.
        assertEquals("\"120\"", ((TextView) row.findViewById(R.id.textViewBefore)).getText().toString());
        assertEquals("\"62\"", ((TextView) row.findViewById(R.id.textViewAfter)).getText().toString());
        // Both changed fields get a reason: Weight goes from 120 to 62 and Symptoms from none to
        // mild.
        giveReason(panel, row);
        giveReason(panel, row(panel.views.mRV, "Symptoms"));
        TestApp.click(panel.views.mBtnCommit);
        TestApp.waitUntil(() -> "replied".equals(queried.str("state")));
        // The reply stores the new value and a note for field 41, and a change log for 42 whose
        // first entry holds the old and new values at positions 1 and 2.
        assertEquals("62", ((Map<?, ?>) queried.get("responses")).get("41"));
        assertTrue(String.valueOf(queried.get("notes")).contains("41"));
        List<?> change = (List<?>) ((List<?>) ((Map<?, ?>) queried.get("change_logs")).get("42")).get(0);
        assertEquals(Arrays.asList("none", "mild"), change.subList(1, 3));
    }

    @Test
    public void scannedCodeGoesBackToThePage() {
        // Camera and storage are granted up front so the scan can start without a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PatientFormWebViewFragment form = open("Vital signs");
        String[] scanned = new String[1];
        // sendQrcode returns the scanned code, so it has to wait for the scan; it runs on its own
        // thread while the test drives the scanner on the main looper.
        new Thread(() -> scanned[0] = form.jsInterface.sendQrcode("")).start();

        // Robolectric records started activities without running them, so the scan screen is
        // launched from its intent by hand.
        Intent scanIntent = TestApp.nextIntent();
        ResponseScanDMCodeActivity scan = TestApp.launch(scanIntent);
        ResponseDMCodeFragment scanner = TestApp.fragment(scan, ResponseDMCodeFragment.class);
        scanner.mCodeScannerView.decode("SN-0042");
        TestApp.waitUntil(scan::isFinishing);
        // The scan screen's result is delivered back to the form's activity by hand, which lets
        // the waiting sendQrcode call return.
        shadowOf(form.getActivity()).receiveResult(scanIntent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        TestApp.waitUntil(() -> scanned[0] != null);
        assertEquals("SN-0042", scanned[0]);
    }

    @Test
    public void repeatableFormAddsAResponse() {
        // Adverse event opens a list of its responses rather than a form screen.
        PatientMultipleFormActivity list = (PatientMultipleFormActivity) clickForm("Adverse event");
        PatientMultipleFormFragment responses = TestApp.fragment(list, PatientMultipleFormFragment.class);
        shadowOf(list).clickMenuItem(R.id.menu_patient_multiple_add);
        // Picking the form from the add menu creates a response for f402 under subject 101 and
        // opens it by that response's id.
        TestApp.click(row(responses.rv, "Adverse event"));

        PatientFormWebViewActivity opened = TestApp.next();
        Row created = only(store.where("responses", "form_id", "f402"));
        assertEquals("101", created.str("subject_id"));
        assertEquals(created.str("id"), opened.getIntent().getStringExtra("responseId"));
    }

    @Test
    public void olderFormScriptIsReplacedByTheServersOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The form page and its script are copied under files/application, and the first wait
        // lasts until the copied script matches the asset.
        File page = new File(app.getFilesDir(), "application/response.html");
        File script = new File(app.getFilesDir(), "application/plugins/dataform/application.js");
        String served = new String(Files.readAllBytes(new File("src/main/assets/plugins/dataform/application.js").toPath()),
                StandardCharsets.UTF_8);
        TestApp.waitUntil(() -> page.exists() && served.equals(read(script)));
        // Replaces the copied script with a minimal one, so the update call has to restore the
        // asset's text.
        Files.write(script.toPath(), "/*\n* 0\n*/\n".getBytes(StandardCharsets.UTF_8));

        AppUpdateUtils.updateApplicationJs(app, true);
        TestApp.waitUntil(() -> served.equals(read(script)));
    }

    /**
     * Returns null for a missing or unreadable file, so waitUntil conditions read false until the
     * file exists.
     */
    private static String read(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /** Opens the patient's forms tab, taps the form and returns the form screen once the response is loaded. */
    private PatientFormWebViewFragment open(String formName) {
        PatientFormWebViewActivity screen = (PatientFormWebViewActivity) clickForm(formName);
        PatientFormWebViewFragment form = TestApp.fragment(screen, PatientFormWebViewFragment.class);
        // resultResponse is set once the response has loaded, and the tests later read its data.
        TestApp.waitUntil(() -> form.resultResponse != null);
        return form;
    }

    /** From the start: Wang Fang's row of the home list, the forms tab of her page, the form's row. */
    private Activity clickForm(String formName) {
        HomeV27Fragment home = TestApp.fragment(TestApp.home(), HomeV27Fragment.class);
        // Waits until the home list shows the patient before tapping her row's container.
        TestApp.waitUntil(() -> HomeJobsTest.listed(home.rootView, R.id.rv).contains("Wang Fang"));
        TestApp.click(HomeJobsTest.row(home.rootView, R.id.rv, "Wang Fang").findViewById(R.id.container));
        PatientInfoMainActivity formsTab = TestApp.next();
        // The info tab loads first; another tab pressed while it loads cancels that request, and with okhttp 3.14.9 a
        // request cancelled while it connects leaves the next request to that server retrying forever.
        TestApp.waitUntil(() -> formsTab.getTitleView().getText().toString().contains("Wang Fang"));
        // Tab 3 is the forms tab.
        TestApp.click(((TabLayout) formsTab.findViewById(R.id.tl_patient_info)).getTabAt(3).view);
        View[] found = new View[1];
        // The form's row may sit in any page of the forms tab, so the whole window is searched
        // until it appears.
        TestApp.waitUntil(() -> (found[0] = find(formsTab.getWindow().getDecorView(), formName)) != null);
        // Drains the recorded started activities so the next one recorded is the screen this tap
        // opens.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens the earlier steps asked for are not under test here
        }
        TestApp.click(found[0]);
        return TestApp.next();
    }

    /** The row of a forms list (any page) that shows the text, once laid out. */
    private static View find(View view, String text) {
        // Only lists with the forms-page id are searched; the rest of the view tree is walked
        // depth first and the first match wins.
        if (view instanceof RecyclerView && view.getId() == R.id.rv_patient_form_child_page) {
            return rowNow((RecyclerView) view, text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View row = find(((ViewGroup) view).getChildAt(i), text);
                if (row != null) {
                    return row;
                }
            }
        }
        return null;
    }

    private static View row(RecyclerView list, String text) {
        View[] found = new View[1];
        TestApp.waitUntil(() -> (found[0] = rowNow(list, text)) != null);
        return found[0];
    }

    private static View rowNow(RecyclerView list, String text) {
        // Forcing a 1080×1920 measure and layout makes the RecyclerView create its rows now; only
        // rows that fit that height become children and can be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            // A row matches when its texts joined with "|" contain the text, so part of a label is
            // enough; the first such row is returned.
            if (String.join("|", TestApp.texts(list.getChildAt(i))).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Taps the row's reason and picks the dialog's first reason. */
    private static void giveReason(ReplyQueryFragment panel, View row) {
        TestApp.click(row.findViewById(R.id.textViewReason));
        ReplyQueryDialogFragment reason = waitForFragment(panel.getChildFragmentManager(), "REPLY_QUERY_DIALOG_FRAGMENT");
        TestApp.waitUntil(() -> reason.getView() != null);
        // rb1 is the first reason, then confirm; the wait below lets the dialog close before
        // another row's reason is asked for.
        TestApp.click(reason.getView().findViewById(R.id.rb1));
        TestApp.click(reason.getView().findViewById(R.id.confirm));
        TestApp.waitUntil(() -> panel.getChildFragmentManager().findFragmentByTag("REPLY_QUERY_DIALOG_FRAGMENT") == null);
    }

    private static <F extends Fragment> F waitForFragment(FragmentManager manager, String tag) {
        TestApp.waitUntil(() -> manager.findFragmentByTag(tag) != null);
        // The cast is unchecked, so a fragment of another type under the tag fails with
        // ClassCastException where the caller assigns it.
        @SuppressWarnings("unchecked") F fragment = (F) manager.findFragmentByTag(tag);
        return fragment;
    }

    /** Presses the positive button of the confirm dialog shown under the tag. */
    private static void confirm(FragmentManager manager, String tag) {
        YesOrNoDialogFragment dialog = waitForFragment(manager, tag);
        TestApp.waitUntil(() -> dialog.getDialog() != null && dialog.getDialog().isShowing());
        TestApp.click(((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // A short idle lets the dialog's click run before the test goes on.
        TestApp.idleFor(100);
    }

    private static Row only(List<Row> rows) {
        // Fails the test unless the list holds exactly one row.
        assertEquals(1, rows.size());
        return rows.get(0);
    }
}

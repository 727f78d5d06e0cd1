/*
 * Robolectric tests drive the home screen against a stub server, editing its Store before the app
 * opens and then checking both the rendered list texts and the rows the app writes back to the
 * Store. Each test gets a fresh server from setUp and stops it in tearDown, so Store edits never
 * carry over between tests. The static helpers listed and row turn a RecyclerView into text by
 * laying it out at a fixed phone size, and imageUri and qrText read a QR picture back to its text
 * with ZXing; the other test classes reuse these helpers. Most tests begin with homeTab, which
 * returns only after the doctor's patient list has loaded.
 */
package com.briravik.android.doctor.fragments.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.TestApp;
import com.briravik.android.doctor.activity.home.HomeActivity;
import com.briravik.android.doctor.activity.home.forms.NeedFinishFormsActivity;
import com.briravik.android.doctor.activity.home.forms.NeedReplyQueryActivity;
import com.briravik.android.doctor.activity.patient.info.PatientInfoMainActivity;
import com.briravik.android.doctor.dialogs.other.QRCodeDialogForHomeFragment;
import com.briravik.android.doctor.dialogs.patient.QRCodeDialogForAnZhenFragment;
import com.briravik.android.doctor.fragments.patient.info.PatientInfoWithRequestFragment;
import com.briravik.android.doctor.fragments.home.master_center.MasterCenterPatientListFragment;
import com.briravik.android.doctor.utils.SPUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.net.URL;

import javax.imageio.ImageIO;

import stubserver.Row;
import stubserver.Store;

/** The home tab with my patients, the share QR, the centre patients, forms and queries; the patient QR. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /**
     * The stub server's data for the current test; tests change rows here before calling
     * TestApp.home() so that the app's first loads already see the change.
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

    /** The texts of the list's rows, laid out on a phone-sized screen. */
    public static String listed(View root, int listId) {
        // A list id that is not found under root gives an empty string rather than an error, so a
        // contains check on it simply fails until the list exists.
        RecyclerView list = root.findViewById(listId);
        if (list == null) {
            return "";
        }
        // A RecyclerView creates child views only for rows that fit its laid-out bounds, so
        // without this measure and layout at 1080 by 4000 pixels a list outside a real window
        // would show no rows, and rows below 4000 pixels stay out of the result.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // Row texts are joined with "|", so assertions such as "Li Wei|CRC|13800000001" depend on
        // the order in which TestApp.texts returns them.
        return String.join("|", TestApp.texts(list));
    }

    /** The row of the list whose texts hold the text. */
    public static View row(View root, int listId, String text) {
        // Scans only the children that are currently attached, which are the ones laid out by an
        // earlier listed call, and the child with the lowest index whose joined texts contain the
        // text wins.
        RecyclerView list = root.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (String.join("|", TestApp.texts(list.getChildAt(i))).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // Fails the test instead of returning null, so callers can chain findViewById on the
        // result.
        throw new AssertionError("no row with " + text);
    }

    /**
     * Chen Jie is one of the signed-in doctor's own patients in the stub data, so seeing her name
     * means the home list has finished loading before the caller goes on.
     */
    private static HomeV27Fragment homeTab(HomeActivity home) {
        HomeV27Fragment page = TestApp.fragment(home, HomeV27Fragment.class);
        TestApp.waitUntil(() -> listed(page.rootView, R.id.rv).contains("Chen Jie"));
        return page;
    }

    @Test
    public void homeListsMyPatientsWithTheirCountersAndSearches() {
        HomeV27Fragment page = homeTab(TestApp.home());
        String rows = listed(page.rootView, R.id.rv);
        assertTrue(rows.contains("Wang Fang"));
        assertTrue(rows.contains("S01-002"));
        assertFalse("another doctor's patient", rows.contains("Liu Yang"));
        TextView mine = page.rootView.findViewById(R.id.tv_icon_mine_patient);
        // The counter is filled asynchronously, so the view is awaited first, and then the same
        // count of 2 (Wang Fang and Chen Jie) must be cached under MINE_PATIENT_NUM.
        TestApp.waitUntil(() -> "2".contentEquals(mine.getText()));
        assertEquals(2, SPUtils.getInt("MINE_PATIENT_NUM", 0));

        // The lower-case query "wang" must still match Wang Fang, and the waits below check that
        // the search leaves Chen Jie out.
        page.header.mEtMinePatientSearchBar.setText("wang");
        TestApp.click(page.header.mTvMinePatientSearchAction);

        TestApp.waitUntil(() -> listed(page.rootView, R.id.rv).contains("Wang Fang"));
        assertFalse(listed(page.rootView, R.id.rv).contains("Chen Jie"));
    }

    @Test
    public void theStudysSocListIsSavedAsServed() throws Exception {
        // The study's special_js_file points at a stored file, and the home activity is expected
        // to fetch it at start-up, store its id under LAST_SPECIAL_FILE_ID and save its bytes
        // unchanged as files/application/<id>.js.
        String js = "window.meddraSocOptions=[{\"code\":\"10005329\",\"name\":\"Blood\",\"children\":[{\"code\":\"10005330\",\"name\":\"Anaemias\"}]}]";
        Row file = store.insert("files", new Row().with("name", "socs.js").with("bytes", js.getBytes(StandardCharsets.UTF_8)));
        store.find("studies", "id", "11").put("special_js_file", file.str("id"));

        HomeActivity home = TestApp.home();
        // The stored id is taken as the sign that the download is done, and the file is read only
        // after it appears.
        TestApp.waitUntil(() -> file.str("id").equals(SPUtils.getString("LAST_SPECIAL_FILE_ID", "")));
        File saved = new File(home.getFilesDir(), "application/" + file.str("id") + ".js");
        assertEquals(js, new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void aCrcMayAddPatientsButNotAssignThem() {
        HomeActivity home = TestApp.home();
        homeTab(home);
        // With the default member role (shown as crc on the Mine tab), the add button appears
        // while the assign button stays gone.
        TestApp.waitUntil(() -> home.mFbAdd.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.mFbAssign.getVisibility());
    }

    @Test
    public void anObserverGetsNoAddOrImportButton() {
        // Every membership of account 1 becomes observer in every study, so the role is observer
        // whichever study the home screen opens.
        for (Row member : store.where("members", "account_id", "1")) {
            member.put("role", "observer");
        }
        HomeActivity home = TestApp.home();
        homeTab(home);
        // There is no visible change to wait for here, so the test idles 500 ms to let the role
        // load before asserting that both buttons stay gone.
        TestApp.idleFor(500);
        assertEquals(View.GONE, home.mFbAdd.getVisibility());
        assertEquals(View.GONE, home.mFbImport.getVisibility());
    }

    /** With the study's patient QR on (read at start-up), the patient page shows her QR, a real QR code of her. */
    @Test
    public void thePatientPageShowsThePatientsQrCode() throws Exception {
        // This is set before TestApp.home() because the flag is read at start-up, and the wait on
        // IS_SHOW_PATIENT_QRCODE_FOR_ANZHEN below confirms that it was picked up.
        store.find("studies", "id", "11").put("show_applet_qrcode", true);
        HomeV27Fragment home = homeTab(TestApp.home());
        TestApp.waitUntil(() -> SPUtils.getBoolean("IS_SHOW_PATIENT_QRCODE_FOR_ANZHEN", false));
        TestApp.click(row(home.rootView, R.id.rv, "Wang Fang").findViewById(R.id.container));
        PatientInfoMainActivity page = TestApp.next();
        PatientInfoWithRequestFragment info = TestApp.fragment(page, PatientInfoWithRequestFragment.class);
        TestApp.waitUntil(() -> TestApp.texts(page.getWindow().getDecorView()).contains("S01-001 (Wang Fang)"));
        TestApp.click(page.findViewById(R.id.ib_patient_qrcode_for_an_zhen));

        // The dialog can exist before its imageUrl is set, so the wait checks both; the decoded
        // text must join Wang Fang's patient id 101 with her code S01-001.
        TestApp.waitUntil(() -> info.getChildFragmentManager().findFragmentByTag("QRCODE_FRAGMENT_DIALOG") != null
                && ((QRCodeDialogForAnZhenFragment) info.getChildFragmentManager().findFragmentByTag("QRCODE_FRAGMENT_DIALOG")).imageUrl != null);
        String image = ((QRCodeDialogForAnZhenFragment) info.getChildFragmentManager().findFragmentByTag("QRCODE_FRAGMENT_DIALOG")).imageUrl;
        assertEquals("subject:101:S01-001", qrText(image));
    }

    @Test
    public void shareShowsTheStudysQrCard() throws Exception {
        HomeV27Fragment page = homeTab(TestApp.home());
        TestApp.click(page.header.mIbShareApp);
        TestApp.idleFor(100);

        // After a 100 ms idle the dialog is looked up by tag in the home fragment's child manager;
        // the card must name the study, and its QR text must start with study id 11.
        QRCodeDialogForHomeFragment dialog = (QRCodeDialogForHomeFragment) page.getChildFragmentManager()
                .findFragmentByTag("SHARE_APP_DIALOG_FRAGMENT");
        assertNotNull(dialog);
        TextView name = dialog.getView().findViewById(R.id.tv_home_share_app_item_name);
        assertEquals("Heart Failure Follow-up", name.getText().toString());
        assertEquals("study:11:a1b2c3", qrText(imageUri(dialog.mSdvQrcodePic)));
    }

    /** The link of the picture that the view was given to show. */
    public static String imageUri(SimpleDraweeView view) {
        // The link is cut out of the controller's toString: (?s) lets .* cross line breaks, and
        // the group takes the characters after "uri=" up to the next comma, brace or whitespace,
        // so "{id=0, uri=LINK, x}" gives LINK, while text without "uri=" comes back whole.
        return view.getController().toString().replaceAll("(?s).*uri=([^,}\\s]+).*", "$1");
    }

    /** The text of the QR code in the picture at the link, as a phone's scanner reads it. */
    public static String qrText(String link) throws Exception {
        // ImageIO.read returns null for a format it cannot decode, which makes the next line
        // throw, and QRCodeReader throws NotFoundException when no code is found; either way the
        // test fails.
        BufferedImage image = ImageIO.read(new URL(link));
        // getRGB with offset 0 and a scan width equal to the image width packs the rows back to
        // back, which is the layout RGBLuminanceSource expects.
        int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
        LuminanceSource source = new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    /**
     * Opens the site's patient list from the home tab and waits for Liu Yang, another doctor's
     * patient, so that each test starts with rows from both doctors on screen.
     */
    private static MasterCenterPatientListFragment centre(HomeActivity home) {
        HomeV27Fragment page = homeTab(home);
        TestApp.click(page.rootView.findViewById(R.id.ll_home_center_patient));
        MasterCenterPatientListFragment list = TestApp.fragment(TestApp.next(), MasterCenterPatientListFragment.class);
        TestApp.waitUntil(() -> listed(list.getView(), R.id.rv_home).contains("Liu Yang"));
        return list;
    }

    /**
     * After a 100 ms idle that lets the dialog's fragment transaction run, this finds the
     * DialogFragment by tag and presses its AlertDialog's positive button; a tag that is not shown
     * ends in a NullPointerException.
     */
    private static void confirm(Fragment host, String tag) {
        TestApp.idleFor(100);
        Fragment dialog = host.getChildFragmentManager().findFragmentByTag(tag);
        TestApp.click(((AlertDialog) ((androidx.fragment.app.DialogFragment) dialog).getDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void centrePatientsListTheSiteAndFollowOneOfThem() {
        MasterCenterPatientListFragment list = centre(TestApp.home());
        assertTrue(listed(list.getView(), R.id.rv_home).contains("Chen Jie"));
        View liu = row(list.getView(), R.id.rv_home, "Liu Yang");
        // Chen Jie is already managed by this doctor, so her import button is disabled.
        assertFalse("already mine", row(list.getView(), R.id.rv_home, "Chen Jie").findViewById(R.id.btn_import_patient).isEnabled());

        TestApp.click(liu.findViewById(R.id.btn_import_patient));
        confirm(list, "IS_IMPORT_PATIENT_FRAGMENT");

        // Importing Liu Yang, patient 103, must make account 1 her manager and set followed to
        // true in the Store.
        Row patient = store.find("patients", "id", "103");
        TestApp.waitUntil(() -> "1".equals(patient.str("manager_id")));
        assertEquals(true, patient.get("followed"));
    }

    /** study/spell-rbac offers the take-over to the doctors patients belong to (researchers, site PIs), not to a CRC. */
    @Test
    public void aResearcherTakesOverAnotherDoctorsPatient() {
        // The first member row found for study 11 becomes researcher, and the migrate button's
        // visibility depends on that role.
        store.find("members", "study_id", "11").put("role", "researcher");
        MasterCenterPatientListFragment list = centre(TestApp.home());
        View liu = row(list.getView(), R.id.rv_home, "Liu Yang").findViewById(R.id.btn_migrate);
        // The button is shown and enabled only after the role has loaded, so both are awaited
        // before it is pressed.
        TestApp.waitUntil(() -> liu.isShown() && liu.isEnabled());
        assertFalse("already mine", row(list.getView(), R.id.rv_home, "Chen Jie").findViewById(R.id.btn_migrate).isEnabled());

        TestApp.click(liu);
        confirm(list, "IS_MIGRATE_PATIENT_FRAGMENT");
        TestApp.waitUntil(() -> "1".equals(store.find("patients", "id", "103").str("manager_id")));
    }

    /** The time filter's own range keeps the patients created in it (create_start_at, create_end_at). */
    @Test
    public void centrePatientsFilterByTheirCreationDate() {
        // Patient 103 gets a creation time of now, while Chen Jie keeps her older one, so a range
        // from yesterday to today keeps Liu Yang and drops Chen Jie.
        store.find("patients", "id", "103").put("created_at", Store.now());
        MasterCenterPatientListFragment list = centre(TestApp.home());
        TestApp.click(list.getView().findViewById(R.id.rl_home_filter_time));
        // The time filter opens in a PopupWindow, so its content comes from Robolectric's latest
        // popup, and listed is called only to measure and lay out the popup's list.
        View range = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        listed(range, R.id.rv);
        // Each picker offers the day nearest today it allows: the start yesterday, the end today.
        for (int field : new int[]{R.id.tv_home_follow_up_vdl_start_time, R.id.tv_home_follow_up_vdl_end_time}) {
            TestApp.click(range.findViewById(field));
            TestApp.idleFor(200);
            // Both pickers are shown under the same START_TIME_PICKER tag, and the sure button
            // accepts the day each one preselects.
            TestApp.click(((androidx.fragment.app.DialogFragment) list.getChildFragmentManager().findFragmentByTag("START_TIME_PICKER"))
                    .getDialog().findViewById(R.id.tv_sure));
        }
        TestApp.click(range.findViewById(R.id.btn_home_follow_up_vdl_submit));

        TestApp.waitUntil(() -> !listed(list.getView(), R.id.rv_home).contains("Chen Jie"));
        assertTrue(listed(list.getView(), R.id.rv_home).contains("Liu Yang"));
    }

    @Test
    public void formsStillToFinishListMyPatientsWithOpenVisits() {
        HomeV27Fragment page = homeTab(TestApp.home());
        // This list must show the doctor's own patients with an open visit, such as Wang Fang's
        // Baseline, and must leave out Liu Yang.
        TestApp.click(page.rootView.findViewById(R.id.ll_home_need_finish_forms));
        Activity forms = TestApp.next();
        assertTrue(forms instanceof NeedFinishFormsActivity);
        View root = forms.getWindow().getDecorView();
        TestApp.waitUntil(() -> listed(root, R.id.rv_need_finish_forms).contains("Wang Fang"));
        String rows = listed(root, R.id.rv_need_finish_forms);
        assertTrue(rows.contains("Baseline"));
        assertFalse(rows.contains("Liu Yang"));
    }

    @Test
    public void queriesAwaitingReplyListOnlyPatientsWithAQuery() {
        HomeV27Fragment page = homeTab(TestApp.home());
        TestApp.click(page.rootView.findViewById(R.id.ll_home_query));
        Activity queries = TestApp.next();
        assertTrue(queries instanceof NeedReplyQueryActivity);
        View root = queries.getWindow().getDecorView();
        // NeedReplyQueryActivity uses the rv_need_finish_forms list id too; only patients with a
        // query appear, so Wang Fang shows and Chen Jie does not.
        TestApp.waitUntil(() -> listed(root, R.id.rv_need_finish_forms).contains("Wang Fang"));
        assertFalse(listed(root, R.id.rv_need_finish_forms).contains("Chen Jie"));
    }
}

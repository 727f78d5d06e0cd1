/*
 * Covers choosing a study and a site, and the applications around them, against a fresh stub
 * server for each test. Covered are searching the study list, fetching that list only once, saving
 * the session after a study and a site are chosen, refusing a site the account has not joined,
 * applying to join a study, creating one, and reading the applications' review states. Each test
 * first shapes the seed through the store by removing a membership or adding sites, visit states
 * or applications, then drives the real screens from login through TestApp. The two static helpers
 * are shared: layout forces a phone-sized measure so a RecyclerView binds its rows, and clickText
 * waits for a row whose texts contain a string before pressing it. Outcomes are checked in the
 * store, in SPUtils preferences and in the local database.
 */
package com.briravik.android.doctor.activity.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.TestApp;
import com.briravik.android.doctor.activity.home.HomeActivity;
import com.briravik.android.doctor.activity.login.LoginJobsTest;
import com.briravik.android.doctor.activity.mine.ItemInfoActivity;
import com.briravik.android.doctor.db.MasterCenterListModel;
import com.briravik.android.doctor.db.dao.SubjectStatsDao;
import com.briravik.android.doctor.dialogs.item.ItemJoinRoleChooseOneDialogFragment;
import com.briravik.android.doctor.fragments.items.ItemCreatedHistoryWithRequestFragment;
import com.briravik.android.doctor.fragments.items.ItemJoinFragment;
import com.briravik.android.doctor.fragments.items.ItemJoinedHistoryWithRequestFragment;
import com.briravik.android.doctor.services.AuthorityManager;
import com.briravik.android.doctor.utils.SPUtils;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Row;
import stubserver.Store;

/** Choose a study (with search) and a site, apply to join or create a study, track the applications. */
@RunWith(RobolectricTestRunner.class)
public class StudyJobsTest {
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

    /** Waits until the list under the root shows a row with the text, then clicks that row. */
    static void clickText(View root, int listId, String text) {
        // A one-element array lets the lambda hand the found row out, since a lambda can only
        // capture effectively final locals.
        View[] row = new View[1];
        TestApp.waitUntil(() -> {
            // The list may not exist until its page shows; returning false keeps waitUntil trying.
            RecyclerView list = root.findViewById(listId);
            if (list == null) {
                return false;
            }
            // A RecyclerView that has not been measured and laid out has no child rows, so the
            // scan below would find nothing.
            layout(list);
            for (int i = 0; i < list.getChildCount(); i++) {
                // Each row's visible texts and hints are joined with "|", so the match may span
                // several views; the loop has no break, so the last matching row wins.
                if (String.join("|", TestApp.texts(list.getChildAt(i))).contains(text)) {
                    row[0] = list.getChildAt(i);
                }
            }
            return row[0] != null;
        });
        // click throws if the row is not shown.
        TestApp.click(row[0]);
    }

    /** Lays the list out on a phone-sized screen, so its rows are bound. */
    static RecyclerView layout(RecyclerView list) {
        // Exact 1080 x 1920 specs give the list a fixed phone-sized area, so the rows that fit in
        // it get created and bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static String listed(Activity screen) {
        // Joins the study list's visible texts with "|", after laying the list out.
        return String.join("|", TestApp.texts(layout(screen.findViewById(R.id.rv_item_list))));
    }

    @Test
    public void searchNarrowsTheStudyList() {
        Activity list = TestApp.login();
        // Waits until the second seeded study is listed, so both seeded studies are shown before
        // the search.
        TestApp.waitUntil(() -> list.findViewById(R.id.rv_item_list) != null && listed(list).contains("Diabetes Registry"));
        assertTrue(listed(list).contains("Heart Failure Follow-up"));

        EditText search = list.findViewById(R.id.et_item_list_search);
        search.setText("heart");
        // Sends the search key as the keyboard would; the query is "heart" in lower case while the
        // title is capitalised, so the match must ignore case.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        // Done once the diabetes study is gone; the heart study must still be listed.
        TestApp.waitUntil(() -> list.findViewById(R.id.rv_item_list) != null && !listed(list).contains("Diabetes Registry"));
        assertTrue(listed(list).contains("Heart Failure Follow-up"));
    }

    @Test
    public void theStudyListIsAskedForOnce() {
        AtomicInteger asked = new AtomicInteger();
        // Replaces the server's study/list2 answer with a handler that counts each call and
        // returns one page holding a single joined study.
        TestApp.server().on("study/list2", r -> {
            asked.incrementAndGet();
            return r.page(List.of(new Row().with("id", "11").with("name", "Heart Failure Follow-up").with("is_joined", "1")));
        });
        Activity list = TestApp.login();
        TestApp.waitUntil(() -> list.findViewById(R.id.rv_item_list) != null && listed(list).contains("Heart Failure Follow-up"));
        // A second 1000 ms lets any delayed repeat request run; the count must still be 1.
        TestApp.idleFor(1000);
        assertEquals(1, asked.get());
    }

    @Test
    public void choosingAStudyAndASiteSavesTheSessionAndOpensHome() {
        // Marks patient 103 discontinued and gives patient 102 a completed state for every visit
        // plan of study 11, so the site's stats should read 1 and 1.
        store.find("patients", "id", "103").put("discontinued", "1");
        for (Row plan : store.where("visit_plans", "study_id", "11")) {
            store.insert("visit_states", new Row().with("subject_id", "102").with("plan_id", plan.get("uid")).with("follow_state", "completed"));
        }
        HomeActivity home = TestApp.home();

        // PUID holds the chosen study's id; the expected site is the one whose study_id matches
        // it.
        String puid = SPUtils.getString("PUID", "");
        Row site = store.find("sites", "study_id", puid);
        // The session keeps the site id, the study's name and full authority, and home stays open.
        assertEquals(site.str("id"), SPUtils.getString("MASTER_CENTER_CODE", ""));
        assertTrue(SPUtils.getString("ITEM_INFO", "").contains(store.find("studies", "id", puid).str("name")));
        assertEquals(AuthorityManager.Authority.ALL, AuthorityManager.getInstance().getStatus());
        assertFalse(home.isFinishing());
        // The stats come back from the app's local database, looked up by site id.
        MasterCenterListModel.SubjectStatsModel stats = new SubjectStatsDao(home).findById(site.str("id"));
        assertEquals("1", stats.discontinued);
        assertEquals("1", stats.completed);
    }

    @Test
    public void aSiteNotJoinedCannotBeEntered() {
        // Adds a site with code S9 to every study; the seeded account has no membership in it.
        for (Row study : store.table("studies")) {
            store.insert("sites", new Row().with("study_id", study.get("id")).with("code", "S9").with("name", "North Clinic"));
        }
        Activity list = TestApp.login();
        // With no text given, clickRow presses the first study row.
        TestApp.clickRow(list, R.id.rv_item_list, R.id.tv_item_list_item_title);
        Activity sites = TestApp.next();
        clickText(sites.getWindow().getDecorView(), R.id.rv_choose_master_center, "North Clinic");

        // The app shows this message, saves no site code, and keeps the site list open.
        LoginJobsTest.alert("请您先加入该分中心");
        assertEquals("", SPUtils.getString("MASTER_CENTER_CODE", ""));
        assertFalse(sites.isFinishing());
    }

    @Test
    public void applyingToJoinAStudyIsStoredForReview() {
        // Removes account 1's membership in study 12, so pressing that study opens its info screen
        // with a join button instead of entering it.
        store.table("members").removeIf(m -> "1".equals(m.str("account_id")) && "12".equals(m.str("study_id")));
        Activity list = TestApp.login();
        clickText(list.getWindow().getDecorView(), R.id.rv_item_list, "Diabetes Registry");
        ItemInfoActivity info = TestApp.next();
        // Waits for the study details to load, shown by the PI line.
        TestApp.waitUntil(() -> "PI：Zhang Min".equals(((android.widget.TextView) info.piView).getText().toString()));
        TestApp.click(info.findViewById(R.id.btn_bottom_submit));
        ItemJoinItemActivity join = TestApp.next();
        ItemJoinFragment form = TestApp.fragment(join, ItemJoinFragment.class);

        // Pressing the role field opens a choose-one dialog; 100 ms lets that dialog fragment be
        // added before it is looked up.
        TestApp.click(form.etRole);
        TestApp.idleFor(100);
        ItemJoinRoleChooseOneDialogFragment roles = TestApp.fragment(join, ItemJoinRoleChooseOneDialogFragment.class);
        clickText(roles.getView(), R.id.rv_dialog_choose_one, "Study manager");
        TestApp.waitUntil(() -> "Study manager".contentEquals(form.etRole.getText()));
        TestApp.click(join.findViewById(R.id.btn_bottom_submit));

        // The join request lands with study 12, the role key "study_manager" for the label chosen,
        // and the state "planning".
        TestApp.waitUntil(() -> !store.table("join_applies").isEmpty());
        Row apply = store.table("join_applies").get(0);
        assertEquals("12", apply.str("study_id"));
        assertEquals("study_manager", apply.str("role"));
        assertEquals("planning", apply.str("state"));
    }

    @Test
    public void creatingAStudyNeedsItsNameAndIsStoredForReview() {
        Activity list = TestApp.login();
        TestApp.click(list.findViewById(R.id.btn_item_list_create));
        ItemCreateItemActivity create = TestApp.next();
        // Submitting the empty form must raise the name-required alert before anything is sent.
        TestApp.click(create.findViewById(R.id.btn_bottom_submit));
        LoginJobsTest.alert("Item name can not be empty");

        ((EditText) create.findViewById(R.id.et_item_create_study_name)).setText("Lung Cohort");
        ((EditText) create.findViewById(R.id.et_item_create_organization)).setText("Chest Hospital");
        TestApp.click(create.findViewById(R.id.btn_bottom_submit));

        // With name and organisation filled, the request lands as a study application in state
        // "audit".
        TestApp.waitUntil(() -> !store.table("study_applies").isEmpty());
        Row apply = store.table("study_applies").get(0);
        assertEquals("Lung Cohort", apply.str("study_name"));
        assertEquals("Chest Hospital", apply.str("site_name"));
        assertEquals("audit", apply.str("state"));
    }

    @Test
    public void myApplicationsShowTheirReviewState() {
        // Seeds one approved join application and one refused study application with a reason,
        // both for account 1.
        store.insert("join_applies", new Row().with("account_id", "1").with("study_id", "11")
                .with("study_name", "Heart Failure Follow-up").with("site_name", "City Hospital").with("role", "crc")
                .with("state", "approved").with("created_at", "2021-08-01 10:00:00"));
        store.insert("study_applies", new Row().with("account_id", "1").with("study_name", "Lung Cohort")
                .with("state", "aborted").with("reason", "No protocol attached").with("created_at", "2021-08-02 10:00:00"));
        Activity list = TestApp.login();
        // The list header's tips text opens the application history.
        TestApp.click(list.findViewById(R.id.tv_header_item_list_tips));
        ItemHistoryListActivity history = TestApp.next();

        // The approved join application is found by its status text on the first pager page.
        clickText(TestApp.fragment(history, ItemJoinedHistoryWithRequestFragment.class).getView(), R.id.rv_item_join_history, "申请成功");
        HistoryInfoActivity joined = TestApp.next();
        TestApp.waitUntil(() -> "恭喜您，您的审核已通过！".contentEquals(joined.tvTitle.getText()));

        ((androidx.viewpager.widget.ViewPager) history.findViewById(R.id.vp_item_history)).setCurrentItem(1);
        // After the pager moves to its second page, the created-study application is found by its
        // name.
        clickText(TestApp.fragment(history, ItemCreatedHistoryWithRequestFragment.class).getView(), R.id.rv_item_join_history, "Lung Cohort");
        HistoryInfoActivity created = TestApp.next();
        // A refused application shows the refusal title, and its tips carry the stored reason.
        assertEquals("抱歉，您的审核未通过", created.tvTitle.getText().toString());
        assertTrue(created.tvTips.getText().toString().contains("No protocol attached"));
    }
}

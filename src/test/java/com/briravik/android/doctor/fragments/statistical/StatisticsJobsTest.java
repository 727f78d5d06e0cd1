/*
 * Robolectric tests drive the doctor app against a stub server and check what the statistics
 * screens render. setUp starts the server before every test and removes one membership row, and
 * tearDown stops it. Each test edits rows in the server's store before opening any screen, so the
 * app fetches the changed data. Tests then open the statistics tab through the home screen, wait
 * for lists or text views to fill from the server, and follow clicks, drags and searches into the
 * site, study, paging, sorting and search screens.
 */
package com.briravik.android.doctor.fragments.statistical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.TestApp;
import com.briravik.android.doctor.activity.SearchAtToolBarActivity;
import com.briravik.android.doctor.activity.home.HomeActivity;
import com.briravik.android.doctor.activity.statistical.ItemStatisticalActivity;
import com.briravik.android.doctor.activity.statistical.MasterCenterStatisticalActivity;
import com.briravik.android.doctor.fragments.home.HomeJobsTest;
import com.github.mikephil.charting.charts.LineChart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Row;
import stubserver.Store;

/** The statistics tab (site ranking), a site's visit statistics, the study's statistics and chart. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsJobsTest {
    /**
     * Stub server data, taken from the server started in setUp, which tests change before
     * TestApp.home() so the app loads the changed rows.
     */
    private Store store;

    @Before
    public void setUp() {
        // Must run before TestApp.home() in any test, since the home screen and every tab fetch
        // from this server.
        store = TestApp.startServer().store();
        // The doctor works in the heart-failure study only, so TestApp.home() lands on its site City Hospital.
        store.table("members").removeIf(m -> "1".equals(m.str("account_id")) && "12".equals(m.str("study_id")));
    }

    @After
    public void tearDown() {
        TestApp.stopServer();
    }

    /**
     * Opens the statistics tab by its radio button and blocks until the list has rendered the City
     * Hospital row, so callers can read rows at once; that row appearing marks the first load as
     * done.
     */
    private static StatisticalHomeFragment statsTab(HomeActivity home) {
        TestApp.click(home.findViewById(R.id.rb_main_count));
        StatisticalHomeFragment tab = TestApp.fragment(home, StatisticalHomeFragment.class);
        // getView() is null until the fragment's view is created, so it is checked before the list
        // is read.
        TestApp.waitUntil(() -> tab.getView() != null && shown(tab.getView()).contains("City Hospital"));
        return tab;
    }

    /**
     * Joined text of the rows rendered in the rv_item_list recycler under root, built by
     * HomeJobsTest.listed; tests match substrings and prefixes of it.
     */
    private static String shown(View root) {
        return HomeJobsTest.listed(root, R.id.rv_item_list);
    }

    /**
     * Row must hold a TextView with this id, or the cast or the getText call throws.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theRankingCountsEachSiteAndOpensItsVisitStatistics() {
        StatisticalHomeFragment tab = statsTab(TestApp.home());
        View row = HomeJobsTest.row(tab.getView(), R.id.rv_item_list, "City Hospital");
        // Counts for the seeded City Hospital: 3 patients, 2 of them out of window and 2 ongoing.
        assertEquals("3", text(row, R.id.tv_patient_count));
        assertEquals("2", text(row, R.id.tv_oow_patients));
        assertEquals("2", text(row, R.id.tv_on_going_patients));

        TestApp.click(row);
        MasterCenterStatisticalActivity site = TestApp.next();
        View root = site.getWindow().getDecorView();
        // The visit list fills only after the server answers, so the test waits for the Month 1
        // row before reading the Baseline row.
        TestApp.waitUntil(() -> HomeJobsTest.listed(root, R.id.rv).contains("Month 1"));
        View baseline = HomeJobsTest.row(root, R.id.rv, "Baseline");
        assertEquals("2", text(baseline, R.id.tv_oow_visits));
        assertEquals("1", text(baseline, R.id.tv_on_going_visits));
    }

    @Test
    public void theStudyStatisticsShowOutOfWindowRatesAndTheEnrolmentChart() {
        StatisticalHomeFragment tab = statsTab(TestApp.home());
        TestApp.click(tab.getView().findViewById(R.id.fab_item_statistical));
        ItemStatisticalActivity screen = TestApp.next();

        // All the study numbers arrive in one answer, so waiting for the patient rate means the
        // other text views are already filled when they are read.
        TestApp.waitUntil(() -> "67%".equals(text(screen.getWindow().getDecorView(), R.id.tv_oow_patients_rate)));
        View root = screen.getWindow().getDecorView();
        assertEquals("2", text(root, R.id.tv_oow_patients));
        assertEquals("3", text(root, R.id.tv_oow_visits));
        assertEquals("60%", text(root, R.id.tv_oow_visits_rate));
        LineChart chart = root.findViewById(R.id.chart_home);
        // The formatter gives the expected label for position 0 only once the chart data has been
        // set, so this check polls instead of asserting at once.
        TestApp.waitUntil(() -> "开始".equals(chart.getXAxis().getValueFormatter().getFormattedValue(0, chart.getXAxis())));
    }

    @Test
    public void pullingTheStudyStatisticsAgainListsEachSiteOnce() {
        // An observer of the site (follow-up permission "1") sees the study's sites listed.
        store.find("sites", "id", "21").put("followUpPrem", "1");
        StatisticalHomeFragment tab = statsTab(TestApp.home());
        TestApp.click(tab.getView().findViewById(R.id.fab_item_statistical));
        ItemStatisticalActivity screen = TestApp.next();
        View root = screen.getWindow().getDecorView();
        TestApp.waitUntil(() -> HomeJobsTest.listed(root, R.id.rv).contains("City Hospital"));

        // The new site in study 11 is added after the first load, so it can show only if the pull
        // refresh fetches the list again.
        store.insert("sites", new Row().with("id", "23").with("study_id", "11").with("code", "S03").with("name", "Lake Hospital"));
        // Dragging the refresh layout from y 10 down to y 800 is a pull-down refresh.
        TestApp.drag(root.findViewById(R.id.ssrl), 10, 800);
        TestApp.waitUntil(() -> HomeJobsTest.listed(root, R.id.rv).contains("Lake Hospital"));
        String shown = HomeJobsTest.listed(root, R.id.rv);
        // Equal first and last indexes mean City Hospital is listed once, so the refresh replaced
        // the rows instead of appending them again; the whole list is the failure message.
        assertEquals(shown, shown.indexOf("City Hospital"), shown.lastIndexOf("City Hospital"));
    }

    @Test
    public void pushingForMoreListsTheSitesOfTheLastPage() {
        // 21 sites: a first page of 20 and a last page of one.
        for (int i = 1; i <= 20; i++) {
            // Site ids run 901 to 9020 with codes X1 to X20, all in study 11.
            store.insert("sites", new Row().with("id", "90" + i).with("study_id", "11").with("code", "X" + i).with("name", "Clinic " + i));
        }
        StatisticalHomeFragment tab = statsTab(TestApp.home());
        // A count of 20 is the first page only.
        TestApp.waitUntil(() -> tab.adapter.getItemCount() == 20);
        shown(tab.getView());
        // Dragging upward from y 800 to y 10 asks for more; a count of 21 shows the last page of
        // one site was appended.
        TestApp.drag(tab.getView().findViewById(R.id.ssrl_item_list), 800, 10);
        TestApp.waitUntil(() -> tab.adapter.getItemCount() == 21);
    }

    @Test
    public void sortingTheSameColumnAgainFlipsTheOrderAndSearchFindsASite() {
        store.insert("sites", new Row().with("id", "23").with("study_id", "11").with("code", "S03").with("name", "Lake Hospital"));
        for (int i = 0; i < 4; i++) {
            store.insert("patients", new Row().with("study_id", "11").with("site_id", "23").with("code", "S03-00" + i));
        }
        HomeActivity home = TestApp.home();
        StatisticalHomeFragment tab = statsTab(home);
        // Each row reads rank|name|patient count, and Lake Hospital's 4 patients rank it first
        // ahead of City Hospital's 3.
        TestApp.waitUntil(() -> shown(tab.getView()).startsWith("1|Lake Hospital|4"));

        // Clicking the patient-count header again reverses the order, so City Hospital with 3
        // patients now starts the list at rank 1.
        TestApp.click(tab.getView().findViewById(R.id.rl_patient_count));
        TestApp.waitUntil(() -> shown(tab.getView()).startsWith("1|City Hospital|3"));

        TestApp.click(home.findViewById(R.id.met_patient_home_search));
        SearchAtToolBarActivity search = TestApp.next();
        ((TextView) search.findViewById(R.id.editText_search)).setText("lake");
        TestApp.click(search.findViewById(R.id.textView_search));
        TestApp.waitUntil(() -> shown(search.getWindow().getDecorView()).contains("Lake Hospital"));
        assertTrue(!shown(search.getWindow().getDecorView()).contains("City Hospital"));
    }
}

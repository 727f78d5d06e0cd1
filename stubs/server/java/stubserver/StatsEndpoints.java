package stubserver;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Server stand-in: the endpoints of the stats jobs (site ranking, study statistics and enrolment chart, a site's
 * visit statistics), of the "mine" tab (consulting switch, hours and notices, operation history, site members).
 * <p>
 * The figures are counted from the visit tasks of HomeEndpoints.tasks (a patient times a visit plan, with its state
 * by today's date): a patient is "out of window" when one of its visits is, "ongoing" when one is in its window now;
 * a visit is "due" once it is ongoing, out of window or completed. Rates are whole percentages. Changes made through
 * the "mine" endpoints are written to the account row (my/info reads them back) and to table "operation_logs"
 * (account_id, study_id, site_id, content, updated_at), which operation-log/list pages, newest first.
 */
final class StatsEndpoints {
    private StatsEndpoints() {
    }

    static void register(StubServer s) {
        Store st = s.store();

        s.on("follow/stats/ranking", r -> {
            String q = r.param("site", "").trim().toLowerCase();
            List<Row> items = new ArrayList<>();
            for (Row site : sitesOf(st, r)) {
                if (q.isEmpty() || site.str("name").toLowerCase().contains(q) || site.str("code").toLowerCase().contains(q)) {
                    items.add(siteFigures(st, site, r.param("plan", "")));
                }
            }
            String key;
            switch (r.param("orderby", "subjects")) {
                case "oow":
                    key = "subjects_oow";
                    break;
                case "visits":
                    key = "visits";
                    break;
                case "ongoing":
                    key = "subjects_ongoing";
                    break;
                default:
                    key = "subjects";
            }
            sort(items, key, r.param("sort", "0"));
            return r.page(items);
        });

        s.on("follow/stats", r -> {
            List<Row> sites = new ArrayList<>();
            int subjects = 0, subjectsOow = 0, due = 0, completed = 0, visitsOow = 0;
            for (Row site : sitesOf(st, r)) {
                Row f = siteFigures(st, site, r.param("plan", ""));
                subjects += num(f, "subjects");
                subjectsOow += num(f, "subjects_oow");
                due += num(f, "due");
                completed += num(f, "visits_finished");
                visitsOow += num(f, "visits_oow");
                sites.add(new Row().with("uid", f.get("uid")).with("name", f.get("name")).with("subjects", f.get("subjects"))
                        .with("subjects_oow", f.get("subjects_oow")).with("subjects_oow_rate", f.get("subjects_oow_rate"))
                        .with("appointments", f.get("appointments")).with("appointments_replied", f.get("appointments_replied"))
                        .with("visits_oow", f.get("visits_oow")).with("visit_comp_rate", f.get("visits_finished_rate"))
                        .with("visits_oow_rate", f.get("visits_oow_rate")));
            }
            sort(sites, r.param("orderby", "visit_comp_rate"), r.param("sort", "0"));
            Row overall = new Row().with("subjects", String.valueOf(subjects)).with("subjects_oow", String.valueOf(subjectsOow))
                    .with("subjects_oow_rate", rate(subjectsOow, subjects)).with("visit_oow", String.valueOf(visitsOow))
                    .with("visit_comp_rate", rate(completed, due)).with("visit_oow_rate", rate(visitsOow, due));
            return new Row().with("overall", overall).with("sites", sites);
        });

        s.on("follow/stats/site-stats", r -> {
            Row site = site(st, r.siteId());
            if (site == null) {
                throw new ApiError(404, "Site not found");
            }
            String planId = r.param("plan_id", "");
            Map<String, int[]> byPlan = new LinkedHashMap<>();
            Map<String, Row> plans = new LinkedHashMap<>();
            for (Row p : st.where("patients", "site_id", site.get("id"))) {
                for (Row task : HomeEndpoints.tasks(st, p)) {
                    Row plan = (Row) task.get("plan");
                    if (!planId.isEmpty() && !planId.equals(plan.str("uid"))) {
                        continue;
                    }
                    plans.putIfAbsent(plan.str("uid"), plan);
                    int[] c = byPlan.computeIfAbsent(plan.str("uid"), k -> new int[4]);
                    int i = Arrays.asList("completed", "out_of_window", "upcoming", "ongoing").indexOf(task.str("follow_state"));
                    if (i >= 0) {
                        c[i]++;
                    }
                }
            }
            List<Row> items = new ArrayList<>();
            for (Map.Entry<String, int[]> e : byPlan.entrySet()) {
                int[] c = e.getValue();
                items.add(new Row().with("uid", e.getKey()).with("name", plans.get(e.getKey()).get("name"))
                        .with("completed_visit", String.valueOf(c[0])).with("out_of_window_visit", String.valueOf(c[1]))
                        .with("to_be_visit", String.valueOf(c[2])).with("ongoing_visit", String.valueOf(c[3])));
            }
            return items;
        });

        s.on("study/enroll-stats", r -> {
            Row study = r.study();
            List<LocalDate> enrolled = new ArrayList<>();
            for (Row p : st.where("patients", "study_id", study.get("id"))) {
                enrolled.add(HomeEndpoints.enrolled(p));
            }
            YearMonth last = YearMonth.now();
            YearMonth first = enrolled.stream().map(YearMonth::from).min(Comparator.naturalOrder()).orElse(last);
            List<String> labels = new ArrayList<>();
            List<Integer> total = new ArrayList<>();
            List<Integer> added = new ArrayList<>();
            for (YearMonth m = first; !m.isAfter(last); m = m.plusMonths(1)) {
                final YearMonth month = m;
                labels.add(m.format(DateTimeFormatter.ofPattern("yyyy MM")));
                added.add((int) enrolled.stream().filter(d -> YearMonth.from(d).equals(month)).count());
                total.add((int) enrolled.stream().filter(d -> !YearMonth.from(d).isAfter(month)).count());
            }
            List<Row> lines = new ArrayList<>();
            lines.add(new Row().with("name", "累计入组人数").with("data", total));
            lines.add(new Row().with("name", "当月入组人数").with("data", added));
            return new Row().with("data", lines).with("labels", labels)
                    .with("start_at", first.atDay(1).toString()).with("end_at", LocalDate.now().toString());
        });

        s.on("operation-log/list", r -> {
            List<Row> mine = new ArrayList<>(st.where("operation_logs", "account_id", r.user().get("id")));
            mine.sort(Comparator.comparing((Row row) -> row.str("updated_at")).reversed());
            return r.page(mine);
        });

        s.on("operation-log/statistics", r -> {
            List<String> labels = new ArrayList<>();
            List<Integer> counts = new ArrayList<>();
            List<Row> mine = st.where("operation_logs", "account_id", r.user().get("id"));
            LocalDate today = LocalDate.now();
            for (LocalDate d = today.minusDays(6); !d.isAfter(today); d = d.plusDays(1)) {
                final String day = d.toString();
                labels.add(day);
                counts.add((int) mine.stream().filter(row -> String.valueOf(row.str("updated_at")).startsWith(day)).count());
            }
            List<Row> lines = new ArrayList<>();
            lines.add(new Row().with("name", "操作次数").with("data", counts));
            return new Row().with("data", lines).with("labels", labels)
                    .with("start_at", labels.get(0)).with("end_at", today.toString());
        });

        s.on("site/site-user", r -> {
            Row site = site(st, r.siteId());
            if (site == null) {
                throw new ApiError(404, "Site not found");
            }
            List<String> roles = Arrays.asList(r.param("roles", "").split(","));
            List<Row> people = new ArrayList<>();
            for (Row m : st.where("members", "site_id", site.get("id"))) {
                Row a = st.find("accounts", "id", m.get("account_id"));
                if (a == null || !roles.contains("") && !roles.contains(m.str("role"))) {
                    continue;
                }
                Row role = st.find("roles", "key", m.get("role"));
                people.add(new Row().with("id", a.get("id")).with("name", a.get("realname"))
                        .with("role", role == null ? m.get("role") : role.get("title")).with("mobile", a.get("mobile")));
            }
            return people;
        });

        s.on("my/set-is-allow-consulting", r -> {
            String value = r.param("is_allow_consulting", "");
            if (!"0".equals(value) && !"1".equals(value)) {
                throw new ApiError(422, "is_allow_consulting must be 0 or 1");
            }
            r.user().put("is_allow_consulting", Long.parseLong(value));
            log(st, r, "1".equals(value) ? "开启了患者咨询" : "关闭了患者咨询");
            return profile(r.user());
        });

        s.on("my/set-consulting-hours", r -> {
            JsonObject hours;
            try {
                hours = StubServer.GSON.fromJson(r.param("consulting_hours", ""), JsonObject.class);
            } catch (RuntimeException e) {
                hours = null;
            }
            if (hours == null) {
                throw new ApiError(422, "consulting_hours is required");
            }
            Row saved = new Row();
            for (int day = 1; day <= 7; day++) {
                Object slot = Store.convert(hours.get(String.valueOf(day)));
                saved.put(String.valueOf(day), slot instanceof List ? slot : new ArrayList<>());
            }
            r.user().put("consulting_hours", saved);
            log(st, r, "修改了出诊时间");
            return profile(r.user());
        });

        s.on("my/set-consulting-notice", r -> {
            String title = r.param("title", "").trim();
            String content = r.param("content", "").trim();
            if (title.isEmpty() || content.isEmpty()) {
                throw new ApiError(422, "标题和内容不能为空");
            }
            List<Object> notices = r.user().get("consulting_notice") instanceof List
                    ? castList(r.user().get("consulting_notice")) : new ArrayList<>();
            notices.add(0, new Row().with("title", title).with("content", content).with("created_at", Store.now()));
            r.user().put("consulting_notice", notices);
            log(st, r, "发布了出诊公告：" + title);
            return profile(r.user());
        });
    }

    /** The sites of the request's study (puid). */
    private static List<Row> sitesOf(Store st, Req r) throws ApiError {
        return st.where("sites", "study_id", r.study().get("id"));
    }

    /** A site by id or by code. */
    private static Row site(Store st, String idOrCode) {
        if (idOrCode == null || idOrCode.isEmpty()) {
            return null;
        }
        Row site = st.find("sites", "id", idOrCode);
        return site != null ? site : st.find("sites", "code", idOrCode);
    }

    /** One site's figures (a ranking row, plus "due" and the appointment counts that follow/stats reads). */
    private static Row siteFigures(Store st, Row site, String planUid) {
        int subjects = 0, oow = 0, ongoing = 0, visited = 0, allDone = 0;
        int awaiting = 0, finished = 0, due = 0, visitsOow = 0, appointments = 0, replied = 0;
        for (Row p : st.where("patients", "site_id", site.get("id"))) {
            subjects++;
            boolean pOow = false, pOngoing = false, pVisited = false;
            for (Row task : HomeEndpoints.tasks(st, p)) {
                if (!planUid.isEmpty() && !planUid.equals(((Row) task.get("plan")).str("uid"))) {
                    continue;
                }
                String state = task.str("follow_state");
                pOow |= "out_of_window".equals(state);
                pOngoing |= "ongoing".equals(state);
                pVisited |= "completed".equals(state);
                awaiting += "ongoing".equals(state) || "upcoming".equals(state) ? 1 : 0;
                finished += "completed".equals(state) ? 1 : 0;
                visitsOow += "out_of_window".equals(state) ? 1 : 0;
                due += Arrays.asList("completed", "ongoing", "out_of_window").contains(state) ? 1 : 0;
            }
            oow += pOow ? 1 : 0;
            ongoing += pOngoing ? 1 : 0;
            visited += pVisited ? 1 : 0;
            allDone += !pOow && !pOngoing ? 1 : 0;
            for (Row a : st.where("appointments", "subject_id", p.get("id"))) {
                appointments++;
                replied += "1".equals(a.str("status")) || "2".equals(a.str("status")) ? 1 : 0;
            }
        }
        return new Row().with("uid", site.get("id")).with("name", site.get("name")).with("code", site.get("code"))
                .with("subjects", String.valueOf(subjects)).with("be_comp_subjects", String.valueOf(allDone))
                .with("visits", String.valueOf(awaiting)).with("visits_finished", String.valueOf(finished))
                .with("subjects_visited", String.valueOf(visited)).with("subjects_oow", String.valueOf(oow))
                .with("subjects_ongoing", String.valueOf(ongoing)).with("subjects_oow_rate", rate(oow, subjects))
                .with("subjects_visited_rate", rate(visited, subjects)).with("visits_finished_rate", rate(finished, due))
                .with("visits_oow", String.valueOf(visitsOow)).with("visits_oow_rate", rate(visitsOow, due))
                .with("due", String.valueOf(due)).with("appointments", String.valueOf(appointments))
                .with("appointments_replied", String.valueOf(replied));
    }

    /** Orders rows by a numeric field: sort "1" ascending, anything else descending. */
    private static void sort(List<Row> rows, String key, String sort) {
        Comparator<Row> byKey = Comparator.comparingDouble(row -> {
            try {
                return Double.parseDouble(row.str(key));
            } catch (RuntimeException notANumber) {
                return 0;
            }
        });
        rows.sort("1".equals(sort) ? byKey : byKey.reversed());
    }

    private static int num(Row row, String key) {
        return Integer.parseInt(row.str(key));
    }

    private static String rate(int part, int whole) {
        return whole == 0 ? "0" : String.valueOf(Math.round(100.0 * part / whole));
    }

    /** The profile the "mine" setters answer with (HoursSetResponse.DataBean / AllowAskResponse). */
    private static Row profile(Row a) {
        return new Row().with("name", a.get("realname")).with("company", a.get("company")).with("department", a.get("department"))
                .with("title", a.get("title")).with("avatar", a.get("face")).with("bio", a.get("bio"))
                .with("is_allow_consulting", a.get("is_allow_consulting") == null ? 0 : a.get("is_allow_consulting"))
                .with("consulting_hours", a.get("consulting_hours")).with("consulting_notice", a.get("consulting_notice"));
    }

    private static void log(Store st, Req r, String content) {
        st.insert("operation_logs", new Row().with("account_id", r.user().get("id")).with("study_id", r.puid())
                .with("site_id", r.siteId()).with("content", content).with("updated_at", Store.now()));
    }

    @SuppressWarnings("unchecked")
    private static List<Object> castList(Object list) {
        return (List<Object>) list;
    }
}

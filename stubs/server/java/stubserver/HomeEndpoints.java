package stubserver;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Server stand-in: the endpoints of the home jobs (patient lists, counters, visit tasks, notifications, follow and
 * transfer of patients, start-up settings).
 * <p>
 * A visit task is a patient times a visit plan of the patient's study. Its window is the patient's enrolment date
 * plus the plan's "offset" days, "window" days either side (the seed's "enrolled_days_ago" is turned into
 * "enrolled_at" at start). Its state: "completed" when every form of the plan has a submitted response (or a
 * "visit_states" row says so), else by today's date: "out_of_window" after the window, "ongoing" inside it,
 * "upcoming" when it opens within a week, "not_started" later. "My patients" are the patients whose manager_id is
 * the user and that are followed.
 */
final class HomeEndpoints {
    private static final int UPCOMING_DAYS = 7;
    /** An ongoing visit counts as about to leave its window in its last days. */
    private static final int TOBE_OUT_DAYS = 7;

    private HomeEndpoints() {
    }

    static void register(StubServer s) {
        Store st = s.store();
        for (Row p : st.table("patients")) {
            if (p.get("enrolled_at") == null && p.get("enrolled_days_ago") != null) {
                p.put("enrolled_at", LocalDate.now().minusDays(Long.parseLong(p.str("enrolled_days_ago"))).toString());
            }
        }

        s.on("subject/list4", r -> {
            Row me = r.user();
            boolean mineOnly = "me".equals(r.param("scope")) || "me".equals(r.param("owner_id"));
            String owner = r.param("owner_id", r.param("crc_id", ""));
            String q = r.param("q", "").trim().toLowerCase();
            String state = r.param("follow_state", r.param("visit_follow_state", ""));
            String responseState = r.param("responseState", "");
            LocalDate from = date(r.param("start_at")), to = date(r.param("end_at"));
            LocalDate createdFrom = date(r.param("create_start_at")), createdTo = date(r.param("create_end_at"));
            List<Row> items = new ArrayList<>();
            String mode = r.param("mode", "0"), followKey = r.param("follow_key", ""), planId = r.param("plan_id", "");
            String beginCode = r.param("begin_code", ""), endCode = r.param("end_code", "");
            String subjectId = r.param("subject_id", "");
            for (Row p : patients(st, r)) {
                if (!subjectId.isEmpty() && !Store.same(p.get("id"), subjectId)) {
                    continue;
                }
                if (mineOnly && !isMine(p, me) || !mineOnly && !owner.isEmpty() && !Store.same(p.get("manager_id"), owner)
                        || "1".equals(mode) && !isMine(p, me) || "2".equals(mode) && isMine(p, me)
                        || "1".equals(followKey) && p.get("manager_id") != null || "2".equals(followKey) && p.get("manager_id") == null
                        || "3".equals(followKey) && !"1".equals(p.str("discontinued"))
                        || !beginCode.isEmpty() && compareCodes(shortCode(st, p), beginCode) < 0
                        || !endCode.isEmpty() && compareCodes(shortCode(st, p), endCode) > 0) {
                    continue;
                }
                if ("unfollow".equals(state)) {
                    if (!Boolean.FALSE.equals(p.get("followed"))) {
                        continue;
                    }
                } else if (!state.isEmpty() && tasks(st, p).stream().noneMatch(t -> stateMatches(t, state))) {
                    continue;
                }
                if (!q.isEmpty() && !matches(p, q)) {
                    continue;
                }
                LocalDate enrolled = enrolled(p);
                if (from != null && enrolled.isBefore(from) || to != null && enrolled.isAfter(to)) {
                    continue;
                }
                LocalDate created = p.get("created_at") != null ? date(p.str("created_at")) : enrolled;
                if (createdFrom != null && created.isBefore(createdFrom) || createdTo != null && created.isAfter(createdTo)) {
                    continue;
                }
                List<Row> tasks = tasks(st, p);
                if (!planId.isEmpty() && tasks.stream().noneMatch(t -> started(t) && Store.same(((Row) t.get("plan")).get("id"), planId))) {
                    continue;
                }
                if ("editing".equals(responseState) && tasks.stream().noneMatch(t -> started(t) && num(t, "submitted") < num(t, "scheduled"))
                        || "queried".equals(responseState) && tasks.stream().noneMatch(t -> num(t, "queried") + num(t, "replied") > 0)) {
                    continue;
                }
                items.add(patientJson(st, p, me, tasks));
            }
            if (r.param("order", "").startsWith("created_at desc")) {
                items.sort(Comparator.comparing((Row i) -> i.str("created_at")).reversed());
            }
            return r.page(items);
        });

        s.on("home/promotions", r -> {
            Row study = r.study();
            Row site = site(st, r);
            Row member = member(st, r.user(), study, site);
            List<Row> crcs = new ArrayList<>(), researchers = new ArrayList<>();
            for (Row m : st.where("members", "study_id", study.get("id"))) {
                if (site != null && !Store.same(m.get("site_id"), site.get("id"))) {
                    continue;
                }
                Row person = person(st, m.get("account_id"));
                if ("crc".equals(m.str("role"))) {
                    crcs.add(person);
                } else if (Arrays.asList("researcher", "site_pi", "researcher_assistant").contains(m.str("role"))) {
                    researchers.add(person);
                }
            }
            List<Row> plans = new ArrayList<>();
            for (Row plan : st.where("visit_plans", "study_id", study.get("id"))) {
                plans.add(new Row().with("id", plan.get("uid")).with("sid", plan.get("id")).with("name", plan.get("name")));
            }
            Row data = new Row().with("role", member == null ? null : member.get("role")).with("promotions", new ArrayList<>())
                    .with("crc", crcs).with("researcher", researchers).with("plans", plans)
                    .with("study_group", new Row().with("group_id", "g" + study.get("id")).with("group_name", study.get("name")));
            if (site != null && site.get("phone") != null) {
                data.put("area_phone", new Row().with("area_code", site.get("area_code")).with("phone", site.get("phone")));
            }
            return data;
        });

        s.on("home/notify", r -> {
            Row me = r.user();
            int mine = 0, all = 0, follow = 0, reply = 0;
            Map<String, int[]> mineStates = new LinkedHashMap<>(), siteStates = new LinkedHashMap<>();
            for (Row p : patients(st, r)) {
                List<Row> tasks = tasks(st, p);
                all++;
                count(siteStates, tasks);
                if (isMine(p, me)) {
                    mine++;
                    count(mineStates, tasks);
                    follow += tasks.stream().anyMatch(t -> started(t) && num(t, "submitted") < num(t, "scheduled")) ? 1 : 0;
                    reply += tasks.stream().anyMatch(t -> num(t, "queried") + num(t, "replied") > 0) ? 1 : 0;
                }
            }
            int unread = 0;
            for (Row tip : st.where("tips", "account_id", me.get("id"))) {
                unread += "1".equals(tip.str("is_read")) ? 0 : 1;
            }
            return new Row().with("mySubjectNum", mine).with("siteSubjectNum", all).with("follow_num", follow).with("reply_num", reply)
                    .with("sys_num", unread).with("no_read_tips_num", unread)
                    .with("ongoing_visit_num", get(mineStates, "ongoing", 0)).with("ongoing_subject_num", get(mineStates, "ongoing", 1))
                    .with("out_of_window_num", get(mineStates, "out_of_window", 0)).with("out_of_subject_num", get(mineStates, "out_of_window", 1))
                    .with("tobe_out_of_window_num", get(mineStates, "tobe_out_of_window", 0)).with("tobe_start_num", get(mineStates, "upcoming", 0))
                    .with("completed_num", get(mineStates, "completed", 0))
                    .with("site_ongoing_visit_num", get(siteStates, "ongoing", 0)).with("site_ongoing_subject_num", get(siteStates, "ongoing", 1))
                    .with("site_out_of_window_num", get(siteStates, "out_of_window", 0)).with("site_out_of_subject_num", get(siteStates, "out_of_window", 1))
                    .with("site_tobe_out_of_visit_num", get(siteStates, "tobe_out_of_window", 0))
                    .with("site_tobe_out_of_subject_num", get(siteStates, "tobe_out_of_window", 1));
        });

        s.on("home/visit-task", r -> {
            Row me = r.user();
            String state = r.param("follow_state", "");
            String appointed = r.param("is_appointment", "-1");
            String plan = r.param("plan_id", ""), planName = r.param("plan_name", "");
            String q = r.param("q", "").trim().toLowerCase();
            LocalDate from = date(r.param("start_at")), to = date(r.param("end_at"));
            List<Row> items = new ArrayList<>();
            for (Row p : patients(st, r)) {
                if (!isMine(p, me) || !q.isEmpty() && !matches(p, q)) {
                    continue;
                }
                for (Row t : tasks(st, p)) {
                    Row vp = (Row) t.get("plan");
                    boolean overlaps = (from == null || !date(t.str("end_at")).isBefore(from)) && (to == null || !date(t.str("start_at")).isAfter(to));
                    if (!state.isEmpty() && !stateMatches(t, state) || !overlaps
                            || !plan.isEmpty() && !Store.same(vp.get("uid"), plan) && !Store.same(vp.get("id"), plan)
                            || !planName.isEmpty() && !Store.same(vp.get("name"), planName)
                            || "0".equals(appointed) && num(t, "appointment_num") > 0 || "1".equals(appointed) && num(t, "appointment_num") == 0) {
                        continue;
                    }
                    Row item = new Row(t);
                    item.remove("patient");
                    item.put("subject", subjectJson(st, p));
                    items.add(item);
                }
            }
            items.sort(Comparator.comparing((Row i) -> i.str("end_at")));
            Map<String, Object> page = r.page(items);
            // One follow_visit_msg a page, which every row hands on: the visit of the page's first task.
            List<?> shown = (List<?>) page.get("items");
            page.put("follow_visit_msg", shown.isEmpty() ? null : visitMsg(st, ((Row) ((Row) shown.get(0)).get("plan")).get("uid")));
            return page;
        });

        s.on("follow/subject/follow", r -> {
            int count = 0;
            for (String id : r.param("ids", "").split(",")) {
                Row p = st.find("patients", "id", id.trim());
                if (p != null && Store.same(p.get("study_id"), r.puid()) && !isMine(p, r.user())) {
                    p.put("manager_id", r.user().get("id"));
                    p.put("followed", true);
                    count++;
                }
            }
            return new Row().with("count", String.valueOf(count));
        });

        s.on("subject/transfer-subject", r -> {
            List<String> ids = r.params("subject_ids[]");
            if (ids.isEmpty()) {
                throw new ApiError(422, "No patient chosen");
            }
            Object to = r.param("researcher_id", r.user().str("id"));
            String code = null;
            for (String id : ids) {
                Row p = st.find("patients", "id", id);
                if (p == null || !Store.same(p.get("study_id"), r.puid())) {
                    throw new ApiError(404, "Patient not found");
                }
                p.put("manager_id", to);
                p.put("followed", true);
                code = p.str("code");
            }
            return new Row().with("code", code);
        });

        s.on("study/socs-config-file", r -> new Row().with("attachment", r.study().get("special_js_file")));

        s.on("followmini/patient/show-applet-qrcode", r -> Boolean.TRUE.equals(r.study().get("show_applet_qrcode")));

        s.on("doctor/get-tips", r -> {
            List<Row> items = new ArrayList<>();
            for (Row tip : st.where("tips", "account_id", r.user().get("id"))) {
                if (r.param("is_read") == null || Store.same(tip.get("is_read"), r.param("is_read"))) {
                    items.add(0, tip);
                }
            }
            if (r.intParam("per-page", 20) <= 0) {
                Map<String, Object> all = new LinkedHashMap<>();
                all.put("items", items);
                all.put("pagination", new Row().with("totalCount", items.size()).with("pageCount", 1).with("page", 1).with("pageSize", items.size()));
                return all;
            }
            return r.page(items);
        });

        s.on("home/read-tips", r -> {
            List<Row> read = new ArrayList<>();
            for (String id : r.param("tip_ids", "").split(",")) {
                Row tip = st.find("tips", "id", id.trim());
                if (tip != null && Store.same(tip.get("account_id"), r.user().get("id"))) {
                    tip.put("is_read", "1");
                    read.add(tip);
                }
            }
            return new Row().with("items", read);
        });

        s.on("doctor/operate-tips", r -> {
            Row tip = st.find("tips", "id", r.param("tip_id", ""));
            if (tip == null || !Store.same(tip.get("account_id"), r.user().get("id"))) {
                throw new ApiError(404, "Notification not found");
            }
            String status = r.param("status", "");
            if (!"approve".equals(status) && !"refuse".equals(status)) {
                throw new ApiError(422, "Unknown operation");
            }
            if (tip.get("operate_status") != null && !"".equals(tip.str("operate_status"))) {
                throw new ApiError(422, "This request has already been handled");
            }
            tip.put("operate_status", status);
            return new Row().with("succ", "1").with("status", status);
        });
    }

    /** The patients of the request's study (puid) and site (site_id, by id or code). */
    static List<Row> patients(Store st, Req r) throws ApiError {
        Row study = r.study();
        Row site = site(st, r);
        List<Row> found = new ArrayList<>();
        for (Row p : st.where("patients", "study_id", study.get("id"))) {
            if (site == null || Store.same(p.get("site_id"), site.get("id"))) {
                found.add(p);
            }
        }
        return found;
    }

    static boolean isMine(Row patient, Row user) {
        return Store.same(patient.get("manager_id"), user.get("id")) && !Boolean.FALSE.equals(patient.get("followed"));
    }

    private static Row site(Store st, Req r) {
        String id = r.siteId();
        if (id == null || id.isEmpty()) {
            return null;
        }
        Row site = st.find("sites", "id", id);
        return site != null ? site : st.find("sites", "code", id);
    }

    private static Row member(Store st, Row user, Row study, Row site) {
        Row found = null;
        for (Row m : st.where("members", "account_id", user.get("id"))) {
            if (Store.same(m.get("study_id"), study.get("id")) && (found == null || site != null && Store.same(m.get("site_id"), site.get("id")))) {
                found = m;
            }
        }
        return found;
    }

    private static Row person(Store st, Object accountId) {
        Row a = st.person(accountId);
        return a == null ? null : a.with("name", a.get("realname"));
    }

    private static boolean matches(Row p, String q) {
        for (String key : Arrays.asList("realname", "code", "identifier", "mobile", "name_short")) {
            if (p.get(key) != null && p.str(key).toLowerCase().contains(q)) {
                return true;
            }
        }
        return false;
    }

    /** The family name every patient answer carries: the name's first word, or its first character when it has one word. */
    static String familyName(Row p) {
        String name = p.str("realname") == null ? "" : p.str("realname").trim();
        int space = name.indexOf(' ');
        return space > 0 ? name.substring(0, space) : name.isEmpty() ? null : name.substring(0, name.offsetByCodePoints(0, 1));
    }

    static LocalDate enrolled(Row p) {
        String at = p.str("enrolled_at");
        if (at == null && p.get("created_at") != null) {
            at = p.str("created_at").substring(0, 10);
        }
        return at == null ? LocalDate.now() : LocalDate.parse(at.substring(0, 10));
    }

    private static LocalDate date(String text) {
        return text == null || text.trim().length() < 10 ? null : LocalDate.parse(text.trim().substring(0, 10));
    }

    /** The visit tasks of a patient, with their window, state and form counts, in the shape of FollowUpData. */
    static List<Row> tasks(Store st, Row p) {
        List<Row> tasks = new ArrayList<>();
        LocalDate today = LocalDate.now();
        for (Row plan : st.where("visit_plans", "study_id", p.get("study_id"))) {
            long offset = plan.get("offset") == null ? 0 : Long.parseLong(plan.str("offset"));
            long window = plan.get("window") == null ? 7 : Long.parseLong(plan.str("window"));
            LocalDate day = enrolled(p).plusDays(offset);
            LocalDate start = day.minusDays(window), end = day.plusDays(window);
            List<?> formIds = plan.get("form_ids") instanceof List ? (List<?>) plan.get("form_ids") : new ArrayList<>();
            int submitted = 0, completed = 0, queried = 0, replied = 0;
            for (Object formId : formIds) {
                Row form = st.find("data_forms", "id", formId);
                String state = null;
                for (Row resp : st.where("responses", "subject_id", p.get("id"))) {
                    if (Store.same(resp.get("plan_id"), plan.get("uid")) && form != null && Store.same(resp.get("form_id"), form.get("uid"))) {
                        state = resp.str("state");
                    }
                }
                submitted += state != null && !"editing".equals(state) ? 1 : 0;
                completed += "submitted".equals(state) || "replied".equals(state) ? 1 : 0;
                queried += "queried".equals(state) ? 1 : 0;
                replied += "replying".equals(state) ? 1 : 0;
            }
            Row marked = null;
            for (Row vs : st.where("visit_states", "subject_id", p.get("id"))) {
                if (Store.same(vs.get("plan_id"), plan.get("uid"))) {
                    marked = vs;
                }
            }
            String state;
            if (marked != null && marked.get("follow_state") != null) {
                state = marked.str("follow_state");
            } else if (!formIds.isEmpty() && completed == formIds.size()) {
                state = "completed";
            } else if (today.isAfter(end)) {
                state = "out_of_window";
            } else if (!today.isBefore(start)) {
                state = "ongoing";
            } else {
                state = start.isAfter(today.plusDays(UPCOMING_DAYS)) ? "not_started" : "upcoming";
            }
            int appointments = 0;
            Object appointment = null;
            for (Row a : st.where("appointments", "subject_id", p.get("id"))) {
                if (Store.same(a.get("plan_id"), plan.get("uid")) || Store.same(a.get("plan_id"), plan.get("id"))) {
                    appointments++;
                    appointment = a.get("id");
                }
            }
            tasks.add(new Row().with("patient", p)
                    .with("plan", new Row().with("id", plan.get("uid")).with("uid", plan.get("uid")).with("code", plan.get("code"))
                            .with("name", plan.get("name")).with("offset", offset).with("window", window).with("time_unit", "day")
                            .with("study_id", plan.get("study_id")))
                    .with("start_at", start.toString()).with("end_at", end.toString())
                    .with("follow_at", marked == null ? null : marked.get("follow_at")).with("follow_state", state)
                    .with("completed", completed).with("submitted", submitted).with("scheduled", formIds.size())
                    .with("queried", queried).with("replied", replied).with("appointment_num", appointments).with("appointment_id", appointment)
                    .with("out_of_window_days", "out_of_window".equals(state) ? String.valueOf(ChronoUnit.DAYS.between(end, today)) : null)
                    .with("remain_window_days", "ongoing".equals(state) ? String.valueOf(ChronoUnit.DAYS.between(today, end)) : null));
        }
        return tasks;
    }

    /**
     * follow_visit_msg: how the follow-up SMS names a visit (CallPhoneFragment: "...在您出院的%s对您进行健康随访"), its
     * day after discharge, in months when whole; null for no visit plan of that uid or id.
     */
    static String visitMsg(Store st, Object planId) {
        Row plan = st.find("visit_plans", "uid", planId);
        plan = plan != null ? plan : st.find("visit_plans", "id", planId);
        if (plan == null) {
            return null;
        }
        long days = plan.get("offset") == null ? 0 : Long.parseLong(plan.str("offset"));
        return days > 0 && days % 30 == 0 ? "第" + days / 30 + "个月" : "第" + days + "天";
    }

    private static boolean started(Row task) {
        return !LocalDate.parse(task.str("start_at")).isAfter(LocalDate.now());
    }

    private static boolean stateMatches(Row task, String wanted) {
        String state = task.str("follow_state");
        switch (wanted) {
            case "ongoing_and_out_of_window":
                return "ongoing".equals(state) || "out_of_window".equals(state);
            case "tobe_out_of_window":
                return "ongoing".equals(state) && ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(task.str("end_at"))) <= TOBE_OUT_DAYS;
            default:
                return Arrays.asList(wanted.split(",")).contains(state);
        }
    }

    private static void count(Map<String, int[]> counts, List<Row> tasks) {
        List<String> seen = new ArrayList<>();
        for (Row t : tasks) {
            for (String state : Arrays.asList("ongoing", "out_of_window", "tobe_out_of_window", "upcoming", "completed")) {
                if (stateMatches(t, state)) {
                    int[] c = counts.computeIfAbsent(state, k -> new int[2]);
                    c[0]++;
                    if (!seen.contains(state)) {
                        seen.add(state);
                        c[1]++;
                    }
                }
            }
        }
    }

    private static int get(Map<String, int[]> counts, String state, int which) {
        int[] c = counts.get(state);
        return c == null ? 0 : c[which];
    }

    private static int num(Row row, String key) {
        return row.get(key) == null ? 0 : Integer.parseInt(row.str(key));
    }

    /** The short code of a patient within its site: "S01-001" at site "S01" is "001". */
    private static String shortCode(Row p, Row site) {
        String code = p.str("code");
        String prefix = site == null ? null : site.str("code") + "-";
        return code != null && prefix != null && code.startsWith(prefix) ? code.substring(prefix.length()) : code;
    }

    /** The patient's numbers: "mobile" and then every other number of "phones", once each. */
    private static List<String> numbers(Row p) {
        List<String> numbers = new ArrayList<>();
        if (p.get("mobile") != null) {
            numbers.add(p.str("mobile"));
        }
        if (p.get("phones") instanceof List) {
            for (Object phone : (List<?>) p.get("phones")) {
                if (phone != null && !numbers.contains(String.valueOf(phone))) {
                    numbers.add(String.valueOf(phone));
                }
            }
        }
        return numbers;
    }

    private static List<Row> phones(Row p) {
        List<Row> phones = new ArrayList<>();
        for (String number : numbers(p)) {
            phones.add(new Row().with("phone", number).with("from", "patient").with("is_highlight", "0").with("connected", "0"));
        }
        return phones;
    }

    private static String shortCode(Store st, Row p) {
        return shortCode(p, st.find("sites", "id", p.get("site_id")));
    }

    /** Codes compare as numbers when both are digits ("9" before "10"), else as text. */
    private static int compareCodes(String a, String b) {
        a = a == null ? "" : a;
        return a.matches("\\d+") && b.matches("\\d+") ? Long.compare(Long.parseLong(a), Long.parseLong(b)) : a.compareTo(b);
    }

    /** The subject of a visit task (HomeFollowUpResponse...Subject). */
    private static Row subjectJson(Store st, Row p) {
        Row site = st.find("sites", "id", p.get("site_id"));
        return new Row().with("id", p.get("id")).with("name", p.get("realname")).with("family_name", familyName(p))
                .with("code", shortCode(p, site)).with("full_code", p.get("code")).with("age", p.get("age"))
                .with("site_code", site == null ? null : site.get("code"))
                .with("gender", p.get("gender") == null ? 0 : Integer.parseInt(p.str("gender")))
                .with("identifier", p.get("identifier")).with("site_id", p.get("site_id"))
                .with("phone", numbers(p)).with("ext_phones", phones(p))
                .with("enroll_status", "1");
    }

    /** One patient in the shapes the list responses read (my patients, site patients, forms and queries lists). */
    private static Row patientJson(Store st, Row p, Row me, List<Row> tasks) {
        Row site = st.find("sites", "id", p.get("site_id"));
        boolean mine = isMine(p, me);
        Row manager = person(st, p.get("manager_id"));
        Row crc = null;
        for (Row m : st.where("members", "site_id", p.get("site_id"))) {
            if ("crc".equals(m.str("role")) && Store.same(m.get("study_id"), p.get("study_id"))) {
                crc = person(st, m.get("account_id"));
            }
        }
        List<Row> ongoing = new ArrayList<>(), out = new ArrayList<>(), visits = new ArrayList<>();
        for (Row t : tasks) {
            Row plan = (Row) t.get("plan");
            Row visit = new Row().with("id", plan.get("uid")).with("name", plan.get("name")).with("plan_id", plan.get("uid"))
                    .with("start_at", t.get("start_at")).with("end_at", t.get("end_at")).with("state", t.get("follow_state"))
                    .with("scheduled", t.str("scheduled")).with("submitted", t.str("submitted")).with("completed", t.str("completed"))
                    .with("queried", t.str("queried")).with("replied", t.str("replied"));
            if (started(t)) {
                visits.add(visit);
            }
            if ("ongoing".equals(t.str("follow_state"))) {
                ongoing.add(new Row(visit).with("remain_window_days", t.get("remain_window_days")));
            } else if ("out_of_window".equals(t.str("follow_state"))) {
                out.add(new Row(visit).with("out_of_window_days", t.get("out_of_window_days")));
            }
        }
        String created = p.get("created_at") != null ? p.str("created_at") : enrolled(p) + " 00:00:00";
        return new Row().with("id", p.get("id")).with("name", p.get("realname")).with("family_name", familyName(p)).with("code", shortCode(p, site))
                .with("full_code", p.get("code")).with("site_id", p.get("site_id")).with("site_code", site == null ? null : site.get("code"))
                .with("identifier", p.get("identifier")).with("gender", p.get("gender") == null ? 0 : Integer.parseInt(p.str("gender")))
                .with("age", p.get("age")).with("created_at", created).with("enroll_status", "1")
                .with("phone", numbers(p)).with("ext_phones", phones(p))
                .with("is_discontinued", "1".equals(p.str("discontinued")) ? "1" : "0").with("is_bind_wx", "0")
                .with("is_belong_me", mine ? "1" : "0").with("is_can_choose", mine ? "0" : "1").with("can_migration", mine ? "0" : "1")
                .with("status", mine ? 2 : 1)
                .with("follow", Boolean.FALSE.equals(p.get("followed")) ? null : manager).with("researcher", manager).with("crc", crc)
                .with("on_going_visit", ongoing).with("out_of_window_visit", out).with("visits", visits);
    }
}

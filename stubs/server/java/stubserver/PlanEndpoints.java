package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Server stand-in: the endpoints of the plan jobs. Tables: "appointments" (one patient's follow-up
 * appointment: status 0 waiting, 1 refused, 2 accepted, 3 cancelled; sms_status 0 not sent, 1 sending,
 * 2 failed, 3 sent; visit_status 0 open, 1 cancelled, 2 finished), "appointment_remarks",
 * "group_appointments" (status 0 unsent, 1 sent; its patients' appointments carry group_id) and
 * "appointment_requests" (patients asking a doctor for an appointment; seeded). The SMS platform is
 * not rebuilt: sending marks the SMS as sent.
 */
final class PlanEndpoints {

    private PlanEndpoints() {
    }

    static void register(StubServer s) {
        Store st = s.store();

        s.on("subject-appointment/add", r -> {
            Row p = r.patient(r.param("subject_id"));
            required(r, "plan_id", "Please choose the visit");
            required(r, "start_at", "Please choose the follow-up date");
            Row a = fill(new Row(), r).with("subject_id", p.get("id")).with("plan_id", r.param("plan_id"))
                    .with("end_at", r.param("end_at")).with("end_apm", r.param("end_apm"))
                    .with("mobile", r.param("mobile", p.str("mobile"))).with("summary", r.param("summary", "[]"))
                    .with("tigs", new ArrayList<>(r.params("tigs[]")));
            st.insert("appointments", a);
            if ("1".equals(r.param("is_send_atonce"))) {
                sendSms(a);
            }
            return new Row().with("id", a.get("id"));
        });

        s.on("subject-appointment/list", r -> {
            List<Row> items = new ArrayList<>();
            for (Row a : st.where("appointments", "study_id", r.puid())) {
                if (Store.same(a.get("created_by"), r.user().get("id")) && listed(a, r)) {
                    items.add(itemJson(st, a));
                }
            }
            // Open visits first (the list's first section), then by date: sort_type 1 latest first, else earliest first.
            Comparator<Row> byDate = Comparator.comparing(i -> i.str("start_at"));
            items.sort(Comparator.comparing((Row i) -> num(i, "visit_status") == 0 ? 0 : 1)
                    .thenComparing("1".equals(r.param("sort_type")) ? byDate.reversed() : byDate));
            return r.page(items);
        });

        s.on("subject-appointment/view", r -> {
            Row a = appointment(st, r, r.param("id"));
            Row item = itemJson(st, a);
            for (String key : new String[]{"contact", "mobile", "tigs", "summary", "end_at", "end_apm", "created_at",
                    "updated_at", "replied_at", "finished_at"}) {
                item.put(key, a.get(key));
            }
            item.put("created_by", st.person(a.get("created_by")));
            return item;
        });

        s.on("subject-appointment/delete", r -> {
            // The same call deletes a patient's request to the user (the requests page's delete).
            if (st.find("appointments", "id", r.param("id", "")) == null) {
                st.delete("appointment_requests", "id", request(st, r).get("id"));
                return new Row().with("ok", true);
            }
            Row a = appointment(st, r, r.param("id"));
            st.delete("appointments", "id", a.get("id"));
            st.delete("appointment_remarks", "appointment_id", a.get("id"));
            return new Row().with("ok", true);
        });

        s.on("subject-appointment/update-status", r -> {
            Row a = appointment(st, r, r.param("id"));
            String status = r.param("status", ""), visitStatus = r.param("visit_status", "");
            if (status.isEmpty() && visitStatus.isEmpty()) {
                throw new ApiError(422, "Nothing to change");
            }
            if (!status.isEmpty()) {
                a.put("status", Integer.parseInt(status));
                a.put("replied_at", Store.now());
            }
            if (!visitStatus.isEmpty()) {
                a.put("visit_status", Integer.parseInt(visitStatus));
                a.put("finished_at", "2".equals(visitStatus) ? Store.now() : null);
            }
            a.put("updated_at", Store.now());
            return new Row().with("ok", "1");
        });

        s.on("subject-appointment/send-appointment", r -> {
            Row a = appointment(st, r, r.param("appointment_id"));
            if (!r.param("mobile", "").isEmpty()) {
                a.put("mobile", r.param("mobile"));
            }
            if (a.str("mobile") == null || a.str("mobile").isEmpty()) {
                throw new ApiError(422, "The patient has no phone number");
            }
            sendSms(a);
            return new Row().with("ok", "1");
        });

        s.on("subject-appointment/add-appointment-remark", r -> {
            Row a = appointment(st, r, r.param("appointment_id"));
            required(r, "title", "The remark needs a title");
            st.insert("appointment_remarks", new Row().with("appointment_id", a.get("id")).with("title", r.param("title"))
                    .with("content", r.param("content", "")).with("remark_at", r.param("remark_at", LocalDate.now().toString()))
                    .with("created_by", r.user().get("id")).with("created_at", Store.now()));
            return new Row().with("ok", "1");
        });

        s.on("subject-appointment/appointment-remark-list", r -> {
            // The remarks (tags) this doctor gave appointments before, newest first, matching "q".
            Set<String> tags = new LinkedHashSet<>();
            List<Row> mine = st.where("appointments", "created_by", r.user().get("id"));
            for (int i = mine.size() - 1; i >= 0; i--) {
                for (Object tag : list(mine.get(i).get("tigs"))) {
                    if (String.valueOf(tag).contains(r.param("q", ""))) {
                        tags.add(String.valueOf(tag));
                    }
                }
            }
            return new ArrayList<>(tags);
        });

        s.on("subject-appointment/subject-appointment-me-list", r -> {
            String status = r.param("status", "-1"), q = r.param("q", "");
            List<Row> items = new ArrayList<>();
            for (Row a : st.where("appointment_requests", "doctor_id", r.user().get("id"))) {
                Row p = st.find("patients", "id", a.get("subject_id"));
                if (p == null || !"1".equals(r.param("is_all_study")) && !Store.same(a.get("study_id"), r.puid())
                        || !"1".equals(r.param("is_hide")) && "1".equals(a.str("is_hide"))
                        || !"-1".equals(status) && !Store.same(a.get("status"), status)
                        || !q.isEmpty() && !(p.str("realname") + " " + p.str("code")).contains(q)) {
                    continue;
                }
                Row site = st.find("sites", "id", a.get("site_id"));
                Row study = st.find("studies", "id", a.get("study_id"));
                Row doctor = st.find("accounts", "id", a.get("doctor_id"));
                items.add(new Row().with("id", a.get("id")).with("start_at", a.get("start_at")).with("end_at", a.get("end_at"))
                        .with("subject_id", p.get("id")).with("subject_name", p.get("realname")).with("subject_code", p.get("code"))
                        .with("patient_id", p.get("id")).with("patient_name", p.get("realname"))
                        .with("study_id", a.get("study_id")).with("study_name", study == null ? null : study.get("name"))
                        .with("doctor_name", doctor.get("realname")).with("doctor_avator", doctor.get("face"))
                        .with("status", a.str("status")).with("status_str", REQUEST_STATES[Integer.parseInt(a.str("status"))])
                        .with("doctor_site", site == null ? null : new Row().with("id", site.get("id")).with("code", site.get("code"))
                                .with("name", site.get("name")).with("status", "1")));
            }
            return r.page(items);
        });

        s.on("subject-appointment/update-status-from-patient", r -> {
            Row a = request(st, r);
            String status = r.param("status", "");
            if (!"1".equals(status) && !"2".equals(status)) {
                throw new ApiError(422, "Unknown answer");
            }
            if (!"0".equals(a.str("status"))) {
                throw new ApiError(422, "This request has been answered already");
            }
            a.put("status", status);
            a.put("replied_at", Store.now());
            return new Row().with("ok", "1");
        });

        s.on("subject-appointment/set-hide-status", r -> {
            Row a = request(st, r);
            a.put("is_hide", r.param("hide_status", "1"));
            return new Row().with("ok", "1");
        });

        s.on("subject-group-appointment/add2", r -> {
            JsonElement plans = r.param("subject_plans") == null ? null : JsonParser.parseString(r.param("subject_plans"));
            if (plans == null || !plans.isJsonArray() || plans.getAsJsonArray().size() == 0) {
                throw new ApiError(422, "Please choose the patients");
            }
            required(r, "start_at", "Please choose the follow-up date");
            boolean send = "1".equals(r.param("is_send_atonce"));
            Row group = fill(new Row(), r).with("plan_id", r.param("plan_id")).with("summary", r.param("summarys", "[]"))
                    .with("status", send ? 1 : 0);
            st.insert("group_appointments", group);
            for (JsonElement e : (JsonArray) plans) {
                Row p = r.patient(e.getAsJsonObject().get("subject_id").getAsString());
                String planId = e.getAsJsonObject().has("plan_id") ? e.getAsJsonObject().get("plan_id").getAsString() : "";
                String mobile = e.getAsJsonObject().has("phone") ? e.getAsJsonObject().get("phone").getAsString() : p.str("mobile");
                Row a = fill(new Row(), r).with("group_id", group.get("id")).with("subject_id", p.get("id"))
                        .with("plan_id", planId.isEmpty() || "-1".equals(planId) ? r.param("plan_id") : planId)
                        .with("mobile", mobile).with("tigs", new ArrayList<>()).with("summary", group.get("summary"));
                st.insert("appointments", a);
                if (send) {
                    sendSms(a);
                }
            }
            return "true";
        });

        s.on("subject-group-appointment/list", r -> {
            int status = r.intParam("status", 0);
            List<Row> items = new ArrayList<>();
            for (Row g : st.where("group_appointments", "study_id", r.puid())) {
                if (Store.same(g.get("created_by"), r.user().get("id")) && num(g, "status") == status) {
                    items.add(groupJson(st, g));
                }
            }
            items.sort(Comparator.comparing((Row i) -> i.str("created_at")).reversed());
            return r.page(items);
        });

        s.on("subject-group-appointment/view", r -> {
            Row g = group(st, r, r.param("id"));
            return groupJson(st, g).with("created_by", st.person(g.get("created_by")))
                    .with("end_at", g.get("start_at")).with("end_apm", g.get("start_apm")).with("deleted_at", null);
        });

        s.on("subject-group-appointment/delete", r -> {
            Row g = group(st, r, r.param("id"));
            st.delete("group_appointments", "id", g.get("id"));
            st.delete("appointments", "group_id", g.get("id"));
            return new Row().with("ok", true);
        });

        s.on("subject-group-appointment/send-group-appointment", r -> {
            Row g = group(st, r, r.param("appointment_group_id"));
            if (num(g, "status") == 1) {
                throw new ApiError(422, "This group appointment has been sent already");
            }
            g.put("status", 1);
            g.put("sent_at", Store.now());
            for (Row a : st.where("appointments", "group_id", g.get("id"))) {
                sendSms(a);
            }
            return new Row().with("ok", "1");
        });
    }

    private static final String[] REQUEST_STATES = {"Waiting", "Refused", "Accepted", "Cancelled"};

    /** The fields an appointment and a group appointment take alike from the request. */
    private static Row fill(Row row, Req r) {
        return row.with("study_id", r.puid()).with("site_id", r.siteId()).with("start_at", r.param("start_at"))
                .with("start_apm", r.param("start_apm")).with("location", r.param("location")).with("contact", r.param("contact"))
                .with("phone", r.param("phone")).with("visit_mode", Integer.parseInt(r.param("visit_mode", "1")))
                .with("appointment_mode", Integer.parseInt(r.param("appointment_mode", "0"))).with("status", 0)
                .with("sms_status", 0).with("visit_status", 0).with("is_hide", "0").with("created_by", r.user().get("id"))
                .with("created_at", Store.now());
    }

    private static void sendSms(Row a) {
        a.put("sms_status", 3);
        a.put("last_send_at", Store.now());
    }

    private static boolean listed(Row a, Req r) {
        String from = r.param("start_date", ""), to = r.param("end_date", "");
        String range = r.param("day_type", "");
        int days = "week".equals(range) ? 7 : "month".equals(range) ? 30 : "2month".equals(range) ? 60 : -1;
        if (days >= 0) {
            from = LocalDate.now().toString();
            to = LocalDate.now().plusDays(days).toString();
        }
        String date = a.str("start_at") == null ? "" : a.str("start_at");
        return matches(a, "status", r.param("status")) && matches(a, "visit_status", r.param("visit_status"))
                && matches(a, "sms_status", r.param("sms_status")) && matches(a, "subject_id", r.param("subject_id"))
                && matches(a, "plan_id", r.param("plan_id"))
                && ("-1".equals(r.param("is_hide")) || matches(a, "is_hide", r.param("is_hide", "0")))
                && (from.isEmpty() || date.compareTo(from) >= 0) && (to.isEmpty() || date.compareTo(to) <= 0);
    }

    /** An empty or "-1" filter matches every row. */
    private static boolean matches(Row row, String key, String wanted) {
        return wanted == null || wanted.isEmpty() || "-1".equals(wanted) || Store.same(row.str(key), wanted);
    }

    /** An appointment in the shapes of the list and view responses. */
    private static Row itemJson(Store st, Row a) {
        List<Row> remarks = new ArrayList<>();
        for (Row m : st.where("appointment_remarks", "appointment_id", a.get("id"))) {
            remarks.add(new Row().with("id", m.get("id")).with("title", m.get("title")).with("content", m.get("content"))
                    .with("remark_at", m.get("remark_at")).with("created_at", m.get("created_at"))
                    .with("created_by", st.person(m.get("created_by"))));
        }
        return new Row().with("id", a.get("id")).with("subject", subjectJson(st, st.find("patients", "id", a.get("subject_id"))))
                .with("plan", planJson(st, a)).with("status", a.get("status")).with("sms_status", a.get("sms_status"))
                .with("visit_status", a.get("visit_status")).with("phone", a.get("phone")).with("location", a.get("location"))
                .with("start_at", a.get("start_at")).with("start_apm", a.get("start_apm"))
                .with("appointmen_mode", a.get("appointment_mode")).with("appointment_mode", a.get("appointment_mode"))
                .with("visit_mode", a.get("visit_mode")).with("remarks", remarks).with("last_send_at", a.get("last_send_at"))
                .with("follow_visit_msg", HomeEndpoints.visitMsg(st, a.get("plan_id")));
    }

    private static Row groupJson(Store st, Row g) {
        List<Row> appointments = new ArrayList<>();
        for (Row a : st.where("appointments", "group_id", g.get("id"))) {
            appointments.add(new Row().with("id", a.get("id")).with("plan", planJson(st, a)).with("location", a.get("location"))
                    .with("contact", a.get("contact")).with("appointment_mode", a.get("appointment_mode"))
                    .with("visit_mode", a.get("visit_mode")).with("status", a.get("status")).with("sms_status", a.get("sms_status"))
                    .with("visit_status", a.get("visit_status")).with("follow_visit_msg", HomeEndpoints.visitMsg(st, a.get("plan_id")))
                    .with("subject", subjectJson(st, st.find("patients", "id", a.get("subject_id")))));
        }
        return new Row().with("id", g.get("id")).with("start_at", g.get("start_at")).with("start_apm", g.get("start_apm"))
                .with("location", g.get("location")).with("contact", g.get("contact")).with("phone", g.get("phone"))
                .with("plan", planJson(st, g)).with("status", g.get("status")).with("appointment_mode", g.get("appointment_mode"))
                .with("visit_mode", g.get("visit_mode")).with("created_at", g.get("created_at")).with("appointments", appointments);
    }

    private static Row planJson(Store st, Row a) {
        Row plan = st.find("visit_plans", "uid", a.get("plan_id"));
        if (plan == null) {
            plan = st.find("visit_plans", "id", a.get("plan_id"));
        }
        return plan == null ? null : new Row().with("id", Integer.parseInt(plan.str("id"))).with("uid", plan.get("uid"))
                .with("name", plan.get("name"));
    }

    private static Row subjectJson(Store st, Row p) {
        if (p == null) {
            return null;
        }
        Row site = st.find("sites", "id", p.get("site_id"));
        String code = p.str("code"), prefix = site == null ? null : site.str("code") + "-";
        List<Row> phones = new ArrayList<>();
        if (p.get("mobile") != null) {
            phones.add(new Row().with("phone", p.get("mobile")).with("from", "patient").with("is_highlight", "0").with("connected", "0"));
        }
        return new Row().with("id", p.get("id")).with("name", p.get("realname")).with("family_name", HomeEndpoints.familyName(p))
                .with("code", prefix != null && code != null && code.startsWith(prefix) ? code.substring(prefix.length()) : code)
                .with("full_code", code).with("site_code", site == null ? null : site.get("code")).with("site_id", p.get("site_id"))
                .with("age", p.get("age")).with("gender", p.get("gender") == null ? 0 : Integer.parseInt(p.str("gender")))
                .with("identifier", p.get("identifier")).with("enroll_status", "1")
                .with("phone", p.get("mobile") == null ? new ArrayList<>() : List.of(p.str("mobile"))).with("ext_phones", phones);
    }

    /** An appointment of the request's study, by id. */
    private static Row appointment(Store st, Req r, String id) throws ApiError {
        Row a = id == null || id.isEmpty() ? null : st.find("appointments", "id", id);
        if (a == null || !Store.same(a.get("study_id"), r.puid())) {
            throw new ApiError(404, "Appointment not found");
        }
        return a;
    }

    /** A group appointment of the request's study, by id. */
    private static Row group(Store st, Req r, String id) throws ApiError {
        Row g = id == null || id.isEmpty() ? null : st.find("group_appointments", "id", id);
        if (g == null || !Store.same(g.get("study_id"), r.puid())) {
            throw new ApiError(404, "Group appointment not found");
        }
        return g;
    }

    /** A patient's request to the user, by "id". */
    private static Row request(Store st, Req r) throws ApiError {
        Row a = st.find("appointment_requests", "id", r.param("id", ""));
        if (a == null || !Store.same(a.get("doctor_id"), r.user().get("id"))) {
            throw new ApiError(404, "Appointment request not found");
        }
        return a;
    }

    private static void required(Req r, String name, String message) throws ApiError {
        if (r.param(name, "").trim().isEmpty()) {
            throw new ApiError(422, message);
        }
    }

    private static List<?> list(Object value) {
        return value instanceof List ? (List<?>) value : new ArrayList<>();
    }

    private static int num(Row row, String key) {
        Object v = row.get(key);
        return v instanceof Number ? ((Number) v).intValue() : v == null ? 0 : (int) Double.parseDouble(v.toString());
    }
}

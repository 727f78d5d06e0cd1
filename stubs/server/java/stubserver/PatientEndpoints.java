package stubserver;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Server stand-in: the endpoints of the patient jobs (add, edit and show a patient, its phones, visits, sign-off,
 * appointments, unfollow, QR codes and SMS invite; doctors of a site and assigning patients to them; patient groups;
 * the patient history log; the randomization and WeChat import pages).
 * <p>
 * Patients are rows of "patients" with the keys HomeEndpoints uses (id, study_id, site_id, code, realname, gender,
 * age, mobile, identifier, manager_id, followed, discontinued, enrolled_at, created_at) plus "phones": the numbers
 * added besides "mobile". A visit of a patient is a visit plan of its study; its sign-off and "completed" mark are
 * kept in "visit_states" (subject_id, plan_id = plan uid). Every change is written to "patient_history".
 */
final class PatientEndpoints {
    /** Roles that take the researcher's side of a patient; the others (crc, assistant) the CRC's side. */
    private static final List<String> RESEARCHER_ROLES = Arrays.asList("researcher", "site_pi");

    private PatientEndpoints() {
    }

    static void register(StubServer s) {
        Store st = s.store();

        s.on("subject/view2", r -> infoJson(st, r.patient(r.param("id"))));

        s.on("subject/create", r -> {
            Row site = site(st, r);
            String name = r.param("name", "").trim();
            if (name.isEmpty()) {
                throw new ApiError(422, "Name can not be empty");
            }
            String code = fullCode(st, r, site, r.param("code", "").trim());
            Row taken = codeOwner(st, r.puid(), code);
            if (taken != null) {
                // Status 1005 with the patient that holds the number: the app offers to transfer that patient.
                Map<String, Object> body = new LinkedHashMap<>();
                body.put("success", "true");
                body.put("status", 1005);
                body.put("code", 1005);
                body.put("message", "The patient number " + code + " is already used");
                body.put("data", new Row().with("id", taken.get("id")));
                return new StubServer.Raw(StubServer.GSON.toJson(body).getBytes(StandardCharsets.UTF_8),
                        "application/json; charset=UTF-8");
            }
            Row p = st.insert("patients", new Row().with("id", st.newId()).with("study_id", r.puid())
                    .with("site_id", site.get("id")).with("code", code).with("realname", name)
                    .with("gender", r.param("gender", "0")).with("age", r.param("age")).with("identifier", r.param("identifier"))
                    .with("researcher_id", r.param("researcher_id")).with("crc_id", r.param("crc_id"))
                    .with("manager_id", r.user().get("id")).with("followed", true).with("source", r.param("source"))
                    .with("created_at", Store.now()).with("enrolled_at", LocalDate.now().toString()));
            setPhones(p, phonesOf(r), true);
            log(st, p, 1, "Patient created");
            return new Row().with("id", p.get("id")).with("subject", null).with("form_code", FormEndpoints.entryResponse(st, p));
        });

        s.on("subject/update", r -> {
            Row p = r.patient(r.param("id"));
            if (r.param("name") != null && r.param("name").trim().isEmpty()) {
                throw new ApiError(422, "Name can not be empty");
            }
            String code = r.param("code", "").trim();
            if (!code.isEmpty() && !"0".equals(code)) {
                Row site = st.find("sites", "id", p.get("site_id"));
                String full = code.startsWith(site.str("code") + "-") ? code : site.str("code") + "-" + code;
                Row other = codeOwner(st, p.str("study_id"), full);
                if (other != null && !Store.same(other.get("id"), p.get("id"))) {
                    throw new ApiError(422, "The patient number " + full + " is already used");
                }
                p.put("code", full);
            }
            for (String[] key : new String[][]{{"name", "realname"}, {"gender", "gender"}, {"age", "age"},
                    {"identifier", "identifier"}, {"researcher_id", "researcher_id"}, {"crc_id", "crc_id"}}) {
                String value = r.param(key[0]);
                if (value != null && !value.trim().isEmpty()) {
                    p.put(key[1], value.trim());
                }
            }
            // The full edit form sends every number (and its source); the phone editor only the one it adds.
            List<String> phones = phonesOf(r);
            boolean added = !phones.isEmpty() && !allPhones(p).containsAll(phones);
            setPhones(p, phones, r.param("source") != null);
            log(st, p, 1, added ? "Phone added: " + String.join(",", phones) : "Patient edited");
            return new Row().with("id", p.get("id")).with("subject", FormEndpoints.entryResponse(st, p)).with("form_code", null);
        });

        s.on("subject/delete-phone", r -> {
            Row p = r.patient(r.param("id"));
            String phone = r.param("phone", "").trim();
            List<String> phones = allPhones(p);
            if (!phones.remove(phone)) {
                throw new ApiError(404, "The patient has no phone " + phone);
            }
            p.put("mobile", phones.isEmpty() ? null : phones.get(0));
            p.put("phones", phones.isEmpty() ? new ArrayList<>() : new ArrayList<>(phones.subList(1, phones.size())));
            log(st, p, 1, "Phone deleted: " + phone);
            return new Row().with("ok", "1");
        });

        s.on("subject/subject-plans", r -> {
            Row p = r.patient(r.param("id"));
            List<Row> plans = new ArrayList<>();
            for (Row task : HomeEndpoints.tasks(st, p)) {
                Row plan = (Row) task.get("plan");
                Row mark = visitState(st, p, plan.str("uid"), false);
                boolean signed = mark != null && mark.get("signed_at") != null;
                plans.add(new Row().with("id", plan.get("uid")).with("uid", plan.get("uid")).with("code", plan.get("code"))
                        .with("name", plan.get("name")).with("is_allow_sign", signed ? "0" : "1")
                        .with("visit", new Row().with("uid", p.str("id") + ":" + plan.str("uid"))
                                .with("scheduled", task.get("scheduled")).with("submitted", task.get("submitted"))
                                .with("queried", task.get("queried")).with("start_at", task.get("start_at"))
                                .with("end_at", task.get("end_at")).with("follow_state", visitState(task))
                                .with("state", signed ? "locked" : "editing")));
            }
            return new Row().with("plans", plans).with("followed_at", HomeEndpoints.enrolled(p).toString());
        });

        s.on("subject/sign", r -> {
            Row p = r.patient(r.param("subject_id"));
            if (!plansOf(st, p).contains(r.param("plan_id", ""))) {
                throw new ApiError(404, "Visit not found");
            }
            if (!Store.same(r.user().get("password"), r.param("password"))) {
                throw new ApiError(422, "The password is wrong");
            }
            Row mark = visitState(st, p, r.param("plan_id"), true);
            if (mark.get("signed_at") != null) {
                throw new ApiError(422, "The visit is already signed");
            }
            mark.put("signed_at", Store.now());
            mark.put("signed_by", r.user().get("id"));
            log(st, p, 2, "Visit signed: " + r.param("plan_id"));
            return new Row().with("signed_at", mark.get("signed_at"));
        });

        s.on("subject-visit/update-follow-state", r -> {
            String[] key = r.param("id", "").split(":");
            if (key.length != 2) {
                throw new ApiError(404, "Visit not found");
            }
            Row p = r.patient(key[0]);
            if (!plansOf(st, p).contains(key[1])) {
                throw new ApiError(404, "Visit not found");
            }
            Row mark = visitState(st, p, key[1], true);
            mark.put("follow_state", "completed");
            mark.put("follow_at", Store.now());
            log(st, p, 2, "Visit completed: " + key[1]);
            return new Row().with("ok", "1");
        });

        s.on("subject/subject-appointments", r -> {
            Row p = r.patient(r.param("id"));
            List<Row> plans = new ArrayList<>();
            for (Row plan : st.where("visit_plans", "study_id", p.get("study_id"))) {
                List<Row> appointments = new ArrayList<>();
                for (Row a : st.where("appointments", "subject_id", p.get("id"))) {
                    if (Store.same(a.get("plan_id"), plan.get("uid")) || Store.same(a.get("plan_id"), plan.get("id"))) {
                        appointments.add(a);
                    }
                }
                plans.add(new Row().with("id", plan.get("uid")).with("name", plan.get("name")).with("code", plan.get("code"))
                        .with("appointments", appointments));
            }
            return new Row().with("plans", plans).with("appointment_apply", new ArrayList<>())
                    .with("base_date", HomeEndpoints.enrolled(p).toString());
        });

        s.on("subject/sms-invite", r -> {
            Row p = r.patient(r.param("subject_id"));
            String mobile = r.param("mobile", "").trim();
            if (mobile.isEmpty()) {
                throw new ApiError(422, "No phone number to invite");
            }
            st.insert("sms_invites", new Row().with("subject_id", p.get("id")).with("mobile", mobile)
                    .with("sent_by", r.user().get("id")).with("sent_at", Store.now()));
            log(st, p, 3, "SMS invite sent to " + mobile);
            return new Row().with("mobile", mobile);
        });

        s.on("follow/subject/unfollow", r -> {
            int count = 0;
            for (String id : r.param("ids", "").split(",")) {
                Row p = st.find("patients", "id", id.trim());
                if (p != null && Store.same(p.get("study_id"), r.puid()) && HomeEndpoints.isMine(p, r.user())) {
                    p.put("followed", false);
                    log(st, p, 1, "Unfollowed");
                    count++;
                }
            }
            if (count == 0) {
                throw new ApiError(422, "None of these patients is followed by you");
            }
            return new Row().with("count", count);
        });

        s.on("followmini/patient/subject-qrcode", r -> {
            Row p = r.patient(r.param("subject_id"));
            return new Row().with("code", p.get("code")).with("link", "/" + CoreEndpoints.qrLink("subject", p.get("id")));
        });

        s.on("subject/wechat-qrcode", r -> {
            Row p = r.patient(r.param("id"));
            return new Row().with("link", s.baseUrl() + CoreEndpoints.qrLink("wechat", p.get("id")));
        });

        // Pages the app opens in a WebView, for the study its "puid" names: the randomization page (add, or view only
        // when "disabled" or on its view path) and the WeChat import page that a study's "jump_url" may name, whose
        // rows hand a patient id to the app's "Clinify" bridge.
        s.onPublic("/randomization/add", r -> page(r.study(), "Randomization",
                "true".equals(r.param("disabled")) ? "<p>View only</p>" : "<form><input name=\"code\"/><button>Randomize</button></form>"));
        s.onPublic("/randomization/view", r -> page(r.study(), "Randomization", "<p>View only</p>"));
        s.onPublic("/wechat/import", r -> {
            StringBuilder rows = new StringBuilder();
            for (Row p : st.where("patients", "study_id", r.study().get("id"))) {
                rows.append("<li><a href=\"javascript:Clinify.gotoDetail('").append(p.get("id")).append("')\">")
                        .append(p.get("code")).append(' ').append(p.get("realname")).append("</a></li>");
            }
            return page(r.study(), "Import from WeChat", "<ul>" + rows + "</ul>");
        });

        s.on("site/crc-choice-researcher", r -> managers(st, r, true));
        s.on("site/researcher-choice-crc", r -> managers(st, r, false));

        s.on("home/site-user-list", r -> {
            Row site = site(st, r);
            List<Row> items = new ArrayList<>();
            for (Row m : st.where("members", "site_id", site.get("id"))) {
                Row a = st.find("accounts", "id", m.get("account_id"));
                if (a == null || !Store.same(m.get("study_id"), r.puid()) || "observer".equals(m.str("role"))) {
                    continue;
                }
                int total = 0, ongoingOut = 0, completed = 0;
                for (Row p : HomeEndpoints.patients(st, r)) {
                    if (Store.same(p.get("manager_id"), a.get("id"))) {
                        total++;
                        for (Row t : HomeEndpoints.tasks(st, p)) {
                            String state = visitState(t);
                            ongoingOut += "ongoing".equals(state) || "out_of_window".equals(state) ? 1 : 0;
                            completed += "completed".equals(state) ? 1 : 0;
                        }
                    }
                }
                items.add(new Row().with("id", a.get("id")).with("name", a.get("realname")).with("role", m.get("role"))
                        .with("subject_num", String.valueOf(total)).with("ongoing_out_num", String.valueOf(ongoingOut))
                        .with("completed_num", String.valueOf(completed)));
            }
            return r.page(items);
        });

        s.on("home/update-subject-manage", r -> {
            Row doctor = doctor(st, r, r.param("manage_id"));
            List<String> ids = r.params("subjectIds[]");
            if (ids.isEmpty()) {
                throw new ApiError(422, "No patient chosen");
            }
            for (String id : ids) {
                Row p = r.patient(id);
                p.put("manager_id", doctor.get("id"));
                p.put("followed", true);
                log(st, p, 1, "Managed by " + doctor.get("realname"));
            }
            return new Row().with("count", ids.size()).with("ok", "1");
        });

        s.on("home/update-batch-subject-manage", r -> {
            Row doctor = r.param("manage_id", "").isEmpty() ? r.user() : doctor(st, r, r.param("manage_id"));
            int count = 0;
            for (Row p : HomeEndpoints.patients(st, r)) {
                if (p.get("manager_id") == null || Boolean.FALSE.equals(p.get("followed"))) {
                    p.put("manager_id", doctor.get("id"));
                    p.put("followed", true);
                    log(st, p, 1, "Managed by " + doctor.get("realname"));
                    count++;
                }
            }
            return new Row().with("ok", "1").with("count", count);
        });

        s.on("plan/list", r -> {
            List<Row> items = new ArrayList<>();
            for (Row plan : st.where("visit_plans", "study_id", r.puid())) {
                items.add(new Row().with("uid", plan.get("uid")).with("name", plan.get("name")).with("code", plan.get("code"))
                        .with("planned", "1").with("time_unit", "day").with("offset", plan.str("offset"))
                        .with("window", plan.str("window")));
            }
            if ("-1".equals(r.param("per-page"))) {
                return new Row().with("items", items);
            }
            return r.page(items);
        });

        s.on("subject-group-name/create", r -> {
            String name = groupName(st, r, null);
            Row group = st.insert("subject_groups", new Row().with("id", st.newId()).with("study_id", r.puid())
                    .with("name", name).with("created_by", r.user().get("id")));
            return new Row().with("id", group.get("id")).with("name", name);
        });

        s.on("subject-group-name/update", r -> {
            Row group = st.find("subject_groups", "id", r.param("id"));
            if (group == null || !Store.same(group.get("study_id"), r.puid())) {
                throw new ApiError(404, "Group not found");
            }
            group.put("name", groupName(st, r, group));
            return new Row().with("id", group.get("id")).with("name", group.get("name"));
        });

        s.on("/patient/history", r -> {
            Row p = null;
            for (Row candidate : st.where("patients", "code", r.param("full_code"))) {
                if (Store.same(candidate.get("study_id"), r.puid())) {
                    p = candidate;
                }
            }
            if (p == null) {
                throw new ApiError(404, "Patient not found");
            }
            String type = r.param("type", "");
            Map<String, Row> days = new LinkedHashMap<>();
            List<Row> entries = new ArrayList<>(st.where("patient_history", "subject_id", p.get("id")));
            entries.sort((a, b) -> b.str("created_at").compareTo(a.str("created_at")));
            for (Row h : entries) {
                if (!type.isEmpty() && !"0".equals(type) && !type.equals(h.str("type"))) {
                    continue;
                }
                String day = h.str("created_at").substring(0, 10);
                Row date = days.computeIfAbsent(day, d -> new Row().with("date", d).with("history_list", new ArrayList<Row>()));
                @SuppressWarnings("unchecked")
                List<Row> list = (List<Row>) date.get("history_list");
                list.add(new Row().with("history_id", h.get("id")).with("history_tips", h.get("tips"))
                        .with("history_date", h.get("created_at")).with("history_type", h.get("type")).with("history_status", "1"));
            }
            // The app's type list puts its own "all types" first; type 0 (or none) asks for all.
            List<Row> types = new ArrayList<>();
            String[] names = {"Patient", "Visit", "Message"};
            for (int i = 0; i < names.length; i++) {
                types.add(new Row().with("type_id", i + 1).with("type_name", names[i]));
            }
            // PatientHistoryResponse reads both lists beside the envelope's status, not under "data".
            Map<String, Object> body = StubServer.envelope();
            body.put("type_list", types);
            body.put("history_date", new ArrayList<>(days.values()));
            return new StubServer.Raw(StubServer.GSON.toJson(body).getBytes(StandardCharsets.UTF_8), "application/json; charset=UTF-8");
        });
    }

    private static Row site(Store st, Req r) throws ApiError {
        String id = r.siteId();
        Row site = id == null ? null : st.find("sites", "id", id);
        if (site == null && id != null) {
            site = st.find("sites", "code", id);
        }
        if (site == null || !Store.same(site.get("study_id"), r.puid())) {
            throw new ApiError(404, "Site not found");
        }
        return site;
    }

    /** A member of the request's site, by account id. */
    private static Row doctor(Store st, Req r, String accountId) throws ApiError {
        Row site = site(st, r);
        for (Row m : st.where("members", "site_id", site.get("id"))) {
            if (Store.same(m.get("account_id"), accountId) && Store.same(m.get("study_id"), r.puid())) {
                return st.find("accounts", "id", accountId);
            }
        }
        throw new ApiError(404, "Doctor not found at this site");
    }

    /** "0" or nothing asks for the next free number of the site; a number gets the site code in front. */
    private static String fullCode(Store st, Req r, Row site, String code) {
        String prefix = site.str("code") + "-";
        if (code.isEmpty() || "0".equals(code)) {
            int next = 1;
            while (codeOwner(st, r.puid(), prefix + String.format("%03d", next)) != null) {
                next++;
            }
            return prefix + String.format("%03d", next);
        }
        return code.startsWith(prefix) ? code : prefix + code;
    }

    private static Row codeOwner(Store st, String studyId, String fullCode) {
        for (Row p : st.where("patients", "code", fullCode)) {
            if (Store.same(p.get("study_id"), studyId)) {
                return p;
            }
        }
        return null;
    }

    /** The numbers of a request's "phone" (comma-joined; the app sends AddPatientArguments.Phone as text). */
    private static List<String> phonesOf(Req r) {
        List<String> phones = new ArrayList<>();
        for (String phone : r.param("phone", "").split(",")) {
            if (!phone.trim().isEmpty() && !phones.contains(phone.trim())) {
                phones.add(phone.trim());
            }
        }
        return phones;
    }

    /** mobile first, then the added numbers. */
    private static List<String> allPhones(Row p) {
        List<String> all = new ArrayList<>();
        if (p.get("mobile") != null && !p.str("mobile").isEmpty()) {
            all.add(p.str("mobile"));
        }
        if (p.get("phones") instanceof List) {
            for (Object phone : (List<?>) p.get("phones")) {
                if (!all.contains(String.valueOf(phone))) {
                    all.add(String.valueOf(phone));
                }
            }
        }
        return all;
    }

    /** Replaces the numbers with the given ones, or adds those not there yet. */
    private static void setPhones(Row p, List<String> phones, boolean replace) {
        List<String> all = replace && !phones.isEmpty() ? new ArrayList<>() : allPhones(p);
        for (String phone : phones) {
            if (!all.contains(phone)) {
                all.add(phone);
            }
        }
        p.put("mobile", all.isEmpty() ? null : all.get(0));
        p.put("phones", all.isEmpty() ? new ArrayList<>() : new ArrayList<>(all.subList(1, all.size())));
    }

    private static List<String> plansOf(Store st, Row p) {
        List<String> uids = new ArrayList<>();
        for (Row plan : st.where("visit_plans", "study_id", p.get("study_id"))) {
            uids.add(plan.str("uid"));
        }
        return uids;
    }

    private static Row visitState(Store st, Row p, String planUid, boolean create) {
        for (Row vs : st.where("visit_states", "subject_id", p.get("id"))) {
            if (Store.same(vs.get("plan_id"), planUid)) {
                return vs;
            }
        }
        return create ? st.insert("visit_states", new Row().with("subject_id", p.get("id")).with("plan_id", planUid)) : null;
    }

    /** A visit task's state as the follow-up tab reads it: "upcoming" and "not_started" show as not started. */
    private static String visitState(Row task) {
        String state = task.str("follow_state");
        return "upcoming".equals(state) || "not_started".equals(state) ? "not_started" : state;
    }

    private static Row managers(Store st, Req r, boolean researchers) throws ApiError {
        Row site = site(st, r);
        List<Row> items = new ArrayList<>();
        for (Row m : st.where("members", "site_id", site.get("id"))) {
            Row a = st.find("accounts", "id", m.get("account_id"));
            if (a != null && Store.same(m.get("study_id"), r.puid()) && RESEARCHER_ROLES.contains(m.str("role")) == researchers) {
                items.add(new Row().with("id", a.get("id")).with("name", a.get("realname")));
            }
        }
        return new Row().with("items", items);
    }

    private static String groupName(Store st, Req r, Row self) throws ApiError {
        String name = r.param("name", "").trim();
        if (name.isEmpty()) {
            throw new ApiError(422, "Group name can not be empty");
        }
        for (Row g : st.where("subject_groups", "study_id", r.puid())) {
            if (g != self && name.equals(g.str("name"))) {
                throw new ApiError(422, "A group named " + name + " exists");
            }
        }
        return name;
    }

    /** The patient page (PatientInfoResponse.PatientInfoData). */
    private static Row infoJson(Store st, Row p) {
        Row site = st.find("sites", "id", p.get("site_id"));
        String prefix = site == null ? "" : site.str("code") + "-";
        String code = p.str("code");
        Row next = null;
        for (Row t : HomeEndpoints.tasks(st, p)) {
            String state = visitState(t);
            if (next == null && !"completed".equals(state)) {
                next = new Row().with("name", ((Row) t.get("plan")).get("name")).with("start_at", t.get("start_at"))
                        .with("follow_state", state).with("status_str", null);
            }
        }
        Object researcherId = p.get("researcher_id") != null ? p.get("researcher_id") : p.get("manager_id");
        List<Row> ext = new ArrayList<>();
        for (String phone : allPhones(p)) {
            ext.add(new Row().with("phone", phone).with("from", "patient").with("is_highlight", "0").with("connected", "0"));
        }
        return new Row().with("name", p.get("realname")).with("face", null).with("family_name", HomeEndpoints.familyName(p))
                .with("age", p.str("age")).with("next_follow", next).with("full_code", code)
                .with("code", code != null && code.startsWith(prefix) ? code.substring(prefix.length()) : code)
                .with("identifier", p.get("identifier")).with("phone", allPhones(p)).with("ext_phones", ext)
                .with("researcher", st.person(researcherId)).with("crc", st.person(p.get("crc_id")))
                .with("follow", Boolean.FALSE.equals(p.get("followed")) ? null : st.person(p.get("manager_id")))
                .with("followed_at", HomeEndpoints.enrolled(p).toString())
                .with("gender", p.get("gender") == null ? 0 : Integer.parseInt(p.str("gender")))
                .with("is_bind_patient", "0").with("is_discontinued", "1".equals(p.str("discontinued")) ? "1" : "0")
                .with("enroll_status", "1").with("username", null)
                .with("follow_visit_msg", HomeEndpoints.tasks(st, p).stream().filter(t -> !"completed".equals(visitState(t))).findFirst()
                        .map(t -> HomeEndpoints.visitMsg(st, ((Row) t.get("plan")).get("uid"))).orElse(null));
    }

    private static StubServer.Raw page(Row study, String title, String body) {
        return StubServer.page(title, "<h2>" + study.get("name") + "</h2>" + body);
    }

    private static void log(Store st, Row p, int type, String tips) {
        st.insert("patient_history", new Row().with("subject_id", p.get("id")).with("type", String.valueOf(type))
                .with("tips", tips).with("created_at", Store.now()));
    }
}

package stubserver;

import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Server stand-in: the endpoints of the form jobs. Form definitions (data_forms, with their fields) belong to a
 * study's visit plans (visit_plans); each filled form is a row of "responses" that moves through the states
 * editing -> submitted (-> editing again by revise), and queried -> replying -> replied. Every change checks and
 * bumps the response's revision. The form script is the app's own bundled copy (stubserver.assets, by default
 * src/main/assets), served with the version its header names.
 */
final class FormEndpoints {
    private static final Pattern SCRIPT_VERSION = Pattern.compile("(?m)^\\*\\s*(\\d+)\\s*$");
    private static final String SCRIPT = "plugins/dataform/application.js";

    private FormEndpoints() {
    }

    static void register(StubServer s) {
        Store st = s.store();

        s.on("subject/subject-forms", r -> {
            Row patient = patient(st, r.param("id"));
            List<Row> plans = new ArrayList<>();
            for (Row plan : st.where("visit_plans", "study_id", patient.get("study_id"))) {
                List<Row> forms = new ArrayList<>();
                for (Object formId : (List<?>) plan.get("form_ids")) {
                    Row form = st.find("data_forms", "id", formId);
                    List<Row> responses = new ArrayList<>();
                    for (Row resp : responsesOf(st, patient.str("id"), plan.str("uid"), form.str("uid"))) {
                        Row author = st.find("accounts", "id", resp.get("created_by"));
                        responses.add(new Row().with("id", resp.get("id")).with("state", resp.get("state"))
                                .with("mine", Store.same(resp.get("created_by"), r.user().get("id")) ? "1" : "0")
                                .with("created_by", author == null ? null : new Row().with("id", author.get("id"))
                                        .with("username", author.get("username")).with("realname", author.get("realname"))));
                    }
                    forms.add(new Row().with("id", form.get("id")).with("uid", form.get("uid")).with("name", form.get("name"))
                            .with("state", "allow").with("repeatable", form.get("repeatable"))
                            .with("subject_form", Boolean.TRUE.equals(form.get("subject_form"))).with("responses", responses));
                }
                plans.add(new Row().with("id", plan.get("id")).with("uid", plan.get("uid")).with("code", plan.get("code"))
                        .with("name", plan.get("name")).with("forms", forms));
            }
            return new Row().with("perm", "allow").with("plans", plans);
        });

        s.on("response/create", r -> {
            Row patient = patient(st, r.param("subject_id"));
            Row form = form(st, r.param("form_id"));
            Row plan = st.find("visit_plans", "uid", r.param("plan_id", ""));
            if (plan == null || !((List<?>) plan.get("form_ids")).contains(form.str("id"))) {
                throw new ApiError(404, "访视中没有该表单");
            }
            if (!"1".equals(form.str("repeatable")) && !responsesOf(st, patient.str("id"), plan.str("uid"), form.str("uid")).isEmpty()) {
                throw new ApiError(422, "该表单应答已存在");
            }
            Row resp = newResponse(st, patient, plan.str("uid"), form, r.user());
            return new Row().with("id", resp.get("id")).with("response_id", resp.get("id")).with("state", resp.get("state"))
                    .with("revision", resp.str("revision"));
        });

        s.on("response/view", r -> {
            Row resp = response(st, r.param("response_id"));
            Row form = form(st, resp.str("form_id"));
            return new Row().with("remote_id", resp.get("id")).with("subject_id", resp.get("subject_id"))
                    .with("plan_id", resp.get("plan_id")).with("form_id", resp.get("form_id")).with("state", resp.get("state"))
                    .with("revision", resp.get("revision")).with("responses", resp.get("responses"))
                    .with("response_fields", form.get("fields")).with("revisioned_responses", orEmpty(resp.get("revisioned_responses")))
                    .with("changed_fields", new Row()).with("queried_fields", orEmpty(resp.get("queried_fields")))
                    .with("notes", orEmpty(resp.get("notes"))).with("change_logs", orEmpty(resp.get("change_logs")))
                    .with("revisioned_change_logs", orEmpty(resp.get("revisioned_change_logs")))
                    .with("no_modify_fields", resp.get("no_modify_fields") == null ? new ArrayList<>() : resp.get("no_modify_fields"))
                    .with("data_form_revision", form.str("revision")).with("created_at", resp.get("created_at"));
        });

        s.on("response/save", r -> {
            Row resp = changeable(st, r, "editing");
            store(resp, r);
            return saved(bump(resp));
        });

        s.on("response/reply-save", r -> {
            Row resp = changeable(st, r, "queried", "replying");
            store(resp, r);
            resp.put("change_logs", json(r.param("raw_change_logs", "{}")));
            resp.put("no_modify_fields", new ArrayList<>(r.paramsWithPrefix("no_modify_fields[").values()));
            resp.put("state", "replying");
            return saved(bump(resp));
        });

        s.on("response/submit", r -> {
            Row resp = changeable(st, r, "editing");
            Map<?, ?> values = (Map<?, ?>) (r.param("raw_responses") == null ? resp.get("responses") : json(r.param("raw_responses")));
            List<String> missing = new ArrayList<>();
            for (Object f : (List<?>) form(st, resp.str("form_id")).get("fields")) {
                Row field = (Row) f;
                Object value = values.get(field.str("id"));
                if (Boolean.TRUE.equals(field.get("required")) && (value == null || String.valueOf(value).trim().isEmpty())) {
                    missing.add(field.str("label"));
                }
            }
            if (!missing.isEmpty()) {
                throw new ApiError(422, "请填写：" + String.join("、", missing));
            }
            store(bump(resp), r);
            resp.put("state", "submitted");
            resp.put("revisioned_responses", resp.get("responses"));
            resp.put("submitted_at", Store.now());
            return null;
        });

        s.on("response/revise", r -> {
            Row resp = bump(changeable(st, r, "submitted"));
            resp.put("state", "editing");
            return null;
        });

        s.on("response/reply-submit", r -> {
            Row resp = bump(changeable(st, r, "replying"));
            store(resp, r);
            resp.put("state", "replied");
            resp.put("reply_reason", r.param("reason"));
            resp.put("revisioned_responses", resp.get("responses"));
            resp.put("revisioned_change_logs", resp.get("change_logs"));
            resp.put("queried_fields", new Row());
            return null;
        });

        s.on("subject/be-provided-form", r -> {
            Row resp = response(st, r.param("response_id"));
            Row plan = st.find("visit_plans", "uid", resp.get("plan_id"));
            List<?> formIds = plan == null ? new ArrayList<>() : (List<?>) plan.get("form_ids");
            int at = formIds.indexOf(form(st, resp.str("form_id")).str("id"));
            Row next = new Row();
            if (at >= 0 && at + 1 < formIds.size()) {
                Row form = st.find("data_forms", "id", formIds.get(at + 1));
                List<Row> existing = responsesOf(st, resp.str("subject_id"), plan.str("uid"), form.str("uid"));
                next.with("response_id", existing.isEmpty() ? null : existing.get(0).get("id")).with("form_id", form.get("uid"))
                        .with("form_name", form.get("name")).with("permitted", "1");
            }
            return next;
        });

        s.on("subject/add-subject-form", r -> {
            Row patient = patient(st, r.param("sid"));
            Row form = form(st, r.param("form_id"));
            if (!Boolean.TRUE.equals(form.get("subject_form"))) {
                throw new ApiError(422, "该表单不能由受试者填写");
            }
            return st.insert("pushed_forms", new Row().with("subject_id", patient.get("id")).with("form_id", form.get("uid"))
                    .with("pushed_by", r.user().get("id")).with("pushed_at", Store.now()));
        });

        s.on("form/data-form-permitted", r -> {
            Row patient = patient(st, r.param("subject_id"));
            Row form = form(st, r.param("data_form_id"));
            Row resp = null;
            for (Row each : st.where("responses", "subject_id", patient.get("id"))) {
                if (Store.same(each.get("form_id"), form.get("uid"))) {
                    resp = each;
                }
            }
            boolean editable = resp == null || "editing".equals(resp.str("state"));
            return new Row().with("response_id", resp == null ? null : resp.get("id")).with("form_id", form.get("uid"))
                    .with("form_name", form.get("name")).with("permitted", editable ? "1" : "0");
        });

        s.on("subject/upload", r -> {
            Row patient = patient(st, r.param("id"));
            Upload file = r.files.get("file");
            if (file == null || file.bytes.length == 0) {
                throw new ApiError(422, "没有上传文件");
            }
            String fileId = AccountEndpoints.md5(patient.get("id") + ":" + st.newId() + ":" + file.filename);
            st.insert("uploads", new Row().with("id", fileId).with("subject_id", patient.get("id"))
                    .with("name", file.filename).with("size", file.bytes.length).with("bytes", file.bytes));
            return new Row().with("file_id", fileId).with("name", file.filename).with("size", file.bytes.length)
                    .with("url", "/media/" + fileId).with("type", file.filename.replaceAll(".*\\.", ""));
        });

        s.onPublic("/api/mobile/version", r -> {
            Row answer = new Row().with("canCancel", true).with("forceNotify", 0).with("description", "");
            if ("application".equals(r.param("type"))) {
                String script = script();
                Matcher m = SCRIPT_VERSION.matcher(script);
                answer.with("versionCode", m.find() ? Integer.parseInt(m.group(1)) : 0).with("downloadUrl", "/" + SCRIPT)
                        .with("filename", "application.js").with("size", String.valueOf(script.length()))
                        .with("md5", AccountEndpoints.md5(script));
            } else {
                Row latest = null;
                for (Row v : st.table("app_versions")) {
                    if (latest == null || Long.parseLong(v.str("versionCode")) > Long.parseLong(latest.str("versionCode"))) {
                        latest = v;
                    }
                }
                answer.with("versionCode", 2021080219).with("versionName", "1.8.5 RC").with("downloadUrl", "").with("size", "0");
                if (latest != null) {
                    answer.putAll(latest);
                }
            }
            return new StubServer.Raw(StubServer.GSON.toJson(answer).getBytes("UTF-8"), "application/json; charset=UTF-8");
        });

        // The web page of one response (the voice module's review opens it in a WebView, with no token): read-only.
        s.onPublic("/form/response", r -> {
            Row resp = response(st, r.param("response_id"));
            Row patient = patient(st, resp.str("subject_id"));
            if (!Store.same(patient.get("study_id"), r.puid())) {
                throw new ApiError(404, "表单应答不存在");
            }
            Row form = form(st, resp.str("form_id"));
            StringBuilder html = new StringBuilder("<p>").append(escape(patient.str("code"))).append(" ")
                    .append(escape(resp.str("state"))).append("</p><dl>");
            for (Object f : (List<?>) form.get("fields")) {
                Object value = ((Map<?, ?>) resp.get("responses")).get(((Row) f).str("id"));
                html.append("<dt>").append(escape(((Row) f).str("label"))).append("</dt><dd>")
                        .append(escape(value == null ? "" : String.valueOf(value))).append("</dd>");
            }
            return StubServer.page(escape(form.str("name")), html.append("</dl>").toString());
        });

        s.onPublic("/" + SCRIPT, r -> new StubServer.Raw(script().getBytes("UTF-8"), "application/javascript; charset=UTF-8",
                "application.js"));
    }

    /**
     * The patient's entry (screening) form response, created when the study has an entry form and the patient has
     * none yet; null when the study has no entry form. The patients part answers subject/create with it.
     */
    static String entryResponse(Store st, Row patient) {
        for (Row form : st.where("data_forms", "study_id", patient.get("study_id"))) {
            if (Boolean.TRUE.equals(form.get("entry"))) {
                for (Row plan : st.where("visit_plans", "study_id", patient.get("study_id"))) {
                    if (((List<?>) plan.get("form_ids")).contains(form.str("id"))) {
                        List<Row> existing = responsesOf(st, patient.str("id"), plan.str("uid"), form.str("uid"));
                        return existing.isEmpty() ? newResponse(st, patient, plan.str("uid"), form, null).str("id")
                                : existing.get(0).str("id");
                    }
                }
            }
        }
        return null;
    }

    private static Row newResponse(Store st, Row patient, String planUid, Row form, Row user) {
        return st.insert("responses", new Row().with("id", st.newId()).with("subject_id", patient.get("id"))
                .with("plan_id", planUid).with("form_id", form.get("uid")).with("state", "editing").with("revision", 0L)
                .with("responses", new Row()).with("notes", new Row()).with("change_logs", new Row())
                .with("created_by", user == null ? null : user.get("id")).with("created_at", Store.now()));
    }

    private static List<Row> responsesOf(Store st, String subjectId, String planUid, String formUid) {
        List<Row> found = new ArrayList<>();
        for (Row resp : st.where("responses", "subject_id", subjectId)) {
            if (Store.same(resp.get("plan_id"), planUid) && Store.same(resp.get("form_id"), formUid)) {
                found.add(resp);
            }
        }
        return found;
    }

    /** The response named by "id", in one of the given states and at the revision the request names. */
    private static Row changeable(Store st, Req r, String... states) throws ApiError {
        Row resp = response(st, r.param("id"));
        if (!java.util.Arrays.asList(states).contains(resp.str("state"))) {
            throw new ApiError(422, "表单当前状态为" + resp.str("state") + "，不能进行此操作");
        }
        if (!Store.same(resp.get("revision"), r.param("revision", "0"))) {
            throw new ApiError(409, "表单已被他人修改（版本" + resp.str("revision") + "），请刷新后重试");
        }
        return resp;
    }

    private static Row bump(Row resp) {
        resp.put("revision", Long.parseLong(resp.str("revision")) + 1);
        return resp;
    }

    private static void store(Row resp, Req r) {
        if (r.param("raw_responses") != null) {
            resp.put("responses", json(r.param("raw_responses")));
        }
        if (r.param("raw_notes") != null) {
            resp.put("notes", json(r.param("raw_notes")));
        }
        resp.put("updated_at", Store.now());
    }

    private static Row saved(Row resp) {
        return new Row().with("response_id", resp.get("id")).with("id", resp.get("id")).with("subject_id", resp.get("subject_id"))
                .with("state", resp.get("state")).with("revision", resp.get("revision")).with("merge", resp.get("responses"));
    }

    private static Object json(String text) {
        Object value = Store.convert(new JsonParser().parse(text));
        return value instanceof Map ? value : new Row();
    }

    private static Object orEmpty(Object value) {
        return value == null ? new Row() : value;
    }

    private static Row patient(Store st, String id) throws ApiError {
        Row patient = id == null ? null : st.find("patients", "id", id);
        if (patient == null) {
            throw new ApiError(404, "受试者不存在");
        }
        return patient;
    }

    /** A form by its id or uid. */
    private static Row form(Store st, String id) throws ApiError {
        Row form = id == null ? null : st.find("data_forms", "uid", id);
        if (form == null && id != null) {
            form = st.find("data_forms", "id", id);
        }
        if (form == null) {
            throw new ApiError(404, "表单不存在");
        }
        return form;
    }

    private static Row response(Store st, String id) throws ApiError {
        Row resp = id == null ? null : st.find("responses", "id", id);
        if (resp == null) {
            throw new ApiError(404, "表单应答不存在");
        }
        return resp;
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String script() throws IOException {
        File file = new File(System.getProperty("stubserver.assets", "src/main/assets"), SCRIPT);
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }
}

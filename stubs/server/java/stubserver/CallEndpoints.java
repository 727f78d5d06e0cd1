package stubserver;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Server stand-in: the endpoints of the call jobs. Calls through the platform (it rings the doctor's
 * number, then the patient's), the doctor's own numbers, the follow-up SMS, call recordings and
 * uploaded recordings, follow-up notes, quick-record photos by category, medical-record photos, and
 * the object-storage token. Uploaded files are kept in the "files" table and served by file/download.
 */
final class CallEndpoints {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private CallEndpoints() {
    }

    static void register(StubServer s) {
        Store st = s.store();

        // The platform calls the doctor back, then connects the patient's number.
        s.on("subject/call-back", r -> {
            Row p = r.patient(r.param("subject_id"));
            String mobile = r.param("mobile", "");
            if (mobile.isEmpty()) {
                throw new ApiError(422, "请选择受试者号码");
            }
            String doctorNumber = r.param("doctor_mobile", r.param("short_number", r.user().str("mobile")));
            return st.insert("calls", new Row().with("subject_id", p.get("id")).with("caller", doctorNumber)
                    .with("called", mobile).with("plan_id", r.param("plan_id", r.param("check_code")))
                    .with("start_time", "").with("stop_time", "").with("call_status", "0")
                    .with("requested_at", Store.now()).with("doctor_id", r.user().get("id")));
        });
        s.on("patient/phone_list", r -> {
            String code = r.param("full_code", "");
            for (Row p : HomeEndpoints.patients(st, r)) {
                if (code.equals(p.str("code"))) {
                    return Map.of("phone", numbers(p));
                }
            }
            throw new ApiError(404, "Patient not found");
        });
        s.on("doctor/doctor-phones", r -> doctorPhones(st, r.user()));
        s.on("doctor/add-phone", r -> {
            String phone = r.param("phone", "").trim();
            if (!phone.matches("\\+?[0-9-]{5,20}")) {
                throw new ApiError(422, "号码格式不正确");
            }
            for (Row known : doctorPhones(st, r.user())) {
                if (phone.equals(known.str("phone"))) {
                    throw new ApiError(422, "号码已存在");
                }
            }
            st.insert("doctor_phones", new Row().with("account_id", r.user().get("id")).with("phone", phone)
                    .with("tag", r.param("tags", "")));
            Row me = r.user();
            List<Row> items = new ArrayList<>();
            for (Row known : doctorPhones(st, me)) {
                items.add(new Row().with("id", known.get("id")).with("phone", known.get("phone")).with("tags", known.get("tag")));
            }
            return new Row().with("id", me.get("id")).with("username", me.get("username")).with("realname", me.get("realname"))
                    .with("mobile", me.get("mobile")).with("avatar", me.get("face")).with("items", items);
        });
        s.on("doctor/del-phone", r -> {
            Row phone = st.find("doctor_phones", "id", r.param("phone_id"));
            if (phone == null || !Store.same(phone.get("account_id"), r.user().get("id"))) {
                throw new ApiError(404, "号码不存在");
            }
            st.delete("doctor_phones", "id", phone.get("id"));
            return ok("删除成功");
        });
        s.on("/api/sms/send", r -> {
            String mobile = r.param("mobile", "");
            if (!mobile.matches("1\\d{10}")) {
                throw new ApiError(422, "手机号码不正确");
            }
            Row sms = st.insert("sms", new Row().with("mobile", mobile).with("template", r.param("template"))
                    .with("service", r.param("service")).with("params", r.paramsWithPrefix("params["))
                    .with("sent_at", Store.now()).with("doctor_id", r.user().get("id")));
            // The send service answers without the envelope: the receivers and the environment.
            return new StubServer.Raw(StubServer.GSON.toJson(Map.of("receivers", List.of(sms.str("mobile")), "env", "stub"))
                    .getBytes(java.nio.charset.StandardCharsets.UTF_8), "application/json; charset=UTF-8");
        });

        // A patient's follow-up call recordings (type 0) and uploaded recordings (type 1).
        s.on("subject/call-back-list", r -> {
            Row p = r.patient(r.param("subject_id"));
            List<Row> items = new ArrayList<>();
            if ("1".equals(r.param("type", "0"))) {
                for (Row u : st.where("call_uploads", "subject_id", p.get("id"))) {
                    items.add(u);
                }
            } else {
                for (Row c : st.where("calls", "subject_id", p.get("id"))) {
                    items.add(callJson(s, c));
                }
            }
            items.sort(Comparator.comparingLong((Row i) -> Long.parseLong(i.str("id"))).reversed());
            return r.page(items);
        });
        s.on("subject/upload-call-back", r -> {
            Row p = r.patient(r.param("subject_id"));
            Upload file = r.files.get("file[]");
            if (file == null && r.param("file_id") == null) {
                throw new ApiError(422, "请选择录音文件");
            }
            String fileId = file == null ? r.param("file_id") : store(st, file).str("id");
            Row me = r.user();
            st.insert("call_uploads", new Row().with("uid", UUID.randomUUID().toString()).with("study_id", p.get("study_id"))
                    .with("site_id", p.get("site_id")).with("subject_id", p.get("id")).with("user_id", me.get("id"))
                    .with("file_id", fileId).with("file_name", r.param("file_name", file == null ? fileId : file.filename))
                    .with("created_at", Store.now()).with("updated_at", Store.now()).with("deleted_at", null));
            return ok("上传成功");
        });
        s.on("subject/subject-upload-call-back", r -> {
            Upload file = r.files.get("file[]");
            if (file == null) {
                throw new ApiError(422, "请选择录音文件");
            }
            Row stored = store(st, file);
            st.insert("call_uploads", new Row().with("uid", UUID.randomUUID().toString()).with("study_id", r.puid())
                    .with("subject_id", null).with("user_id", r.user().get("id")).with("file_id", stored.get("id"))
                    .with("file_name", r.param("file_name", file.filename)).with("created_at", Store.now()).with("updated_at", Store.now()));
            return ok("上传成功");
        });
        s.on("subject/download-call-back", r -> media(st, r.param("id")));
        s.onPublic("file/download", r -> media(st, r.param("id")));

        // Follow-up notes.
        s.on("subject-note/list-all", r -> {
            String subject = r.param("subject_id", "");
            List<Row> items = new ArrayList<>();
            for (Row p : HomeEndpoints.patients(st, r)) {
                if (!subject.isEmpty() && !Store.same(p.get("id"), subject)) {
                    continue;
                }
                for (Row n : st.where("notes", "subject_id", p.get("id"))) {
                    items.add(noteItem(st, n, p));
                }
            }
            items.sort(Comparator.comparing((Row i) -> i.str("published_at")).reversed());
            return r.page(items);
        });
        s.on("subject-note/create", r -> {
            Row p = r.patient(r.param("subject_id"));
            Row note = st.insert("notes", new Row().with("subject_id", p.get("id")).with("created_by", r.user().get("id"))
                    .with("created_at", Store.now()));
            return saveNote(r, note);
        });
        s.on("subject-note/update", r -> saveNote(r, note(st, r)));
        s.on("subject-note/view", r -> {
            Row n = note(st, r);
            return new Row().with("id", n.get("id")).with("title", n.get("title")).with("published_at", n.get("published_at"))
                    .with("updated_at", n.get("updated_at")).with("content", n.get("content")).with("recordList", new ArrayList<>());
        });
        s.on("subject-note/delete", r -> {
            st.delete("notes", "id", note(st, r).get("id"));
            return new Row();
        });

        // Quick-record photos of a patient, by photo category of the study.
        s.on("img-response/forms", r -> {
            List<Row> forms = new ArrayList<>();
            Row study = st.find("studies", "id", r.puid());
            for (Row f : st.where("img_forms", "study_id", r.puid())) {
                forms.add(new Row().with("id", f.get("id")).with("name", f.get("name")).with("study_name", study == null ? null : study.get("name")));
            }
            return forms;
        });
        s.on("img-response/view", r -> {
            Row p = r.patient(r.param("subject_id"));
            Row form = imgForm(st, r);
            Row study = st.find("studies", "id", p.get("study_id"));
            List<Row> details = new ArrayList<>();
            for (Row img : st.where("images", "subject_id", p.get("id"))) {
                if (Store.same(img.get("img_form_id"), form.get("id"))) {
                    details.add(new Row().with("id", img.get("id")).with("img", imageJson(s, img))
                            .with("study_name", study.get("name")).with("position", details.size()).with("mark_for_delete", 0));
                }
            }
            Row formJson = new Row().with("id", form.get("id")).with("name", form.get("name")).with("study_name", study.get("name"));
            return new Row().with("img_details", details).with("response", new Row().with("id", p.get("id") + "-" + form.get("id"))
                    .with("state", details.isEmpty() ? "not_started" : "editing").with("study_name", study.get("name")).with("img_form", formJson));
        });
        s.on("img-response/add-img", r -> {
            Row p = r.patient(r.param("subject_id"));
            Row form = imgForm(st, r);
            Upload file = r.files.get("file[]");
            if (file == null) {
                throw new ApiError(422, "请选择图片");
            }
            Row stored = store(st, file);
            st.insert("images", new Row().with("subject_id", p.get("id")).with("img_form_id", form.get("id"))
                    .with("file_id", stored.get("id")).with("name", file.filename).with("size", file.bytes.length)
                    .with("type", "image").with("created_at", Store.now()));
            return ok("上传成功");
        });
        s.on("img-response/bat-delete-img", r -> {
            Row p = r.patient(r.param("subject_id"));
            Map<String, String> ids = r.paramsWithPrefix("img[");
            if (ids.isEmpty()) {
                throw new ApiError(422, "请选择需要删除的图片");
            }
            for (String id : ids.values()) {
                Row img = st.find("images", "id", id);
                if (img == null || !Store.same(img.get("subject_id"), p.get("id"))) {
                    throw new ApiError(404, "图片不存在");
                }
            }
            for (String id : ids.values()) {
                st.delete("images", "id", id);
            }
            return ok("删除成功");
        });

        // Medical records of a patient with their photos; paged by the last id shown.
        s.on("patient/patient-record/list", r -> {
            Row p = r.patient(r.param("subject_id"));
            long last = Long.parseLong(r.param("last_id", "0"));
            int perPage = r.intParam("per-page", 10);
            List<Row> items = new ArrayList<>();
            List<Row> records = new ArrayList<>(st.where("patient_records", "subject_id", p.get("id")));
            records.sort(Comparator.comparingLong(rec -> Long.parseLong(rec.str("id"))));
            for (Row rec : records) {
                if (Long.parseLong(rec.str("id")) > last && items.size() < perPage) {
                    items.add(new Row().with("id", rec.get("id")).with("created_at", rec.get("created_at")).with("plan_name", rec.get("plan_name")));
                }
            }
            return Map.of("items", items);
        });
        s.on("patient/patient-record/info", r -> {
            Row rec = st.find("patient_records", "id", r.param("id"));
            if (rec == null) {
                throw new ApiError(404, "Record not found");
            }
            Row p = r.patient(rec.str("subject_id"));
            Row site = st.find("sites", "id", p.get("site_id"));
            Row study = st.find("studies", "id", p.get("study_id"));
            List<Row> imgs = new ArrayList<>();
            for (Row img : st.where("images", "record_id", rec.get("id"))) {
                String link = media(s, img.get("file_id") == null ? img.str("id") : img.str("file_id"));
                imgs.add(new Row().with("id", img.get("id")).with("link", link).with("smallLink", link)
                        .with("profile", new Row().with("name", img.get("name")).with("size", String.valueOf(img.get("size")))
                                .with("type", "image").with("extension", "png")));
            }
            return new Row().with("id", rec.get("id")).with("created_at", rec.get("created_at")).with("subject_name", p.get("realname"))
                    .with("subject_code", p.get("code")).with("site_name", site == null ? null : site.get("name"))
                    .with("study_name", study == null ? null : study.get("name")).with("plan_name", rec.get("plan_name")).with("imgs", imgs);
        });

        // Object storage: short-lived upload credentials, sent without the envelope.
        s.onPublic("/api/getOssToken", r -> {
            Row token = st.insert("oss_tokens", new Row().with("AccessKeyId", "STS." + UUID.randomUUID().toString().replace("-", ""))
                    .with("AccessKeySecret", UUID.randomUUID().toString().replace("-", ""))
                    .with("SecurityToken", UUID.randomUUID().toString()).with("RequestId", UUID.randomUUID().toString())
                    .with("Expiration", LocalDateTime.now().plusHours(1).format(DateTimeFormatter.ISO_LOCAL_DATE_TIME) + "Z"));
            return new StubServer.Raw(StubServer.GSON.toJson(token).getBytes(java.nio.charset.StandardCharsets.UTF_8),
                    "application/json; charset=UTF-8");
        });
    }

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

    /** The account's own mobile first (id "0", the default number), then the numbers added. */
    private static List<Row> doctorPhones(Store st, Row me) {
        List<Row> phones = new ArrayList<>();
        phones.add(new Row().with("id", "0").with("phone", me.get("mobile")).with("tag", "默认"));
        for (Row phone : st.where("doctor_phones", "account_id", me.get("id"))) {
            phones.add(new Row().with("id", phone.get("id")).with("phone", phone.get("phone")).with("tag", phone.get("tag")));
        }
        return phones;
    }

    private static Map<String, Object> ok(String message) {
        Map<String, Object> ok = new LinkedHashMap<>();
        ok.put("ok", "1");
        ok.put("message", message);
        return ok;
    }

    /** A recorded call; it can be played once the platform has its recording (a stop time). */
    private static Row callJson(StubServer s, Row c) {
        boolean recorded = !c.str("stop_time").isEmpty();
        String link = recorded ? media(s, c.str("id")) : null;
        return new Row().with("id", c.get("id")).with("caller", c.get("caller")).with("called", c.get("called"))
                .with("start_time", c.str("start_time").isEmpty() ? null : c.get("start_time"))
                .with("stop_time", recorded ? c.get("stop_time") : null).with("called_pick_time", c.get("start_time"))
                .with("call_time", c.get("requested_at")).with("call_status", c.get("call_status"))
                .with("file_state", new Row().with("code", recorded ? "4" : "0").with("mp3", link).with("amr", null).with("caf", null));
    }

    private static String media(StubServer s, String id) {
        return s.baseUrl() + StubServer.API_PREFIX + "file/download?id=" + id;
    }

    private static Row store(Store st, Upload file) {
        return st.insert("files", new Row().with("name", file.filename).with("bytes", file.bytes));
    }

    /**
     * The bytes of a file by id: a call's recording (silence as long as the call), an uploaded file,
     * or a photo of the seed without upload (a plain image). Ids are unique across the store.
     */
    private static StubServer.Raw media(Store st, String id) throws ApiError, IOException {
        Row call = st.find("calls", "id", id);
        if (call != null && !call.str("stop_time").isEmpty()) {
            long seconds = java.time.Duration.between(LocalDateTime.parse(call.str("start_time"), TIME),
                    LocalDateTime.parse(call.str("stop_time"), TIME)).getSeconds();
            return new StubServer.Raw(wav((int) Math.max(1, seconds)), "audio/wav");
        }
        Row file = st.find("files", "id", id);
        if (file != null) {
            return new StubServer.Raw((byte[]) file.get("bytes"), "application/octet-stream");
        }
        Row image = st.find("images", "id", id);
        if (image == null) {
            throw new ApiError(404, "File not found");
        }
        BufferedImage picture = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = picture.getGraphics();
        g.setColor(new Color(id.hashCode() & 0xffffff));
        g.fillRect(0, 0, 64, 64);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", out);
        return new StubServer.Raw(out.toByteArray(), "image/png");
    }

    /** A mono 8 kHz 8-bit WAV of silence. */
    private static byte[] wav(int seconds) {
        int samples = 8000 * seconds;
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + samples).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + samples).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes()).putInt(samples);
        for (int i = 0; i < samples; i++) {
            b.put((byte) 128);
        }
        return b.array();
    }

    private static Row note(Store st, Req r) throws ApiError {
        Row n = st.find("notes", "id", r.param("id"));
        if (n == null) {
            throw new ApiError(404, "笔记不存在");
        }
        r.patient(n.str("subject_id"));
        return n;
    }

    private static Row saveNote(Req r, Row note) throws ApiError {
        String title = r.param("title", "").trim();
        String published = r.param("published_at", "").trim();
        if (title.isEmpty() || published.isEmpty()) {
            throw new ApiError(422, title.isEmpty() ? "标题不能为空" : "日期不能为空");
        }
        note.with("title", title).with("published_at", published).with("content", r.param("content", "")).with("updated_at", Store.now());
        return new Row().with("id", note.get("id")).with("content", note.get("content")).with("create_at", note.get("created_at"))
                .with("updated_at", note.get("updated_at")).with("published_at", published).with("attachments", new ArrayList<>());
    }

    private static Row noteItem(Store st, Row n, Row p) {
        Row site = st.find("sites", "id", p.get("site_id"));
        String code = p.str("code");
        String shortCode = code.contains("-") ? code.substring(code.indexOf('-') + 1) : code;
        return new Row().with("id", n.get("id")).with("title", n.get("title")).with("updated_at", n.get("updated_at"))
                .with("published_at", n.get("published_at"))
                .with("subject", new Row().with("id", p.get("id")).with("name", p.get("realname")).with("code", shortCode)
                        .with("full_code", code).with("site_id", p.get("site_id")))
                .with("site", site == null ? null : new Row().with("id", site.get("id")).with("code", site.get("code"))
                        .with("name", site.get("name")).with("status", "1"))
                .with("attachments", new ArrayList<>());
    }

    private static Row imgForm(Store st, Req r) throws ApiError {
        Row form = st.find("img_forms", "id", r.param("img_form_id"));
        if (form == null || !Store.same(form.get("study_id"), r.puid())) {
            throw new ApiError(404, "图片分类不存在");
        }
        return form;
    }

    private static Row imageJson(StubServer s, Row img) {
        String link = media(s, img.get("file_id") == null ? img.str("id") : img.str("file_id"));
        return new Row().with("id", img.get("id")).with("name", img.get("name")).with("size", img.get("size"))
                .with("type", img.get("type")).with("url", link).with("fullUrl", link).with("thumbnailWidth", 64)
                .with("thumbnailUrl", link);
    }
}

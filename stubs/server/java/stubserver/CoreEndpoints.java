package stubserver;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import javax.imageio.ImageIO;

/**
 * Server stand-in: the endpoints of the core jobs, and the QR images of the links it hands out: a study's share QR
 * ("qrcode_url" of my/studies2 and study/list2, a full link), a patient's QR (followmini/patient/subject-qrcode,
 * subject/wechat-qrcode) and her data-collection QR. Each image is a real QR code of "kind:id:code" of the record it
 * names. system/log takes the timing report of the app's API calls (ReportApiService: "content" holds the rows, "type"
 * and "platform" say what and from where) and keeps each report in table "system_logs".
 */
final class CoreEndpoints {
    private static final String QR_PATH = "qrcode.png";

    private CoreEndpoints() {
    }

    static void register(StubServer s) {
        Store st = s.store();
        s.on("system/log", r -> {
            st.insert("system_logs", new Row().with("account_id", r.user().get("id")).with("type", r.param("type"))
                    .with("platform", r.param("platform")).with("content", r.param("content", "")).with("created_at", Store.now()));
            return new Row().with("ok", "1");
        });
        for (Row study : st.table("studies")) {
            if (study.get("qrcode_url") == null) {
                study.put("qrcode_url", s.baseUrl() + qrLink("study", study.get("id")));
            }
        }
        s.onPublic("/" + QR_PATH, r -> {
            String kind = r.param("of", "");
            Row record = st.find("study".equals(kind) ? "studies" : "patients", "id", r.param("id", ""));
            if (record == null || !Arrays.asList("study", "subject", "wechat").contains(kind)) {
                throw new ApiError(404, "QR code not found");
            }
            return qrImage(kind + ":" + record.get("id") + ":" + record.get("code"));
        });
        // The QR that binds a patient's WeChat for data collection (URLConstants.buildSubjectQrCodeUrl), for a patient
        // of the study that "puid" names.
        s.onPublic("/subject/data-collection-qrcode.png", r -> {
            Row p = st.find("patients", "id", r.param("subject_id", ""));
            if (p == null || !Store.same(p.get("study_id"), r.study().get("id"))) {
                throw new ApiError(404, "QR code not found");
            }
            return qrImage("collection:" + p.get("id") + ":" + p.get("code"));
        });
    }

    private static StubServer.Raw qrImage(String text) throws Exception {
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage image = new BufferedImage(code.getWidth(), code.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < code.getWidth(); x++) {
            for (int y = 0; y < code.getHeight(); y++) {
                image.setRGB(x, y, code.get(x, y) ? 0x000000 : 0xffffff);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return new StubServer.Raw(out.toByteArray(), "image/png");
    }

    /** The server-relative link (no leading slash) of the QR image of a study ("study") or a patient ("subject", "wechat"). */
    static String qrLink(String kind, Object id) {
        return QR_PATH + "?of=" + kind + "&id=" + id;
    }
}

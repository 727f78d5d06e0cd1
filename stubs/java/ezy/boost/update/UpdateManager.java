// Stand-in for czy1121's update checker (not served): fetches the URL on a background thread, hands the body to the app's parser and, when there is a newer version, shows a dialog whose update button opens the download URL.
package ezy.boost.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

public final class UpdateManager {
    private static final String PREFS = "ezy_update";
    private static final String IGNORED_VERSION = "ignored_version";

    private UpdateManager() {
    }

    public static Builder create(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private String url;
        private IUpdateParser parser;
        private boolean manual;
        private boolean reportFailure;

        public Builder(Context context) {
            this.context = context;
        }

        /** Download over Wi-Fi only: this checker downloads nothing itself. */
        public Builder b(boolean wifiOnly) {
            return this;
        }

        /** The URL whose body says what the newest version is. */
        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        /** A checker option (the app passes false) that has no use here. */
        public Builder c(boolean option) {
            return this;
        }

        public Builder setParser(IUpdateParser parser) {
            this.parser = parser;
            return this;
        }

        /** A check the user asked for: says so when there is no update, and shows ignored versions. */
        public Builder setManual(boolean manual) {
            this.manual = manual;
            return this;
        }

        /** A checker option (the app passes false) that has no use here. */
        public Builder d(boolean option) {
            return this;
        }

        /** Shows a message when the check fails. */
        public Builder e(boolean reportFailure) {
            this.reportFailure = reportFailure;
            return this;
        }

        /** Notification id of a download: this checker downloads nothing itself. */
        public Builder setNotifyId(int notifyId) {
            return this;
        }

        /** Runs the check. */
        public void check() {
            final String checkUrl = url;
            final IUpdateParser checkParser = parser;
            new Thread(() -> {
                UpdateInfo info = null;
                try {
                    info = checkParser.parse(fetch(checkUrl));
                } catch (Exception e) {
                    info = null;
                }
                final UpdateInfo result = info;
                mainHandler.post(() -> onChecked(result));
            }, "update-check").start();
        }

        private static String fetch(String address) throws IOException {
            HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            try {
                int code = connection.getResponseCode();
                if (code < 200 || code >= 300) {
                    throw new IOException("HTTP " + code);
                }
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                    return new String(out.toByteArray(), StandardCharsets.UTF_8);
                }
            } finally {
                connection.disconnect();
            }
        }

        private void onChecked(UpdateInfo info) {
            if (info == null) {
                if (reportFailure) {
                    Toast.makeText(context, "检查更新失败", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            if (!info.hasUpdate) {
                if (manual) {
                    Toast.makeText(context, "已是最新版本", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            if (!manual && !info.isForce && info.isIgnorable && prefs.getInt(IGNORED_VERSION, -1) == info.versionCode) {
                return;
            }
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                return;
            }
            String message = TextUtils.isEmpty(info.updateContent) ? "" : info.updateContent;
            if (info.size > 0) {
                message += "\n\n大小：" + String.format(Locale.ROOT, "%.1fMB", info.size / 1048576f);
            }
            AlertDialog.Builder dialog = new AlertDialog.Builder(context)
                    .setTitle("发现新版本 " + (info.versionName == null ? "" : info.versionName))
                    .setMessage(message)
                    .setCancelable(!info.isForce)
                    .setPositiveButton("立即更新", (d, which) -> openDownload(info.url));
            if (!info.isForce) {
                dialog.setNegativeButton("以后再说", null);
                if (info.isIgnorable) {
                    dialog.setNeutralButton("忽略该版", (d, which) -> prefs.edit().putInt(IGNORED_VERSION, info.versionCode).apply());
                }
            }
            dialog.show();
        }

        /**
         * This only hands the URL to whatever app handles ACTION_VIEW, and md5 is never read; the
         * library's UpdateManager downloads the package itself with a progress notification,
         * checks its MD5 and then starts the install.
         */
        private void openDownload(String downloadUrl) {
            if (TextUtils.isEmpty(downloadUrl)) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl));
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                context.startActivity(intent);
            } catch (RuntimeException noBrowser) {
                Toast.makeText(context, "无法打开下载地址", Toast.LENGTH_SHORT).show();
            }
        }
    }
}

/*
 * Wraps each OkHttp call: it forces Connection: close, logs the request and a readable body text,
 * and records the URL through RequestEngineer and UrlPoolManager before proceeding. The response
 * body is then read fully into a string, which closes the original. Members holding empty arrays
 * or empty strings are stripped from that string, and it is served back through a rebuilt
 * response. Failures in proceed are reported and rethrown.
 */
package com.briravik.speech.engineers;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.briravik.speech.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.util.Locale;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public class CustomInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        final String CONNECTION_CLOSE = "close";
        // Connection: close makes the server and OkHttp drop the connection after this exchange
        // instead of reusing it.
        Request request = chain.request().newBuilder().addHeader("Connection", CONNECTION_CLOSE).build();
        long t1 = System.nanoTime();
        RequestBody requestBody = request.body();
        // NON_START stays as the body text for null bodies and for body types other than form and
        // multipart.
        String requestBodyStr = "NON_START";
        if (requestBody instanceof FormBody){
            requestBodyStr = setUpFormBody((FormBody) requestBody);

        } else if (requestBody instanceof MultipartBody){
            requestBodyStr = setUpMultipartBody((MultipartBody) requestBody);
        }
        // Locking on the class keeps one request's header line and body line together when calls
        // log at the same time.
        synchronized (CustomInterceptor.class) {
            LogUtils.i("NETWORK REQUEST",
                    String.format(Locale.getDefault(), "Sending %s request %s on %s%n%s",
                            request.method().toUpperCase(), request.url(),
                            chain.connection(), request.headers()), LogUtils.getLastVersion());
            LogUtils.i("NETWORK REQUEST", String.format(Locale.getDefault(), "Request Body: %s",
                    requestBodyStr), LogUtils.getLastVersion());
        }
        storeUrl(request, requestBodyStr);
        Response response;
        try {
            // The failure is reported and then rethrown unchanged, so the caller still sees the
            // original exception.
            response = chain.proceed(request);
        } catch (Exception e) {
            reportFailureApi(e);
            throw e;
        }
        // The receive time is read from the original response before its body is consumed and
        // replaced.
        long timeStamp = response.receivedResponseAtMillis();
        response = response.newBuilder().build();

        long t2 = System.nanoTime();
        LogUtils.i("NETWORK RESPONSE",
                String.format(Locale.getDefault(), "Received response for %s in %.1fms%n",
                        response.request().url(), (t2 - t1) / 1e6d), LogUtils.getLastVersion());
        String bodyStr = readResponseBody(response);
        bodyStr = updateResponseBodyStr(bodyStr);
        Response.Builder builder = response.newBuilder();
        // The caller gets the body that setUpResult sets, carrying the cleaned text; the string
        // updateResult returns only feeds the log line below.
        reportApi(response, timeStamp, bodyStr);
        setUpResult(builder, response, bodyStr);
        bodyStr = updateResult(response, bodyStr);
        // Bodies of 4096 characters or more log only their first 512: a 5000-character body logs
        // 512 characters, while a 4000-character body logs in full.
        bodyStr = bodyStr.substring(0, bodyStr.length() >= 4096 ? 512 : bodyStr.length());
        LogUtils.i("NETWORK RESPONSE",
                String.format(Locale.getDefault(), "Response Body: %s", bodyStr), LogUtils.getLastVersion());
        return builder.build();
    }

    @NonNull
    private String setUpFormBody(FormBody requestBody) {
        // Builds name=value pairs joined by & from FormBody's decoded names and values. Fields a=1
        // and b=2 give a=1&b=2, and no fields give an empty string.
        int size = requestBody.size();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < size; i++) {
            sb.append(requestBody.name(i));
            sb.append("=");
            sb.append(requestBody.value(i));
            if (i < size - 1) {
                sb.append("&");
            }
        }
        return sb.toString();
    }

    private String setUpMultipartBody(MultipartBody requestBody) {
        String requestBodyStr = "NON_START";
        try {
            int size = requestBody.size();
            StringBuilder sb = new StringBuilder();
            // Each part's headers and body are read from its declared fields by reflection; any
            // failure is logged and NON_START is returned.
            Field headersField = MultipartBody.Part.class.getDeclaredField("headers");
            Field bodyField = MultipartBody.Part.class.getDeclaredField("body");
            headersField.setAccessible(true);
            bodyField.setAccessible(true);
            for (int i = 0; i < size; i++) {
                MultipartBody.Part part = requestBody.part(i);
                // The regex reduces a Content-Disposition header to its quoted name, so a part
                // named file logs as file=<body>.
                sb.append(((Headers) headersField.get(part)).toString()
                        .replaceAll("Content-Disposition: form-data; name=\"(.*)\"\n?", "$1"));
                RequestBody partValue = (RequestBody) bodyField.get(part);
                Buffer buffer = new Buffer();
                partValue.writeTo(buffer);
                sb.append("=");
                sb.append(buffer.readUtf8());
                if (i < size - 1) {
                    sb.append("&");
                }
            }
            requestBodyStr = sb.toString();
        } catch (Exception e) {
            LogUtils.e(e, LogUtils.getLastVersion());
        }
        return requestBodyStr;
    }

    private void storeUrl(Request request, String requestBodyStr) {
        try {
            String fullUrl = request.url().toString();
            // Stores the URL joined to the body text with ?, so URL U with body x=1 becomes U?x=1.
            // Errors are logged and swallowed so this bookkeeping never stops the request.
            RequestEngineer.url.set(fullUrl + "?" + requestBodyStr);
            RequestEngineer.startTime.set(System.currentTimeMillis());
            UrlPoolManager.putUrl(RequestEngineer.url.get(), requestBodyStr);
        } catch (Exception e) {
            LogUtils.e(e, LogUtils.getLastVersion());
        }
    }

    private String readResponseBody(Response response) throws IOException {
        // Reads 2048-byte chunks until end of stream or a zero-length read, then decodes them with
        // the platform default charset.
        InputStream is = response.body().byteStream();
        response.headers();
        ByteArrayOutputStream by = new ByteArrayOutputStream();
        String errStr = "";
        String bodyStr = "ERR";
        try {
            byte[] buff = new byte[2048];// 用来存放每次读取到的字节数组
            int len;
            while ((len = is.read(buff)) != -1 && len != 0) {
                by.write(buff, 0, len);
                by.flush();
            }
            bodyStr = by.toString();
        } catch (EOFException e) {
            bodyStr = by.toString();
        } catch (Exception e) {
            // Other errors are logged unless they are socket timeouts, then rethrown.
            if (!(e instanceof SocketTimeoutException)) {
                LogUtils.w(e);
            }
            errStr = "{\"success\":false,\"message\":\"" + e.getMessage() + "\",\"status\":998}\n";
            throw e;
        } finally {
            // The stream and the original response are closed in every case, so later steps must
            // use the returned string.
            if (is != null) {
                is.close();
            }
            by.close();
            response.close();
        }
        // An empty body becomes a fixed JSON error with status 998.
        return TextUtils.isEmpty(bodyStr) ? "{\"success\":false,\"message\":\"ERR\",\"status\":998}" :
                bodyStr;
    }

    /**
     * Drops JSON members whose value is [] or "" along with one adjacent comma. For example,
     * {"a":[],"b":1} becomes {"b":1} through the first pattern, and {"b":1,"a":""} becomes {"b":1}
     * through the fourth. Keys must use only letters, digits, - or _.
     */
    private String updateResponseBodyStr(String bodyStr) {
        bodyStr = bodyStr.replaceAll("(\"[a-z0-9A-Z-_]+\"\\s*:\\s*\\[\\]\\s*,)", "");
        bodyStr = bodyStr.replaceAll("(,\\s*\"[a-z0-9A-Z-_]+\"\\s*:\\s*\\[\\]\\s*)", "");
        bodyStr = bodyStr.replaceAll("(\"[a-z0-9A-Z-_]+\"\\s*:\\s*\"\"\\s*,)", "");
        bodyStr = bodyStr.replaceAll("(,\\s*\"[a-z0-9A-Z-_]+\"\\s*:\\s*\"\"\\s*)", "");
        return bodyStr;
    }

    private void setUpResult(Response.Builder builder, Response response, String bodyStr) {
        builder.body(new ResponseBody() {
            @Override
            public MediaType contentType() {
                return response.body().contentType();
            }

            @Override
            public long contentLength() {
                return bodyStr.getBytes().length;
            }

            @Override
            public BufferedSource source() {
                Buffer buffer = new Buffer();
                buffer.writeString(bodyStr, Charset.forName("utf8")).flush();
                return buffer;
            }
        });
    }

    private String updateResult(Response response, String bodyStr) {
        // For non-200 codes a status_code copy is inserted just before status: {"status":404}
        // becomes {"status_code":404,"status":404}, and quoted values stay quoted.
        if (response.code() != 200) {
            final String theBodyStr = bodyStr;
            Response.Builder builder = response.newBuilder();
            builder.code(200);
            String statusRegex = "(?i)(.)(?=\"status\":(\"?\\d+\"?)),?";
            String replacement = "$1\"status_code\":" + "$2" + ",";
            bodyStr = theBodyStr.replaceAll(statusRegex, replacement);
            final String resultText = bodyStr;
            builder.body(new ResponseBody() {
                @Override
                public MediaType contentType() {
                    return response.body().contentType();
                }

                @Override
                public BufferedSource source() {
                    Buffer buffer = new Buffer();
                    buffer.writeString(resultText, Charset.forName("utf8")).flush();
                    return buffer;
                }

                @Override
                public long contentLength() {
                    return -1;
                }
            });
            builder.build();
        }
        return bodyStr;
    }

    private void reportApi(Response reportResponse, long timeStamp, String reportBodyStr) {
    }

    private void reportFailureApi(Exception e) {
    }
}

/*
 * OkHttp interceptor that logs each request and response and records timing and outcome for API
 * reporting. intercept first adds a Connection: close header, turns form, multipart or upload
 * bodies into a short text, logs it, and stores the URL and start time in RequestEngineer for
 * recordRequest. After the call, failures go to reportFailure and are rethrown. Large or
 * attachment responses pass through unread; other bodies are read fully, stripped of empty fields,
 * reported and replaced with the cleaned text. Because reading consumes and closes the original
 * body, replaceBody must supply a new one before the response is returned.
 */
package com.briravik.android.doctor.engineers;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.db.ReportApiModule;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.util.Locale;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

/**
 * 自定义拦截器
 */
public class CustomInterceptor implements Interceptor
{

    public CustomInterceptor()
    {

    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException
    {
        Request rawRequest = chain.request();

        // Added before logging so the logged headers include it.
        rawRequest = rawRequest.newBuilder()
                .addHeader("Connection", "close")
                .build();

        // logs for rawRequest

        long t1 = System.nanoTime();
        // Kept for bodies of other types, such as JSON, which are not converted to text here.
        String bodyStr = "NON_START";

        if (rawRequest.body() instanceof FileUploadRequestBody)
        {
            FileUploadRequestBody uploadBody = (FileUploadRequestBody) rawRequest.body();
            bodyStr = describeFileBody(uploadBody);
        }
        else if (rawRequest.body() instanceof FormBody)
        {
            FormBody parametersBody = (FormBody) rawRequest.body();
            bodyStr = stringifyFormBody(parametersBody);
        }
        else if (rawRequest.body() instanceof MultipartBody)
        {
            MultipartBody parametersBody = (MultipartBody) rawRequest.body();
            bodyStr = stringifyMultipartBody(parametersBody);
        }

        // Holding the class lock keeps the two request log lines next to each other when several
        // requests are logged at once.
        synchronized (CustomInterceptor.class)
        {
            LogUtils.log("NETWORK REQUEST", String.format(Locale.getDefault(), "Sending %s request %s on %s%n%s", rawRequest.method().toUpperCase(), rawRequest.url(), chain.connection(), rawRequest.headers()), LogUtils.getLogLevel());
            LogUtils.log("NETWORK REQUEST", String.format(Locale.getDefault(), "Request Body: %s", bodyStr), LogUtils.getLogLevel());
        }

        // Must run before proceed, because reportFailure and reportResponse read the URL and start
        // time stored here.
        recordRequest(rawRequest, bodyStr);

        Response response;

        try
        {
            // The exception is reported and then rethrown, so callers still see the original
            // failure.
            response = chain.proceed(rawRequest);
        }
        catch (Exception e)
        {
            //  请求失败 记录
            reportFailure(e);
            // 终止后面的操作
            throw e;
        }

        String contentDisposition = response.headers().get("Content-Disposition");
        Boolean isAttachment = false;
        if (contentDisposition != null)
        {
            isAttachment = contentDisposition.contains("attachment");
        }

        // Bodies of at least 20,480 bytes or marked as attachments are returned unread so
        // downloads are not buffered into memory. A body of unknown length reports -1 and is
        // therefore read in full below.
        if (response.body().contentLength() >= 20480 || isAttachment)
        {
            long t2 = System.nanoTime();
            // Elapsed time in milliseconds from nanoseconds: a difference of 12,500,000 ns logs as
            // 12.5ms.
            LogUtils.log("NETWORK RESPONSE", String.format(Locale.getDefault(), "Received response for %s in %.1fms%n", response.request().url(), (t2 - t1) / 1e6d), LogUtils.getLogLevel());
            return response.newBuilder().build();
        }

        // response logs

        long serverResponse = response.receivedResponseAtMillis();
        response = response.newBuilder().build();
        long t2 = System.nanoTime();
        LogUtils.log("NETWORK RESPONSE", String.format(Locale.getDefault(), "Received response for %s in %.1fms%n", response.request().url(), (t2 - t1) / 1e6d), LogUtils.getLogLevel());
        // Reads and closes the original body, so from here on only the cleaned string can serve as
        // the body.
        String bodyString = readResponseBody(response);
        bodyString = cleanJson(bodyString);
        Response.Builder builder = response.newBuilder();

        reportResponse(response, serverResponse, bodyString);
        // Puts the cleaned text in place of the consumed body on the builder whose response is
        // returned at the end.
        replaceBody(builder, response, bodyString);

        // The status_code rewrite only changes the logged text; the returned response keeps the
        // body set by replaceBody.
        bodyString = addStatusCode(response, bodyString);
        String logSegment = bodyString;
        // Long bodies are cut for the log: a 5,000-character body logs only its first 512
        // characters, while a 3,000-character body is logged whole.
        if (bodyString.length() >= 4 * 1024 )
        {
            logSegment = bodyString.substring(0, 512);
        }
        else
        {
            logSegment = bodyString.substring(0, bodyString.length());
        }
        LogUtils.log("NETWORK RESPONSE", String.format(Locale.getDefault(), "Response Body: %s", logSegment), LogUtils.getLogLevel());
        return builder.build();
    }

    /**
     * Upload bodies are logged as an empty string, so no file content is read.
     */
    private String describeFileBody (FileUploadRequestBody fileUploadRequestBody)
    {
        // 文件上传只简写请求
        return "";
    }

    /**
     * Joins fields as name=value pairs with &, e.g. a=1 and b=2 give "a=1&b=2", and keeps at most
     * the first 2,048 characters.
     */
    @NonNull
    private String stringifyFormBody(FormBody parametersBody)
    {
        int parametersSize = parametersBody.size();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < parametersSize; i++)
        {
            builder.append(parametersBody.name(i));
            builder.append("=");
            builder.append(parametersBody.value(i));
            if (i < parametersSize - 1) builder.append("&");
        }

        String bodyString = builder.length() < 2048 ? builder.toString() : builder.substring(0, 2048);
        return bodyString;
    }



    private String stringifyMultipartBody(MultipartBody parametersBody) {
        String bodyString = "NON_START";
        try {
            int parametersSize = parametersBody.size();
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < parametersSize; i++)
            {
                MultipartBody.Part part = parametersBody.part(i);
                // Reduces a part header such as Content-Disposition: form-data; name="file" to
                // just file, which is then used as the key.
                String key = part.headers().toString().replaceAll("Content-Disposition: form-data; name=\"(.*)\"\n?", "$1");
                builder.append(key);
                RequestBody partRequestBody = part.body();
                Buffer buffer = new Buffer();
                if (partRequestBody instanceof FileUploadRequestBody)
                {
                    FileUploadRequestBody uploadBody = (FileUploadRequestBody) partRequestBody;
                    // writeDelegate copies the whole file into the buffer without progress
                    // reporting. If the file is shorter than 20 bytes, readUtf8(20) throws, and
                    // the whole description falls back to NON_START.
                    uploadBody.writeDelegate(buffer);
                    String value = buffer.readUtf8(20);
                    builder.append("=");
                    builder.append(value);
                }
                else
                {
                    partRequestBody.writeTo(buffer);
                    String value = buffer.readUtf8();

                    builder.append("=");
                    builder.append(value);
                }
                if (i < parametersSize - 1) builder.append("&");
            }

            // Same 2,048-character cap as for form bodies; any exception above leaves the
            // NON_START text in place.
            bodyString = builder.length() < 2048 ? builder.toString() : builder.substring(0, 2048);
        }
        catch (Exception e)
        {
            LogUtils.logException(e, LogUtils.getLogLevel());
        }

        return bodyString;
    }


    /**
     * Stores the URL joined to the body text with a question mark; reportFailure and
     * reportResponse later use this as the API name. Errors are only logged so they cannot stop
     * the request.
     */
    private void recordRequest(Request rawRequest, String bodyStr)
    {
        try
        {
            String currentUrlString = rawRequest.url().toString();
            RequestEngineer.currentUrl.set(currentUrlString + "?" + bodyStr);
            RequestEngineer.requestStartTime.set(System.currentTimeMillis());
            UrlPoolManager.putNormalizedUrl(RequestEngineer.currentUrl.get(), bodyStr);
        }
        catch (Exception e)
        {
            LogUtils.logException(e, LogUtils.getLogLevel());
        }
    }


    /**
     * Without a recorded URL there is nothing to report. Otherwise one failure entry is queued,
     * with the elapsed time measured from the recorded start up to now.
     */
    private void reportFailure(Exception e)
    {
        String currentUrlString = RequestEngineer.currentUrl.get();
        if (TextUtils.isEmpty(currentUrlString))
        {
            return;
        }
        if (currentUrlString.contains("system/log"))
        {
            // 上报时不再重复提交日志上报, 不记录此日志
            return;
        }
        ReportApiModule reportApiModule = new ReportApiModule();
        long serverResponse = System.currentTimeMillis();
        reportApiModule.setApi(currentUrlString);
        reportApiModule.avgtime = serverResponse - RequestEngineer.requestStartTime.get();
        reportApiModule.setStatus("failure");
        reportApiModule.detail = e.getMessage();
        reportApiModule.count = 1;
        ReportApiManager.getInstance().addModule(reportApiModule);
    }

    /**
     * Copies the stream in 2 KB chunks until end of stream. A truncated stream (EOF or protocol
     * error) keeps the bytes read so far, and an empty result becomes a fallback JSON error body.
     * The finally block closes both the stream and the response, so the original body cannot be
     * read again.
     */
    private String readResponseBody(Response rawResponse) throws IOException{
        InputStream is = rawResponse.body().byteStream();
        rawResponse.headers();

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] cache = new byte[1024 * 2];
        int len = 0;
        String result = "";
        try {

            while ((len = is.read(cache)) != -1 && len != 0)
            {
                baos.write(cache, 0, len);
                baos.flush();
            }
            result = baos.toString();
        }
        catch (EOFException | ProtocolException e)
        {
            result = baos.toString();
        }
        catch (Exception e)
        {
            // 其他异常打印栈
            if (!(e instanceof SocketTimeoutException))
            {
                LogUtils.logStackTrace(e);
            }
            //原始response无法获得，需构建自定义字符串
            result = "{\"success\":false,\"message\":\"" + e.getMessage() + "\",\"status\":998}\n";
            throw e;
        }
        finally
        {
            if (is != null)
            {
                is.close();
            }

            baos.close();
            rawResponse.close();
        }

        if (TextUtils.isEmpty(result))
        {
            result = "{\"success\":false,\"message\":\"ERR\",\"status\":998}";
        }

        return result;
    }

    /**
     * Drops array or string fields that are empty, together with their comma. For example,
     * {"a":[],"b":1,"s":""} becomes {"b":1}. Only keys made of letters, digits, '-' and '_' match.
     */
    private String cleanJson(String bodyString){

        // 删除空的json字段
        // 注意有的奇怪的写法 { "arr":[],}, 特殊情况
        bodyString = bodyString.replaceAll("(\"[a-z0-9A-Z-_]+\"\\s*:\\s*\\[\\]\\s*,)", "");//"arr":[],
        bodyString = bodyString.replaceAll("(,\\s*\"[a-z0-9A-Z-_]+\"\\s*:\\s*\\[\\]\\s*)", "");//,"arr":[]
        bodyString = bodyString.replaceAll("(\"[a-z0-9A-Z-_]+\"\\s*:\\s*\"\"\\s*,)", "");//"str":"",
        bodyString = bodyString.replaceAll("(,\\s*\"[a-z0-9A-Z-_]+\"\\s*:\\s*\"\"\\s*)", "");//,"str":""

        // Adds a closing brace when object text does not end with one, ignoring trailing
        // whitespace, which covers bodies cut short.
        if (bodyString.trim().startsWith("{") && !bodyString.trim().endsWith("}"))
        {
            bodyString += "}";// 补全结尾的右括号
        }

        return bodyString;
    }

    /**
     * Queues one entry per response with status ok or failure; only failures keep the body as
     * detail. avgtime is the receive time minus the recorded start, e.g. 1,350 − 1,000 = 350 ms.
     */
    private void reportResponse(Response rawResponse, long serverResponse, String bodyString)
    {
        if (RequestEngineer.currentUrl.get().contains("system/log"))
        {
            // 上报时不再重复提交日志上报, 不记录此日志
            return;
        }
        ReportApiModule reportApiModule = new ReportApiModule();
        if (!rawResponse.isSuccessful())
        {
            //  请求失败 记录
            reportApiModule.setApi(RequestEngineer.currentUrl.get());
            reportApiModule.avgtime = serverResponse - RequestEngineer.requestStartTime.get();
            reportApiModule.setStatus("failure");
            reportApiModule.detail = bodyString;
        }
        else
        {
            // 请求成功的结果记录
            reportApiModule.setApi(RequestEngineer.currentUrl.get());
            reportApiModule.avgtime = serverResponse - RequestEngineer.requestStartTime.get();
            reportApiModule.setStatus("ok");
        }
        reportApiModule.count = 1;
        ReportApiManager.getInstance().addModule(reportApiModule);
    }

    /**
     * Each call to source() returns a new buffer holding the cleaned text, and the content type is
     * taken over from the original body.
     */
    private void replaceBody(Response.Builder builder, final Response responseBuilder, final String bodyString)
    {
        builder.body(new ResponseBody()
        {
            @Override
            public MediaType contentType()
            {
                return responseBuilder.body().contentType();
            }

            @Override
            public long contentLength()
            {
                return bodyString.getBytes().length;
            }

            @Override
            public BufferedSource source()
            {
                Buffer buffer = new Buffer();
                buffer.writeString(bodyString, Charset.forName("utf8")).flush();

                return buffer;
            }
        });
    }

    /**
     * For any HTTP code other than 200, inserts a status_code copy before each "status" field:
     * {"status":500} becomes {"status_code":500,"status":500}.
     */
    private String addStatusCode(Response rawResponse, String bodyString)
    {
        if (rawResponse.code() != 200)
        {
            Response.Builder builder = rawResponse.newBuilder();
            builder.code(200);
            bodyString = bodyString.replaceAll("(?i)(.)(?=\"status\":(\"?\\d+\"?)),?", "$1\"status_code\":$2,");
            final String updatedBodyString = bodyString;
            builder.body(new ResponseBody()
            {
                @Override
                public MediaType contentType()
                {
                    return rawResponse.body().contentType();
                }

                @Override
                public BufferedSource source()
                {
                    Buffer buffer = new Buffer();
                    buffer.writeString(updatedBodyString, Charset.forName("utf8")).flush();

                    return buffer;
                }
                @Override
                public long contentLength()
                {
                    return -1;
                }
            });
            builder.build();
        }
        return bodyString;
    }
}

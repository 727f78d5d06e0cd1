/*
 * A request body that wraps a file and reports upload progress to a listener as bytes pass through
 * a forwarding sink. writeTo counts bytes; writeDelegate writes the raw file bytes without
 * counting, which the interceptor uses when building log text.
 */
package com.briravik.android.doctor.engineers;

import com.briravik.android.doctor.interfaces.UploadProgressListener;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class FileUploadRequestBody extends RequestBody
{

    private RequestBody delegate;
    private UploadProgressListener progressListener;
    private BufferedSink bufferedSink;

    public static FileUploadRequestBody wrapFile(MediaType contentType, File file, UploadProgressListener progressListener)
    {
        return new FileUploadRequestBody(contentType, file, progressListener);
    }

    private FileUploadRequestBody(MediaType contentType, File file, UploadProgressListener progressListener)
    {
        // The wrapped body supplies the content type, the length and the bytes; this class only
        // observes the writes.
        delegate = RequestBody.create(contentType, file);
        this.progressListener = progressListener;
    }

    @Override
    public MediaType contentType()
    {
        return delegate.contentType();
    }

    @Override
    public long contentLength() throws IOException
    {
        return delegate.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException
    {

        // The wrapping sink is made anew for each writeTo, so a second write (a retry) goes to the
        // sink passed in this time and counts its progress from zero.
        bufferedSink = Okio.buffer(wrapSink(sink));

        delegate.writeTo(bufferedSink);

        bufferedSink.flush();

    }

    public void writeDelegate(BufferedSink sink) throws IOException
    {
        delegate.writeTo(sink);
        // Flushes the sink left by the most recent writeTo, if there is one, not the sink passed
        // in.
        if (bufferedSink != null)
        {
            bufferedSink.flush();
        }
    }

    private Sink wrapSink(Sink sink)
    {

        return new ForwardingSink(sink) {

            long bytesWritten = 0L;
            long totalBytes = 0L;

            @Override
            public void write(Buffer source, long byteCount) throws IOException
            {
                super.write(source, byteCount);

                // The total is looked up on the first write. For a 1,000-byte file written as 512
                // and then 488 bytes, the listener gets (512, 1000, false) and then (1000, 1000,
                // true).
                if (totalBytes == 0L)
                {
                    totalBytes = contentLength();
                }

                bytesWritten += byteCount;
                // The listener is called on every write, so it must not be null.
                progressListener.onProgress(bytesWritten, totalBytes, bytesWritten == totalBytes);

            }

        };

    }

}

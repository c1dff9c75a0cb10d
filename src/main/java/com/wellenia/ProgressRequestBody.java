/*
 * Wraps another request body, forwarding its type and length and counting the bytes it writes.
 */
package com.wellenia;

import com.wellenia.Listener.ProgressListener;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * 上传进度：写出请求体时把已写字节数报告给 listener
 */
public class ProgressRequestBody extends RequestBody {
    private final RequestBody body;
    private final ProgressListener listener;

    public ProgressRequestBody(RequestBody body, ProgressListener listener) {
        this.body = body;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Read once up front; if the length is unknown (-1), the done flag never turns true.
        final long total = contentLength();
        BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
            long written;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                // E.g. a 1000-byte body written as 600 then 400 bytes reports 600/1000, then
                // 1000/1000 with done true.
                super.write(source, byteCount);
                written += byteCount;
                if (listener != null) {
                    listener.onProgress(written, total, written == total);
                }
            }
        });
        body.writeTo(counting);
        // Flushing pushes the last buffered bytes to the real sink, which also triggers the final
        // progress call.
        counting.flush();
    }
}

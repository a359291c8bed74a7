/*
 * Wraps a request body so its bytes pass through a counting sink on the way to the network. After
 * each chunk, the listener gets the running byte total and the delegate's declared length. Content
 * type and length come straight from the delegate.
 */
package com.bm.library.data.upload;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * 包装一个RequestBody，写出时通过listener报告进度（listener可以为null）。
 */
public class UploadRequestBody extends RequestBody {

    public interface UploadProgressListener {
        void onProgress(long bytesWritten, long contentLength);
    }

    private final RequestBody mDelegate;
    private final UploadProgressListener mListener;

    public UploadRequestBody(RequestBody delegate, UploadProgressListener listener) {
        mDelegate = delegate;
        mListener = listener;
    }

    @Override
    public MediaType contentType() {
        return mDelegate.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return mDelegate.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Without a listener, the delegate writes straight to the sink with no extra buffering or
        // counting.
        if (mListener == null) {
            mDelegate.writeTo(sink);
            return;
        }
        // If the delegate reports -1 for an unknown length, every progress call gets -1 as the
        // total.
        final long total = contentLength();
        BufferedSink counting = Okio.buffer(new CountingSink(sink, total));
        mDelegate.writeTo(counting);
        // The flush pushes the buffered tail through CountingSink; without it, the last bytes
        // would be neither forwarded nor counted.
        counting.flush();
    }

    private final class CountingSink extends ForwardingSink {
        private final long mTotal;
        /**
         * A new CountingSink is built for each writeTo, so a retried request counts again from
         * zero.
         */
        private long mWritten;

        CountingSink(Sink delegate, long total) {
            super(delegate);
            mTotal = total;
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);
            mWritten += byteCount;
            // Called after the bytes have been forwarded; for example, two 8192-byte writes report
            // 8192 and then 16384.
            mListener.onProgress(mWritten, mTotal);
        }
    }
}

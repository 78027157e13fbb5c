/*
 * Streams a file as an OkHttp request body while reporting whole-number progress percentages to an
 * UploadCallbacks listener. writeTo reads the file chunk by chunk into a buffer of mEachBufferSize
 * bytes, reports progress, then copies the chunk to the sink; on any exception it calls onError
 * and rethrows. The listener may be null, in which case no callbacks are made.
 */
package com.synofen.app.bean.clazz;

import okio.BufferedSink;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ProgressRequestBody extends RequestBody {

    public File mFile;
    public String mMediaType;
    /**
     * Default chunk size in bytes, kept when the three-argument constructor is used.
     */
    public int mEachBufferSize = 1024;
    public UploadCallbacks mListener;
    public String mPath;

    public ProgressRequestBody(File file, String mediaType, UploadCallbacks listener) {
        this.mFile = file;
        this.mMediaType = mediaType;
        this.mListener = listener;
    }

    public ProgressRequestBody(File file, String mediaType, int eachBufferSize, UploadCallbacks listener) {
        this.mFile = file;
        this.mMediaType = mediaType;
        this.mEachBufferSize = eachBufferSize;
        this.mListener = listener;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse(mMediaType);
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // The length is read once before streaming; an empty file never enters the loop, so
        // nothing is written or reported and the division below never runs with a zero length.
        long fileLength = mFile.length();
        byte[] buffer = new byte[mEachBufferSize];
        FileInputStream in = new FileInputStream(mFile);
        long uploaded = 0;

        try {
            int read;
            while ((read = in.read(buffer)) != -1) {
                uploaded += read;
                if(null!=mListener){
                    // The percentage is taken after adding the current chunk, so the last chunk
                    // reports 100. For example, 3000 bytes in 1024-byte chunks reports 34, 68,
                    // 100.
                    mListener.onProgressUpdate((int) (100*uploaded/fileLength));
                }
                // Progress for a chunk is reported before that chunk reaches the sink, so 100 can
                // be reported before the last write completes.
                sink.write(buffer, 0, read);

            }
        } catch (Exception e) {
            if(null!=mListener){
                mListener.onError();
            }
            throw e;
        } finally {
            in.close();
        }
    }

    public interface UploadCallbacks {
        void onProgressUpdate(int percentage);

        void onError();
    }

    public class ProgressUpdater implements Runnable {
        public long mUploaded;
        public long mTotal;

        public ProgressUpdater(long uploaded, long total) {
            mUploaded = uploaded;
            mTotal = total;
        }

        @Override
        public void run() {
            mListener.onProgressUpdate((int) (100 * mUploaded / mTotal));
        }
    }
}

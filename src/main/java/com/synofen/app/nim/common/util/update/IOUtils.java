/*
 * Static stream helpers: closing a stream while ignoring IO errors, copying in 16 KiB chunks with
 * an optional byte cap, opening an HTTP input stream with request headers, filling a buffer, and
 * reading a whole stream into memory.
 */
package com.synofen.app.nim.common.util.update;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

public class IOUtils {
    public IOUtils() {
    }

    /**
     * A null stream is ignored, and an IOException from close is printed, not thrown.
     */
    public static void closeStream(Closeable stream) {
        if(stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }
    /**
     * Copies until read returns -1 and leaves both streams open; a null stream raises IOException.
     */
    public static void copyContent(InputStream is, OutputStream os) throws IOException {
        if(is != null && os != null) {
            byte[] address_data = new byte[16384];

            while(true) {
                int nRead = is.read(address_data);
                if(nRead == -1) {
                    return;
                }

                os.write(address_data, 0, nRead);
            }
        } else {
            throw new IOException("Unable to copy from or to a null stream.");
        }
    }
    public static void copyContent(InputStream is, OutputStream os, long maxCount) throws IOException {
        if(is != null && os != null) {
            byte[] address_data = new byte[16384];
            long totalBytes = 0;

            while(true) {
                int nRead = is.read(address_data);
                if(nRead == -1) {
                    return;
                }

                totalBytes += nRead;
                // The cap is checked before the chunk is written, and reaching it counts as too
                // much. Example: with maxCount 100, a 100-byte stream throws on its last read and
                // nothing from that chunk is written.
                if(totalBytes >= maxCount) {
                    throw new IOException("Error copying content: attempted to copy " + totalBytes + " bytes, with " + maxCount + " maximum.");
                }

                os.write(address_data, 0, nRead);
            }
        } else {
            throw new IOException("Unable to copy from or to a null stream.");
        }
    }
    public static InputStream getInputStreamFromUrl(String url, int timeOut) {
        return getInputStreamFromUrl(url, timeOut, (Map)null);
    }
    /**
     * Only the read timeout is applied, and only when timeOut is positive. Header entries become
     * request properties, and any URL or IO failure is rethrown as a RuntimeException carrying the
     * cause.
     */
    public static InputStream getInputStreamFromUrl(String url, int timeOut, Map<String, String> header) {
        try {
            URL requestUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) requestUrl.openConnection();
            if(timeOut > 0) {
                conn.setReadTimeout(timeOut);
            }

            if(header != null) {
                for(Map.Entry<String, String> entry : header.entrySet()) {
                    conn.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }

            return conn.getInputStream();
        } catch (MalformedURLException e) {
            closeStream((Closeable)null);
            throw new RuntimeException("MalformedURLException occurred. ", e);
        } catch (IOException e) {
            closeStream((Closeable)null);
            throw new RuntimeException("IOException occurred. ", e);
        }
    }
    /**
     * Keeps reading into the rest of the buffer until it is full or the stream ends early; the
     * number of bytes read is not returned.
     */
    public static void readStream(InputStream in, byte[] address_data) throws IOException {
        int offset = 0;
        int toRead = address_data.length;

        do {
            int read = in.read(address_data, offset, toRead);
            if(read == -1) {
                return;
            }

            offset += read;
            toRead -= read;
        } while(toRead > 0);
    }

    /**
     * Reads one byte at a time until end of stream; a null stream gives null rather than an empty
     * array.
     */
    public static byte[] toBytes(InputStream inputStream) throws IOException {
        if(inputStream == null) {
            return null;
        } else {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

            int c;
            while((c = inputStream.read()) != -1) {
                outputStream.write(c);
            }

            byte[] imgdata = outputStream.toByteArray();
            outputStream.close();
            return imgdata;
        }
    }
}

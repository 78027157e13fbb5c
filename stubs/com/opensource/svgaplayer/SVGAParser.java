// Stand-in for SVGAPlayer-Android (com.opensource.svgaplayer) SVGAParser: reads an SVGA file (the
// zlib-compressed protobuf of format 2.x, or the zip of format 1.x with movie.binary or movie.spec)
// far enough to get its movie parameters (view box, fps, frames) and reports the result on the main
// looper; images and sprites are not decoded, since nothing is drawn here. Input it cannot read as
// SVGA (a missing asset, a broken file) is reported as an error.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class SVGAParser {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public SVGAParser(Context context) {
        this.context = context;
    }

    /** Parses the SVGA file of the app's assets with this name. */
    public void decodeFromAssets(String name, ParseCompletion callback) {
        InputStream in;
        try {
            in = context.getAssets().open(name);
        } catch (IOException e) {
            deliver(null, callback);
            return;
        }
        decodeFromInputStream(in, name, callback, true);
    }

    /** Older name of {@link #decodeFromAssets}. */
    public void parse(String assetsName, ParseCompletion callback) {
        decodeFromAssets(assetsName, callback);
    }

    public void decodeFromInputStream(InputStream inputStream, String cacheKey, ParseCompletion callback,
                                      boolean closeInputStream) {
        SVGAVideoEntity entity = null;
        try {
            entity = decode(readAll(inputStream));
        } catch (IOException | DataFormatException | RuntimeException e) {
            entity = null;
        } finally {
            if (closeInputStream) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
        deliver(entity, callback);
    }

    private void deliver(final SVGAVideoEntity entity, final ParseCompletion callback) {
        if (callback == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (entity != null) {
                    callback.onComplete(entity);
                } else {
                    callback.onError();
                }
            }
        });
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static SVGAVideoEntity decode(byte[] data) throws IOException, DataFormatException {
        if (data.length >= 4 && data[0] == 'P' && data[1] == 'K' && data[2] == 3 && data[3] == 4) {
            ZipInputStream zip = new ZipInputStream(new java.io.ByteArrayInputStream(data));
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                if (entry.getName().endsWith("movie.binary")) {
                    return fromMovieEntity(readAll(zip));
                }
                if (entry.getName().endsWith("movie.spec")) {
                    return fromSpec(new String(readAll(zip), Charset.forName("UTF-8")));
                }
            }
            return null;
        }
        Inflater inflater = new Inflater();
        inflater.setInput(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        while (!inflater.finished()) {
            int n = inflater.inflate(buffer);
            if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                break;
            }
            out.write(buffer, 0, n);
        }
        boolean complete = inflater.finished();
        inflater.end();
        return complete ? fromMovieEntity(out.toByteArray()) : null;
    }

    /** Format 1.x: the JSON movie spec, {"movie": {"viewBox": {...}, "fps": n, "frames": n}, ...}. */
    private static SVGAVideoEntity fromSpec(String json) {
        try {
            JSONObject movie = new JSONObject(json).getJSONObject("movie");
            JSONObject viewBox = movie.optJSONObject("viewBox");
            return entity(viewBox == null ? 0 : viewBox.optDouble("width", 0),
                    viewBox == null ? 0 : viewBox.optDouble("height", 0),
                    movie.optInt("fps", 20), movie.optInt("frames", 0));
        } catch (org.json.JSONException e) {
            return null;
        }
    }

    /**
     * Format 2.x: the protobuf MovieEntity, whose field 2 is MovieParams (1 viewBoxWidth float,
     * 2 viewBoxHeight float, 3 fps int32, 4 frames int32).
     */
    private static SVGAVideoEntity fromMovieEntity(byte[] movie) {
        ProtoReader reader = new ProtoReader(movie, 0, movie.length);
        while (reader.hasMore()) {
            int tag = reader.readVarint32();
            if (tag >>> 3 == 2 && (tag & 7) == 2) {
                int length = reader.readVarint32();
                ProtoReader params = new ProtoReader(movie, reader.pos, reader.pos + length);
                double width = 0;
                double height = 0;
                int fps = 20;
                int frames = 0;
                while (params.hasMore()) {
                    int paramTag = params.readVarint32();
                    int field = paramTag >>> 3;
                    if (field == 1 && (paramTag & 7) == 5) {
                        width = Float.intBitsToFloat(params.readFixed32());
                    } else if (field == 2 && (paramTag & 7) == 5) {
                        height = Float.intBitsToFloat(params.readFixed32());
                    } else if (field == 3 && (paramTag & 7) == 0) {
                        fps = params.readVarint32();
                    } else if (field == 4 && (paramTag & 7) == 0) {
                        frames = params.readVarint32();
                    } else {
                        params.skip(paramTag & 7);
                    }
                }
                return entity(width, height, fps, frames);
            }
            reader.skip(tag & 7);
        }
        return null;
    }

    private static SVGAVideoEntity entity(double width, double height, int fps, int frames) {
        return new SVGAVideoEntity(width, height, fps > 0 ? fps : 20, Math.max(frames, 0));
    }

    /** The few protobuf wire-format reads the movie parameters need. */
    private static final class ProtoReader {
        private final byte[] data;
        private final int end;
        int pos;

        ProtoReader(byte[] data, int start, int end) {
            if (end > data.length || start > end) {
                throw new IllegalArgumentException("truncated SVGA movie");
            }
            this.data = data;
            this.pos = start;
            this.end = end;
        }

        boolean hasMore() {
            return pos < end;
        }

        private byte next() {
            if (pos >= end) {
                throw new IllegalArgumentException("truncated SVGA movie");
            }
            return data[pos++];
        }

        long readVarint() {
            long result = 0;
            for (int shift = 0; shift < 64; shift += 7) {
                byte b = next();
                result |= (long) (b & 0x7f) << shift;
                if ((b & 0x80) == 0) {
                    return result;
                }
            }
            throw new IllegalArgumentException("bad varint in SVGA movie");
        }

        int readVarint32() {
            return (int) readVarint();
        }

        int readFixed32() {
            return (next() & 0xff) | (next() & 0xff) << 8 | (next() & 0xff) << 16 | (next() & 0xff) << 24;
        }

        void skip(int wireType) {
            switch (wireType) {
                case 0:
                    readVarint();
                    break;
                case 1:
                    pos += 8;
                    break;
                case 2:
                    int length = readVarint32();
                    pos += length;
                    break;
                case 5:
                    pos += 4;
                    break;
                default:
                    throw new IllegalArgumentException("bad wire type in SVGA movie");
            }
            if (pos > end) {
                throw new IllegalArgumentException("truncated SVGA movie");
            }
        }
    }

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }
}

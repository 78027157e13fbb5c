// Stands in for the Android packages the app's update host and the promoted apps' hosts publish:
// a minimal APK (a ZIP holding only a compiled AndroidManifest.xml, as aapt writes it) that names the
// package, its version and its label, so that a PackageManager parses it (ApkUpdater.isApkFile).
package standin.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class ApkFile {

    private static final String ANDROID = "http://schemas.android.com/apk/res/android";
    /** The framework's attribute ids of the first strings (the resource map), in the order of their strings. */
    private static final int[] ATTR_IDS = {0x01010001, 0x0101021b, 0x0101021c};
    private static final int STRING = 0x03;
    private static final int INT_DEC = 0x10;

    private ApkFile() {
    }

    /** The package: &lt;manifest package versionCode versionName&gt;&lt;application label/&gt;&lt;/manifest&gt;. */
    static byte[] of(String packageName, int versionCode, String versionName, String label) {
        // strings 0..2 are the attributes of ATTR_IDS (label, versionCode, versionName)
        String[] strings = {"label", "versionCode", "versionName", "android", ANDROID, "package", "manifest",
                "application", packageName, versionName, label};
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        write(body, stringPool(strings));
        ByteBuffer map = chunk(0x0180, 8, 8 + 4 * ATTR_IDS.length);
        for (int id : ATTR_IDS) {
            map.putInt(id);
        }
        write(body, map);
        write(body, node(0x0100, 3, 4));
        write(body, element(6, new int[][]{{-1, 5, 8, STRING, 8}, {4, 1, -1, INT_DEC, versionCode}, {4, 2, 9, STRING, 9}}));
        write(body, element(7, new int[][]{{4, 0, 10, STRING, 10}}));
        write(body, node(0x0103, -1, 7));
        write(body, node(0x0103, -1, 6));
        write(body, node(0x0101, 3, 4));
        ByteBuffer xml = chunk(0x0003, 8, 8 + body.size()).put(body.toByteArray());

        ByteArrayOutputStream apk = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(apk)) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(xml.array());
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return apk.toByteArray();
    }

    /** A UTF-16 string pool. */
    private static ByteBuffer stringPool(String[] strings) {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        int[] offsets = new int[strings.length];
        for (int i = 0; i < strings.length; i++) {
            offsets[i] = data.size();
            byte[] chars = strings[i].getBytes(StandardCharsets.UTF_16LE);
            data.write(strings[i].length() & 0xff);
            data.write(strings[i].length() >> 8);
            data.write(chars, 0, chars.length);
            data.write(0);
            data.write(0);
        }
        while (data.size() % 4 != 0) {
            data.write(0);
        }
        int start = 28 + 4 * strings.length;
        ByteBuffer pool = chunk(0x0001, 28, start + data.size());
        pool.putInt(strings.length).putInt(0).putInt(0).putInt(start).putInt(0);
        for (int offset : offsets) {
            pool.putInt(offset);
        }
        pool.put(data.toByteArray());
        return pool;
    }

    /** A namespace start or end (prefix, uri) or an element's end (-1, name). */
    private static ByteBuffer node(int type, int first, int second) {
        return chunk(type, 16, 24).putInt(1).putInt(-1).putInt(first).putInt(second);
    }

    /** An element's start with its attributes {namespace, name, raw value, type, data}, sorted by attribute id. */
    private static ByteBuffer element(int name, int[][] attributes) {
        ByteBuffer b = chunk(0x0102, 16, 36 + 20 * attributes.length).putInt(1).putInt(-1)
                .putInt(-1).putInt(name).putShort((short) 20).putShort((short) 20)
                .putShort((short) attributes.length).putShort((short) 0).putShort((short) 0).putShort((short) 0);
        for (int[] a : attributes) {
            b.putInt(a[0]).putInt(a[1]).putInt(a[2]).putShort((short) 8).put((byte) 0).put((byte) a[3]).putInt(a[4]);
        }
        return b;
    }

    private static ByteBuffer chunk(int type, int headerSize, int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN).putShort((short) type).putShort((short) headerSize).putInt(size);
    }

    private static void write(ByteArrayOutputStream out, ByteBuffer chunk) {
        out.write(chunk.array(), 0, chunk.capacity());
    }
}

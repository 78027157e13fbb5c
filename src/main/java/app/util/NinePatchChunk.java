/*
 * Parses a serialized nine-patch chunk into padding, x and y divs, and colors. deserialize reads
 * in native byte order: a flag byte, three count bytes that size the arrays, two skipped ints, the
 * four padding ints, one more skipped int, and then the three int arrays in order.
 */
package app.util;

import android.graphics.Rect;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class NinePatchChunk {

    public static final int TRANSPARENT_COLOR = 0;
    public static final int NO_COLOR = 0x00000001;

    public final Rect padding = new Rect();
    public int[] xDivs;
    public int[] yDivs;
    public int[] colors;

    public static void readIntArray(int[] data, ByteBuffer buffer) {
        for (int i = 0, n = data.length; i < n; ++i) {
            data[i] = buffer.getInt();
        }
    }

    public static void checkDivCount(int length) {
        // Div counts must be nonzero and even; for example, 3 has its low bit set and throws.
        if (length == 0 || (length & 0x01) != 0) {
            throw new RuntimeException("invalid nine-patch: " + length);
        }
    }

    /**
     * Deserializes the binary data managed by the
     * {@link android.graphics.NinePatch} class.
     *
     * @return the parsed chunk, or {@code null} if the data was not serialized.
     */
    public static NinePatchChunk deserialize(byte[] chunk) {
        ByteBuffer byteBuffer = ByteBuffer.wrap(chunk).order(
                ByteOrder.nativeOrder());
        byte wasDeserialized = byteBuffer.get();

        if (wasDeserialized == 0) {
            return null;
        }
        NinePatchChunk result = new NinePatchChunk();
        // get() returns a signed byte, so a count above 127 reads as negative and the allocation
        // throws NegativeArraySizeException.
        result.xDivs = new int[byteBuffer.get()];
        result.yDivs = new int[byteBuffer.get()];
        result.colors = new int[byteBuffer.get()];
        checkDivCount(result.xDivs.length);
        checkDivCount(result.yDivs.length);

        byteBuffer.getInt();
        byteBuffer.getInt();

        result.padding.left = byteBuffer.getInt();
        result.padding.right = byteBuffer.getInt();
        result.padding.top = byteBuffer.getInt();
        result.padding.bottom = byteBuffer.getInt();

        byteBuffer.getInt();
        readIntArray(result.xDivs, byteBuffer);
        readIntArray(result.yDivs, byteBuffer);
        // Too few bytes for the declared counts makes getInt throw BufferUnderflowException.
        readIntArray(result.colors, byteBuffer);

        return result;
    }
}

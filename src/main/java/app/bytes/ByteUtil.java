/*
 * Static helpers for byte ranges: a byte-by-byte comparison of two arrays from given offsets, and
 * a bounds check for an offset and count within a size.
 */
package app.bytes;

import java.nio.charset.Charset;

final class ByteUtil {
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    public static boolean rangeEquals(byte[] segmentData, int segmentPos, byte[] bytes, int bytesOffset, int byteCount) {
        for (int i = 0; i < byteCount; i++) {
            if (segmentData[i + segmentPos] != bytes[i + bytesOffset]) {
                return false;
            }
        }
        return true;
    }

    public static void checkOffsetAndCount(long size, long offset, long byteCount) {
        // The OR of the two values is negative if either one is, and comparing against size -
        // offset instead of adding offset + byteCount avoids long overflow.
        if ((offset | byteCount) < 0 || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException(String.format("size=%s offset=%s byteCount=%s", size, offset, byteCount));
        }
    }
}

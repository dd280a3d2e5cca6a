/*
 * Checks that a SegmentedByteString built over a Buffer's linked segments answers exactly like one
 * contiguous ByteString of the same bytes. buffer() chains three segments whose first and last
 * arrays hold extra bytes outside each pos..limit window, so any read that ignored pos or limit
 * would show stray bytes. The second test builds over only the first 9 bytes and checks that reads
 * past that count fail or return false.
 */
package app.bytes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class SegmentedByteStringTest {
    private static final byte[] TEXT = "Hello, World!".getBytes(StandardCharsets.UTF_8);

    /** "Hello, World!" in three segments, the first and last with bytes outside pos..limit. */
    private static Buffer buffer() {
        // Window 2..7 of "xxHello" is "Hello", so the leading "xx" must never show up in a read.
        Segment first = new Segment("xxHello".getBytes(StandardCharsets.UTF_8), 2, 7);
        first.next = new Segment(", ".getBytes(StandardCharsets.UTF_8), 0, 2);
        // Window 0..6 drops the trailing "??". 5 + 2 + 6 = 13 bytes, the length of TEXT.
        first.next.next = new Segment("World!??".getBytes(StandardCharsets.UTF_8), 0, 6);
        Buffer buffer = new Buffer();
        buffer.head = first;
        buffer.size = TEXT.length;
        return buffer;
    }

    @Test
    public void answersAsOneContiguousByteString() {
        SegmentedByteString segmented = new SegmentedByteString(buffer(), TEXT.length);
        ByteString whole = new ByteString(TEXT.clone());

        assertEquals(13, segmented.size());
        assertArrayEquals(TEXT, segmented.toByteArray());
        for (int i = 0; i < TEXT.length; i++) {
            assertEquals(TEXT[i], segmented.getByte(i));
        }
        assertTrue(segmented.rangeEquals(3, "lo, Wo".getBytes(StandardCharsets.UTF_8), 0, 6));
        // Bytes 4..8 on both sides are "o, Wo", so they match. The next line shifts the other side
        // to offset 5, ", Wor", which must differ.
        assertTrue(segmented.rangeEquals(4, whole, 4, 5));
        assertFalse(segmented.rangeEquals(4, whole, 5, 5));
        // Bytes 2..10, "llo, Worl", span all three segments, so the comparison has to cross both
        // segment boundaries.
        assertTrue(whole.rangeEquals(2, segmented, 2, 9));
        assertEquals(whole, segmented);
        assertEquals(segmented, whole);
        assertEquals(whole.hashCode(), segmented.hashCode());
        assertNotEquals(new ByteString("Hello, World?".getBytes(StandardCharsets.UTF_8)), segmented);
        // Range 3..9, "lo, Wor", takes bytes from each of the three segments.
        assertEquals("lo, Wor", segmented.substring(3, 10).utf8());
        assertEquals("Hello, World!", segmented.utf8());
        assertEquals(Base64.getEncoder().encodeToString(TEXT), segmented.base64());
        assertEquals(whole.toString(), segmented.toString());
    }

    @Test
    public void takesOnlyTheCountGivenAndRejectsWhatIsOutOfRange() {
        // 9 of the buffer's 13 bytes: "Hello" and ", " plus "Wo" from the third segment, so the
        // count ends partway into a segment.
        SegmentedByteString head = new SegmentedByteString(buffer(), 9);
        assertEquals("Hello, Wo", head.utf8());
        assertEquals(9, head.size());

        // The buffer has a byte at index 9, but it lies past the 9-byte count, so reading it must
        // throw.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> head.getByte(9));
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> head.getByte(-1));
        // Asking for 14 bytes from a 13-byte buffer fails in the constructor.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> new SegmentedByteString(buffer(), 14));
        // Range 5..9 runs past size 9, so the result is false instead of an exception.
        assertFalse(head.rangeEquals(5, TEXT, 5, 5));
        // Offset 10 plus 5 bytes is 15, past the array's 13, so the result is false.
        assertFalse(head.rangeEquals(0, TEXT, 10, 5));
        // End index 10 exceeds size 9, so substring rejects it.
        assertThrows(IllegalArgumentException.class, () -> head.substring(0, 10));
    }
}

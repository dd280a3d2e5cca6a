/*
 * Presents the bytes spread across a Buffer's linked segments as one ByteString without copying
 * them. The constructor records each segment's data array and a directory of running totals and
 * start positions. A read finds the segment holding a byte by binary search over that directory.
 * Comparisons walk from segment to segment, and hashing reads every byte where it lies. utf8,
 * base64, substring and toString first copy everything into a flat ByteString, and Java
 * serialization does the same through writeReplace, since both arrays are transient.
 */
package app.bytes;

import java.util.Arrays;

final class SegmentedByteString extends ByteString {
    final transient byte[][] segments;
    /**
     * The first segments.length entries are the running byte totals at the end of each segment,
     * and the second half holds each segment's start pos within its array; segments of 3 and 5
     * bytes starting at 2 and 0 give [3, 8, 2, 0].
     */
    final transient int[] directory;

    SegmentedByteString(Buffer buffer, int byteCount) {
        // The base ByteString gets no array: the bytes live only in segments, and internalArray
        // returns a fresh copy.
        super(null);
        ByteUtil.checkOffsetAndCount(buffer.size, 0, byteCount);
        int pos = 0;
        int offset = 0;
        // The first pass only counts how many segments are needed to cover byteCount, so both
        // arrays can be sized exactly.
        for (Segment s = buffer.head; offset < byteCount; s = s.next) {
            if (s.limit == s.pos) {
                throw new AssertionError("s.limit == s.pos");
            }
            offset += s.limit - s.pos;
            pos++;
        }
        this.segments = new byte[pos][];
        this.directory = new int[(pos * 2)];
        offset = 0;
        int index = 0;
        for (Segment s2 = buffer.head; offset < byteCount; s2 = s2.next) {
            this.segments[index] = s2.data;
            offset += s2.limit - s2.pos;
            // The last segment may hold more than was requested, so its running total is capped at
            // byteCount.
            if (offset > byteCount) {
                offset = byteCount;
            }
            this.directory[index] = offset;
            this.directory[this.segments.length + index] = s2.pos;
            // The segment's data array is now referenced here as well, so the segment is flagged
            // as shared.
            s2.shared = true;
            index++;
        }
    }

    private int segmentIndex(int pos) {
        // Searching for pos + 1 finds the first segment whose running total exceeds pos: with
        // totals [3, 8], pos 2 matches index 0 exactly, and pos 3 misses and gives insertion point
        // 1.
        int index = Arrays.binarySearch(this.directory, 0, this.segments.length, pos + 1);
        return index >= 0 ? index : ~index;
    }

    private Object writeReplace() {
        return toByteString();
    }

    private ByteString toByteString() {
        return new ByteString(toByteArray());
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if ((o instanceof ByteString) && ((ByteString) o).size() == size() && rangeEquals(0, (ByteString) o, 0, size())) {
            return true;
        }
        return false;
    }

    @Override
    public byte getByte(int pos) {
        ByteUtil.checkOffsetAndCount(this.directory[this.segments.length - 1], pos, 1);
        int segment = segmentIndex(pos);
        // The segment's start pos is added to how far pos lies into that segment; with directory
        // [3, 8, 2, 0], pos 4 reads segments[1][1].
        return this.segments[segment][(pos - (segment == 0 ? 0 : this.directory[segment - 1])) + this.directory[this.segments.length + segment]];
    }

    @Override
    public String utf8() {
        return toByteString().utf8();
    }

    @Override
    public int hashCode() {
        int result = this.hash;
        // Zero marks a hash not yet computed, so a hash that happens to come out as zero is
        // recomputed on every call.
        if (result != 0) {
            return result;
        }
        result = 1;
        int segmentCount = this.segments.length;
        int s = 0;
        int pos = 0;
        while (s < segmentCount) {
            byte[] segment = this.segments[s];
            int segmentPos = this.directory[segmentCount + s];
            int segmentLimit = this.directory[s];
            int i = segmentPos;
            int limit = (segmentLimit - pos) + segmentPos;
            while (i < limit) {
                result = (result * 31) + segment[i];
                i++;
            }
            s++;
            pos = segmentLimit;
        }
        this.hash = result;
        return result;
    }

    @Override
    byte[] internalArray() {
        return toByteArray();
    }

    @Override
    public boolean rangeEquals(int offset, ByteString other, int otherOffset, int byteCount) {
        // An out-of-range request returns false rather than throwing; checking otherOffset is left
        // to other.rangeEquals.
        if (offset < 0 || offset > size() - byteCount) {
            return false;
        }
        int segmentIndex = segmentIndex(offset);
        while (byteCount > 0) {
            int segmentOffset = segmentIndex == 0 ? 0 : this.directory[segmentIndex - 1];
            // This reduces to directory[segmentIndex] - offset, the bytes left in this segment
            // from offset, capped by what remains to compare.
            int size = Math.min(byteCount, (this.directory[segmentIndex] - segmentOffset) + segmentOffset - offset);
            // The array index is the segment's start pos plus how far offset lies past the
            // segment's first logical byte.
            if (!other.rangeEquals(otherOffset, this.segments[segmentIndex], (this.directory[this.segments.length + segmentIndex] + offset) - segmentOffset, size)) {
                return false;
            }
            offset += size;
            otherOffset += size;
            byteCount -= size;
            segmentIndex++;
        }
        return true;
    }

    @Override
    public boolean rangeEquals(int offset, byte[] other, int otherOffset, int byteCount) {
        if (offset < 0 || offset > size() - byteCount || otherOffset < 0 || otherOffset > other.length - byteCount) {
            return false;
        }
        int segmentIndex = segmentIndex(offset);
        while (byteCount > 0) {
            int segmentOffset = segmentIndex == 0 ? 0 : this.directory[segmentIndex - 1];
            int size = Math.min(byteCount, (this.directory[segmentIndex] - segmentOffset) + segmentOffset - offset);
            if (!ByteUtil.rangeEquals(this.segments[segmentIndex], (this.directory[this.segments.length + segmentIndex] + offset) - segmentOffset, other, otherOffset, size)) {
                return false;
            }
            offset += size;
            otherOffset += size;
            byteCount -= size;
            segmentIndex++;
        }
        return true;
    }

    @Override
    public int size() {
        return this.directory[this.segments.length - 1];
    }

    @Override
    public ByteString substring(int beginIndex, int endIndex) {
        return toByteString().substring(beginIndex, endIndex);
    }

    @Override
    public String toString() {
        return toByteString().toString();
    }

    @Override
    public String base64() {
        return toByteString().base64();
    }

    public byte[] toByteArray() {
        byte[] result = new byte[this.directory[this.segments.length - 1]];
        int segmentCount = this.segments.length;
        int s = 0;
        int pos = 0;
        while (s < segmentCount) {
            int segmentPos = this.directory[segmentCount + s];
            int segmentLimit = this.directory[s];
            // Each copy moves segmentLimit - pos bytes, this segment's share of the logical range,
            // into the result at pos.
            System.arraycopy(this.segments[s], segmentPos, result, pos, segmentLimit - pos);
            s++;
            pos = segmentLimit;
        }
        return result;
    }
}

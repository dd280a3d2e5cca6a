/*
 * Wraps a byte array and offers text and Base64 views, slicing, range comparison and value-based
 * equality. The constructor keeps the given array without copying, so callers in the package must
 * not change it afterwards. substring copies its range unless the range covers everything. equals
 * and both rangeEquals overloads end in ByteUtil.rangeEquals, and hashCode caches its result in
 * hash.
 */
package app.bytes;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Base64;

/**
 * An immutable sequence of bytes held in one array.
 */
public class ByteString implements Serializable {
    private static final long serialVersionUID = 1L;

    final byte[] data;
    /**
     * Zero means the hash has not been computed yet. Because the field is transient, the hash is
     * recomputed after deserialization, and an array whose hash really is 0 is hashed again on
     * every call.
     */
    transient int hash;

    ByteString(byte[] data) {
        this.data = data;
    }

    public String utf8() {
        return new String(this.data, ByteUtil.UTF_8);
    }

    public String base64() {
        return Base64.getEncoder().encodeToString(this.data);
    }

    public ByteString substring(int beginIndex, int endIndex) {
        if (beginIndex < 0) {
            throw new IllegalArgumentException("beginIndex < 0");
        }
        if (endIndex > this.data.length) {
            throw new IllegalArgumentException("endIndex > length(" + this.data.length + ")");
        }
        if (endIndex < beginIndex) {
            throw new IllegalArgumentException("endIndex < beginIndex");
        }
        // The full range returns this instead of a copy. For size 5, substring(1, 3) copies bytes
        // 1 and 2 into a new array of size 2.
        if (beginIndex == 0 && endIndex == this.data.length) {
            return this;
        }
        return new ByteString(Arrays.copyOfRange(this.data, beginIndex, endIndex));
    }

    public byte getByte(int pos) {
        return this.data[pos];
    }

    public int size() {
        return this.data.length;
    }

    /**
     * Returns the backing array itself. Writing to it would alter this value and leave a cached
     * hash stale.
     */
    byte[] internalArray() {
        return this.data;
    }

    public boolean rangeEquals(int offset, ByteString other, int otherOffset, int byteCount) {
        // Swaps the sides so the bounds checks run against the length of other.
        return other.rangeEquals(otherOffset, this.data, offset, byteCount);
    }

    public boolean rangeEquals(int offset, byte[] other, int otherOffset, int byteCount) {
        // Out-of-range bounds give false rather than an exception. With 4 bytes and a byteCount of
        // 3, offset may only be 0 or 1.
        return offset >= 0 && offset <= this.data.length - byteCount
                && otherOffset >= 0 && otherOffset <= other.length - byteCount
                && ByteUtil.rangeEquals(this.data, offset, other, otherOffset, byteCount);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        return o instanceof ByteString && ((ByteString) o).size() == this.data.length
                && ((ByteString) o).rangeEquals(0, this.data, 0, this.data.length);
    }

    @Override
    public int hashCode() {
        int result = this.hash;
        if (result != 0) {
            return result;
        }
        result = Arrays.hashCode(this.data);
        this.hash = result;
        return result;
    }

    @Override
    public String toString() {
        StringBuilder hex = new StringBuilder();
        for (byte b : this.data) {
            // Masking with 0xff turns byte -1 into 255, which prints as "ff". Bytes {0x0a, 0xff}
            // give "[size=2 hex=0aff]".
            hex.append(String.format("%02x", b & 0xff));
        }
        return "[size=" + this.data.length + " hex=" + hex + "]";
    }
}

package app.bytes;

/**
 * A piece of a Buffer: bytes data[pos..limit) of its array, linked to the next piece.
 */
final class Segment {
    final byte[] data;
    int pos;
    int limit;
    /** True when another object also references data, so it must not be written in place. */
    boolean shared;
    Segment next;

    Segment(byte[] data, int pos, int limit) {
        this.data = data;
        this.pos = pos;
        this.limit = limit;
    }
}

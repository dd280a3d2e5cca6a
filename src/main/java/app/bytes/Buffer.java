package app.bytes;

/**
 * Bytes held in a linked list of segments, head first.
 */
public final class Buffer {
    Segment head;
    long size;
}

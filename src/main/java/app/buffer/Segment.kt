package app.buffer

/**
 * A segment of a buffer.
 *
 * <p>Each segment in a buffer is a circularly-linked list node referencing the following and
 * preceding segments in the buffer.
 *
 * <p>The underlying byte arrays of segments may be shared between segments. When a segment's byte
 * array is shared its byte data may not be changed. The lone exception is that the owner segment is
 * allowed to append to the segment, writing data at `limit` and beyond. There is a single owning
 * segment for each byte array. Positions, limits, prev, and next references are not shared.
 */
class Segment {
  /** The next segment in a linked or circularly-linked list. */
  @JvmField var next: Segment? = null

  /** The previous segment in a circularly-linked list. */
  @JvmField var prev: Segment? = null

  /** The segment's data. */
  @JvmField val data: ByteArray

  /**
   * The next byte of application data byte to read in this segment.
   */
  @JvmField var pos: Int = 0

  /**
   * The first byte of available data ready to be written to.
   */
  @JvmField var limit: Int = 0

  /** True if other segments use this segment's data array.  */
  @JvmField var shared: Boolean

  /**
   * True if this segment is the owner of its data array.
   * The owner is allowed to mutate this [data] and [limit].
   */
  @JvmField val owner: Boolean

  constructor() {
    data = ByteArray(SIZE)
    owner = true
    shared = false
  }

  /**
   * A segment built on another array is never the owner, so it may not append or shift bytes.
   */
  constructor(data: ByteArray, pos: Int, limit: Int, shared: Boolean) {
    this.data = data
    this.pos = pos
    this.limit = limit
    this.shared = shared
    owner = false
  }

  /**
   * Removes this segment from the circularly-linked list and returns its successor, or null if
   * the list is now empty.
   */
  fun pop(): Segment? {
    // A segment whose next is itself is the only node, so popping it leaves the list empty.
    val result = if (next === this) null else next
    prev!!.next = next
    next!!.prev = prev
    next = null
    prev = null
    return result
  }

  /**
   * Appends `segment` after this segment in the circularly-linked list.
   */
  fun push(segment: Segment) {
    // The list must already be circular, because next is dereferenced to link the new segment in.
    segment.prev = this
    segment.next = next
    next!!.prev = segment
    next = segment
  }

  fun sharedCopy(): Segment {
    // Both segments now use one array, so the original is marked shared too and may no longer
    // shift its bytes.
    shared = true
    return Segment(data, pos, limit, true)
  }

  /**
   * Moves `byteCount` bytes from the head of this segment to the tail of `sink`.
   */
  fun writeTo(sink: Segment, byteCount: Int) {
    if (!sink.owner) throw IllegalStateException("only owner can write")
    // For example, with sink pos 3000, limit 8000 and byteCount 1000, 9000 exceeds 8192, but 8000
    // + 1000 - 3000 = 6000 fits. The bytes move to 0..5000 and the copy starts at 5000.
    if (sink.limit + byteCount > SIZE) {
      // We can't fit byteCount bytes at the sink's current position. Shift sink first.
      if (sink.shared) throw IllegalArgumentException()
      if (sink.limit + byteCount - sink.pos > SIZE) throw IllegalArgumentException()
      sink.data.copyInto(
        destination = sink.data,
        startIndex = sink.pos,
        endIndex = sink.limit
      )
      sink.limit -= sink.pos
      sink.pos = 0
    }

    // The caller must keep byteCount within limit - pos of this segment; that is not checked here.
    data.copyInto(
      destination = sink.data,
      destinationOffset = sink.limit,
      startIndex = pos,
      endIndex = pos + byteCount
    )
    sink.limit += byteCount
    pos += byteCount
  }

  companion object {
    /** The size of all segments in bytes. */
    const val SIZE = 8192
  }
}

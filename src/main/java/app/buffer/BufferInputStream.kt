/*
 * Adapts a BufferedSource to InputStream. Reads are served from the source's buffer, and when the
 * buffer is empty it is refilled once with up to Segment.SIZE bytes from the underlying source.
 * Every call except close throws once the source is closed.
 */
package app.buffer

import java.io.IOException
import java.io.InputStream
import util.ArgumentChecks

/** An [InputStream] that reads from a [BufferedSource]. */
class BufferInputStream(
  @JvmField val source: BufferedSource
) : InputStream() {
  override fun read(): Int {
    if (source.closed) throw IOException("closed")
    if (source.buffer.size == 0L) {
      val count = source.source.read(Segment.SIZE.toLong(), source.buffer)
      if (count == -1L) return -1
    }
    // Masking with 0xff maps a signed byte into 0 to 255. For example, byte -1 returns 255, which
    // keeps it distinct from the end-of-stream value -1.
    return source.buffer.readByte().toInt() and 0xff
  }

  override fun read(data: ByteArray, offset: Int, byteCount: Int): Int {
    if (source.closed) throw IOException("closed")
    ArgumentChecks.checkOffsetAndCount(data.size.toLong(), offset.toLong(), byteCount.toLong())

    if (source.buffer.size == 0L) {
      val count = source.source.read(Segment.SIZE.toLong(), source.buffer)
      if (count == -1L) return -1
    }
    // This can return fewer than byteCount bytes, because only what is buffered after at most one
    // refill is copied.
    return source.buffer.read(data, offset, byteCount)
  }

  override fun available(): Int {
    if (source.closed) throw IOException("closed")
    // The buffer size is a Long and is clamped to Int.MAX_VALUE before conversion.
    return minOf(source.buffer.size, Int.MAX_VALUE.toLong()).toInt()
  }

  override fun close() = source.close()

  override fun toString() = "$source.inputStream()"
}

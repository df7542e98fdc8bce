/*
 * Wraps a source that must yield exactly byteLimit bytes, counting the bytes as they pass. It
 * throws IOException on an early end or on an overrun, and with enforceLimit it also clamps each
 * read to the bytes left.
 */
package app.io

import app.buffer.Buffer
import app.buffer.ForwardingSource
import app.buffer.Source
import java.io.IOException

class FixedLengthSource(
	delegate: Source, val byteLimit: Long, val enforceLimit: Boolean
) : ForwardingSource(delegate) {

	var bytesRead = 0L

	@Throws(IOException::class)
	override fun read(byteCount: Long, sink: Buffer): Long {
		var byteCount = byteCount
		// Once past the limit, a zero-byte read only lets the overrun check below throw again.
		if (bytesRead > byteLimit) {
			byteCount = 0
		} else if (enforceLimit) {
			val bytesRemaining = byteLimit - bytesRead
			if (bytesRemaining == 0L) return -1L
			// With limit 100 and 90 bytes read, a request for 8192 becomes 10.
			byteCount = minOf(byteCount, bytesRemaining)
		}

		val read = this@FixedLengthSource.delegate.read(byteCount, sink)
		if (read != -1L) bytesRead += read

		if (bytesRead < byteLimit && read == -1L || bytesRead > byteLimit) {
			if (read > 0L && bytesRead > byteLimit) {
				// The delegate returned more bytes than the limit. Truncate that and throw.
				val endOfPrevious = sink.size - (bytesRead - byteLimit)
				// With limit 10, 8 bytes read earlier and 5 returned now, the excess is 3, so a
				// 5-byte sink keeps its first 2 bytes.
				val sourcePrevious = Buffer()
				sourcePrevious.writeAll(sink)
				sink.writeFrom(endOfPrevious, sourcePrevious)
				sourcePrevious.skip(sourcePrevious.size) // Exhaust source.
			}
			throw IOException("expected $byteLimit bytes but got $bytesRead")
		}

		return read
	}
}

package app.io

import okio.Buffer

val HEX_DIGITS = "0123456789abcdef".toByteArray()

/**
 * newline is the index of the LF. For example, "ab\r\n" yields "ab" and consumes 4 bytes.
 */
fun Buffer.readUtf8Line(newline: Long): String {
	return if ((newline > 0L && this[newline - 1L] == 13.toByte())) {
		// Don't include the CR in the line contents.
		readString(newline - 1L, Charsets.UTF_8).also {
			// Skip CR and LF.
			skip(2L)
		}
	} else {
		readString(newline, Charsets.UTF_8).also {
			// Skip LF.
			skip(1L)
		}
	}
}

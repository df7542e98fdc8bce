package app.io

import app.buffer.Buffer
import app.buffer.ByteString
import app.buffer.Path
import app.encoding.encodeUtf8

val SLASH = encodeUtf8("/")

val BACKSLASH = encodeUtf8("\\")

val SLASHES = encodeUtf8("/\\")

val DOT = encodeUtf8(".")

val DOT_DOT = encodeUtf8("..")

/**
 * Returns the root's byte length, or -1 for a relative path. For example, "/a" gives 1, "\\h\\s"
 * gives 3, and "C:\x" gives 3.
 */
fun Path.rootLength(): Int {
	if (bytes.size() == 0) return -1
	if (bytes.getByte(0) == '/'.code.toByte()) return 1
	if (bytes.getByte(0) == '\\'.code.toByte()) {
		// Look for UNC paths that start with two backslashes.
		if (bytes.size() > 2 && bytes.getByte(1) == '\\'.code.toByte()) {
			val uncRootDelimiterIndex = bytes.indexOf(BACKSLASH, 2)
			// "\\host" with no later backslash treats the whole path as its root.
			return if (uncRootDelimiterIndex == -1) bytes.size() else uncRootDelimiterIndex
		}
		// Otherwise the root is the single backslash.
		return 1
	}
	// Look for a Windows drive root that looks like C:\
	if (bytes.size() > 2 && bytes.getByte(1) == ':'.code.toByte() && bytes.getByte(2) == '\\'.code.toByte()) {
		val driveLetter = bytes.getByte(0).toInt().toChar()
		if (driveLetter in 'a'..'z' || driveLetter in 'A'..'Z') {
			return 3
		}
	}
	return -1
}

fun Path.resolve(other: Path, normalize: Boolean): Path {
	// An absolute or volume-qualified path replaces this one.
	if (other.rootLength() != -1 || other.volumeLetter() != null) return other

	// Pick the separator to join with.
	val thisRoot = getRoot()
	// Joins with this path's separator, then the other path's separator, then the platform
	// default.
	val fullRoot = thisRoot ?: other.getRoot() ?: Path.DIRECTORY_SEPARATOR.toSeparatorString()

	val result = Buffer()
	result.write(bytes)
	// No separator is added to an empty path, so an empty base resolves to other alone.
	if (result.size > 0) {
		result.write(fullRoot)
	}
	result.write(other.bytes)
	// The normalize flag decides whether ".." removes the segment before it.
	return result.normalize(normalize)
}

fun Path.getRoot(): ByteString? {
	return when {
		// Slash is checked first, so a path containing both separators yields SLASH.
		bytes.indexOf(SLASH) != -1 -> SLASH
		bytes.indexOf(BACKSLASH) != -1 -> BACKSLASH
		else -> null
	}
}

fun Buffer.normalize(consumePrefix: Boolean): Path {
	val result = Buffer()
	// The separator to join segments with; taken from the first separator seen.
	var prefix: ByteString? = null
	var leadingBytes = 0

	// Consume the leading separators.
	while (startsWith(SLASH) || startsWith(BACKSLASH)) {
		val firstByte = readByte()
		if (prefix == null) {
			prefix = firstByte.toSeparator()
		}
		leadingBytes += 1
	}

	// Two or more leading separators form a UNC prefix only when the first is a backslash.
	// Otherwise they collapse, so "///a" becomes "/a".
	val isUncPath = leadingBytes >= 2 && prefix == BACKSLASH
	if (isUncPath) {
		// r'\\'
		result.write(prefix!!)
		result.write(prefix)
	} else if (leadingBytes > 0) {
		result.write(prefix!!)
	} else {
		val nextSlash = indexOfElement(SLASHES)
		if (prefix == null) {
			prefix = if (nextSlash == -1L) {
				Path.DIRECTORY_SEPARATOR.toSeparatorString()
			} else {
				getByte(nextSlash).toSeparator()
			}
		}

		// Keep a Windows drive prefix like C: or C:\ as the root.
		if (prefix == BACKSLASH && size >= 2L && getByte(1L) == ':'.code.toByte()) {
			val c = getByte(0L).toInt().toChar()
			if (c in 'a'..'z' || c in 'A'..'Z') {
				// "C:\x" keeps "C:\" (3 bytes) as the root, and "C:x" keeps "C:" (2 bytes).
				if (nextSlash == 2L) {
					result.writeFrom(3L, this)
				} else {
					result.writeFrom(2L, this)
				}
			}
		}
	}

	// Rooted results drop ".." above the root, so "/../a" becomes "/a". Relative results keep it.
	val canDiscardPathParts = result.size > 0L

	// Add each path segment.
	val segmentList = ArrayList<ByteString>()
	while (!exhausted()) {
		val nextSlash = indexOfElement(SLASHES)
		val segment = if (nextSlash == -1L) {
			readByteString(size)
		} else {
			val segment = readByteString(nextSlash)
			readByte() // Skip the slash.
			segment
		}

		when (segment) {
			DOT_DOT -> { // Absorb '..' if possible.
				if (canDiscardPathParts && segmentList.isEmpty()) { // Nothing above the root; drop it.
				} else if (consumePrefix && (canDiscardPathParts || segmentList.isNotEmpty() && segmentList.last() != DOT_DOT)) { // A '..' segment consumes.
					// Keep the UNC host; otherwise drop the previous segment.
					if (!(isUncPath && segmentList.size == 1 || segmentList.isEmpty())) {
						segmentList.removeAt(segmentList.lastIndex)
					}
				} else { // Cannot consume: not normalizing, nothing to resolve against,
					// or last was already '..', which we prefer not to eliminate.
					segmentList.add(segment)
				}
			}

			DOT, ByteString.EMPTY -> {
				// Do not remember '.' or empty segments.
			}

			else -> segmentList.add(segment)
		}
	}

	// Combine the prefix and segments for the result.
	for (i in segmentList.indices) {
		if (i > 0) result.write(prefix!!)
		result.write(segmentList[i])
	}
	// A path that normalizes to nothing becomes ".". For example, "a/.." gives ".".
	if (result.size == 0L) {
		result.write(DOT)
	}
	return Path(result.readByteString(result.size))
}

fun Byte.toSeparator(): ByteString {
	return when (this) {
		'/'.code.toByte() -> SLASH
		'\\'.code.toByte() -> BACKSLASH
		else -> throw IllegalArgumentException("not a directory separator: $this")
	}
}

fun String.toSeparatorString(): ByteString {
	return when (this) {
		"/" -> SLASH
		"\\" -> BACKSLASH
		else -> throw IllegalArgumentException("not a directory separator: $this")
	}
}

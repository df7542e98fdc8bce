/*
 * Converts between sp and dp by piecewise-linear lookup in two paired tables, handing the
 * arithmetic to TypedDispatcher.interpolate, and compares, hashes and prints the tables by their
 * contents rather than by array identity.
 */
package fontscale

import typeface.TypedDispatcher

class FontScaleConverter(
    val fromSpValues: FloatArray,
    val toDpValues: FloatArray,
) : ScaleConverter {
    init {
        // Entries pair up by index, so the lengths must match, and an empty table would leave
        // interpolate no entry to read.
        if (fromSpValues.size != toDpValues.size || fromSpValues.size == 0) {
            throw IllegalArgumentException("Array lengths must match and be nonzero")
        }
    }

    /**
     * Searches toDpValues with binarySearch, so this array must also be sorted ascending.
     */
    override fun toSp(dp: Float): Float = TypedDispatcher.interpolate(dp, toDpValues, fromSpValues)

    override fun toDp(sp: Float): Float = TypedDispatcher.interpolate(sp, fromSpValues, toDpValues)

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other == null) {
            return false
        }
        if (other !is FontScaleConverter) {
            return false
        }
        return fromSpValues.contentEquals(other.fromSpValues) && toDpValues.contentEquals(other.toDpValues)
    }

    /**
     * Content hashes keep hashCode consistent with the content-based equals.
     */
    override fun hashCode(): Int {
        var result = fromSpValues.contentHashCode()
        result = 31 * result + toDpValues.contentHashCode()
        return result
    }

    override fun toString(): String {
        return "FontScaleConverter{" +
            "fromSpValues=" + fromSpValues.contentToString() +
            ", toDpValues=" + toDpValues.contentToString() +
            '}'
    }
}

/*
 * A value key describing one typeface lookup. Two requests are equal only when all five fields
 * match, and the hash code is built from the same five fields, so requests can serve as map or
 * cache keys.
 */
package app.ui.color

import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis

class TypefaceRequest(
    val fontFamily: FontFamily?,
    val fontWeight: FontWeight,
    val fontStyle: FontStyle,
    val fontSynthesis: FontSynthesis,
    val resourceLoaderCacheKey: Any?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TypefaceRequest) return false
        if (fontFamily != other.fontFamily) return false
        if (fontWeight != other.fontWeight) return false
        if (fontStyle != other.fontStyle) return false
        if (fontSynthesis != other.fontSynthesis) return false
        if (resourceLoaderCacheKey != other.resourceLoaderCacheKey) return false
        return true
    }

    override fun hashCode(): Int {
        val h = fontFamily?.hashCode() ?: 0
        // Uses the raw weight, which equals `FontWeight.hashCode`. For example, a null family with
        // weight 400 gives `t = (0*31 + 400)*31 = 12400`.
        val t = (h * 31 + fontWeight.weight) * 31
        val t1 = (t + fontStyle.hashCode()) * 31
        val t2 = (t1 + fontSynthesis.hashCode()) * 31
        // A null cache key adds 0, the same treatment as a null font family.
        val t3 = t2 + (resourceLoaderCacheKey?.hashCode() ?: 0)
        return t3
    }

    override fun toString(): String {
        // Any style value other than `Normal` or `Italic` prints as `Invalid`.
        val fontStyle1: String =
            if ((fontStyle == FontStyle.Normal))
                "Normal"
            else
                if (fontStyle == FontStyle.Italic)
                    "Italic"
                else
                    "Invalid"
        return "TypefaceRequest(fontFamily=$fontFamily, fontWeight=$fontWeight, fontStyle=$fontStyle1, fontSynthesis=$fontSynthesis, resourceLoaderCacheKey=$resourceLoaderCacheKey)"
    }
}

package graphics

import androidx.compose.ui.graphics.Color

object ColorUtils {
    /** An ARGB colour as Compose's Color, packed in its Long form: Color(color(argb).toULong()). */
    @JvmStatic
    fun color(argb: Long): Long = Color(argb).value.toLong()
}

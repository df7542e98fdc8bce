package app.capture

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.theme.ThemeColors

/** ThemeColors' first scheme (light) or its second (dark), 29 colours each in lightColorScheme's order. */
private fun themeColor(scheme: Int, index: Int) =
    Color(ThemeColors::class.java.getField("color%03d".format(scheme * 29 + index + 1)).getLong(null).toULong())

private fun colorScheme(dark: Boolean): ColorScheme {
    val c = { index: Int -> themeColor(if (dark) 1 else 0, index) }
    return if (dark) darkColorScheme(c(0), c(1), c(2), c(3), c(4), c(5), c(6), c(7), c(8), c(9), c(10), c(11), c(12), c(13), c(14), c(15), c(16), c(17), c(18), c(19), c(20), c(21), c(22), c(23), c(24), c(25), c(26), c(27), c(28))
    else lightColorScheme(c(0), c(1), c(2), c(3), c(4), c(5), c(6), c(7), c(8), c(9), c(10), c(11), c(12), c(13), c(14), c(15), c(16), c(17), c(18), c(19), c(20), c(21), c(22), c(23), c(24), c(25), c(26), c(27), c(28))
}

@Composable
fun ScrollCaptureTheme(themeSetting: Boolean, content: @Composable () -> Unit) {
    MaterialTheme(colorScheme = colorScheme(themeSetting), content = content)
}

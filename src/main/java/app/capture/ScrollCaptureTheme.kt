package app.capture

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.theme.ThemeColors

/** ThemeColors' first scheme (light) or its second (dark), 29 colours each, in the order of the roles below. */
private fun themeColor(scheme: Int, index: Int) =
    Color(ThemeColors::class.java.getField("color%03d".format(scheme * 29 + index + 1)).getLong(null).toULong())

private fun colorScheme(dark: Boolean): ColorScheme {
    val c = { index: Int -> themeColor(if (dark) 1 else 0, index) }
    // The roles that ThemeColors has no colour for keep the light or dark scheme's own.
    return (if (dark) darkColorScheme() else lightColorScheme()).copy(
        primary = c(0), onPrimary = c(1), primaryContainer = c(2), onPrimaryContainer = c(3), secondary = c(4),
        onSecondary = c(5), secondaryContainer = c(6), onSecondaryContainer = c(7), tertiary = c(8), onTertiary = c(9),
        tertiaryContainer = c(10), onTertiaryContainer = c(11), error = c(12), errorContainer = c(13), onError = c(14),
        onErrorContainer = c(15), background = c(16), onBackground = c(17), surface = c(18), onSurface = c(19),
        surfaceVariant = c(20), onSurfaceVariant = c(21), outline = c(22), inverseOnSurface = c(23), inverseSurface = c(24),
        inversePrimary = c(25), surfaceTint = c(26), outlineVariant = c(27), scrim = c(28),
    )
}

@Composable
fun ScrollCaptureTheme(themeSetting: Boolean, content: @Composable () -> Unit) {
    MaterialTheme(colorScheme = colorScheme(themeSetting), content = content)
}

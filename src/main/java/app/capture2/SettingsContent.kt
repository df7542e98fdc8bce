package app.capture2

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/**
 * These slots are top-level vals, so each lambda is created once and the same instance is passed
 * on every recomposition.
 */
val ICON_CONTENT: @Composable (() -> Unit) = {
    Icon(
        painter = painterResource(2131165309),
        contentDescription = stringResource(2131820726),
        modifier = Modifier.size(30.dp)
    )
}

val TITLE_TEXT: @Composable (() -> Unit) = { Text(stringResource(2131820900)) }

/**
 * The three icons below share the vector Icons.Filled.Settings and the size ButtonDefaults.IconSize.
 * Only their content descriptions differ.
 */
val ICON_SETTINGS: @Composable (() -> Unit) = {
    Icon(
        imageVector = Icons.Filled.Settings,
        contentDescription = stringResource(2131820880),
        modifier = Modifier.size(ButtonDefaults.IconSize)
    )
}

val SUBTITLE_TEXT: @Composable (() -> Unit) = { Text(stringResource(2131820879)) }

val ICON_HOME: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Filled.Settings,
        contentDescription = stringResource(2131820878),
        modifier = Modifier.size(ButtonDefaults.IconSize)
    )
}

val LABEL_TEXT: @Composable (() -> Unit) = { Text(stringResource(2131820877)) }

val ICON_CLEAR: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Filled.Settings,
        contentDescription = stringResource(2131820882),
        modifier = Modifier.size(ButtonDefaults.IconSize)
    )
}

val HINT_TEXT: @Composable (() -> Unit) = { Text(stringResource(2131820881)) }

val ICON_BACK: (@Composable () -> Unit) = { Text("https://") }

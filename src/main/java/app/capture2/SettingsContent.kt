/*
 * Defines composable lambdas used as slot content: an app icon, three icon-button icons with their
 * tooltips, an address placeholder and a fixed scheme prefix. Every text except the prefix is read
 * through stringResource during composition, so it follows the current locale and resources.
 */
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
import com.aldedex.scrollcapture.R

/**
 * This icon is drawn from a drawable resource through painterResource at a fixed 30 dp. The vector
 * icons below use the standard button icon size instead.
 */
val APP_ICON: @Composable (() -> Unit) = {
    Icon(
        painter = painterResource(R.drawable.ic_app),
        contentDescription = stringResource(R.string.app_icon_description),
        modifier = Modifier.size(30.dp)
    )
}

val PLACEHOLDER_TEXT: @Composable (() -> Unit) = { Text(stringResource(R.string.address_placeholder)) }

/**
 * The three icons below share the vector Icons.Filled.Settings and the size ButtonDefaults.IconSize.
 * Only their content descriptions differ.
 */
val ICON_SETTINGS: @Composable (() -> Unit) = {
    Icon(
        imageVector = Icons.Filled.Settings,
        contentDescription = stringResource(R.string.settings_description),
        modifier = Modifier.size(ButtonDefaults.IconSize)
    )
}

val SETTINGS_TOOLTIP: @Composable (() -> Unit) = { Text(stringResource(R.string.settings_tooltip)) }

val ICON_HOME: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Filled.Settings,
        contentDescription = stringResource(R.string.homepage_description),
        modifier = Modifier.size(ButtonDefaults.IconSize)
    )
}

val HOMEPAGE_TOOLTIP: @Composable (() -> Unit) = { Text(stringResource(R.string.homepage_tooltip)) }

val ICON_CLEAR: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Filled.Settings,
        contentDescription = stringResource(R.string.clear_description),
        modifier = Modifier.size(ButtonDefaults.IconSize)
    )
}

val CLEAR_TOOLTIP: @Composable (() -> Unit) = { Text(stringResource(R.string.clear_tooltip)) }

/**
 * This is a plain literal rather than a string resource, so it stays the same in every locale.
 */
val SCHEME_PREFIX: (@Composable () -> Unit) = { Text("https://") }

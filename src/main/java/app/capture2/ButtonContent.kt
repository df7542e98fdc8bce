/*
 * Supplies two composable button labels, each a centered, localized Text with 5 dp padding on both
 * sides. They differ only in the string resource they show.
 */
package app.capture2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.aldedex.scrollcapture.R

/**
 * The RowScope receiver matches the content slot type of Material3 buttons, so this lambda can be
 * passed there as it is.
 */
val SAVE_BUTTON_LABEL: @Composable (RowScope.() -> Unit) = {
    Text(
        text = stringResource(R.string.save_label),
        modifier = Modifier.padding(start = 5.dp, end = 5.dp),
        textAlign = TextAlign.Center
    )
}

val CANCEL_BUTTON_LABEL: @Composable (RowScope.() -> Unit) = {
    Text(
        text = stringResource(R.string.cancel_label),
        modifier = Modifier.padding(start = 5.dp, end = 5.dp),
        textAlign = TextAlign.Center
    )
}

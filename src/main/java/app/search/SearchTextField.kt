package app.search

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import app.capture2.SCHEME_PREFIX
import app.capture2.APP_ICON
import app.capture2.PLACEHOLDER_TEXT
import app.ui.TrailingIcons

/** The address field of the top bar: Go loads the typed address, the trailing icons clear, go home and open the settings. */
@Composable
fun SearchTextField(
    modifier: Modifier,
    value: String,
    onValueChange: (Any?) -> Any,
    onHomepage: () -> Any?,
    onClear: () -> Any?,
    onSettings: () -> Any?,
    trailing: TrailingIcons
) {
    TextField(
        value = value,
        onValueChange = { onValueChange(it) },
        modifier = modifier,
        singleLine = true,
        leadingIcon = APP_ICON,
        placeholder = PLACEHOLDER_TEXT,
        // Go adds https:// to an address without a scheme, and the field says so ahead of it.
        prefix = if (value.isEmpty() || value.contains("://")) null else SCHEME_PREFIX,
        trailingIcon = { trailing(value, onHomepage, onClear, onSettings) },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Uri, imeAction = ImeAction.Go),
        keyboardActions = KeyboardActions(onGo = { trailing.go(value) })
    )
}

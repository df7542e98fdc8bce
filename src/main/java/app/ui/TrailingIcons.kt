package app.ui

import android.os.Bundle
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.PlainTooltip
import androidx.compose.material3.TooltipBox
import androidx.compose.material3.TooltipDefaults
import androidx.compose.material3.rememberTooltipState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import app.capture2.CLEAR_TOOLTIP
import app.capture2.ICON_CLEAR
import app.capture2.ICON_HOME
import app.capture2.ICON_SETTINGS
import app.capture2.HOMEPAGE_TOOLTIP
import app.capture2.MainUiState
import app.capture2.SETTINGS_TOOLTIP
import com.aldedex.scrollcapture.ui.MainViewModel
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The address field's trailing icons (clear while there is text, home, settings) and its Go action.
 * kind tells which bar they are in: 1 is the top bar.
 */
class TrailingIcons(
    val viewModel: MainViewModel,
    val focusManager: FocusManager,
    val keyboardController: SoftwareKeyboardController?,
    val analytics: FirebaseAnalytics,
    val mainUiState: State<MainUiState>,
    val kind: Int
) {
    /** Loads the typed address, https:// added when it has no scheme. */
    fun go(address: String) {
        val trimmed = address.trim()
        if (trimmed.isEmpty()) return
        val url = if (trimmed.contains("://")) trimmed else "https://$trimmed"
        // As with the homepage, a trailing space makes the same address load again.
        viewModel.updateWebViewUrl(if (mainUiState.value.webViewUrl == url) "$url " else url)
        focusManager.clearFocus()
        keyboardController?.hide()
        analytics.logEvent("SC_onGo", Bundle().apply {
            putString("SC_appVersion", "2.3.0")
            putString("SC_view", "TopBar")
        })
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun Icon(onClick: () -> Any?, tooltip: @Composable () -> Unit, icon: @Composable () -> Unit) {
        TooltipBox(TooltipDefaults.rememberPlainTooltipPositionProvider(), { PlainTooltip { tooltip() } }, rememberTooltipState()) {
            IconButton(onClick = { onClick() }, content = icon)
        }
    }

    @Composable
    operator fun invoke(address: String, onHomepage: () -> Any?, onClear: () -> Any?, onSettings: () -> Any?) {
        Row {
            if (address.isNotEmpty()) Icon(onClear, CLEAR_TOOLTIP, ICON_CLEAR)
            Icon(onHomepage, HOMEPAGE_TOOLTIP, ICON_HOME)
            Icon(onSettings, SETTINGS_TOOLTIP, ICON_SETTINGS)
        }
    }
}

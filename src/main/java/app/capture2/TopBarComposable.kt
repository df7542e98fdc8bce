/*
 * Renders the top address bar as a full-width SearchTextField bound to a text state and a focus
 * requester, and wires its callbacks to the mode-selected handler classes. Edits go through
 * TopBarCallbacks mode 0. Homepage, clear and settings clicks go to TopBarActionHandler mode 0 and
 * to TopBarClickHandler modes 0 and 1.
 */
package app.capture2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.dp
import app.search.SearchTextField
import app.ui.TrailingIcons
import com.aldedex.scrollcapture.ui.MainViewModel
import com.google.firebase.analytics.FirebaseAnalytics

@Composable
fun TopBarComposable(
    focusRequester: FocusRequester,
    valueState: MutableState<String>,
    viewModel: MainViewModel,
    focusManager: FocusManager,
    keyboardController: SoftwareKeyboardController?,
    analytics: FirebaseAnalytics,
    settingsUiState: State<SettingsUiState>,
    mainUiState: State<MainUiState>,
    showSettings: MutableState<Boolean>
    ) {
    // Inside with, this is valueState itself, so onClear receives the state it writes into, and
    // value reads the current text.
    with(valueState) {
        SearchTextField(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 8.dp, top = 8.dp, end = 8.dp, bottom = 12.dp)
                .focusRequester(focusRequester),
            value = value,
            onValueChange = remember(this) { TopBarCallbacks(this as MutableState<Any?>, 0) },
            onHomepage = TopBarActionHandler(viewModel, focusManager, keyboardController, analytics, settingsUiState, mainUiState, 0),
            onClear = TopBarClickHandler(focusRequester, keyboardController, analytics, this, 0),
            onSettings = TopBarClickHandler(focusManager, keyboardController, analytics, showSettings, 1),
            trailing = TrailingIcons(viewModel, focusManager, keyboardController, analytics, mainUiState, 1)
        )
    }
}

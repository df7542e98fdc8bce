/*
 * Shows the settings in a dialog card whose controls edit local copies of the saved values.
 * Nothing reaches storage until OK runs the save lambda with those copies.
 */
package app.settings

import android.app.Activity
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.window.Dialog
import app.capture2.PrivacyOptionsCard
import app.capture2.TopBarActionHandler
import com.google.android.ump.ConsentInformation

object SettingsDialogs {
    /**
     * The settings card in a dialog, its controls starting from the saved settings. OK hands the
     * new settings to onSave (TopBarActionHandler mode 1); Cancel and a dismissal only close.
     */
    @Composable
    fun SettingsDialog(
        consentInformation: ConsentInformation,
        isDarkMode: Boolean,
        captureQuality: Float,
        captureFormat: Int,
        buttonPosition: Int,
        homepage: String,
        onDismiss: () -> Unit,
        onSave: (Any?) -> Any?
    ) {
        // These are remembered once each time the dialog enters composition. Later changes to the
        // parameters do not reset them, so edits survive recomposition until the dialog closes.
        val darkMode = remember { mutableStateOf(isDarkMode) }
        val quality = remember { mutableFloatStateOf(captureQuality) }
        val format = remember { mutableIntStateOf(captureFormat) }
        val position = remember { mutableIntStateOf(buttonPosition) }
        val homepageText = remember { mutableStateOf(homepage) }
        // The cast throws unless the context is an Activity. The activity is handed to
        // PrivacyOptionsCard.
        val activity = LocalContext.current as Activity
        Dialog(onDismissRequest = onDismiss) {
            Card {
                // The trailing this passes the Card's column scope to the content that
                // PrivacyOptionsCard returns.
                PrivacyOptionsCard(
                    quality, consentInformation, darkMode, position, homepageText, activity, onDismiss,
                    { TopBarActionHandler(onSave, darkMode, quality, format, position, homepageText, 1)() }, format
                )(this)
            }
        }
    }
}

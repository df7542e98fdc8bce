/*
 * Saves a settings state into the view model's preferences store; run must be called from a
 * coroutine because edit suspends.
 */
package app.capture2

import androidx.datastore.preferences.core.edit
import com.aldedex.scrollcapture.ui.MainViewModel

class UpdateSettingsAction(val viewModel: MainViewModel, val settings: SettingsUiState) {
    public final suspend fun run() {
        val dataSource = viewModel.dataSource
        // Persists the settings into the preferences store
        dataSource.store.edit { preferences ->
            dataSource.writeSettings(preferences, settings)
        }
    }
}

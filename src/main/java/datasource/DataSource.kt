/*
 * Maps the app settings to and from a Preferences DataStore, with one typed key per field.
 * getSettingsFlow turns each stored snapshot into a SettingsUiState and falls back, field by
 * field, to the value of a fresh SettingsUiState. writeSettings only fills a MutablePreferences
 * that the caller passes in. It must run inside the store's edit or updateData block, which then
 * persists the values.
 */
package datasource

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import app.capture2.SettingsUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The settings in the DataStore preferences (Context.datastore); a missing value keeps its default. */
class DataSource(val store: DataStore<Preferences>) {
    private val isDarkMode = booleanPreferencesKey("isDarkMode")
    private val captureQuality = floatPreferencesKey("captureQuality")
    private val captureFormat = intPreferencesKey("captureFormat")
    private val buttonPosition = intPreferencesKey("buttonPosition")
    /**
     * The homepage is kept under "homepage" here, while the Room column is defaultUrl; both map to
     * SettingsUiState.homepage.
     */
    private val homepage = stringPreferencesKey("homepage")

    fun getSettingsFlow(): Flow<SettingsUiState> = store.data.map { preferences ->
        val defaults = SettingsUiState()
        SettingsUiState(
            preferences[isDarkMode] ?: defaults.isDarkMode,
            preferences[captureQuality] ?: defaults.captureQuality,
            preferences[captureFormat] ?: defaults.captureFormat,
            preferences[buttonPosition] ?: defaults.buttonPosition,
            preferences[homepage] ?: defaults.homepage
        )
    }

    /**
     * All five keys are written, so a saved state replaces every earlier value.
     */
    fun writeSettings(preferences: MutablePreferences, settings: SettingsUiState) {
        preferences[isDarkMode] = settings.isDarkMode
        preferences[captureQuality] = settings.captureQuality
        preferences[captureFormat] = settings.captureFormat
        preferences[buttonPosition] = settings.buttonPosition
        preferences[homepage] = settings.homepage
    }
}

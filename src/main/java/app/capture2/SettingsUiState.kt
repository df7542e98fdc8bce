/*
 * Holds one snapshot of the user settings; omitted fields take their defaults, and homepage is
 * read from defaultHomepage() at each construction.
 */
package app.capture2

import app.defaults.defaultHomepage

data class SettingsUiState(val isDarkMode: Boolean = false,
                           val captureQuality: Float = 30f,
                           val captureFormat: Int = 1,
                           val buttonPosition: Int = 2,
                           val homepage: String = defaultHomepage())

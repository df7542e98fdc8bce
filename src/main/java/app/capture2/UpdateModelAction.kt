/*
 * Writes the given settings state into the repository's settings DAO through a single suspend
 * call.
 */
package app.capture2

import com.aldedex.scrollcapture.ui.MainViewModel

class UpdateModelAction(val viewModel: MainViewModel, val settings: SettingsUiState) {
    public final suspend fun run() {
        // The id is always 1, so each run overwrites the same row, and the homepage goes into
        // defaultUrl.
        viewModel.repository.settingsDao.update(
            SettingsModel(
                id = 1,
                captureQuality = settings.captureQuality,
                captureFormat = settings.captureFormat,
                isDarkMode = settings.isDarkMode,
                buttonPosition = settings.buttonPosition,
                defaultUrl = settings.homepage
            )
        )
    }
}

package repository

import app.capture2.SettingsUiState
import dao.SettingsDao
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The settings in the Room table "settings", row id 1; no row gives the defaults. */
class SettingsRepository(val settingsDao: SettingsDao) {
    fun getSettingsFlow(): Flow<SettingsUiState> = settingsDao.getSettings().map { model ->
        model?.let { SettingsUiState(it.isDarkMode, it.captureQuality, it.captureFormat, it.buttonPosition, it.defaultUrl) }
            ?: SettingsUiState()
    }
}

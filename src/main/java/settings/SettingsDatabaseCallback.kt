package settings

import android.content.Context
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import app.capture2.SettingsUiState

/** Puts the default settings in row id 1 when the database is made, so that updates of that row land. */
class SettingsDatabaseCallback(val context: Context) : RoomDatabase.Callback() {
    override fun onCreate(db: SupportSQLiteDatabase) {
        val defaults = SettingsUiState()
        db.execSQL(
            "INSERT OR IGNORE INTO settings (id, captureQuality, captureFormat, isDarkMode, buttonPosition, defaultUrl) VALUES (?, ?, ?, ?, ?, ?)",
            arrayOf<Any>(1, defaults.captureQuality, defaults.captureFormat, if (defaults.isDarkMode) 1 else 0,
                defaults.buttonPosition, defaults.homepage)
        )
    }
}

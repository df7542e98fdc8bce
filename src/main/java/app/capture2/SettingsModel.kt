package app.capture2

import androidx.room.Entity
import androidx.room.PrimaryKey

/** The settings row of the Room table "settings"; the app keeps one, with id 1. */
@Entity(tableName = "settings")
data class SettingsModel(
    @PrimaryKey val id: Int,
    val captureQuality: Float,
    val captureFormat: Int,
    val isDarkMode: Boolean,
    val buttonPosition: Int,
    val defaultUrl: String
)

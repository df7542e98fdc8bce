package config

/** Where the settings are kept. */
enum class SettingsStorage { PREFERENCES, ROOM }

/** The storage permission kinds the capture asks for below Android Q. */
enum class PermissionType { WRITE_EXTERNAL_STORAGE }

object BuildConfig {
    /** Read once, when MainViewModel is made; DataStore preferences unless set otherwise. */
    @JvmField
    var SETTINGS = SettingsStorage.PREFERENCES
}

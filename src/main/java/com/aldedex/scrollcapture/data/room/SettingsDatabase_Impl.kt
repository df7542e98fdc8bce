/*
 * Room's implementation of SettingsDatabase builds the SQLite open helper around
 * SettingsDatabaseOpenDelegate and two fixed hash strings. It tracks changes to the one table,
 * settings, declares no auto-migrations and creates the SettingsDao lazily, once per database.
 */
package com.aldedex.scrollcapture.data.room

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteOpenHelper
import dao.SettingsDao
import dao.SettingsDao_Impl
import dao.SettingsDatabaseOpenDelegate

class SettingsDatabase_Impl : SettingsDatabase() {
    /**
     * Volatile, so a DAO written inside the lock is visible to the unlocked fast path in
     * getSettingsDao.
     */
    @Volatile
    private var settingsDao: SettingsDao? = null

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // The two hash strings are passed through to RoomOpenHelper as given.
        val openHelper: RoomOpenHelper = RoomOpenHelper(
            config,
            SettingsDatabaseOpenDelegate(this),
            "26679c3f7e9abba91ef22efdbd2fd2f8",
            "5dbf2bb0c8f835371c50bf0261a04871"
        )
        val helperConfig = SupportSQLiteOpenHelper.Configuration(
            context = config.context,
            name = config.name,
            callback = openHelper,
            useNoBackupDirectory = false
        )
        return config.sqliteOpenHelperFactory.create(helperConfig)
    }

    override fun createInvalidationTracker(): InvalidationTracker {
        // There are no shadow tables or views, so both maps are empty.
        val shadowTablesMap = HashMap<String, String>(0)
        val viewTables = HashMap<String, Set<String>>(0)
        // Only writes to settings notify observers.
        val tableNames = arrayOf("settings")
        return InvalidationTracker(
            this,
            shadowTablesMap,
            viewTables,
            *tableNames
        )
    }

    override fun getAutoMigrations(
        autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>
    ): List<Migration> {
        // There are no auto-migrations, so every schema change needs migrations supplied through
        // config.
        return ArrayList()
    }

    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        return HashSet()
    }

    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val typeConvertersMap = HashMap<Class<*>, List<Class<*>>>()
        // SettingsDao is registered with no required type converters.
        typeConvertersMap[SettingsDao::class.java] = emptyList()
        return typeConvertersMap
    }

    override
    fun getSettingsDao(): SettingsDao {
        // Double-checked locking: the fast path skips the lock once the DAO exists, and the check
        // inside the lock stops two threads from each creating one.
        settingsDao?.let { return it }
        return synchronized(this) {
            settingsDao ?: SettingsDao_Impl(this).also { it ->
                settingsDao = it
            }
        }
    }
}

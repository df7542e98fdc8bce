/*
 * Builds and holds the settings Room database. SettingsDatabaseCallback seeds default settings
 * when the database is created. The generated open delegate calls dispatchCreate and dispatchOpen
 * to reach RoomDatabase's protected callbacks and tracker.
 */
package com.aldedex.scrollcapture.data.room

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import dao.SettingsDao
import settings.SettingsDatabaseCallback

/** The Room database of the settings; SettingsDatabase_Impl is its generated side. */
abstract class SettingsDatabase : RoomDatabase() {
    abstract fun getSettingsDao(): SettingsDao

    override fun clearAllTables() {
        // Room's check: a call on the main thread throws unless main-thread queries were allowed.
        assertNotMainThread()
        val db = openHelper.writableDatabase
        try {
            beginTransaction()
            // This also removes the id 1 row that the callback seeded, so SettingsRepository then
            // emits the defaults.
            db.execSQL("DELETE FROM `settings`")
            setTransactionSuccessful()
        } finally {
            // This runs in finally, so a failed delete rolls back.
            endTransaction()
        }
    }

    /** What the generated open delegate does with RoomDatabase's protected members. */
    internal fun dispatchCreate(db: SupportSQLiteDatabase) {
        mCallbacks?.forEach { it.onCreate(db) }
    }

    internal fun dispatchOpen(db: SupportSQLiteDatabase) {
        mDatabase = db
        internalInitInvalidationTracker(db)
        mCallbacks?.forEach { it.onOpen(db) }
    }

    companion object {
        @Volatile
        @JvmField
        var instance: SettingsDatabase? = null

	/**
	 * Returns the stored instance, or builds "settings_database" under the lock and stores it.
	 */
	fun getSettingsDatabase(context: Context): SettingsDatabase =
		SettingsDatabase.instance ?: synchronized(this) {
			Room.databaseBuilder(context, SettingsDatabase::class.java, "settings_database")
				.addCallback(SettingsDatabaseCallback(context))
				.build()
				.also { SettingsDatabase.instance = it }
		}
    }
}

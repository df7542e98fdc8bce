/*
 * Sets up app-wide holders in onCreate. One is an AppContainer whose repository opens the Room
 * settings database lazily, and the other is a DataSource over the datastore.
 */
package com.aldedex.scrollcapture

import android.app.Application
import android.content.Context
import app.capture.datastore
import com.aldedex.scrollcapture.data.room.SettingsDatabase
import datasource.DataSource
import repository.SettingsRepository

class MyApplication : Application() {
    /**
     * Both properties are lateinit, so reading either before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var myAppContainer: AppContainer
    lateinit var settingsPreferences: DataSource

    override fun onCreate() {
        super.onCreate()
        myAppContainer = AppContainer(this)
        settingsPreferences = DataSource(datastore)
    }
}

/** Holds the app's settings repository; the database opens on first use. */
class AppContainer(private val context: Context) {
    val repository: SettingsRepository by lazy {
        SettingsRepository(SettingsDatabase.getSettingsDatabase(context).getSettingsDao())
    }
}

/*
 * Implements the settings DAO on a RoomDatabase through two paths. Writes go through an update
 * adapter that binds every field of a SettingsModel into one UPDATE keyed by id, run inside a
 * write transaction. Reads use a Flow that re-runs the query for row 1 whenever Room reports a
 * change to the "settings" table, and maps the first cursor row to a SettingsModel, or to null.
 * The order of the bound values must follow the placeholders in createQuery. The column names read
 * back must match the table that SettingsDatabaseOpenDelegate creates.
 */
package dao

import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import app.capture2.SettingsModel
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/** SettingsDao as Room 2.6 generates it. */
class SettingsDao_Impl(private val __db: RoomDatabase) : SettingsDao {
    /**
     * The last placeholder repeats id as the WHERE key. An update therefore only changes a row
     * whose id already exists, and with no such row nothing is written.
     */
    private val __updateAdapterOfSettingsModel = object : EntityDeletionOrUpdateAdapter<SettingsModel>(__db) {
        override fun createQuery(): String =
            "UPDATE OR ABORT `settings` SET `id` = ?,`captureQuality` = ?,`captureFormat` = ?,`isDarkMode` = ?,`buttonPosition` = ?,`defaultUrl` = ? WHERE `id` = ?"

        override fun bind(statement: SupportSQLiteStatement, entity: SettingsModel) {
            statement.bindLong(1, entity.id.toLong())
            statement.bindDouble(2, entity.captureQuality.toDouble())
            statement.bindLong(3, entity.captureFormat.toLong())
            // SQLite has no boolean type, so isDarkMode is stored as 1 or 0 and read back as true
            // for any nonzero value.
            statement.bindLong(4, if (entity.isDarkMode) 1L else 0L)
            statement.bindLong(5, entity.buttonPosition.toLong())
            statement.bindString(6, entity.defaultUrl)
            statement.bindLong(7, entity.id.toLong())
        }
    }

    override suspend fun update(settings: SettingsModel) {
        // The true flag marks this as a write that needs a transaction. If handle throws,
        // endTransaction runs without setTransactionSuccessful and the update is rolled back.
        CoroutinesRoom.execute(__db, true, Callable {
            __db.beginTransaction()
            try {
                __updateAdapterOfSettingsModel.handle(settings)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        })
    }

    override fun getSettings(): Flow<SettingsModel?> {
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM settings WHERE id = 1", 0)
        // The table list is what Room's invalidation tracker watches, so any write to settings,
        // this update included, makes the Flow emit again.
        return CoroutinesRoom.createFlow(__db, false, arrayOf("settings"), Callable {
            val _cursor = query(__db, _statement, false, null)
            try {
                if (_cursor.moveToFirst()) {
                    SettingsModel(
                        _cursor.getInt(getColumnIndexOrThrow(_cursor, "id")),
                        _cursor.getFloat(getColumnIndexOrThrow(_cursor, "captureQuality")),
                        _cursor.getInt(getColumnIndexOrThrow(_cursor, "captureFormat")),
                        _cursor.getInt(getColumnIndexOrThrow(_cursor, "isDarkMode")) != 0,
                        _cursor.getInt(getColumnIndexOrThrow(_cursor, "buttonPosition")),
                        _cursor.getString(getColumnIndexOrThrow(_cursor, "defaultUrl"))
                    )
                } else {
                    // An empty table gives null, which SettingsRepository turns into default
                    // settings.
                    null
                }
            } finally {
                // The cursor is closed in finally, so it is released even when
                // getColumnIndexOrThrow fails on a missing column.
                _cursor.close()
            }
        })
    }
}

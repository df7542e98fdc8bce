/*
 * Tells Room's open helper how to create, drop and check the one-table schema of SettingsDatabase
 * at version 1. createAllTables makes the settings table and stores in room_master_table the
 * identity hash that Room compares on later opens. onCreate and onOpen pass the database on to
 * SettingsDatabase, so its dispatch runs any callbacks registered with it. onValidateSchema reads
 * the live table and compares it with the columns expected from SettingsModel. A mismatch fails
 * the open with both descriptions.
 */
package dao

import androidx.room.RoomMasterTable
import androidx.room.RoomOpenHelper
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import com.aldedex.scrollcapture.data.room.SettingsDatabase

/** SettingsDatabase_Impl's open delegate as Room 2.6 generates it: schema version 1, table "settings". */
class SettingsDatabaseOpenDelegate(private val database: SettingsDatabase) : RoomOpenHelper.Delegate(1) {
    override fun createAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `settings` (`id` INTEGER NOT NULL, `captureQuality` REAL NOT NULL, `captureFormat` INTEGER NOT NULL, `isDarkMode` INTEGER NOT NULL, `buttonPosition` INTEGER NOT NULL, `defaultUrl` TEXT NOT NULL, PRIMARY KEY(`id`))")
        db.execSQL(RoomMasterTable.CREATE_QUERY)
        // INSERT OR REPLACE keeps a single identity row, so running the creation again does not
        // add a second one.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '26679c3f7e9abba91ef22efdbd2fd2f8')")
    }

    override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `settings`")
    }

    override fun onCreate(db: SupportSQLiteDatabase) = database.dispatchCreate(db)

    override fun onOpen(db: SupportSQLiteDatabase) = database.dispatchOpen(db)

    /**
     * Both migration hooks are empty: nothing runs before or after a migration step.
     */
    override fun onPreMigrate(db: SupportSQLiteDatabase) {}

    override fun onPostMigrate(db: SupportSQLiteDatabase) {}

    override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        val columns = HashMap<String, TableInfo.Column>(6)
        // The fourth argument is the position in the primary key: 1 for id and 0 for every other
        // column. The true flag marks NOT NULL, as in the CREATE TABLE above.
        columns["id"] = TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY)
        columns["captureQuality"] = TableInfo.Column("captureQuality", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        columns["captureFormat"] = TableInfo.Column("captureFormat", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        columns["isDarkMode"] = TableInfo.Column("isDarkMode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        columns["buttonPosition"] = TableInfo.Column("buttonPosition", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        columns["defaultUrl"] = TableInfo.Column("defaultUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        // No foreign keys or indices are expected, so both sets are empty.
        val expected = TableInfo("settings", columns, HashSet(0), HashSet(0))
        val existing = TableInfo.read(db, "settings")
        // The check compares the table read from the database with the expected one. Any
        // difference gives an invalid result that names both, and Room then refuses the database.
        return if (expected != existing) {
            RoomOpenHelper.ValidationResult(false, "settings(app.capture2.SettingsModel).\n Expected:\n$expected\n Found:\n$existing")
        } else {
            RoomOpenHelper.ValidationResult(true, null)
        }
    }
}

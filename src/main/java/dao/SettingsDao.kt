/*
 * Observes the settings row with id 1 as a Flow, null while it is absent, and updates rows by
 * primary key.
 */
package dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Update
import app.capture2.SettingsModel
import kotlinx.coroutines.flow.Flow

@Dao
interface SettingsDao {
    @Query("SELECT * FROM settings WHERE id = 1")
    fun getSettings(): Flow<SettingsModel?>

    @Update
    suspend fun update(settings: SettingsModel)
}

/*
 * Gives every Context access to one shared preferences DataStore.
 */
package app.capture

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore

val Context.datastore by preferencesDataStore(
    name = "preferences_key"
)

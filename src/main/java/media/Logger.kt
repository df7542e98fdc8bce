/*
 * Forwards debug messages to Android's Log under the given tag.
 */
package media

import android.util.Log

object Logger {
    fun d(tag: String, message: String) {
        Log.d(tag, message)
    }
}

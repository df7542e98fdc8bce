// Stand-in for Unity Ads' MetaData (not served here): set keeps the values, commit writes them to the log.
package com.unity3d.ads.metadata

import android.content.Context
import android.util.Log

class MetaData(val context: Context) {
    private val values = LinkedHashMap<String, Any?>()

    fun set(key: String, value: Any?): Boolean {
        values[key] = value
        return true
    }

    fun commit() {
        Log.i("MetaData", values.toString())
    }
}

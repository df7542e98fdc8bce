// Stand-in for Firebase Analytics (not served here): logged events go to the Android log.
package com.google.firebase.analytics

import android.os.Bundle
import android.util.Log

class FirebaseAnalytics internal constructor() {
    private var enabled = true

    fun setAnalyticsCollectionEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun logEvent(name: String, params: Bundle?) {
        if (enabled) Log.i("FirebaseAnalytics", "$name ${params?.keySet()?.sorted()?.associateWith { params.get(it) } ?: "{}"}")
    }
}

/** Builds the Bundle of an event's parameters. */
class ParametersBuilder {
    val bundle = Bundle()

    fun param(key: String, value: String) = bundle.putString(key, value)

    fun param(key: String, value: Long) = bundle.putLong(key, value)

    fun param(key: String, value: Double) = bundle.putDouble(key, value)
}

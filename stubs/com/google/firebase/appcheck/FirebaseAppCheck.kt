// Stand-in for Firebase App Check (not served here): it keeps the installed provider factory; no tokens.
package com.google.firebase.appcheck

import com.google.firebase.FirebaseApp

interface AppCheckProviderFactory

class FirebaseAppCheck private constructor(val app: FirebaseApp) {
    var providerFactory: AppCheckProviderFactory? = null
        private set

    fun installAppCheckProviderFactory(factory: AppCheckProviderFactory) {
        providerFactory = factory
    }

    companion object {
        private var instance: FirebaseAppCheck? = null

        /** Like the library, needs the default FirebaseApp. */
        @JvmStatic
        fun getInstance(): FirebaseAppCheck =
            instance?.takeIf { it.app === FirebaseApp.getInstance() } ?: FirebaseAppCheck(FirebaseApp.getInstance()).also { instance = it }
    }
}

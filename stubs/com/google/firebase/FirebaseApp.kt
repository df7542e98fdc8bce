// Stand-in for Firebase's FirebaseApp (the app has no Firebase project options, and the Firebase parts it
// uses, analytics and App Check, are not served here): initializing keeps the application context.
package com.google.firebase

import android.content.Context

class FirebaseApp private constructor(val applicationContext: Context) {
    companion object {
        private var instance: FirebaseApp? = null

        @JvmStatic
        fun initializeApp(context: Context): FirebaseApp =
            FirebaseApp(context.applicationContext).also { instance = it }

        @JvmStatic
        fun getInstance(): FirebaseApp = instance ?: throw IllegalStateException("Default FirebaseApp is not initialized")
    }
}

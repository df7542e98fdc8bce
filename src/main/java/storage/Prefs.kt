package storage

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

/** The default shared preferences, where the consent SDK keeps the IABTCF_* values. */
val Context.prefs: SharedPreferences
    get() = PreferenceManager.getDefaultSharedPreferences(this)

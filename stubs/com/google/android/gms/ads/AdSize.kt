// Stand-in for Google Mobile Ads' AdSize (the SDK is not served here): only the members the app calls.
package com.google.android.gms.ads

/** A banner size in dp. */
class AdSize(val width: Int, val height: Int) {
    companion object {
        @JvmField val BANNER = AdSize(320, 50)
        @JvmField val FULL_BANNER = AdSize(468, 60)
    }
}

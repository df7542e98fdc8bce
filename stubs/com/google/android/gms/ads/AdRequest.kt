// Stand-in for Google Mobile Ads' AdRequest (the SDK is not served here): only the members the app calls.
package com.google.android.gms.ads

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

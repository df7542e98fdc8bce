// Stand-in for Google Mobile Ads' banner views (the SDK is not served here): no network; a load
// reports success to the listener on the main thread, and the view takes the banner's size.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup

abstract class BaseAdView(context: Context) : ViewGroup(context) {
    var adUnitId: String = ""
    var adListener: AdListener? = null
    private var adSize: AdSize? = null

    fun setAdSize(adSize: AdSize) {
        this.adSize = adSize
    }

    /** Like the SDK, answers later on the main thread, so a listener set right after still hears it. */
    fun loadAd(adRequest: AdRequest) {
        Handler(Looper.getMainLooper()).post { adListener?.onAdLoaded() }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val density = resources.displayMetrics.density
        setMeasuredDimension(((adSize?.width ?: 0) * density).toInt(), ((adSize?.height ?: 0) * density).toInt())
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {}
}

class AdView(context: Context) : BaseAdView(context)

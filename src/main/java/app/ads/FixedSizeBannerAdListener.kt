/*
 * Listens to a banner AdView and logs its click, failed load and loaded events to
 * FirebaseAnalytics. Each event carries the same version, view and format parameters. When the ad
 * loads, the listener first hands the AdSize it was built with to onLoaded, then logs. The
 * remaining callbacks only defer to AdListener.
 */
package app.ads

import android.os.Bundle
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ParametersBuilder
import app.util.AnalyticsUtil

class FixedSizeBannerAdListener(
    @JvmField val analytics: FirebaseAnalytics,
    @JvmField val onLoaded: (AdSize) -> Unit,
    @JvmField val size: AdSize
) : AdListener() {
    override fun onAdClicked() {
        super.onAdClicked()
        // The fixed parameters go straight into a Bundle, with no ParametersBuilder.
        analytics.logEvent(
            "SC_onAdClicked",
            Bundle().apply {
                putString("SC_appVersion", "2.3.0")
                putString("SC_view", "FixedSizeBanner")
                putString("SC_adFormat", "Fixed Size Banner")
            }
        )
    }

    override fun onAdClosed() = super.onAdClosed()

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        super.onAdFailedToLoad(loadAdError)
        val params = ParametersBuilder()
        params.param("SC_appVersion", "2.3.0")
        params.param("SC_view", "FixedSizeBanner")
        params.param("SC_adFormat", "Fixed Size Banner")
        // The error message goes through AnalyticsUtil.putParam, which cuts it to the length
        // analytics keeps, unlike the fixed parameters.
        AnalyticsUtil.putParam(params, "SC_message", loadAdError.message)
        // The error event takes its Bundle from the ParametersBuilder.
        analytics.logEvent("SC_onAdFailedToLoad", params.bundle)
    }

    override fun onAdImpression() = super.onAdImpression()

    override fun onAdLoaded() {
        super.onAdLoaded()
        // The size passed on is the one stored at construction, not one read from the loaded ad.
        // onLoaded runs before the event is logged.
        onLoaded.invoke(size)
        analytics.logEvent(
            "SC_onAdLoaded",
            Bundle().apply {
                putString("SC_appVersion", "2.3.0")
                putString("SC_view", "FixedSizeBanner")
                putString("SC_adFormat", "Fixed Size Banner")
            }
        )
    }

    override fun onAdOpened() = super.onAdOpened()

    override fun onAdSwipeGestureClicked() = super.onAdSwipeGestureClicked()
}

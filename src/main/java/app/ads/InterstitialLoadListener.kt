/*
 * Passes the result of an interstitial load request to a result callback and logs it to Firebase
 * Analytics. The callback gets the loaded ad, or null on failure. Each outcome is then logged as
 * an event tagged with app version, view and ad format.
 */
package app.ads

import app.loading.LoadResultCallback
import app.callback.MapCallback
import com.google.firebase.analytics.ParametersBuilder
import app.util.AnalyticsUtil
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.firebase.analytics.FirebaseAnalytics

class InterstitialLoadListener(
	onResult: LoadResultCallback, val analytics: FirebaseAnalytics
) : InterstitialAdLoadCallback() {

	val onResult: MapCallback = onResult

	override fun onAdFailedToLoad(adError: LoadAdError) {
		// Null is the only failure signal the caller gets; the error text goes only to analytics,
		// as SC_message.
		onResult.invoke(null)
		analytics.logEvent(
			"SC_onAdFailedToLoad",
			ParametersBuilder().apply {
				param("SC_appVersion", "2.3.0")
				param("SC_view", "loadInterstitialAd")
				param("SC_adFormat", "Interstitial")
				AnalyticsUtil.putParam(this, "SC_message", adError.message)
			}.bundle
		)
	}

	override fun onAdLoaded(ad: InterstitialAd) {
		onResult.invoke(ad)
		analytics.logEvent(
			"SC_onAdLoaded",
			ParametersBuilder().apply {
				param("SC_appVersion", "2.3.0")
				param("SC_view", "loadInterstitialAd")
				param("SC_adFormat", "Interstitial")
				AnalyticsUtil.putParam(this, "SC_adUnitId", ad.adUnitId)
			}.bundle
		)
	}

}

/*
 * Forwards full-screen interstitial events to two caller callbacks and logs some of them to
 * Firebase Analytics. A successful show reports visibility true. A dismissal and a failed show
 * both call onDismiss with null and then report visibility false, so the caller handles either
 * ending the same way. Clicks, shows and show failures are logged with the same version, view and
 * format tags, while impressions only reach the superclass.
 */
package app.ads

import android.os.Bundle
import app.callback.MapCallback
import app.events.AdEventCallback
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ParametersBuilder
import app.util.AnalyticsUtil

class InterstitialShowListener : FullScreenContentCallback {

	val analytics: FirebaseAnalytics
	val onDismiss: MapCallback
	val onVisibilityChanged: MapCallback

	constructor(
		analytics: FirebaseAnalytics,
		onDismiss: AdEventCallback,
		onVisibilityChanged: AdEventCallback
	) : super() {
		this.analytics = analytics
		this.onDismiss = onDismiss
		this.onVisibilityChanged = onVisibilityChanged
	}

	override fun onAdClicked() {
		super.onAdClicked()
		analytics.logEvent(
			"SC_onAdClicked",
			Bundle().apply {
				putString("SC_appVersion", "2.3.0")
				putString("SC_view", "interstitialAdListener")
				putString("SC_adFormat", "Interstitial")
			}
		)
	}

	override fun onAdDismissedFullScreenContent() {
		super.onAdDismissedFullScreenContent()
		// Dismissal is signalled before visibility turns false, and a failed show repeats this
		// pair in the same order.
		onDismiss.invoke(null)
		onVisibilityChanged.invoke(false)
	}

	override fun onAdFailedToShowFullScreenContent(adError: AdError) {
		super.onAdFailedToShowFullScreenContent(adError)
		onDismiss.invoke(null)
		onVisibilityChanged.invoke(false)
		analytics.logEvent(
			"SC_onAdFailedToShowFullScreenContent",
			ParametersBuilder().apply {
				param("SC_appVersion", "2.3.0")
				param("SC_view", "interstitialAdListener")
				param("SC_adFormat", "Interstitial")
				AnalyticsUtil.putParam(this, "SC_message", adError.message)
			}.bundle
		)
	}

	override fun onAdImpression() {
		super.onAdImpression()
	}

	override fun onAdShowedFullScreenContent() {
		super.onAdShowedFullScreenContent()
		// Only this event reports visibility true, and it comes without any dismissal call.
		onVisibilityChanged.invoke(true)
		analytics.logEvent(
			"SC_onAdShowedFullScreenContent",
			Bundle().apply {
				putString("SC_appVersion", "2.3.0")
				putString("SC_view", "interstitialAdListener")
				putString("SC_adFormat", "Interstitial")
			}
		)
	}

}

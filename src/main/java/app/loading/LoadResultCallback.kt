package app.loading

import app.ads.InterstitialShowListener
import app.capture.InterstitialAdLoadedCallback
import app.capture.ShowInterstitialAdCallback
import app.callback.MapCallback
import com.aldedex.scrollcapture.MainActivity
import com.google.android.gms.ads.interstitial.InterstitialAd

/**
 * Takes an interstitial load result: a loaded ad is stored on the activity with its show listener,
 * null (a failed load) clears the stored ad and goes to onFailed.
 */
class LoadResultCallback(
    val activity: MainActivity,
    val onLoaded: (InterstitialAd?) -> Unit,
    val onFailed: (Exception) -> Unit
) : MapCallback {
    override fun invoke(result: Any?) {
        val ad = result as InterstitialAd?
        onLoaded(ad)
        if (ad == null) {
            onFailed(IllegalStateException("The interstitial ad failed to load"))
        } else {
            // An interstitial shows once: its dismissal drops it from the activity.
            ad.fullScreenContentCallback = InterstitialShowListener(
                activity.firebaseAnalytics,
                { InterstitialAdLoadedCallback(activity)(null) },
                { ShowInterstitialAdCallback(activity)(it as Boolean) }
            )
        }
    }
}

package app.capture

import com.aldedex.scrollcapture.MainActivity

@Suppress("LocalVariableName")
class MainActivityAction(
    private val activity: MainActivity,
) : Function0<Unit> {
    override fun invoke() {
        // Rebuilds the compose view from whatever intent the activity holds now.
        activity.setupComposeView(
            intent = activity.intent,
        )
    }
}

/**
 * Shows the loaded interstitial ad, if any.
 */
class ShowInterstitialAdAction(
    private val activity: MainActivity,
) : Function0<Unit> {
    override fun invoke() {
        // No ad means nothing is shown; failures from show are swallowed so the caller continues.
        try {
            activity.interstitialAd?.show(activity)
        } catch (e: Exception) {
            e.toString()
        }
    }
}

/**
 * Tells whether the interstitial ad is to be shown.
 */
class IsShowInterstitialAdProvider(
    private val activity: MainActivity,
) : Function0<Boolean> {
    /**
     * Read on every call, so it follows the latest value set by ShowInterstitialAdCallback.
     */
    override fun invoke(): Boolean = activity.isShowInterstitialAd
}

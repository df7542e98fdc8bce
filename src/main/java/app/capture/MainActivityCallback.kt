/*
 * Small callbacks that write ad, snackbar and cropper state into MainActivity fields, which
 * CropResultListener and the other activity actions read later. MainActivityCallback handles an
 * interstitial ad error by setting up the UI anyway and logging the error.
 */
package app.capture

import app.util.AnalyticsUtil
import androidx.compose.material3.SnackbarHostState
import app.image.ResultKey
import com.aldedex.scrollcapture.MainActivity
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.firebase.analytics.ParametersBuilder

@Suppress("LocalVariableName")
class MainActivityCallback(
    private val activity: MainActivity,
) : Function1<Exception, Unit> {
    /**
     * The compose view is set up with the current intent first, so the app continues without the
     * ad. The exception text is then logged as an event parameter.
     */
    override fun invoke(error: Exception) {
        activity.setupComposeView(
            intent = activity.intent,
        )

        activity.firebaseAnalytics.logEvent(
            "SC_onInterstitialAdError",
            ParametersBuilder().apply {
                param("SC_appVersion", "2.3.0")
                AnalyticsUtil.putParam(this, "SC_exception", error.toString())
            }.bundle,
        )
    }
}

/**
 * Stores the loaded interstitial ad on the activity.
 */
class InterstitialAdLoadedCallback(
    private val activity: MainActivity,
) : Function1<InterstitialAd?, Unit> {
    /**
     * A null ad clears the stored one, so later show calls do nothing.
     */
    override fun invoke(ad: InterstitialAd?) {
        activity.interstitialAd = ad
    }
}

/**
 * Stores whether the interstitial ad is to be shown.
 */
class ShowInterstitialAdCallback(
    private val activity: MainActivity,
) : Function1<Boolean, Unit> {
    override fun invoke(isShow: Boolean) {
        activity.isShowInterstitialAd = isShow
    }
}

/**
 * Stores the snackbar host state on the activity.
 */
class SnackbarHostStateCallback(
    private val activity: MainActivity,
) : Function1<SnackbarHostState, Unit> {
    override fun invoke(hostState: SnackbarHostState) {
        activity.snackbarHostState = hostState
    }
}

/**
 * Stores the image paths handed over by the image cropper.
 */
class ImageCropperCallback(
    private val activity: MainActivity,
) : Function1<Map<ResultKey, String>, Unit> {
    override fun invoke(params: Map<ResultKey, String>) {
        // The whole map is replaced, not merged, so earlier entries are discarded.
        activity.pendingParams = params
    }
}

/*
 * Wraps the ad banner view for Compose. Callbacks pass through: a failed load goes to onFailed,
 * and the loaded size's height, as a Float, goes to onHeight.
 */
package app.capture

import android.content.Context
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.ui.viewinterop.AndroidView
import app.ads.BannerUiLambda
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.firebase.analytics.FirebaseAnalytics

/** The banner: an AdView (BannerUiLambda kind 0) whose loaded height, in dp, goes to onHeight. */
@Composable
fun BannerAd(
    adUnitId: String,
    adSize: AdSize,
    adRequest: AdRequest,
    analytics: FirebaseAnalytics,
    onHeight: (Float) -> Unit,
    onFailed: () -> Unit
) {
    // The factory runs once for each view. Later changes to these parameters do not reach a banner
    // that is already built.
    AndroidView(factory = { context: Context ->
        BannerUiLambda(adUnitId, adSize, adRequest, { onFailed() }, analytics, { size -> onHeight(size.height.toFloat()) })
            .invoke(context) as View
    })
}

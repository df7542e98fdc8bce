/*
 * Builds the main activity's Compose content as three nested levels chosen by the variant number.
 * The outer level applies ScrollCaptureTheme with the activity's theme setting and invokes level
 * 1. Level 1 wraps level 0 in a full-size background Surface. Level 0 takes a URL shared in
 * through the intent, hands it to the view model, and records it in the URL repository. It also
 * clears the activity intent's extras and data and logs an analytics event. It then stacks a
 * banner ad box, whose height follows the ad's reported height, above MainScreen, which is wired
 * to the activity's state and callbacks.
 */
package app.capture

import android.content.Intent
import android.os.Bundle
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import com.aldedex.scrollcapture.MainActivity
import com.aldedex.scrollcapture.R
import com.aldedex.scrollcapture.ui.MainViewModel
import com.google.android.gms.ads.AdSize
import kotlinx.coroutines.launch

// One level of the activity's content: 2 = theme, 1 = surface, 0 = main screen.
class MainContentLambda(val content: MainActivity, val intent: Intent?, val variant: Int) {
    @OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
    @Composable
    operator fun invoke() {
        // Any variant other than 0 or 1 takes the theme branch, so the full chain is theme, then
        // surface, then main screen.
        when (variant) {
            0 -> {
                val viewModel = viewModel<MainViewModel>()

                // Derived from the activity's window; it picks the banner size below and is passed
                // on to MainScreen.
                val windowSizeClass = calculateWindowSizeClass(content)

                val sourceUrl = MainActivity.getSharedUrl(intent)

                // An empty result skips the URL update, the repository writes, the intent clearing
                // and the analytics event.
                if (sourceUrl.isNotEmpty()) {
                    viewModel.updateWebViewUrl(sourceUrl)
                    if (sourceUrl.isNotEmpty()) {
                        // The repository writes run as a coroutine on the view model's scope
                        // rather than the composition, so they are not tied to this composable's
                        // lifetime.
                        viewModel.viewModelScope.launch {
                            viewModel.urlRepository.updateLinkUsage(sourceUrl)
                            viewModel.urlRepository.updateRecentLinks(sourceUrl)
                        }
                    }
                    // This clears the activity's current intent (content.intent), not the intent
                    // property this instance was built with.
                    content.intent.extras?.clear()
                    content.intent.removeExtra(Intent.EXTRA_TEXT)
                    content.intent.data = null

                    content.firebaseAnalytics.logEvent(
                        "SC_onShared",
                        Bundle().apply {
                            // The reported version is a fixed literal, not read from the package.
                            putString("SC_appVersion", "2.3.0")
                        })
                }

                Column(modifier = Modifier.fillMaxSize()) {
                    // This starts at 0, so the ad box takes no space until a height is set, and
                    // the value survives configuration changes; it is used as dp.
                    val adHeight = rememberSaveable { mutableFloatStateOf(0f) }
                    Box(
                        modifier = Modifier.fillMaxWidth().height(adHeight.floatValue.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        val adUnitId = content.getString(R.string.banner_ad_unit)
                        // Wider banner on expanded width screens
                        val adSize = if (windowSizeClass.widthSizeClass == WindowWidthSizeClass.Expanded)
                            AdSize.FULL_BANNER
                        else
                            AdSize.BANNER
                        // The first callback stores the ad's reported height and is remembered per
                        // adHeight so recompositions reuse one lambda; the second resets the
                        // height to 0, collapsing the box.
                        BannerAd(
                            adUnitId,
                            adSize,
                            content.adRequest,
                            content.firebaseAnalytics,
                            remember(adHeight) { { height: Float -> adHeight.floatValue = height } },
                            { adHeight.floatValue = 0f }
                        )
                    }
                    // The activity's state holders are passed through directly, and the four
                    // trailing lambdas forward to activity methods.
                    MainScreen(
                        viewModel,
                        content.firebaseAnalytics,
                        content.consentInformation,
                        windowSizeClass,
                        content.permissionState,
                        content.captureState,
                        { content.requestPermission() },
                        { content.checkPermission() },
                        { content.handleCapture() },
                        { content.chooseImage() }
                    )
                }
            }
            1 -> {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background
                ) {
                    // A new level-0 instance is created on each composition of this branch, with
                    // the same activity and intent.
                    MainContentLambda(content, intent, 0)()
                }
            }
            else -> {
                ScrollCaptureTheme(themeSetting = content.themeSetting) {
                    MainContentLambda(content, intent, 1)()
                }
            }
        }
    }
}

/*
 * Packs six untyped slots and a kind tag into a one-argument lambda. The branch that kind selects
 * casts the slots and acts on the argument. Kind 0 builds and loads an AdView for a Context. Kind
 * 1 saves a SettingsUiState through a view-model coroutine, reacts to a homepage change, closes
 * the settings state and logs the saved values. Kind 2 turns a Throwable into a snackbar error
 * report launched on a coroutine scope. Any other kind places child placeables. Slots are reused
 * across kinds: fourth holds the FirebaseAnalytics instance in kinds 0 to 2 but the layout params
 * when placing.
 */
package app.ads

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import app.capture2.SettingsUiState
import app.capture2.WebViewErrorReporter
import app.capture2.UpdateSettingsAction
import app.capture2.UpdateModelAction
import android.app.Activity
import android.content.Context
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.lifecycle.viewModelScope
import com.aldedex.scrollcapture.R
import com.aldedex.scrollcapture.ui.MainViewModel
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.BaseAdView
import com.google.firebase.analytics.FirebaseAnalytics
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.Placeable.PlacementScope
import placement.LayoutParams
import placement.PlaceableLayout
import app.util.AnalyticsUtil
import com.google.firebase.analytics.ParametersBuilder
import config.BuildConfig
import config.SettingsStorage

/**
 * One-argument lambda whose work is picked by [kind]: 0 creates the banner ad view, 1 saves the
 * settings, 2 reports a WebView error, any other value places the child placeables.
 */
class BannerUiLambda : Lambda<Any?>, Function1<Any?, Any?> {
    /**
     * The ad constructor sets kind 0 and the placement constructor sets 3, which reaches the else
     * branch. The general constructor takes kind from its caller.
     */
    @JvmField val kind: Int
    /**
     * What each slot holds depends on kind. A wrong type surfaces only as a ClassCastException
     * inside invoke.
     */
    @JvmField val first: Any?
    @JvmField val second: Any?
    @JvmField val third: Any?
    @JvmField val fourth: Any?
    @JvmField val fifth: Any?
    @JvmField val sixth: Any?

    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        analytics: FirebaseAnalytics,
        state: MutableState<*>,
        otherState: MutableState<*>,
        kind: Int
    ) : super(1) {
        // Kinds 1 and 2 come through this constructor. For kind 1, fifth holds the saved
        // SettingsUiState and sixth holds a Boolean state that is set to false after saving.
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
        this.fourth = analytics
        this.fifth = state
        this.sixth = otherState
    }

    constructor(
        adUnit: String,
        adSize: AdSize,
        adRequest: AdRequest,
        onAdFailedToLoad: (Exception) -> Unit,
        analytics: FirebaseAnalytics,
        onLoaded: (AdSize) -> Unit
    ) : super(1) {
        // The failure callback goes into fifth and the load callback into sixth. Kind 0 reads them
        // from those slots.
        kind = 0
        first = adUnit
        second = adSize
        third = adRequest
        fifth = onAdFailedToLoad
        fourth = analytics
        sixth = onLoaded
    }

    constructor(
        placeables: Array<Placeable?>,
        measurables: List<*>,
        scope: MeasureScope,
        width: Ref.IntRef,
        height: Ref.IntRef,
        params: LayoutParams
    ) : super(1) {
        // Width and height are IntRef holders, so placing reads whatever values they hold when the
        // lambda runs, not when it is built.
        kind = 3
        first = placeables
        second = measurables
        third = scope
        fifth = width
        sixth = height
        fourth = params
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val context = p1 as Context
                // The view is created outside the try. If any setup step throws, the exception
                // goes to the fifth-slot callback and the partly set up view is still returned.
                val adView: BaseAdView = AdView(context)
                val adUnit = first as String
                val adSize = second as AdSize
                val adRequest = third as AdRequest
                val analytics = fourth as FirebaseAnalytics
                val onLoaded = sixth as (Any?) -> Unit
                try {
                    adView.adUnitId = adUnit
                    adView.setAdSize(adSize)
                    // The listener is attached only after loadAd has been called.
                    adView.loadAd(adRequest)
                    adView.adListener =
                        FixedSizeBannerAdListener(analytics, onLoaded, adSize)
                } catch (e: Exception) {
                    e.toString()
                    (fifth as (Any?) -> Unit).invoke(e)
                }
                return adView
            }
            1 -> {
                val settings = p1 as SettingsUiState
                val viewModel = first as MainViewModel
                // Which save action runs depends only on the build's SettingsStorage choice.
                if (BuildConfig.SETTINGS == SettingsStorage.PREFERENCES) {
                    // The save runs in a launched coroutine, so the homepage check and the logging
                    // below go ahead without waiting for it.
                    viewModel.viewModelScope.launch { UpdateSettingsAction(viewModel, settings).run() }
                } else {
                    viewModel.viewModelScope.launch { UpdateModelAction(viewModel, settings).run() }
                }
                // The new homepage is compared with the one held in the fifth-slot state.
                val savedHomepage = ((fifth as MutableState<*>).value as SettingsUiState).homepage
                val homepage = settings.homepage
                // Only a changed homepage updates the view model, clears the focus and, if one is
                // present, hides the keyboard.
                if (homepage != savedHomepage) {
                    viewModel.updateHomepage(homepage)
                    (second as FocusManager).clearFocus()
                    // The keyboard controller may be null, in which case hiding the keyboard is
                    // skipped.
                    val keyboard = third as SoftwareKeyboardController?
                    if (keyboard != null) {
                        keyboard.hide()
                    }
                }
                (sixth as MutableState<Boolean>).value = false
                // The event is logged on every save, whether or not the homepage changed. Each
                // setting is logged as its toString text.
                val params = ParametersBuilder()
                // The version string is written into the code here and repeated in
                // FixedSizeBannerAdListener's events.
                params.param("SC_appVersion", "2.3.0")
                params.param("SC_view", "Settings")
                params.param("SC_isDarkMode", settings.isDarkMode.toString())
                params.param("SC_captureFormat", settings.captureFormat.toString())
                params.param("SC_captureQuality", settings.captureQuality.toString())
                params.param("SC_buttonPosition", settings.buttonPosition.toString())
                // The homepage goes through AnalyticsUtil.putParam, unlike the other settings.
                AnalyticsUtil.putParam(params, "SC_homepage", homepage)
                (fourth as FirebaseAnalytics).logEvent("SC_onSave", params.bundle)
                return Unit
            }
            2 -> {
                // The message and duration are kept in ObjectRef holders, which are passed to the
                // reporter.
                val message = Ref.ObjectRef<String>()
                val activity = first as Activity
                // Every error starts with the general WebView message and a Short duration.
                message.element = activity.getString(R.string.webview_error)
                val duration = Ref.ObjectRef<SnackbarDuration>()
                duration.element = SnackbarDuration.Short
                // Running out of memory gets its own message, shown until dismissed.
                if (p1 is OutOfMemoryError) {
                    message.element = activity.getString(R.string.webview_memory_error)
                    duration.element = SnackbarDuration.Indefinite
                }
                // p1 must be non-null: p1!! throws before anything is launched.
                val reporter = WebViewErrorReporter(
                    third as SnackbarHostState,
                    message,
                    duration,
                    fourth as FirebaseAnalytics,
                    p1!!,
                    fifth as MutableState<*>,
                    sixth as MutableState<*>
                )
                (second as CoroutineScope).launch(block = reporter)
                return Unit
            }
            else -> {
                val scope = p1 as PlacementScope
                val placeables = first as Array<Placeable?>
                // The index pairs each placeable with the measurable at the same position, so the
                // list must be at least as long as the array. Every array entry must be non-null,
                // or the cast to Placeable fails.
                var index = 0
                for (placeable in placeables) {
                    // Every child receives the same width, height and alignment. Only the
                    // placeable and measurable change from one child to the next.
                    PlaceableLayout.place(
                        scope,
                        placeable as Placeable,
                        (second as List<*>)[index] as Measurable,
                        (third as MeasureScope).layoutDirection,
                        (fifth as Ref.IntRef).element,
                        (sixth as Ref.IntRef).element,
                        (fourth as LayoutParams).alignment
                    )
                    // The index advances once per array entry, in step with the loop.
                    index++
                }
                return Unit
            }
        }
    }
}

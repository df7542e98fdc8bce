/*
 * Handles the dismissal of the consent form shown when consent information must be collected. A
 * dismissal with a form error is first reported to Firebase Analytics as an `SC_onConsentError`
 * event. Then, whatever the error, the code asks the activity's `ConsentInformation` whether ads
 * may be requested. Only when they may does it save a one-time flag and start loading an
 * interstitial ad. Both the load result and any exception thrown by the load call go to callbacks
 * bound to the same activity.
 */
package app.capture

import app.ads.InterstitialLoadListener
import android.content.SharedPreferences
import com.aldedex.scrollcapture.MainActivity
import com.aldedex.scrollcapture.R
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError
import com.google.firebase.analytics.ParametersBuilder
import app.loading.LoadResultCallback
import app.util.AnalyticsUtil
import storage.prefs

class ConsentFormDismissListener(
    val activity: MainActivity,
    val prefs: SharedPreferences
) : ConsentForm.OnConsentFormDismissedListener {

    override fun onConsentFormDismissed(formError: FormError?) {
        // A null `formError` means the form closed normally, so no error event is logged. Either
        // way, the code below still runs.
        if (formError != null) {
            // Consent gathering failed.
            ("setUMP.requestConsentInfoUpdate.loadAndShowConsentFormIfRequired.formError2.errorCode = ${formError.errorCode}").toString()

            ("setUMP.requestConsentInfoUpdate.loadAndShowConsentFormIfRequired.formError2.message = ${formError.message}").toString()
            // The event carries a fixed app version string, the view name `UMP`, the numeric error
            // code as text and the error message.
            var paramsBuilder = ParametersBuilder()
            paramsBuilder.param("SC_appVersion", "2.3.0")
            paramsBuilder.param("SC_view", "UMP")
            paramsBuilder.param("SC_errorCode", formError.errorCode.toString())
            val errorMessage: String = formError.message
            // The message goes through `AnalyticsUtil.putParam`, while the other values are set
            // directly on the builder.
            AnalyticsUtil.putParam(paramsBuilder, "SC_message",errorMessage)
            val bundle = paramsBuilder.bundle
            val eventName = "SC_onConsentError"

            activity.firebaseAnalytics.logEvent(
                eventName,
                bundle,
            )
        }
        val consentInformation = activity.consentInformation
        "setUMP.consentInformation.canRequestAds = ${consentInformation.canRequestAds()}".toString()

        val key = "isOpenedConsentForm"
        // The ad request happens only on this branch, so a user whose consent does not permit ads
        // gets no interstitial from this listener.
        if (activity.consentInformation.canRequestAds()) {
            // Remember that the consent form has been shown
            if (!prefs.getBoolean(key, false)) {
                // The flag is read from prefs but written through activity.prefs. Since value is
                // always true, only the Boolean branch runs.
                val value: Any = true
                "save.key = $key".toString()
                "save.value = $value".toString()
                val editor = activity.prefs.edit()
                when (value) {
                    is Int -> editor.putInt(key, value).apply()
                    is Float -> editor.putFloat(key, value).apply()
                    is Long -> editor.putLong(key, value).apply()
                    is String -> editor.putString(key, value).apply()
                    else -> editor.putBoolean(key, true).apply()
                }
            }

            // Request an ad.
            val adRequest = AdRequest.Builder().build()
            // The request is stored on the activity as well as passed to `load`, so other activity
            // code can read the request that was used.
            activity.adRequest = adRequest
            val onLoaded = InterstitialAdLoadedCallback(activity)
            val onFailed = MainActivityCallback(activity)
            val analytics = activity.firebaseAnalytics
            // `LoadResultCallback` joins the activity with both outcomes: `onLoaded` for a loaded
            // interstitial and `onFailed` for a failed load.
            val callbacks = LoadResultCallback(activity, onLoaded, onFailed)
            val onLoadThrow = AdCallbackWrapper(onFailed)
            // A synchronous throw from InterstitialAd.load goes to AdCallbackWrapper, which is
            // built around the same onFailed callback used for a failed load.
            try{

           // The ad unit id comes from a string resource. `InterstitialLoadListener` gets the
           // combined callbacks and the analytics instance, so the load result can be routed and
           // reported.
           InterstitialAd.load(activity, activity.getString(R.string.interstitial_ad_unit),adRequest,InterstitialLoadListener(callbacks, analytics))
            }catch (e: Exception){
                e.toString()
                onLoadThrow.invoke(e)
            }
        }
    }


}

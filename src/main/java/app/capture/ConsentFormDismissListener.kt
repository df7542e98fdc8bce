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

/**
 * Handles the consent form closing: it logs any error and, if ads may be requested, records that
 * the form was opened and loads an interstitial.
 */
class ConsentFormDismissListener(
    val activity: MainActivity,
    val prefs: SharedPreferences
) : ConsentForm.OnConsentFormDismissedListener {

    override fun onConsentFormDismissed(formError: FormError?) {
        val a = activity
        val p = prefs
        if (formError != null) {
            // Consent gathering failed.
            ("setUMP.requestConsentInfoUpdate.loadAndShowConsentFormIfRequired.formError2.errorCode = ${formError.errorCode}").toString()

            ("setUMP.requestConsentInfoUpdate.loadAndShowConsentFormIfRequired.formError2.message = ${formError.message}").toString()
            var t = a.firebaseAnalytics
            var paramsBuilder = ParametersBuilder()
            paramsBuilder.param("SC_appVersion", "2.3.0")
            paramsBuilder.param("SC_view", "UMP")
            paramsBuilder.param("SC_errorCode", formError.errorCode.toString())
            val errorMessage: String = formError.message
            AnalyticsUtil.putParam(paramsBuilder, "SC_message",errorMessage)
            val bundle = paramsBuilder.bundle
            val eventName = "SC_onConsentError"

            t.logEvent(
                eventName,
                bundle,
            )
        }
        val consentInformation = a.consentInformation
        "setUMP.consentInformation.canRequestAds = ${consentInformation.canRequestAds()}".toString()

        val k = "isOpenedConsentForm"
        val key = k
        // Ads are requested only when consent allows it. A form error alone does not stop the
        // request.
        if (a.consentInformation.canRequestAds()) {
            // Remember that the consent form has been shown
            if (!p.getBoolean(k, false)) {
                // The flag is read from p but written through a.prefs. Since b is always true, only
                // the Boolean branch runs.
                val b: Any = true
                "save.key = $key".toString()
                "save.value = $b".toString()
                val editor = a.prefs.edit()
                when (b) {
                    is Int -> editor.putInt(key, b).apply()
                    is Float -> editor.putFloat(key, b).apply()
                    is Long -> editor.putLong(key, b).apply()
                    is String -> editor.putString(key, b).apply()
                    else -> editor.putBoolean(key, true).apply()
                }
            }

            // Request an ad.
            val adRequest = AdRequest.Builder().build()
            // The request is kept on the activity as well as passed to the load call.
            a.adRequest = adRequest
            val onLoaded = InterstitialAdLoadedCallback(a)
            val onFailed = MainActivityCallback(a)
            val analytics = a.firebaseAnalytics
            val callbacks = LoadResultCallback(a, onLoaded, onFailed)
            val dispatcher2 = AdCallbackWrapper(onFailed)
            // A synchronous throw from InterstitialAd.load goes to AdCallbackWrapper, which is
            // built around the same onFailed callback used for a failed load.
            try{

           InterstitialAd.load(a, a.getString(R.string.interstitial_ad_unit),adRequest,InterstitialLoadListener(callbacks, analytics))
            }catch (e: Exception){
                e.toString()
                dispatcher2.invoke(e)
            }
        }
    }


}

/*
 * Handles the dismissal of the privacy options form and reports it to Firebase Analytics. A
 * dismissal with an error logs `SC_onConsentError` with the error code and message. Every
 * dismissal, with or without an error, then logs `SC_onConsentReset`.
 */
package app.capture

import android.os.Bundle
import com.aldedex.scrollcapture.MainActivity
import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError
import com.google.firebase.analytics.ParametersBuilder
import app.util.AnalyticsUtil

class PrivacyFormDismissListener(val activity: MainActivity) : ConsentForm.OnConsentFormDismissedListener {
    override fun onConsentFormDismissed(formError: FormError?) {
        if (formError != null) {
            // Consent gathering failed.
            ("setUMP.showPrivacyOptionsForm.formError3.errorCode = ${formError.errorCode}").toString()

            ("setUMP.showPrivacyOptionsForm.formError3.message = ${formError.message}").toString()
            var paramsBuilder = ParametersBuilder()
            paramsBuilder.param("SC_appVersion", "2.3.0")
            paramsBuilder.param("SC_view", "UMP")
            paramsBuilder.param("SC_errorCode", formError.errorCode.toString())
            val errorMessage: String = formError.message
            AnalyticsUtil.putParam(paramsBuilder, "SC_message",errorMessage)
            val bundle = paramsBuilder.bundle
            val eventName = "SC_onConsentError"

            activity.firebaseAnalytics.logEvent(
                eventName,
                bundle,
            )
        }
        // This event is logged even after the error event above. A failed dismissal therefore
        // produces both events.
        val bundle = Bundle()
        bundle.putString("SC_appVersion", "2.3.0")
        bundle.putString("SC_view", "UMP")
        activity.firebaseAnalytics.logEvent(
            "SC_onConsentReset",
            bundle
        )
    }

}

// Stand-in for Google's User Messaging Platform (not served here): no form is shown; the update succeeds,
// ads may be requested, and the privacy options are required where the stored TCF data says GDPR applies.
package com.google.android.ump

import android.app.Activity
import android.content.Context
import android.preference.PreferenceManager

class FormError(val errorCode: Int, val message: String)

class ConsentRequestParameters private constructor() {
    class Builder {
        fun build() = ConsentRequestParameters()
    }
}

interface ConsentForm {
    fun interface OnConsentFormDismissedListener {
        fun onConsentFormDismissed(formError: FormError?)
    }
}

interface ConsentInformation {
    enum class PrivacyOptionsRequirementStatus { NOT_REQUIRED, REQUIRED, UNKNOWN }

    fun interface OnConsentInfoUpdateSuccessListener {
        fun onConsentInfoUpdateSuccess()
    }

    fun interface OnConsentInfoUpdateFailureListener {
        fun onConsentInfoUpdateFailure(formError: FormError)
    }

    val privacyOptionsRequirementStatus: PrivacyOptionsRequirementStatus

    fun canRequestAds(): Boolean

    fun requestConsentInfoUpdate(
        activity: Activity,
        parameters: ConsentRequestParameters,
        onSuccess: OnConsentInfoUpdateSuccessListener,
        onFailure: OnConsentInfoUpdateFailureListener
    )
}

object UserMessagingPlatform {
    @JvmStatic
    fun getConsentInformation(context: Context): ConsentInformation = object : ConsentInformation {
        override val privacyOptionsRequirementStatus
            get() = if (PreferenceManager.getDefaultSharedPreferences(context).getInt("IABTCF_gdprApplies", 0) == 1)
                ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
            else ConsentInformation.PrivacyOptionsRequirementStatus.NOT_REQUIRED

        // This stub always returns true. The real SDK answers from the consent it has gathered, so
        // it can return false before consent.
        override fun canRequestAds() = true

        // This stub calls onSuccess at once with no request. The real SDK answers later, after
        // contacting its server.
        override fun requestConsentInfoUpdate(
            activity: Activity,
            parameters: ConsentRequestParameters,
            onSuccess: ConsentInformation.OnConsentInfoUpdateSuccessListener,
            onFailure: ConsentInformation.OnConsentInfoUpdateFailureListener
        ) = onSuccess.onConsentInfoUpdateSuccess()
    }

    @JvmStatic
    fun loadAndShowConsentFormIfRequired(activity: Activity, listener: ConsentForm.OnConsentFormDismissedListener) =
        listener.onConsentFormDismissed(null)

    @JvmStatic
    fun showPrivacyOptionsForm(activity: Activity, listener: ConsentForm.OnConsentFormDismissedListener) =
        listener.onConsentFormDismissed(null)
}

/*
 * Hosts the app's Compose screen and wires the ad, consent, analytics, permission and
 * image-picking flows around it. onCreate starts the SDKs, builds the ad request and sets the
 * content for the first time. While no interstitial is held, onResume turns the stored consent
 * strings into consent flags for the Unity ads SDK and asks the consent SDK whether a form is due.
 * It also sets the content again when a shared link is present. Image picking chains two
 * launchers: the picked URI goes straight to the crop screen, and the crop result goes to
 * CropResultListener.
 */
package com.aldedex.scrollcapture

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.Manifest
import android.content.pm.PackageManager
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.viewModelFactory
import app.capture.AdInitListener
import app.capture.ConsentFormDismissListener
import app.capture.CropResultListener
import app.capture.MainContentLambda
import app.capture.ShowInterstitialAdAction
import app.capture2.ViewModelFactory
import app.image.ResultKey
import app.permission.PermissionState
import app.state.CaptureState
import com.aldedex.scrollcapture.ui.MainViewModel
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import com.canhub.cropper.CropImageContract
import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageOptions
import com.canhub.cropper.CropImageView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.appcheck.FirebaseAppCheck
import com.google.firebase.appcheck.playintegrity.PlayIntegrityAppCheckProviderFactory
import com.google.firebase.ktx.Firebase
import com.unity3d.ads.metadata.MetaData
import config.PermissionType
import consent.hasConsentBit
import storage.prefs

class MainActivity : ComponentActivity() {
    /**
     * Assigned in onCreate and read in onResume, which the lifecycle always runs after onCreate.
     */
    lateinit var consentInformation: ConsentInformation
    lateinit var firebaseAnalytics: FirebaseAnalytics
    /**
     * While this is null, every onResume repeats the whole consent check and consent-info request.
     */
    var interstitialAd: InterstitialAd? = null
    var isShowInterstitialAd = false
    private var adLoadRequested = false
    /**
     * Built once in onCreate and reused for every ad load.
     */
    lateinit var adRequest: AdRequest
    private var dataStore: SnackbarHostState? = null
    lateinit var snackbarHostState: SnackbarHostState
    /**
     * Compose state starts as DENIED until checkPermission runs, and the UI recomposes when it is
     * written.
     */
    val permissionState = mutableStateOf(PermissionState.DENIED)
    val captureState = mutableStateOf(CaptureState.READY)

    /** The theme follows the dark mode setting. */
    val themeSetting: Boolean
        /**
         * Goes through viewModel(), so it can only be read during composition. Until the settings
         * flow emits, the dark mode value comes from the default SettingsUiState().
         */
        @Composable get() = viewModel<MainViewModel>().uiState.collectAsState().value.isDarkMode

    /**
     * Each read builds a new factory whose single initializer casts the result of
     * VIEW_MODEL_FACTORY to MainViewModel.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = viewModelFactory { initializer { ViewModelFactory.VIEW_MODEL_FACTORY(this) as MainViewModel } }
    private val randomEntry = PermissionType.entries.random()

    /**
     * Registered as a property initializer because launchers must be registered before the
     * activity starts. A null URI from a cancelled pick does nothing.
     */
    val pickImageLauncher = registerForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri: Uri? ->
        uri?.let { selectedUri ->
            val cropOptions = CropImageOptions(
                cropShape = CropImageView.CropShape.RECTANGLE,
                borderCornerThickness = 0f,
                borderLineThickness = 6f,
                borderLineColor = Color.WHITE,
                guidelines = CropImageView.Guidelines.OFF
            )
            // cropImageLauncher is declared below this property, but the lambda only runs once a
            // pick returns, after every initializer has finished.
            cropImageLauncher.launch(
                CropImageContractOptions(
                    uri = selectedUri,
                    cropImageOptions = cropOptions
                )
            )
        }
    }

    /**
     * The whole map is replaced rather than mutated, and it stays empty until something assigns
     * it.
     */
    var pendingParams = emptyMap<ResultKey, String>()

    /**
     * The listener keeps a reference to this activity and handles every crop result.
     */
    private val cropImageLauncher = registerForActivityResult(
        CropImageContract(), CropResultListener(this)
    )

    /**
     * The grant or denial passed in is ignored; the state is always re-read through
     * checkPermission.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { checkPermission() }

    /** Asks for the storage permission, which the capture needs below Android Q. */
    fun requestPermission() = permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)

    /**
     * Only PERMISSION_GRANTED maps to GRANTED; every other result, including a denial, maps to
     * DENIED.
     */
    fun checkPermission() {
        permissionState.value = if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            == PackageManager.PERMISSION_GRANTED) PermissionState.GRANTED else PermissionState.DENIED
    }

    /** After a capture: the interstitial, if one is loaded. */
    fun handleCapture() = ShowInterstitialAdAction(this)()

    /** A crop of a picked image: no capture's files are pending, so the crop leaves them alone. */
    fun chooseImage() {
        pendingParams = emptyMap()
        // Accepts any image MIME type, and the picked URI arrives in the callback of
        // pickImageLauncher.
        pickImageLauncher.launch("image/*")
    }

    companion object {
        /**
         * Used as the default for gdprApplies, so a missing key counts as not applicable.
         */
        private const val ZERO = 0

        @JvmStatic
        fun getSharedUrl(intent: Intent?): String {
            if (intent != null && intent.action == Intent.ACTION_SEND && (intent.type == null || intent.type?.startsWith("text/") == true)) {
                if (intent.hasExtra(Intent.EXTRA_TEXT)) {
                    // An extra that is present but not a string reads as null and becomes "".
                    return intent.getStringExtra(Intent.EXTRA_TEXT) ?: ""
                }
            }
            return ""
        }
    }

    /**
     * Each call replaces the whole content. It can run several times per resume: from onCreate,
     * the shared-link branch, the privacy form's dismissal and a failed consent update.
     */
    fun setupComposeView(intent: Intent?) {
        setContent {
            MainContentLambda(this, intent, 2)()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The splash screen must be installed before super.onCreate.
        installSplashScreen()
        super.onCreate(savedInstanceState)
        MobileAds.initialize(this, AdInitListener())
        consentInformation = UserMessagingPlatform.getConsentInformation(this)
        // Firebase is initialized before App Check and analytics fetch their instances.
        FirebaseApp.initializeApp(this)
        FirebaseAppCheck.getInstance().installAppCheckProviderFactory(PlayIntegrityAppCheckProviderFactory.getInstance())
        firebaseAnalytics = Firebase.analytics.apply { setAnalyticsCollectionEnabled(true) }
        adRequest = AdRequest.Builder().build()
        // Lets a WebView draw the whole document rather than only the visible part, so a full page
        // can be captured. It must run before any WebView exists, which is why it precedes
        // setupComposeView.
        WebView.enableSlowWholeDocumentDraw()
        setupComposeView(intent)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
        if (interstitialAd == null) {
            prefs.also { prefs ->
                val isGdpr = prefs.getInt("IABTCF_gdprApplies", ZERO) == 1
                // A missing or null string becomes "", which is passed to hasConsentBit like any
                // other value.
                val tcString = prefs.getString("IABTCF_PurposeConsents", "") ?: ""
                val vendorsString = prefs.getString("IABTCF_VendorConsents", "") ?: ""
                val vendorsLITString =
                    prefs.getString("IABTCF_VendorLegitimateInterests", "") ?: ""
                val purposesLITString =
                    prefs.getString("IABTCF_PurposeLegitimateInterests", "") ?: ""
                // The same vendor id is looked up in both the vendor consent string and the vendor
                // legitimate-interest string.
                val googleId = 755
                val hasGoogleVendorConsent = hasConsentBit(googleId, vendorsString)
                val hasGoogleVendorLI = hasConsentBit(googleId, vendorsLITString)
                // Purpose 1 is accepted only through consent: its purpose bit plus the vendor's
                // consent bit. Legitimate interest is not checked for it.
                val hasConsentOrLegitimateInterestFor1 = listOf(1).all {
                    hasConsentBit(it, tcString)
                } && hasGoogleVendorConsent
                // Only these four ids are checked. Each one passes through either route, for
                // example purpose 7 with its legitimate-interest bit and the vendor's
                // legitimate-interest bit set, even without any consent bit.
                val hasConsentFor2To10 = listOf(2, 7, 9, 10).all {
                    (hasConsentBit(it, purposesLITString) && hasGoogleVendorLI) || (hasConsentBit(
                        it,
                        tcString
                    ) && hasGoogleVendorConsent)
                }
                // When GDPR does not apply, neither branch runs and no MetaData is written.
                if (isGdpr && (hasConsentOrLegitimateInterestFor1 && hasConsentFor2To10)) {
                    MetaData(this).apply {
                        set("gdpr.consent", true)
                        set("privacy.consent", true)
                        // The values take effect only once commit is called.
                        commit()
                    }
                } else if (isGdpr) {
                    MetaData(this).apply {
                        set("gdpr.consent", false)
                        set("privacy.consent", false)
                        commit()
                    }
                    // The privacy options form opens only after isOpenedConsentForm has been set,
                    // and its dismissal rebuilds the content.
                    if (prefs.getBoolean("isOpenedConsentForm", false)) {
                        UserMessagingPlatform.showPrivacyOptionsForm(this) {
                            setupComposeView(intent)
                        }
                    }
                }
                // Runs on every resume while no interstitial is held. The form's dismissal records
                // that the form was shown and loads the interstitial; on failure the UI is set up
                // directly.
                consentInformation.requestConsentInfoUpdate(
                    this,
                    ConsentRequestParameters.Builder().build(),
                    {
                        // Runs from the success callback, so the decision on showing the form uses
                        // the freshly updated consent status.
                        UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                            this, ConsentFormDismissListener(this, prefs))
                    }, {
                        // The error is not inspected; the content is simply set up so the screen
                        // still appears.
                        setupComposeView(intent)
                    })
            }
        }
        // A link shared to the running screen is shown whether or not an interstitial is held.
        if (getSharedUrl(intent).isNotEmpty()) {
            // Here intent is whatever onNewIntent last set, so a link shared while the screen was
            // running is picked up.
            setupComposeView(intent)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onNewIntent(newIntent: Intent) {
        super.onNewIntent(newIntent)
        // Without this, the activity's intent would keep the launch intent, and onResume would
        // miss a newly shared link.
        setIntent(newIntent)
    }


    override fun onStop() {
        super.onStop()
    }

    override fun onPause() {
        super.onPause()
    }
}

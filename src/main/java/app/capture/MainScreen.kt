/*
 * Builds the main screen from two sources of state: the view model's two state flows, and state
 * the screen remembers itself. That remembered state covers the page's load state, the capture
 * status, the address text and whether settings are open. The WebView reports its state through
 * onState, and that state drives the spinner. Together with captureStatus, it also decides when
 * the capture button shows. The created view is kept in webViewRef for the back handler and the
 * capture action. The capture button's click gives TopBarClickHandler the capture action,
 * PermissionRequester, the current permission state and requestPermission as the target.
 */
package app.capture

import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.SmallFloatingActionButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ads.BannerUiLambda
import app.capture2.InitialStateProvider
import app.capture2.LaunchScrollCaptureAction
import app.capture2.TopBarClickHandler
import app.capture2.TopBarComposable
import app.capture2.WebViewCaptureHandler
import app.capture2.WebViewUiState
import app.image.ResultKey
import app.capture2.ui.screens.capture.CaptureStatus
import app.capture2.ui.screens.capture.WebViewState
import app.permission.PermissionRequester
import app.permission.PermissionState
import app.request.RequestTarget
import app.settings.SettingsDialogs
import app.state.CaptureState
import app.web.WebScreens
import com.aldedex.scrollcapture.MainActivity
import com.aldedex.scrollcapture.R
import com.aldedex.scrollcapture.ui.MainViewModel
import com.google.android.ump.ConsentInformation
import com.google.firebase.analytics.FirebaseAnalytics
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/**
 * The screen below the banner: the top bar, the snackbar host, and the body: the page, a progress
 * indicator while the page is READY or STARTED, the settings dialog when open, and the capture
 * button, shown when the page is FINISHED or ERROR and the capture READY or FINISHED.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun MainScreen(
    viewModel: MainViewModel,
    analytics: FirebaseAnalytics,
    consentInformation: ConsentInformation,
    windowSizeClass: WindowSizeClass,
    permissionState: MutableState<PermissionState>,
    captureState: MutableState<CaptureState>,
    requestPermission: () -> Unit,
    checkPermission: () -> Unit,
    handleCapture: () -> Unit,
    chooseImage: () -> Unit
) {
    // The cast throws unless the screen is hosted in MainActivity. Its pickImageLauncher and the
    // callbacks below need that type.
    val activity = LocalContext.current as MainActivity
    // The back handler's snackbar coroutine runs in this scope, which is cancelled when MainScreen
    // leaves the composition.
    val scope = rememberCoroutineScope()
    // Remembered, so the same host outlives recomposition.
    val snackbarHostState = remember { SnackbarHostState() }
    // This sits in the composable body, so it runs again on each recomposition, always with the
    // same remembered host.
    SnackbarHostStateCallback(activity)(snackbarHostState)
    val focusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    val settingsUiState = viewModel.uiState.collectAsState()
    val mainUiState = viewModel.mainUiState.collectAsState()
    // One State object is kept across recompositions, and the next line copies the latest settings
    // into it on each pass. Holders of settings, such as the capture action and the settings save
    // lambda, therefore read current values when they run.
    val settings = remember { mutableStateOf(settingsUiState.value) }
    settings.value = settingsUiState.value
    // The InitialStateProvider values are cast to typed MutableStates. These casts are unchecked,
    // which is why the function suppresses that warning.
    val address = remember { InitialStateProvider.EMPTY_STRING() } as MutableState<String>
    val showSettings = remember { InitialStateProvider.FALSE_FLAG() } as MutableState<Boolean>
    val webViewState = remember { InitialStateProvider.READY_SCREEN_STATE() } as MutableState<WebViewState>
    val captureStatus = remember { InitialStateProvider.READY_STATE() } as MutableState<CaptureStatus>
    // The shared, typed or home address, else the homepage setting.
    val urlState = remember { mutableStateOf(WebViewUiState("")) }
    urlState.value = WebViewUiState(mainUiState.value.webViewUrl.ifEmpty { settingsUiState.value.homepage })
    // This ref is handed to WebViewCaptureHandler, which WebScreen calls with the new WebView. The
    // back handler and the capture action read it through the same ref.
    val webViewRef = remember { Ref.ObjectRef<Any?>() }
    // The result callback is empty, so the launch only opens something and nothing is read back.
    val viewer = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {}
    // Keyed on Unit, so the permission is checked once when the screen enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) { checkPermission() }

    // Enabled for as long as MainScreen is composed, so system back is handled here instead of by
    // the activity's default.
    BackHandler {
        // The first lambda reports whether a capture is STARTED, and shows the snackbar in that
        // case. The handler also gets the capture state, the WebView ref and the activity.
        TopBarClickHandler(
            {
                // Back while a capture runs only says why it is ignored.
                (captureStatus.value == CaptureStatus.STARTED).also { capturing ->
                    if (capturing) scope.launch { showSnackbarCoroutine(activity) }
                }
            },
            { captureState.value }, webViewRef, activity, 2
        )()
    }

    Scaffold(
        topBar = {
            TopBarComposable(
                focusRequester, address, viewModel, focusManager, keyboardController, analytics,
                settingsUiState, mainUiState, showSettings
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) }
    ) { innerPadding ->
        Box(modifier = Modifier.fillMaxSize().padding(innerPadding)) {
            // WebScreen's client feeds onState. The error lambda is the kind-2 BannerUiLambda
            // built from the snackbar host, webViewState and urlState.
            WebScreens.WebScreen(
                Modifier.fillMaxSize(),
                urlState.value.url,
                WebViewCaptureHandler(webViewRef, 1),
                { state, url ->
                    webViewState.value = state
                    // Only a page start that carries a url updates the address field. FINISHED and
                    // ERROR change the page state alone.
                    if (state == WebViewState.STARTED && url != null) address.value = url
                },
                BannerUiLambda(activity, scope, snackbarHostState, analytics, webViewState, urlState, 2)
            )
            // The spinner covers the page through READY and STARTED. It goes once FINISHED or
            // ERROR arrives.
            if (webViewState.value == WebViewState.READY || webViewState.value == WebViewState.STARTED) {
                CircularProgressIndicator(modifier = Modifier.size(60.dp).align(Alignment.Center))
            }
            // The button needs a settled page and no running capture. For example, page FINISHED
            // with capture STARTED hides it, while page ERROR with capture FINISHED shows it.
            val ready = (webViewState.value == WebViewState.FINISHED || webViewState.value == WebViewState.ERROR) &&
                (captureStatus.value == CaptureStatus.READY || captureStatus.value == CaptureStatus.FINISHED)
            // The button slides in from below and out downwards over 400 ms. The offset lambda
            // places it twice its own height away.
            AnimatedVisibility(
                visible = ready,
                modifier = Modifier.align(
                    when (settings.value.buttonPosition) {
                        // buttonPosition 1 puts the button at bottom start and 3 at bottom end.
                        // Any other value, 2 included, centres it.
                        1 -> Alignment.BottomStart
                        3 -> Alignment.BottomEnd
                        else -> Alignment.BottomCenter
                    }
                ).padding(24.dp),
                enter = slideInVertically(tween(400)) { it * 2 },
                exit = slideOutVertically(tween(400)) { it * 2 }
            ) {
                // The action is rebuilt on each recomposition of the visible content. The state
                // holders are passed as State objects, so it reads their values when it runs. Its
                // cropper callback casts the argument to the ResultKey path map.
                val capture = LaunchScrollCaptureAction(
                    scope, snackbarHostState, activity, windowSizeClass, webViewRef, viewer, analytics,
                    { ImageCropperCallback(activity)(it as Map<ResultKey, String>) }, activity.pickImageLauncher, settings, handleCapture,
                    captureState, captureStatus, urlState, webViewState
                )
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    // The crop button calls chooseImage directly, with no permission step, unlike
                    // the capture button.
                    SmallFloatingActionButton(onClick = chooseImage) {
                        Text(stringResource(R.string.crop), modifier = Modifier.padding(horizontal = 8.dp))
                    }
                    FloatingActionButton(
                        onClick = {
                            TopBarClickHandler(PermissionRequester, capture, permissionState.value,
                                RequestTarget(requestPermission), 3)()
                        },
                        shape = CircleShape,
                        containerColor = MaterialTheme.colorScheme.primary
                    ) {
                        Text(stringResource(R.string.capture), modifier = Modifier.padding(horizontal = 16.dp))
                    }
                }
            }
            // The dialog is in the composition only while showSettings is true. Its remembered
            // fields therefore start again from the saved settings each time it opens.
            if (showSettings.value) {
                // Dismissal sets showSettings to false here. The save lambda is also given
                // settings and showSettings.
                SettingsDialogs.SettingsDialog(
                    consentInformation, settings.value.isDarkMode, settings.value.captureQuality,
                    settings.value.captureFormat, settings.value.buttonPosition, settings.value.homepage,
                    { showSettings.value = false },
                    BannerUiLambda(viewModel, focusManager, keyboardController, analytics, settings, showSettings, 1)
                )
            }
        }
    }
}

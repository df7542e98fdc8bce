/*
 * Holds two state streams for the UI. The first is the main state of web view URL, shared URL and
 * link history, changed through updateWebViewUrl and UrlRepository. The second is the settings
 * state, taken from DataSource or SettingsRepository according to BuildConfig.SETTINGS when the
 * view model is built.
 */
package com.aldedex.scrollcapture.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import config.BuildConfig
import config.SettingsStorage
import datasource.DataSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import repository.SettingsRepository
import app.capture2.MainUiState
import app.capture2.SettingsUiState

class MainViewModel(
    val repository: SettingsRepository,
    val dataSource: DataSource
) : ViewModel() {

    /**
     * Starts with two empty strings and an empty map.
     */
    private val _mainUiState: MutableStateFlow<MainUiState> = MutableStateFlow(
        MainUiState(
            "",
            "",
            mutableMapOf()
        )
    )

    val mainUiState: StateFlow<MainUiState> = _mainUiState.asStateFlow()

    fun updateWebViewUrl(webViewUrl: String) {
        // An empty URL is ignored, so a blank homepage leaves the current URL in place.
        if (webViewUrl.isEmpty()) {
            return
        }
        // The update runs asynchronously in viewModelScope, after this call returns, and is
        // skipped once the view model is cleared.
        viewModelScope.launch {
            _mainUiState.update { webViewUrlState ->
                webViewUrlState.copy(
                    webViewUrl = webViewUrl
                )
            }
        }
    }

    /** A changed homepage setting is loaded at once. */
    fun updateHomepage(homepage: String) = updateWebViewUrl(homepage)

    /** Records the links the app is handed: the last shared one and when each was last used. */
    val urlRepository = UrlRepository()

    /**
     * Inner, so its methods can write the enclosing view model's _mainUiState.
     */
    inner class UrlRepository {
        // Applied immediately and, unlike updateWebViewUrl, it accepts an empty URL.
        fun updateLinkUsage(url: String) = _mainUiState.update { it.copy(webViewSharedUrl = url) }

        // The history is keyed by URL with the time in milliseconds as text, so each URL keeps one
        // entry. Adding "a" at 1000 and then at 2000 leaves {"a" to "2000"}.
        fun updateRecentLinks(url: String) = _mainUiState.update {
            it.copy(webViewHistory = it.webViewHistory + (url to System.currentTimeMillis().toString()))
        }
    }

    /**
     * The source is chosen once. Upstream collection stops 5000 ms after the last subscriber
     * leaves, and SettingsUiState() is the value until the first emission.
     */
    val uiState: StateFlow<SettingsUiState> = if (BuildConfig.SETTINGS == SettingsStorage.PREFERENCES) {
        dataSource.getSettingsFlow()
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5000),
                initialValue = SettingsUiState()
            )
    } else {
        repository.getSettingsFlow()
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5000),
                initialValue = SettingsUiState()
            )
    }
}

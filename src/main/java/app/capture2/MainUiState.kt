/*
 * Holds the web view's current URL, shared URL and history map.
 */
package app.capture2

data class MainUiState(
    val webViewUrl: String,
    val webViewSharedUrl: String,
    val webViewHistory: Map<String, String>
)

package app.util

import com.google.firebase.analytics.ParametersBuilder

/**
 * Adds free text (messages, URLs) to event parameters. Analytics keeps at most 100 characters of a
 * parameter value, so longer text is cut there.
 */
object AnalyticsUtil {
    private const val MAX_VALUE_LENGTH = 100

    fun putParam(params: ParametersBuilder, key: String, value: String?) {
        params.param(key, value.orEmpty().take(MAX_VALUE_LENGTH))
    }
}

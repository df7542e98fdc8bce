package app.capture

import androidx.compose.runtime.mutableIntStateOf

/**
 * Initial value provider.
 */
val InitialValueProvider = { mutableIntStateOf(0) }

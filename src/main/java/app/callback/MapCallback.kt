package app.callback

/** Receives one value from an ad callback: the loaded ad or null, or a visibility flag. */
typealias MapCallback = (Any?) -> Unit

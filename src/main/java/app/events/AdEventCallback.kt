package app.events

import app.callback.MapCallback

/** Receives an interstitial's show events: null on dismissal, the visibility as a Boolean. */
typealias AdEventCallback = MapCallback

package app.state

/** Where the activity's capture is. */
enum class CaptureState { READY, STARTED, SUCCESS, ERROR }

/** Where the page session is. */
enum class SessionState { READY, STARTED }

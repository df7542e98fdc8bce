package app.image

/** What a capture or crop path is: a file path or content URI, of the capture or of its edit. */
enum class ResultKey { FILE, CONTENT, EDIT_FILE, EDIT_CONTENT }

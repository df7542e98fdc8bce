package app.defaults

/** The homepage until the user sets one. */
fun defaultHomepage(): String = "https://www.google.com/"

package app.capture

import L.p_2

/**
 * Initial value provider.
 */
val InitialValueProvider = { p_2.J(0) }

package consent

/**
 * One bit of an IAB TCF string of '0' and '1' characters, 1-based: purpose or vendor [id] is
 * granted when its character is '1'. A string too short for the id grants nothing.
 */
fun hasConsentBit(id: Int, bits: String): Boolean = id >= 1 && bits.length >= id && bits[id - 1] == '1'

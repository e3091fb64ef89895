package com.velnemex.ethanol.common.tools

/**
 * Keeps only characters where isDigit() is true, so "+33 6-12" gives "33612" and input with no
 * digits gives "".
 */
fun String.toDigitOnly(): String {
    return this.filter { it.isDigit() }
}

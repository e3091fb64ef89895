package com.velnemex.ethanol.common.initializer

import kotlin.random.Random

fun transformUserId(userId: String?): String? {
    // Example: "abc" becomes "abc_" plus nine random lowercase letters or digits.
    return if (userId == null) null else "${userId}_${randomString(9)}"
}

private fun randomString(length: Int): String {
    val allowedChars = "abcdefghijklmnopqrstuvwxyz1234567890"
    return (1..length)
        .map { allowedChars.random(Random) }
        .joinToString("")
}

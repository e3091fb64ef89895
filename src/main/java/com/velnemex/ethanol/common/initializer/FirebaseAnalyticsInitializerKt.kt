package com.velnemex.ethanol.common.initializer

import java.util.concurrent.ConcurrentHashMap
import kotlin.random.Random

/**
 * One random suffix per user id, drawn on its first use, so every call for that user gives the
 * same analytics id.
 */
private val suffixes = ConcurrentHashMap<String, String>()

fun transformUserId(userId: String?): String? {
    // Example: "abc" becomes "abc_" plus nine random lowercase letters or digits, the same ones
    // on each call.
    return if (userId == null) null else "${userId}_${suffixes.getOrPut(userId) { randomString(9) }}"
}

private fun randomString(length: Int): String {
    val allowedChars = "abcdefghijklmnopqrstuvwxyz1234567890"
    return (1..length)
        .map { allowedChars.random(Random) }
        .joinToString("")
}

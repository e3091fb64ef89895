/*
 * Fixed string keys, read through value, naming current subtitle, audio stream and quality plus
 * integer, string and boolean values.
 */
package com.velnemex.ethanol.common.analytics

enum class FirebaseAnalyticsKey(val value: String) {
    MEDIA_CURRENT_SUBTITLE("media_current_subtitle"),
    MEDIA_CURRENT_AUDIOSTREAM("media_current_audiostream"),
    MEDIA_CURRENT_QUALITY("media_current_quality"),
    INTEGER_VALUE("integer_value"),
    STRING_VALUE("string_value"),
    BOOLEAN_VALUE("boolean_value");
}

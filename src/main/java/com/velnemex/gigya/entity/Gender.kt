package com.velnemex.gigya.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class Gender(val code: String) {

    /**
     * Codes are case-sensitive: fromCode("M") returns UNSPECIFIED, not MALE.
     */
    MALE("m"),

    FEMALE("f"),

    UNSPECIFIED("u");

    companion object {
        /**
         * Finds the [Gender] that matches the gender [code], or [UNSPECIFIED] if none matches.
         */
        fun fromCode(code: String) = values().firstOrNull { it.code == code } ?: UNSPECIFIED
    }

}

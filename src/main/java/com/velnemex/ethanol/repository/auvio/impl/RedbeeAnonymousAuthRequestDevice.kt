/*
 * Device properties nested in RedbeeAnonymousAuthRequest; all eight fields are non-null, so Moshi
 * writes every one of them.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RedbeeAnonymousAuthRequestDevice(
    val width: Int,
    val height: Int,
    val model: String,
    val name: String,
    val os: String,
    val osVersion: String,
    val manufacturer: String,
    val type: String
)

/*
 * Remote version thresholds, parsed by Moshi through a generated adapter.
 */
package com.velnemex.ethanol.common.tools.update

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VersionsConfig(
    val minVersion: Int,
    val currentVersion: Int,
    val blockedVersions: List<Int>
)

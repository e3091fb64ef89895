/*
 * A role and name pair, both required non-null strings.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MemberEntity(
    val role: String,
    val name: String,
)

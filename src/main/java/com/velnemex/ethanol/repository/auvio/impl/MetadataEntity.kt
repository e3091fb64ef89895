/*
 * Page metadata read from JSON; all fields are nullable, and three maps keep their values untyped
 * as Any.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MetadataEntity(
    val smartAds: SmartAdsMetadataEntity?,
    val shareUrl: String?,
    val gemius: Map<String,Any>?,
    val chartbeat: Map<String,Any>?,
    val aip: Map<String, Any>?,

)

/*
 * Moshi-parsed smartAds settings: three required string ids, optional ct* strings, and required
 * rules that nest roll data per slot.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SmartAdsMetadataEntity(
    val siteId: String,
    val pageId: String,
    val fmtId: String,
    val ctid: String?,
    val ctdn: String?,
    val ctk: String?,
    val ctn: String?,
    val ctt: String?,
    val ctc: String?,
    val ctd: String?,
    val ctp: String?,
    val ctmsid: String?,
    val cte: String?,
    val cts: String?,
    val ctr: String?,
    val rules: Rules
) {

    /**
     * Both duration bounds are required Long values, while data may be null.
     */
    class Rules(
        val duration_min: Long,
        val duration_max: Long,
        val data: RollData?
    )

    class RollData(
        val prerolls: Roll?,
        val postrolls: Roll?,
        val midrolls: Roll?,
        val overlays: Roll?
    )

    /**
     * instances is required; timecodes may be null, as may each slot in RollData.
     */
    class Roll(
        val instances: Int,
        val timecodes: List<String>?
    )
}

/*
 * Turns a decoded JSON object map into a concrete widget item. It reads the map's resourceType
 * string and hands the whole map to the Moshi adapter for the matching class. The moshi field must
 * be assigned before parsing, because every branch goes through it. While it is null, or when
 * resourceType is missing, not a string or not recognised, the item comes out as null.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.FromJson
import com.squareup.moshi.Moshi
import com.squareup.moshi.ToJson

internal class WidgetItemEntityAdapter {
    var moshi: Moshi? = null

    @FromJson
    @Suppress("MagicNumber")
    fun fromJson(raw: Map<String, *>): IWidgetItemEntity? {
        val rawResourceType = raw["resourceType"]
        val resourceType = (rawResourceType as? String)

        // Picks the concrete item type from the "resourceType" field
        return resourceType?.let {
            // LIVE and MEDIA share one item class. For example, a map whose resourceType is
            // "RADIO_LIVE" is read by the WidgetRadioLiveItemEntity adapter.
            when (it) {
                "LIVE" -> moshi?.adapter(WidgetMediaItemEntity::class.java)?.fromJsonValue(raw)
                "MEDIA" -> moshi?.adapter(WidgetMediaItemEntity::class.java)?.fromJsonValue(raw)
                "PROGRAM" -> moshi?.adapter(WidgetProgramItemEntity::class.java)?.fromJsonValue(raw)
                "RADIO_LIVE" -> moshi?.adapter(WidgetRadioLiveItemEntity::class.java)?.fromJsonValue(raw)
                "CATEGORY" -> moshi?.adapter(WidgetCategoryItemEntity::class.java)?.fromJsonValue(raw)
                "MEDIA_PREMIUM" -> moshi?.adapter(WidgetMediaPremiumItemEntity::class.java)?.fromJsonValue(raw)
                "CHANNEL" -> moshi?.adapter(WidgetChannelItemEntity::class.java)?.fromJsonValue(raw)
                else -> null
            }
        }
    }

    @ToJson
    fun toJson(obj: IWidgetItemEntity): String {
        throw UnsupportedOperationException("Not implemented")
    }
}

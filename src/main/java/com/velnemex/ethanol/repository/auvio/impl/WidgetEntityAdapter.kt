/*
 * Turns a widget response that Moshi has already read into a raw map into a WidgetEntity, parsing
 * each part with the injected Moshi instance. A list in data is flattened by quickFixMyContent and
 * wrapped in a WidgetDataListEntity. Data that is not a list goes to the IWidgetDataEntity
 * adapter.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.FromJson
import com.squareup.moshi.Moshi
import com.squareup.moshi.ToJson
import com.squareup.moshi.Types

class WidgetEntityAdapter {
    /**
     * Stays null until the caller sets it, and while it is null fromJson throws at the status
     * line.
     */
    var moshi: Moshi? = null

    @Suppress("UNCHECKED_CAST")
    @FromJson
    fun fromJson(raw: Map<String, Any>): WidgetEntity {
        val status = moshi?.adapter(Int::class.java)?.fromJsonValue(raw["status"])!!

        // If the item adapter returns null, content becomes an empty list.
        return if (raw["data"] is List<*>) {
            val data = raw["data"] as List<Map<String, Any>>
            WidgetEntity(
                status,
                moshi?.adapter(WidgetMetaEntity::class.java)?.fromJsonValue(raw["meta"]),
                moshi?.adapter(WidgetLinksEntity::class.java)?.fromJsonValue(raw["links"]),
                WidgetDataListEntity(
                    id = "",
                    type = "",
                    title = "",
                    content = moshi?.adapter<List<IWidgetItemEntity>>(
                        Types.newParameterizedType(
                            List::class.java,
                            IWidgetItemEntity::class.java,
                        )
                    )?.fromJsonValue(quickFixMyContent(data)) ?: emptyList(),
                    null,
                )
            )
        } else {
            WidgetEntity(
                status,
                moshi?.adapter(WidgetMetaEntity::class.java)?.fromJsonValue(raw["meta"]),
                moshi?.adapter(WidgetLinksEntity::class.java)?.fromJsonValue(raw["links"]),
                moshi?.adapter(IWidgetDataEntity::class.java)?.fromJsonValue(raw["data"])!!,
            )
        }
    }

    @ToJson
    fun toJson(obj: WidgetEntity): String {
        // Writing is not supported, so this always throws and the adapter only reads.
        throw UnsupportedOperationException("Not implemented")
    }

    @Suppress("UNCHECKED_CAST")
    private fun quickFixMyContent(data: List<Map<String, Any?>>): List<Any> =
        when {
            // The shape is judged by the first element alone: each element's resource value is
            // kept, and elements without one are dropped.
            data.firstOrNull()?.containsKey("resource") == true ->
                data.mapNotNull { it["resource"] }
            // Each media map is filled in place and returned without its wrapper, so {media:
            // {...}, currentOffset: 12.0} yields the media map with resourceType MEDIA and
            // currentOffset 12.0.
            data.firstOrNull()?.containsKey("media") == true ->
                data.map { map ->
                    val feed = map["media"] as MutableMap<String, Any?>
                    val program: MutableMap<String, Any?>? = feed["program"] as? MutableMap<String, Any?>
                    // fall back to media.image.illustration when media.illustration is missing
                    feed.put("illustration", feed["illustration"] ?: ((feed["image"] as? Map<String, Any?>)?.get("illustration") ?: emptyMap<String, Any>()))
                    // fall back to the label of the program's first category when media.categoryLabel is missing
                    feed.put("categoryLabel", feed["categoryLabel"] ?: (program?.get("categories") as? List<Map<String, Any?>>)?.firstOrNull()?.get("label") ?: "")
                    feed.set("resourceType", "MEDIA")
                    // Raw Moshi maps hold JSON numbers as Double, and a missing offset makes this
                    // cast throw.
                    feed.set("currentOffset", (map["currentOffset"] as Double))
                    feed
                }
            else -> data
        }
}

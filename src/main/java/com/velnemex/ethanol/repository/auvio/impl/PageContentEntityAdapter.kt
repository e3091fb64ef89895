/*
 * Moshi adapter that turns a raw JSON object into a video or audio page content entity, chosen by
 * the object's "type" value. The moshi field must be assigned before fromJson runs.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.FromJson
import com.squareup.moshi.Moshi
import com.squareup.moshi.ToJson

internal class PageContentEntityAdapter {
    /**
     * Stays null until assigned from outside. If it is still null when fromJson runs, the !!
     * operators throw NullPointerException.
     */
    var moshi: Moshi? = null

    // Picks the concrete content class from the "type" field of the raw JSON object.
    @FromJson
    fun fromJson(raw: Map<String, Any?>): IPageContentEntity =
        when (val type = moshi?.adapter(String::class.java)?.fromJsonValue(raw["type"])!!) {
            "VIDEO" -> moshi?.adapter(VideoPageContentEntity::class.java)?.fromJsonValue(raw)!!
            "AUDIO" -> moshi?.adapter(AudioPageContentEntity::class.java)?.fromJsonValue(raw)!!
            else -> throw UnsupportedOperationException("Unsupported page type \"$type\"")
        }

    @ToJson
    fun toJson(obj: IPageContentEntity): String = throw UnsupportedOperationException("Not implemented")
}

/*
 * Turns one widget JSON object, already parsed into a map, into a typed widget entity. It reads
 * the "type" string and picks a branch. Some branches decode the whole map with a Moshi adapter
 * for the concrete class. List branches decode only the "content" array with a list adapter for
 * that type's item class, then wrap it with id, title and the "cta" object parsed up front. The
 * moshi field must be assigned before fromJson runs. Writing back to JSON is not supported.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.velnemex.farkit.log.Log
import com.squareup.moshi.FromJson
import com.squareup.moshi.Moshi
import com.squareup.moshi.ToJson
import com.squareup.moshi.Types

class WidgetDataEntityAdapter {

    /**
     * While this is null, BANNER and MEDIA_TRAILER return null, list widgets get empty content,
     * and cta is null.
     */
    var moshi: Moshi? = null

    @FromJson
    fun fromJson(raw: Map<String, Any?>): IWidgetDataEntity? {
        // Missing or non-string id and title become empty strings instead of failing.
        val id = raw["id"] as? String ?: ""
        val title = raw["title"] as? String ?: ""
        // Hard cast: a missing or non-string "type" throws here instead of reaching the
        // unknown-type branch.
        val type = raw["type"] as String

        // The "cta" object is decoded once here, before the type is known, and shared by the list
        // branches that pass it on.
        val ctaMap = raw["cta"]
        val cta = if (ctaMap == null) {
            null
        } else {
            moshi?.adapter(WidgetCTAEntity::class.java)?.fromJsonValue(ctaMap)
        }

        // BANNER and MEDIA_TRAILER decode the whole map into their own class. The other known
        // types decode only raw["content"].
        return when (type) {
            "BANNER" -> moshi?.adapter(WidgetDataBannerEntity::class.java)?.fromJsonValue(raw)
            "TAB_LIST" -> {
                // Java erases generics, so Moshi needs an explicit List<element> type to know
                // which class each array entry decodes to.
                val itemClass = Types.newParameterizedType(
                    List::class.java,
                    WidgetSeasonItemEntity::class.java
                )
                val content = moshi?.adapter<List<WidgetSeasonItemEntity>>(itemClass)?.fromJsonValue(raw["content"])
                // A missing or undecodable-to-null "content" becomes an empty list, so list
                // widgets never carry null content from here.
                WidgetTabListEntity(id, type, title, content ?: listOf())
            }
            "CHANNEL_LIST" -> {
                val itemClass = Types.newParameterizedType(
                    List::class.java,
                    WidgetChannelItemEntity::class.java
                )
                // Elements decode as the concrete item class, but the result is typed as
                // List<IWidgetItemEntity> to fit WidgetDataListEntity. Kotlin's read-only List
                // allows this.
                val content = moshi?.adapter<List<IWidgetItemEntity>>(itemClass)?.fromJsonValue(raw["content"])
                WidgetDataListEntity(id, type, title, content ?: listOf(), cta)
            }
            "MEDIA_LIST" -> {
                val itemClass = Types.newParameterizedType(
                    List::class.java,
                    WidgetMediaItemEntity::class.java
                )
                val content = moshi?.adapter<List<IWidgetItemEntity>>(itemClass)?.fromJsonValue(raw["content"])
                WidgetDataListEntity(id, type, title, content ?: listOf(), cta)
            }
            "CATEGORY_LIST" -> {
                val itemClass = Types.newParameterizedType(
                    List::class.java,
                    WidgetCategoryItemEntity::class.java
                )
                val content = moshi?.adapter<List<IWidgetItemEntity>>(itemClass)?.fromJsonValue(raw["content"])
                WidgetDataListEntity(id, type, title, content ?: listOf(), cta)
            }
            "PROGRAM_LIST" -> {
                val itemClass = Types.newParameterizedType(
                    List::class.java,
                    WidgetProgramItemEntity::class.java
                )
                val content = moshi?.adapter<List<IWidgetItemEntity>>(itemClass)?.fromJsonValue(raw["content"])
                WidgetDataListEntity(id, type, title, content ?: listOf(), cta)
            }
            "MEDIA_PREMIUM_LIST" -> {
                val itemClass = Types.newParameterizedType(
                    List::class.java,
                    WidgetMediaPremiumItemEntity::class.java
                )
                val content =
                    moshi?.adapter<List<IWidgetItemEntity>>(itemClass)?.fromJsonValue(raw["content"])
                WidgetDataListEntity(id, type, title, content ?: listOf(), cta)
            }
            "PRODUCT_PREMIUM_LIST" -> {
                val itemClass = Types.newParameterizedType(
                    List::class.java,
                    WidgetProductOfferItemEntity::class.java
                )
                val content =
                    moshi?.adapter<List<IWidgetItemEntity>>(itemClass)?.fromJsonValue(raw["content"])
                WidgetDataListEntity(id, type, title, content ?: listOf(), cta)
            }
            "RADIO_LIVE" -> {
                val itemClass = Types.newParameterizedType(
                    List::class.java,
                    WidgetRadioLiveItemEntity::class.java
                )
                val content =
                    moshi?.adapter<List<IWidgetItemEntity>>(itemClass)?.fromJsonValue(raw["content"])
                WidgetDataListEntity(id, type, title, content ?: listOf(), cta)
            }
            "QUICK_LINK" -> {
                val itemClass = Types.newParameterizedType(
                    List::class.java,
                    WidgetQuickLinkItemEntity::class.java
                )
                val content =
                    moshi?.adapter<List<IWidgetItemEntity>>(itemClass)?.fromJsonValue(raw["content"])
                // QUICK_LINK always gets an empty id and a null cta, even if the JSON has them.
                WidgetDataListEntity("", type, title, content ?: listOf(), null)
            }
            "MEDIA_TRAILER" -> moshi?.adapter(WidgetDataMediaTrailerEntity::class.java)
                ?.fromJsonValue(raw)
            "PROMOBOX" -> {
                val itemClass = Types.newParameterizedType(
                    List::class.java,
                    WidgetPromoEntity::class.java
                )
                val content =
                    moshi?.adapter<List<IWidgetItemEntity>>(itemClass)?.fromJsonValue(raw["content"])
                WidgetDataListEntity(id, type, title, content ?: listOf(), cta)
            }
            "HERO_LIST" -> {
                val itemClass = Types.newParameterizedType(
                    List::class.java,
                    HeroWidgetEntity::class.java
                )
                val content = moshi?.adapter<List<IWidgetItemEntity>>(itemClass)?.fromJsonValue(raw["content"])
                // HERO_LIST keeps no title or cta, only id, type and items.
                WidgetHeroDataListEntity(id, type, content ?: listOf())
            }
            else -> {
                // An unrecognised type is logged and skipped by returning null rather than failing
                // the whole parse.
                Log.w("Adapters", "Unknown type: \"$type\"")
                null
            }
        }
    }

    @ToJson
    fun toJson(obj: IWidgetDataEntity): String {
        // Always throws, so serializing any IWidgetDataEntity through this adapter fails.
        throw UnsupportedOperationException("Not implemented")
    }
}

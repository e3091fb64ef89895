/*
 * Converts a page payload, already read into a map, into a PageDataEntity. fromJson decodes the
 * id, layout, page type and widget list through adapters taken from the moshi field. It then
 * chooses the concrete content entity from pageType, and for MEDIA and LIVE also from
 * content.type. The moshi field must be set before parsing, because every value is read through
 * it.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.FromJson
import com.squareup.moshi.Moshi
import com.squareup.moshi.ToJson
import com.squareup.moshi.Types

internal class PageDataEntityEntityAdapter {
  /**
   * If this is still null, every adapter lookup gives null, and the !! on pageType throws before
   * anything else is parsed.
   */
  var moshi: Moshi? = null

  @ToJson
  fun toJson(obj: PageDataEntity): String {
    throw UnsupportedOperationException("Not implemented")
  }

  @FromJson
  fun fromJson(raw: Map<String, Any>): PageDataEntity? {

    // pageType and id are required: a missing or null value throws NullPointerException
    // here. layout is optional and may be null.
    val contentPageType = moshi?.adapter(String::class.java)?.fromJsonValue(raw["pageType"])!!

    // A missing layout, or one that reads as null, stays null.
    val layout = moshi?.adapter(String::class.java)?.fromJsonValue(raw["layout"])
    val id = moshi?.adapter(String::class.java)?.fromJsonValue(raw["id"])!!
    // A runtime list type is built because a list's element type cannot be named by a plain class
    // literal.
    val widgetsType = Types.newParameterizedType(List::class.java, PageWidgetEntity::class.java)

    // A null result from the list adapter becomes an empty list, so widgets is never null.
    val widgets = (moshi?.adapter<List<PageWidgetEntity>>(widgetsType)
      ?.fromJsonValue(raw["widgets"])) ?: emptyList()

    // The content entity depends on the page type, and for media and live pages also on the content's own type
    val pageContent: IPageContentEntity? = when (contentPageType) {
      "EXPLORER" -> moshi?.adapter(ExplorePageContentEntity::class.java)?.fromJsonValue(raw["content"])
      "MOSAIC" -> moshi?.adapter(MosaicPageContentEntity::class.java)?.fromJsonValue(raw["content"])

      "MEDIA" -> {
        // If content is not a map or has no type, the cast gives null and the page content is
        // null. For example, MEDIA with type VIDEO gives a VideoPageContentEntity.
        if (((raw["content"] as? Map<String, Any>)?.get("type")) == "VIDEO")
          moshi?.adapter(VideoPageContentEntity::class.java)?.fromJsonValue(raw["content"])
        else if (((raw["content"] as? Map<String, Any>)?.get("type")) == "AUDIO")
          moshi?.adapter(AudioPageContentEntity::class.java)?.fromJsonValue(raw["content"])
        else
          null
      }

      "LIVE" -> {
        // LIVE with type VIDEO gives a LivePageContentEntity instead, while AUDIO uses the same
        // entity as MEDIA.
        if (((raw["content"] as? Map<String, Any>)?.get("type")) == "VIDEO")
          moshi?.adapter(LivePageContentEntity::class.java)?.fromJsonValue(raw["content"])
        else if (((raw["content"] as? Map<String, Any>)?.get("type")) == "AUDIO")
          moshi?.adapter(AudioPageContentEntity::class.java)?.fromJsonValue(raw["content"])
        else
          null
      }

      "CHANNEL",
      "CATEGORY" -> moshi?.adapter(SimplePageContentEntity::class.java)?.fromJsonValue(
        raw["content"]
      )

      "PROGRAM" -> moshi?.adapter(SeriesPageContentEntity::class.java)?.fromJsonValue(raw["content"])
      "PREMIUM" -> moshi?.adapter(PremiumPageContentEntity::class.java)?.fromJsonValue(raw["content"])
      "PREMIUM_PRODUCT" -> moshi?.adapter(PremiumProductPageContentEntity::class.java)
        ?.fromJsonValue(
          raw["content"]
        )
      else -> null
    }

    // An unknown pageType still builds a page, but with null content.
    return PageDataEntity(
      id = id,
      layout = layout,
      pageType = contentPageType,
      content = pageContent,
      widgets = widgets
    )
  }
}

/*
 * Converts PremiumPageContentEntity to and from a JSON object of seven members. Four of them, id,
 * pageType, title and cta, are optional. fromJson stores whatever their adapters return for these
 * and leaves them null when they are absent. subtitle, description and background are required,
 * and each throws both on an explicit null and when missing. Unknown names are skipped. toJson
 * writes all seven names in a fixed order, including the nullable ones.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PremiumPageContentEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PremiumPageContentEntity>() {

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("PremiumPageContentEntity").append(')')
    }

    /**
     * Indexes follow this list: id 0, pageType 1, title 2, subtitle 3, description 4, cta 5 and
     * background 6.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "pageType", "title", "subtitle", "description", "cta", "background"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "id"
    )

    /**
     * Same String type as stringAdapter, requested separately for the required text fields
     * subtitle and description.
     */
    private val textAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "subtitle"
    )

    private val ctaAdapter: JsonAdapter<CallToActionEntity> = moshi.adapter(
        CallToActionEntity::class.java, emptySet(), "cta"
    )

    private val backgroundAdapter: JsonAdapter<ImageEntity> = moshi.adapter(
        ImageEntity::class.java, emptySet(), "background"
    )

    override fun fromJson(reader: JsonReader): PremiumPageContentEntity {
        var id: String? = null
        var pageType: String? = null
        var title: String? = null
        var subtitle: String? = null
        var description: String? = null
        var cta: CallToActionEntity? = null
        var background: ImageEntity? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Whatever the adapter returns, null included, is stored without a check. A
                // missing id also stays null.
                0 -> id = stringAdapter.fromJson(reader)
                1 -> pageType = stringAdapter.fromJson(reader)
                2 -> title = stringAdapter.fromJson(reader)
                3 -> subtitle = textAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "subtitle", "subtitle", reader
                )

                4 -> description = textAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "description",
                    "description", reader
                )

                // cta is optional like id, so a missing or null result passes through unchecked.
                5 -> cta = ctaAdapter.fromJson(reader)
                6 -> background = backgroundAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "background", "background",
                    reader
                )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName and skipValue together consume one unknown name and its value.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"subtitle":"s","description":"d"} leaves id, pageType, title and cta null. It
        // then throws missingProperty because background was never set.
        return PremiumPageContentEntity(
            id = id,
            pageType = pageType,
            title = title,
            subtitle = subtitle ?: throw Util.missingProperty("subtitle", "subtitle", reader),
            description = description ?: throw Util.missingProperty(
                "description",
                "description", reader
            ),
            cta = cta,
            background = background ?: throw Util.missingProperty(
                "background", "background",
                reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value_: PremiumPageContentEntity?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // Optional members are written even when null, with the null handed to that member's
        // adapter.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("pageType")
        stringAdapter.toJson(writer, value_.pageType)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("subtitle")
        textAdapter.toJson(writer, value_.subtitle)
        writer.name("description")
        textAdapter.toJson(writer, value_.description)
        writer.name("cta")
        ctaAdapter.toJson(writer, value_.cta)
        writer.name("background")
        backgroundAdapter.toJson(writer, value_.background)
        writer.endObject()
    }
}

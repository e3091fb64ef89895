/*
 * Converts PremiumProductPageContentEntity to and from a JSON object of thirteen members. fromJson
 * reads the members in any order, dispatches on the option index, stores each value in a local and
 * skips unknown names. After endObject it builds the entity. It throws when any of the four
 * required members, subtitle, description, background or productOffering, was never seen. The
 * other nine are optional and stay null when absent. toJson writes all thirteen names in the
 * option order, including null values.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PremiumProductPageContentEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PremiumProductPageContentEntity>() {

    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("PremiumProductPageContentEntity").append(')')
    }

    /**
     * selectName maps these names to 0 through 12 in listed order, so id is 0, background 5,
     * productOffering 7 and widgetFilter 12. Inserting a name shifts every later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "pageType", "title", "subtitle", "description", "background", "logo",
        "productOffering", "durationLabel", "promotion", "salesIncentiveLabel",
        "salesIncentiveAltLabel",
        "widgetFilter"
    )

    /**
     * Shared by id, pageType, title, durationLabel, promotion, salesIncentiveLabel and
     * salesIncentiveAltLabel, none of which is null-checked.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "id"
    )

    /**
     * Used only for the required subtitle and description.
     */
    private val textAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "subtitle"
    )

    private val backgroundAdapter: JsonAdapter<ImageEntity> = moshi.adapter(
        ImageEntity::class.java, emptySet(), "background"
    )

    /**
     * A second ImageEntity adapter, separate from backgroundAdapter. logo is optional, while
     * background is required.
     */
    private val logoAdapter: JsonAdapter<ImageEntity> = moshi.adapter(
        ImageEntity::class.java, emptySet(), "logo"
    )

    private val productOfferingAdapter: JsonAdapter<ProductOfferingEntity> = moshi.adapter(
        ProductOfferingEntity::class.java, emptySet(), "productOffering"
    )

    private val widgetFilterAdapter: JsonAdapter<WidgetFilterEntity> = moshi.adapter(
        WidgetFilterEntity::class.java, emptySet(), "widgetFilter"
    )

    override fun fromJson(reader: JsonReader): PremiumProductPageContentEntity {
        var id: String? = null
        var pageType: String? = null
        var title: String? = null
        var subtitle: String? = null
        var description: String? = null
        var background: ImageEntity? = null
        var logo: ImageEntity? = null
        var productOffering: ProductOfferingEntity? = null
        var durationLabel: String? = null
        var promotion: String? = null
        var salesIncentiveLabel: String? = null
        var salesIncentiveAltLabel: String? = null
        var widgetFilter: WidgetFilterEntity? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                1 -> pageType = stringAdapter.fromJson(reader)
                2 -> title = stringAdapter.fromJson(reader)
                // Required members throw on an explicit null here, so null and absence give
                // different errors.
                3 -> subtitle = textAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "subtitle", "subtitle", reader
                )

                4 -> description = textAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "description", "description", reader
                )

                5 -> background = backgroundAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "background", "background", reader
                )
                // logo has no null check and may stay null.
                6 -> logo = logoAdapter.fromJson(reader)
                // productOffering is the only required member that is not an image or text. A null
                // result throws before any later members are read.
                7 -> productOffering = productOfferingAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "productOffering",
                        "productOffering", reader
                    )

                8 -> durationLabel = stringAdapter.fromJson(reader)
                9 -> promotion = stringAdapter.fromJson(reader)
                10 -> salesIncentiveLabel = stringAdapter.fromJson(reader)
                11 -> salesIncentiveAltLabel = stringAdapter.fromJson(reader)
                // widgetFilter is optional and is passed through as returned.
                12 -> widgetFilter = widgetFilterAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Consumes an unknown name and its whole value, including nested structures.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: a body with only subtitle, description, background and productOffering builds
        // an entity whose other nine fields are null. Dropping productOffering instead throws
        // missingProperty for it.
        return PremiumProductPageContentEntity(
            id = id,
            pageType = pageType,
            title = title,
            subtitle = subtitle ?: throw Util.missingProperty("subtitle", "subtitle", reader),
            description = description ?: throw Util.missingProperty(
                "description",
                "description", reader
            ),
            background = background ?: throw Util.missingProperty(
                "background", "background",
                reader
            ),
            logo = logo,
            productOffering = productOffering ?: throw Util.missingProperty(
                "productOffering",
                "productOffering", reader
            ),
            durationLabel = durationLabel,
            promotion = promotion,
            salesIncentiveLabel = salesIncentiveLabel,
            salesIncentiveAltLabel = salesIncentiveAltLabel,
            widgetFilter = widgetFilter,
        )
    }

    override fun toJson(writer: JsonWriter, value_: PremiumProductPageContentEntity?) {
        // A null entity is refused. Callers writing nullable values must wrap this adapter with
        // nullSafe.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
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
        writer.name("background")
        backgroundAdapter.toJson(writer, value_.background)
        writer.name("logo")
        // logo is written even when null, leaving null handling to logoAdapter.
        logoAdapter.toJson(writer, value_.logo)
        writer.name("productOffering")
        productOfferingAdapter.toJson(writer, value_.productOffering)
        writer.name("durationLabel")
        stringAdapter.toJson(writer, value_.durationLabel)
        writer.name("promotion")
        stringAdapter.toJson(writer, value_.promotion)
        writer.name("salesIncentiveLabel")
        stringAdapter.toJson(writer, value_.salesIncentiveLabel)
        writer.name("salesIncentiveAltLabel")
        stringAdapter.toJson(writer, value_.salesIncentiveAltLabel)
        writer.name("widgetFilter")
        // widgetFilter is written last, matching its index 12 in the option list.
        widgetFilterAdapter.toJson(writer, value_.widgetFilter)
        writer.endObject()
    }
}

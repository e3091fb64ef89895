/*
 * Reads and writes a page's data object as a PageDataEntity, streaming it field by field through a
 * JsonReader. Each known name is matched by its index in options and handed to a sub-adapter,
 * taken from the Moshi instance at construction. Unknown names are skipped. id, pageType and
 * widgets must be present and non-null, while content and layout may be missing or null. toJson
 * writes all five names in a fixed order.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException

internal class PageDataEntityJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PageDataEntity>() {
    /**
     * This order gives selectName the indexes 0 to 4 that the when branches in fromJson rely on.
     * Reordering one side without the other puts values into the wrong fields.
     */
    private val options: Options = Options.of("id", "pageType", "widgets", "content", "layout")
    /**
     * Shared by id and pageType. The "id" argument only names the field in Moshi's lookup error
     * messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val widgetsAdapter: JsonAdapter<List<PageWidgetEntity>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, PageWidgetEntity::class.java),
            emptySet(),
            "widgets",
        )
    /**
     * Resolved through the Moshi instance, so content parsing depends on whatever adapter that
     * instance holds for IPageContentEntity.
     */
    private val contentAdapter: JsonAdapter<IPageContentEntity> =
        moshi.adapter(IPageContentEntity::class.java, emptySet(), "content")
    private val layoutAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "layout")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): PageDataEntity {
        reader.beginObject()
        var id: String? = null
        var pageType: String? = null
        var widgets: List<PageWidgetEntity>? = null
        var content: IPageContentEntity? = null
        var layout: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown names are skipped together with their values, so extra fields do not
                    // make parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    // An explicit JSON null for a required field fails at once, naming the field
                    // and the reader path.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    pageType = stringAdapter.fromJson(reader)
                    if (pageType == null) {
                        throw Util.unexpectedNull("pageType", "pageType", reader)
                    }
                }
                2 -> {
                    widgets = widgetsAdapter.fromJson(reader)
                    if (widgets == null) {
                        throw Util.unexpectedNull("widgets", "widgets", reader)
                    }
                }
                // content and layout have no null check, so a JSON null and a missing name both
                // leave them null.
                3 -> {
                    content = contentAdapter.fromJson(reader)
                }
                4 -> {
                    layout = layoutAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // Required fields are checked only after the whole object is read, so a required name may
        // appear anywhere in it. A missing one raises a missingProperty error.
        if (id == null) {
            throw Util.missingProperty("id", "id", reader)
        }
        if (pageType == null) {
            throw Util.missingProperty("pageType", "pageType", reader)
        }
        if (widgets == null) {
            throw Util.missingProperty("widgets", "widgets", reader)
        }
        return PageDataEntity(id, pageType, widgets, content, layout)
    }

    @Throws(IOException::class)
    override fun toJson(
        writer: JsonWriter,
        value_: PageDataEntity?,
    ) {
        // Null is rejected here rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("pageType")
        stringAdapter.toJson(writer, value_.pageType)
        writer.name("widgets")
        widgetsAdapter.toJson(writer, value_.widgets)
        writer.name("content")
        contentAdapter.toJson(writer, value_.content)
        writer.name("layout")
        layoutAdapter.toJson(writer, value_.layout)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PageDataEntity)"
}

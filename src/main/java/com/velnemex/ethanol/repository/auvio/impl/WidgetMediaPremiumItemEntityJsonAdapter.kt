/*
 * Converts between JSON objects and WidgetMediaPremiumItemEntity, handing each property's value to
 * a Moshi adapter that is obtained once, in the constructor. fromJson walks the object's keys in
 * any order and parks each value in a nullable local. Only after endObject does it check that id,
 * title, path and duration were seen. A bit mask records whether categoryLabel appeared: if so,
 * the primary constructor is called directly; if not, Kotlin's default-argument constructor is
 * found by reflection, cached in constructor and invoked with the mask. toJson writes all nine
 * names in a fixed order.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Reads and writes WidgetMediaPremiumItemEntity. id, title, path and duration must be present
 * and non-null. illustration, stamp, rating and products become null when absent. Only
 * categoryLabel can fall back to a constructor default.
 */
class WidgetMediaPremiumItemEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WidgetMediaPremiumItemEntity>() {
    /**
     * selectName returns a key's index in this list, and those indexes are the branch numbers in
     * fromJson, so adding or reordering names here must be mirrored there.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
        "title",
        "illustration", 
        "stamp", 
        "rating", 
        "path", 
        "duration", 
        "categoryLabel", 
        "products")
    /**
     * One String adapter is shared by id, title, path and categoryLabel; fromJson treats a null
     * result from it as a JSON null and throws unexpectedNull.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "id")

    private val illustrationAdapter: JsonAdapter<ImageEntity?> =
            moshi.adapter<ImageEntity?>(ImageEntity::class.java, emptySet(), "illustration")

    private val stampAdapter: JsonAdapter<StampEntity?> =
            moshi.adapter<StampEntity?>(StampEntity::class.java, emptySet(), "stamp")

    private val ratingAdapter: JsonAdapter<String?> =
            moshi.adapter<String?>(String::class.java, emptySet(), "rating")

    private val durationAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java,
        emptySet(), "duration")
    /**
     * Types.newParameterizedType builds the List<ProductEntity> type, so Moshi supplies a list
     * adapter that reads each element with the ProductEntity adapter.
     */
    private val productsAdapter: JsonAdapter<List<ProductEntity>?> = moshi.adapter<List<ProductEntity>?>(
            Types.newParameterizedType(List::class.java, ProductEntity::class.java),
            emptySet(), "products")

    @Volatile
    private var constructor: Constructor<WidgetMediaPremiumItemEntity>? = null

    /**
     * The capacity 50 equals the output length: 21 characters of "GeneratedJsonAdapter(", 28 of
     * the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(50) {
            append("GeneratedJsonAdapter(").append("WidgetMediaPremiumItemEntity").append(')')
        }

    override fun fromJson(reader: JsonReader): WidgetMediaPremiumItemEntity {
        reader.beginObject()
        // Every local starts null, so after the loop a null means the key was absent; if a key
        // repeats, the last value read wins.
        var id: String? = null
        var title: String? = null
        var illustration: ImageEntity? = null
        var stamp: StampEntity? = null
        var rating: String? = null
        var path: String? = null
        var duration: Int? = null
        var categoryLabel: String? = null
        var products: List<ProductEntity>? = null
        // Bit 7 (0x80 = 1 shl 7) stands for categoryLabel, the eighth constructor parameter. All
        // bits start set, meaning "use the default", and only bit 7 is ever cleared.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                reader)

                1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                    "title", reader)

                2 -> illustration = illustrationAdapter.fromJson(reader)
                3 -> stamp = stampAdapter.fromJson(reader)
                4 -> rating = ratingAdapter.fromJson(reader)
                5 -> path = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("path",
                    "path", reader)

                6 -> duration = durationAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("duration", "duration", reader)

                7 -> {
                    categoryLabel = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("categoryLabel", "categoryLabel", reader)
                    // Marks categoryLabel as supplied: -1 and 0x80.inv() gives -129.
                    mask0 = mask0 and 0x00000080.inv()
                }

                8 -> products = productsAdapter.fromJson(reader)
                -1 -> {
                    // A key not in options yields -1; skipping both the name and its whole value,
                    // nested objects or arrays included, leaves the reader on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The mask equals -129 only when branch 7 ran, so categoryLabel is non-null and the cast
        // below holds. Example: {"id":"a","title":"t","path":"p","duration":5,"categoryLabel":"c"}
        // takes this branch, while the same object without categoryLabel leaves the mask at -1 and
        // goes to the reflective branch.
        if (mask0 == 0x00000080.inv()) {
            @Suppress("UNCHECKED_CAST")
            return WidgetMediaPremiumItemEntity(id = id ?: throw Util.missingProperty("id", "id",
                reader), title = title ?: throw Util
                    .missingProperty("title", "title", reader), illustration = illustration, stamp = stamp, rating = rating,
                    path = path ?: throw Util.missingProperty("path", "path", reader),
                    duration = duration ?: throw Util.missingProperty("duration", "duration",
                        reader), categoryLabel = categoryLabel as String, products = products)
        } else {
            // Kotlin's synthetic default constructor takes the nine properties, then the Int mask
            // and a DefaultConstructorMarker. With bit 7 set it ignores the null categoryLabel
            // passed and uses the declared default.
            val localConstructor: Constructor<WidgetMediaPremiumItemEntity> =
                    this.constructor ?: WidgetMediaPremiumItemEntity::class.java.getDeclaredConstructor(
                        String::class.java, String::class.java,
                        ImageEntity::class.java, StampEntity::class.java, String::class.java,
                        String::class.java, Int::class.java, String::class.java,
                        List::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructor = it }
            // Required values are checked before newInstance, so a missing id still raises
            // missingProperty instead of reaching the constructor; mask0 fills the Int slot and
            // null fills the marker slot.
            return localConstructor.newInstance(id ?: throw Util.missingProperty("id", "id", reader
            ), title ?: throw Util.missingProperty("title", "title", reader)
                , illustration
                    , stamp
                    , rating
                    , path ?: throw Util.missingProperty("path", "path", reader)
                    , duration ?: throw Util.missingProperty("duration", "duration", reader)
                    , categoryLabel
            , products, mask0, null)
        }
    }

    /**
     * A null entity is refused here; wrapping this adapter with nullSafe() is what lets a null
     * entity be written as JSON null.
     */
    override fun toJson(writer: JsonWriter, entity: WidgetMediaPremiumItemEntity?) {
        if (entity == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, entity.id)
        writer.name("title")
        stringAdapter.toJson(writer, entity.title)
        writer.name("illustration")
        illustrationAdapter.toJson(writer, entity.illustration)
        writer.name("stamp")
        stampAdapter.toJson(writer, entity.stamp)
        writer.name("rating")
        ratingAdapter.toJson(writer, entity.rating)
        writer.name("path")
        stringAdapter.toJson(writer, entity.path)
        writer.name("duration")
        durationAdapter.toJson(writer, entity.duration)
        writer.name("categoryLabel")
        stringAdapter.toJson(writer, entity.categoryLabel)
        writer.name("products")
        // products may be null and is handed to the list adapter as is, just as illustration,
        // stamp and rating are above.
        productsAdapter.toJson(writer, entity.products)
        writer.endObject()
    }
}

/*
 * Converts HeroWidgetEntity to and from JSON with nine keys, of which only "id" and "title" are
 * required and non-null. Reading collects each value into a local and uses a bitmask to track
 * whether "path" was seen. If it was, the primary constructor is called directly. Otherwise a
 * constructor that takes the bitmask is found once by reflection, cached in a volatile field, and
 * used so that path gets its declared default. Writing emits all nine keys in a fixed order,
 * passing null values to the nullable adapters.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class HeroWidgetEntityJsonAdapter(moshi: Moshi) : JsonAdapter<HeroWidgetEntity>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "title", "subtitle", "type", "pathTitle", "illustration", "hero", "resourceType",
                "path")

    /**
     * Used for id and title, so a JSON null for them can be turned into an error by the ?: checks.
     * The nullable-typed adapter below lets subtitle, type, pathTitle, resourceType and path hold
     * null.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "subtitle")

    /**
     * Shared by illustration and hero; either may be null or absent.
     */
    private val imageEntityAdapter: JsonAdapter<ImageEntity?> =
        moshi.adapter(ImageEntity::class.java, emptySet(), "illustration")

    /**
     * Filled the first time a read lacks "path" and reused afterwards. Volatile makes a stored
     * reference visible to other threads. Two threads racing on that first read may each look the
     * constructor up and store it.
     */
    @Volatile
    private var constructorRef: Constructor<HeroWidgetEntity>? = null

    /**
     * Capacity 38 is 21 characters of prefix, plus 16 of class name, plus 1 parenthesis.
     */
    public override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("HeroWidgetEntity").append(')')
    }

    public override fun fromJson(reader: JsonReader): HeroWidgetEntity {
        var subtitle: String? = null
        var type: String? = null
        var pathTitle: String? = null
        var illustration: ImageEntity? = null
        var hero: ImageEntity? = null
        var resourceType: String? = null
        var path: String? = null
        var id: String? = null
        var title: String? = null
        // Starts with every bit set, meaning each defaultable parameter uses its default. Only bit
        // 8 (0x100), which stands for path, is ever cleared below.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }

                1 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                }

                2 -> {
                    subtitle = nullableStringAdapter.fromJson(reader)
                }

                3 -> {
                    type = nullableStringAdapter.fromJson(reader)
                }

                4 -> {
                    pathTitle = nullableStringAdapter.fromJson(reader)
                }

                5 -> {
                    illustration = imageEntityAdapter.fromJson(reader)
                }

                6 -> {
                    hero = imageEntityAdapter.fromJson(reader)
                }

                7 -> {
                    resourceType = nullableStringAdapter.fromJson(reader)
                }

                8 -> {
                    // An explicit JSON null for path still clears the bit, so the result holds
                    // null rather than the default.
                    path = nullableStringAdapter.fromJson(reader)
                    // Marks "path" as present so its default value is not used.
                    mask0 = mask0 and 0x100.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -257 is -1 with bit 0x100 cleared, which means path was present. For example, input with
        // "path":"/x" gives -257 and takes this direct call, while input without "path" leaves -1
        // and goes to the reflective branch.
        if (mask0 == -257) {
            return HeroWidgetEntity(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                title = title ?: throw Util.missingProperty("title", "title", reader),
                subtitle = subtitle,
                type = type,
                pathTitle = pathTitle,
                illustration = illustration,
                hero = hero,
                resourceType = resourceType,
                path = path
            )
        } else {
            // Reads the volatile field once into a local, so the null check and the later call use
            // the same reference.
            @Suppress("UNCHECKED_CAST")
            var localConstructor = constructorRef
            return if (localConstructor == null) {
                // The parameter types must match the nine properties in declaration order,
                // followed by the Int mask and the marker type. Changing the order or types of
                // HeroWidgetEntity's properties means changing this list.
                localConstructor = HeroWidgetEntity::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, String::class.java, String::class.java, String::class.java,
                        ImageEntity::class.java, ImageEntity::class.java, String::class.java, String::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
                // The trailing null fills the marker parameter. path is passed as null but
                // ignored, because its mask bit is set. Missing id or title still fail here, just
                // as in the direct branch.
                localConstructor.newInstance(id ?: throw Util.missingProperty("id", "id", reader),
                        title ?: throw Util.missingProperty("title", "title", reader), subtitle, type, pathTitle,
                        illustration, hero, resourceType, path, mask0,
                        @Suppress("NULL_FOR_NONNULL_TYPE") null)
            } else {
                localConstructor.newInstance(id ?: throw Util.missingProperty("id", "id", reader),
                        title ?: throw Util.missingProperty("title", "title", reader), subtitle, type, pathTitle,
                        illustration, hero, resourceType, path, mask0,
                        @Suppress("NULL_FOR_NONNULL_TYPE") null)
            }
        }
    }

    /**
     * Writing never consults the mask or any default. A null path is written through the nullable
     * adapter like the other optional fields.
     */
    public override fun toJson(writer: JsonWriter, value_: HeroWidgetEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("subtitle")
        nullableStringAdapter.toJson(writer, value_.subtitle)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.name("pathTitle")
        nullableStringAdapter.toJson(writer, value_.pathTitle)
        writer.name("illustration")
        imageEntityAdapter.toJson(writer, value_.illustration)
        writer.name("hero")
        imageEntityAdapter.toJson(writer, value_.hero)
        writer.name("resourceType")
        nullableStringAdapter.toJson(writer, value_.resourceType)
        writer.name("path")
        nullableStringAdapter.toJson(writer, value_.path)
        writer.endObject()
    }
}

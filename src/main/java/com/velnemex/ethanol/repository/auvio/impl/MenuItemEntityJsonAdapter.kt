/*
 * Converts MenuItemEntity objects to and from a JSON object with eight fields: seven strings and
 * the integer position. fromJson reads the names in any order and notes each one found in a
 * bitmask. If all eight appear, it calls the ordinary constructor. If any is missing, it calls
 * Kotlin's synthetic default-argument constructor through reflection, so that the class's own
 * defaults fill the gaps. toJson always writes all eight fields in the order they are declared.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MenuItemEntityJsonAdapter(moshi: Moshi) : JsonAdapter<MenuItemEntity>() {
    /**
     * The index of each name here is the value selectName returns for it, and so the when branch
     * that handles it, from 0 for "id" to 7 for "position".
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "type", "label", "path", "slug", "logo", "iconKey", "position",
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * Uses the primitive int type, so a JSON null here comes back as null and is rejected in
     * fromJson rather than boxed into the entity.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "position")

    @Volatile
    private var constructorRef: Constructor<MenuItemEntity>? = null

    override fun fromJson(reader: JsonReader): MenuItemEntity {
        var id: String? = null
        var type: String? = null
        var label: String? = null
        var path: String? = null
        var slug: String? = null
        var logo: String? = null
        var iconKey: String? = null
        // Starts at 0 rather than null so that, when position is absent, the reflective call still
        // passes an Int for the primitive int parameter; the set mask bit tells the constructor to
        // ignore it.
        var position: Int? = 0
        // A set bit tells the synthetic constructor to use that property's default value
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Names not in options are skipped along with their values, so extra server
                    // fields never fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) throw Util.unexpectedNull("id", "id", reader)
                    // Clears bit 0; each later branch clears its own bit, from bit 1 for type
                    // through bit 7 for position. A duplicate name clears the same bit again, and
                    // its value replaces the earlier one.
                    mask = mask and 0xfffffffe.toInt()
                }

                1 -> {
                    type = stringAdapter.fromJson(reader)
                    if (type == null) throw Util.unexpectedNull("type", "type", reader)
                    mask = mask and 0xfffffffd.toInt()
                }

                2 -> {
                    label = stringAdapter.fromJson(reader)
                    if (label == null) throw Util.unexpectedNull("label", "label", reader)
                    mask = mask and 0xfffffffb.toInt()
                }

                3 -> {
                    path = stringAdapter.fromJson(reader)
                    if (path == null) throw Util.unexpectedNull("path", "path", reader)
                    mask = mask and 0xfffffff7.toInt()
                }

                4 -> {
                    slug = stringAdapter.fromJson(reader)
                    if (slug == null) throw Util.unexpectedNull("slug", "slug", reader)
                    mask = mask and 0xffffffef.toInt()
                }

                5 -> {
                    logo = stringAdapter.fromJson(reader)
                    if (logo == null) throw Util.unexpectedNull("logo", "logo", reader)
                    mask = mask and 0xffffffdf.toInt()
                }

                6 -> {
                    iconKey = stringAdapter.fromJson(reader)
                    if (iconKey == null) throw Util.unexpectedNull("iconKey", "iconKey", reader)
                    mask = mask and 0xffffffbf.toInt()
                }

                7 -> {
                    position = intAdapter.fromJson(reader)
                    if (position == null) throw Util.unexpectedNull("position", "position", reader)
                    mask = mask and 0xffffff7f.toInt()
                }
            }
        }
        reader.endObject()
        // The low eight bits are all clear only when every field was read. For example, if only
        // "logo" is missing, bit 5 stays set, the mask is 0xffffffa0, and the reflective path is
        // taken.
        return if (mask == 0xffffff00.toInt()) {
            @Suppress("UNCHECKED_CAST")
            MenuItemEntity(
                id = id as String,
                type = type as String,
                label = label as String,
                path = path as String,
                slug = slug as String,
                logo = logo as String,
                iconKey = iconKey as String,
                position = position as Int,
            )
        } else {
            // Looks up the constructor with parameters for seven strings, the int position, the
            // int mask and the marker.
            val localConstructor: Constructor<MenuItemEntity> = constructorRef
                ?: MenuItemEntity::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { constructorRef = it }
            // The mask tells the synthetic constructor which arguments to replace with defaults,
            // and the trailing null fills the marker parameter.
            localConstructor.newInstance(id, type, label, path, slug, logo, iconKey, position, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: MenuItemEntity?) {
        // A null value is rejected instead of being written as JSON null; callers that need null
        // must wrap the adapter with nullSafe().
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("label")
        stringAdapter.toJson(writer, value_.label)
        writer.name("path")
        stringAdapter.toJson(writer, value_.path)
        writer.name("slug")
        stringAdapter.toJson(writer, value_.slug)
        writer.name("logo")
        stringAdapter.toJson(writer, value_.logo)
        writer.name("iconKey")
        stringAdapter.toJson(writer, value_.iconKey)
        writer.name("position")
        intAdapter.toJson(writer, value_.position)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(MenuItemEntity)"
    }
}

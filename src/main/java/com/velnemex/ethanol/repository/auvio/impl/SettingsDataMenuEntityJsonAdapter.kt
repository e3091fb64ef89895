/*
 * Reads and writes a settings menu object with the keys primary, help, footer and legals, using
 * Moshi adapters that are looked up once when the adapter is built. fromJson walks the object one
 * key at a time and matches each name against options by index. A repeated key keeps the last
 * value seen. Only primary must be present and non-null. help and footer share one list adapter
 * because both hold lists of menu items.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class SettingsDataMenuEntityJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SettingsDataMenuEntity>() {
    /**
     * The index order here drives the when branches in fromJson: 0 is primary, 1 is help, 2 is
     * footer and 3 is legals.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("primary", "help", "footer", "legals")

    private val primaryAdapter: JsonAdapter<List<MenuItemEntity>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, MenuItemEntity::class.java),
        emptySet(), "primary")

    private val helpAdapter: JsonAdapter<List<MenuItemEntity>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, MenuItemEntity::class.java),
        emptySet(), "help")

    private val legalsAdapter: JsonAdapter<LegalsEntity?> = moshi.adapter(LegalsEntity::class.java,
            emptySet(), "legals")
    @Suppress("DEPRECATION")
    override fun fromJson(reader: JsonReader): SettingsDataMenuEntity {
        var primary: List<MenuItemEntity>? = null
        var help: List<MenuItemEntity>? = null
        var footer: List<MenuItemEntity>? = null
        var legals: LegalsEntity? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for a name that is not in options and does not consume it, so
            // the -1 branch must skip the name before the value, or the reader falls out of step.
            when (reader.selectName(options)) {
                0 -> primary = primaryAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("primary", "primary", reader)
                1 -> help = helpAdapter.fromJson(reader)
                2 -> footer = helpAdapter.fromJson(reader)
                3 -> legals = legalsAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A primary key that never appeared raises missingProperty here, which is distinct from
        // the unexpectedNull raised above when the key appears but its adapter returns null.
        return SettingsDataMenuEntity(
            primary = primary ?: throw Util.missingProperty("primary", "primary", reader),
            help = help, footer = footer, legals = legals
        )
    }

    override fun toJson(writer: JsonWriter, value: SettingsDataMenuEntity?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("primary")
        primaryAdapter.toJson(writer, value.primary)
        writer.name("help")
        helpAdapter.toJson(writer, value.help)
        writer.name("footer")
        helpAdapter.toJson(writer, value.footer)
        writer.name("legals")
        legalsAdapter.toJson(writer, value.legals)
        writer.endObject()
    }

    /**
     * The capacity of 44 is the exact length: 21 characters for the prefix, 22 for the type name
     * and 1 for the closing parenthesis.
     */
    public override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("SettingsDataMenuEntity").append(')')
    }
}

/*
 * Converts between a JSON object and SmartAdsMetadataEntity with Moshi, in both directions.
 * fromJson walks the object's keys once and matches each against the options table, keeping the
 * values in local variables. Only after the closing brace does it check that siteId, pageId, fmtId
 * and rules were seen, and then it calls the constructor. The twelve other string keys may be
 * absent or null, and toJson writes all sixteen keys in the table's order. The three child
 * adapters are taken from the Moshi instance once, at construction, and reused by every call.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class SmartAdsMetadataEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SmartAdsMetadataEntity>() {
    /**
     * The position of each name is the index that selectName returns, so the when branches in
     * fromJson depend on this exact order; inserting or reordering a name means renumbering those
     * branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "siteId",
        "pageId",
        "fmtId",
        "ctid",
        "ctdn",
        "ctk",
        "ctn",
        "ctt",
        "ctc",
        "ctd",
        "ctp",
        "ctmsid",
        "cte",
        "cts",
        "ctr",
        "rules"
    )

    /**
     * Used for the three required strings. The adapter itself can return null for a JSON null, and
     * the caller turns that null into an error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "siteId"
    )

    /**
     * Same String type as stringAdapter, but declared nullable, so the optional fields can keep a
     * JSON null without an error.
     */
    private val stringNullableAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "ctid")

    /**
     * Parses the nested rules object; how that object is read is up to its own adapter.
     */
    private val rulesAdapter: JsonAdapter<SmartAdsMetadataEntity.Rules> = moshi.adapter(SmartAdsMetadataEntity.Rules::class.java, emptySet(), "rules")

    override fun fromJson(reader: JsonReader): SmartAdsMetadataEntity {
        reader.beginObject()
        var siteId: String? = null
        var pageId: String? = null
        var fmtId: String? = null
        var ctid: String? = null
        var ctdn: String? = null
        var ctk: String? = null
        var ctn: String? = null
        var ctt: String? = null
        var ctc: String? = null
        var ctd: String? = null
        var ctp: String? = null
        var ctmsid: String? = null
        var cte: String? = null
        var cts: String? = null
        var ctr: String? = null
        var rules: SmartAdsMetadataEntity.Rules? = null
        // Keys may come in any order. If a key repeats, the later value overwrites the earlier
        // one; for example {"ctid":"a","ctid":null} ends with ctid = null.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is consumed name first and then value, so the reader stays
                    // aligned on the next key; a nested object or array is skipped whole.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    siteId = stringAdapter.fromJson(reader)
                    // A required key that is present with a JSON null fails here at once, and the
                    // error carries the reader's current path.
                    if (siteId == null) {
                        throw Util.unexpectedNull("siteId", "siteId", reader)
                    }

                }
                1 -> {
                    pageId = stringAdapter.fromJson(reader)
                    if (pageId == null) {
                        throw Util.unexpectedNull("pageId", "pageId", reader)
                    }

                }
                2 -> {
                    fmtId = stringAdapter.fromJson(reader)
                    if (fmtId == null) {
                        throw Util.unexpectedNull("fmtId", "fmtId", reader)
                    }

                }
                // Optional strings: an absent key and a JSON null both leave the local null.
                3 -> ctid = stringNullableAdapter.fromJson(reader)
                4 -> ctdn = stringNullableAdapter.fromJson(reader)
                5 -> ctk = stringNullableAdapter.fromJson(reader)
                6 -> ctn = stringNullableAdapter.fromJson(reader)
                7 -> ctt = stringNullableAdapter.fromJson(reader)
                8 -> ctc = stringNullableAdapter.fromJson(reader)
                9 -> ctd = stringNullableAdapter.fromJson(reader)
                10 -> ctp = stringNullableAdapter.fromJson(reader)
                11 -> ctmsid = stringNullableAdapter.fromJson(reader)
                12 -> cte = stringNullableAdapter.fromJson(reader)
                13 -> cts = stringNullableAdapter.fromJson(reader)
                14 -> ctr = stringNullableAdapter.fromJson(reader)
                15 -> {
                    rules = rulesAdapter.fromJson(reader)
                    if (rules == null) {
                        throw Util.unexpectedNull("rules", "rules", reader)
                    }

                }
            }
        }
        // The missing-key checks run only after the whole object is consumed. A null-valued key
        // fails inside the loop, while an absent key fails here.
        reader.endObject()
        if (siteId == null) {
            throw Util.missingProperty("siteId", "siteId", reader)
        }

        if (pageId == null) {
            throw Util.missingProperty("pageId", "pageId", reader)
        }

        if (fmtId == null) {
            throw Util.missingProperty("fmtId", "fmtId", reader)
        }

        if (rules == null) {
            throw Util.missingProperty("rules", "rules", reader)
        }

        // These are positional arguments, so they must stay in the order of the entity's
        // constructor parameters.
        return SmartAdsMetadataEntity(siteId, pageId, fmtId, ctid, ctdn, ctk, ctn, ctt, ctc, ctd, ctp,
            ctmsid, cte, cts, ctr, rules
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: SmartAdsMetadataEntity?) {
        // A null top-level value is refused; wrapping this adapter with nullSafe() writes JSON
        // null instead.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("siteId")
        stringAdapter.toJson(writer, value.siteId)
        writer.name("pageId")
        stringAdapter.toJson(writer, value.pageId)
        writer.name("fmtId")
        stringAdapter.toJson(writer, value.fmtId)
        writer.name("ctid")
        // Nullable fields are handed to the writer even when null. Whether the key then appears as
        // null or is left out depends on the JsonWriter's serializeNulls setting.
        stringNullableAdapter.toJson(writer, value.ctid)
        writer.name("ctdn")
        stringNullableAdapter.toJson(writer, value.ctdn)
        writer.name("ctk")
        stringNullableAdapter.toJson(writer, value.ctk)
        writer.name("ctn")
        stringNullableAdapter.toJson(writer, value.ctn)
        writer.name("ctt")
        stringNullableAdapter.toJson(writer, value.ctt)
        writer.name("ctc")
        stringNullableAdapter.toJson(writer, value.ctc)
        writer.name("ctd")
        stringNullableAdapter.toJson(writer, value.ctd)
        writer.name("ctp")
        stringNullableAdapter.toJson(writer, value.ctp)
        writer.name("ctmsid")
        stringNullableAdapter.toJson(writer, value.ctmsid)
        writer.name("cte")
        stringNullableAdapter.toJson(writer, value.cte)
        writer.name("cts")
        stringNullableAdapter.toJson(writer, value.cts)
        writer.name("ctr")
        stringNullableAdapter.toJson(writer, value.ctr)
        writer.name("rules")
        rulesAdapter.toJson(writer, value.rules)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 44 is the exact length of the result: 21 characters of "GeneratedJsonAdapter(",
        // 22 of the type name and 1 for the closing parenthesis.
        return buildString(44) {
            append("GeneratedJsonAdapter(").append("SmartAdsMetadataEntity").append(')')
        }
    }
}

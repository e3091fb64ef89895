/*
 * Turns a JSON object with eight string keys into a LiveChannelExtdataEntity and writes it back.
 * fromJson matches each key through options, stores the value in a local of the same name, and
 * skips unknown keys together with their values. After the closing brace it checks all eight
 * locals and constructs the entity. A JSON null for a known key fails at once, while a missing key
 * fails only after the whole object is read. toJson writes the eight keys in the same fixed order
 * as options.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class LiveChannelExtdataEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LiveChannelExtdataEntity>() {
  /**
   * selectName returns a position in this list, so the case numbers 0 to 7 in fromJson depend on
   * this exact order. Inserting a name means renumbering every case after it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("TitreEmission", "Presentateur", "VisuelChaine",
      "NomChaine", "SloganChaine", "HeureDebut", "HeureFin", "VisuelEmission")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "TitreEmission")

  override fun fromJson(reader: JsonReader): LiveChannelExtdataEntity {
    var TitreEmission: String? = null
    var Presentateur: String? = null
    var VisuelChaine: String? = null
    var NomChaine: String? = null
    var SloganChaine: String? = null
    var HeureDebut: String? = null
    var HeureFin: String? = null
    var VisuelEmission: String? = null
    reader.beginObject()
    // Keys may arrive in any order. A key that appears twice overwrites its earlier value, so the
    // last one wins.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> TitreEmission = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("TitreEmission", "TitreEmission", reader)
        1 -> Presentateur = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("Presentateur", "Presentateur", reader)
        2 -> VisuelChaine = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("VisuelChaine", "VisuelChaine", reader)
        3 -> NomChaine = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("NomChaine", "NomChaine", reader)
        4 -> SloganChaine = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("SloganChaine", "SloganChaine", reader)
        5 -> HeureDebut = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("HeureDebut", "HeureDebut", reader)
        6 -> HeureFin = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("HeureFin", "HeureFin", reader)
        7 -> VisuelEmission = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("VisuelEmission", "VisuelEmission", reader)
      }
    }
    // Consumes the closing brace before validation, so the reader is already past this object even
    // if the construction below throws.
    reader.endObject()
    return LiveChannelExtdataEntity(
        TitreEmission = TitreEmission ?: throw Util.missingProperty("TitreEmission", "TitreEmission", reader),
        Presentateur = Presentateur ?: throw Util.missingProperty("Presentateur", "Presentateur", reader),
        VisuelChaine = VisuelChaine ?: throw Util.missingProperty("VisuelChaine", "VisuelChaine", reader),
        NomChaine = NomChaine ?: throw Util.missingProperty("NomChaine", "NomChaine", reader),
        SloganChaine = SloganChaine ?: throw Util.missingProperty("SloganChaine", "SloganChaine", reader),
        HeureDebut = HeureDebut ?: throw Util.missingProperty("HeureDebut", "HeureDebut", reader),
        HeureFin = HeureFin ?: throw Util.missingProperty("HeureFin", "HeureFin", reader),
        VisuelEmission = VisuelEmission ?: throw Util.missingProperty("VisuelEmission", "VisuelEmission",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, `value`: LiveChannelExtdataEntity?) {
    // Writing a null entity is refused. A caller that needs null output must use the nullSafe
    // wrapper of this adapter.
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("TitreEmission")
    stringAdapter.toJson(writer, `value`.TitreEmission)
    writer.name("Presentateur")
    stringAdapter.toJson(writer, `value`.Presentateur)
    writer.name("VisuelChaine")
    stringAdapter.toJson(writer, `value`.VisuelChaine)
    writer.name("NomChaine")
    stringAdapter.toJson(writer, `value`.NomChaine)
    writer.name("SloganChaine")
    stringAdapter.toJson(writer, `value`.SloganChaine)
    writer.name("HeureDebut")
    stringAdapter.toJson(writer, `value`.HeureDebut)
    writer.name("HeureFin")
    stringAdapter.toJson(writer, `value`.HeureFin)
    writer.name("VisuelEmission")
    stringAdapter.toJson(writer, `value`.VisuelEmission)
    writer.endObject()
  }

  /**
   * Capacity 46 equals 21 characters before the name, 24 in LiveChannelExtdataEntity, and 1 for
   * the closing parenthesis.
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("LiveChannelExtdataEntity").append(')') }
}

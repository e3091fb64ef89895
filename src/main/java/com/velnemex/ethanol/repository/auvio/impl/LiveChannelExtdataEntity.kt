/*
 * Holds eight required, non-null strings read from JSON keys spelled exactly like these
 * capitalized property names.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class LiveChannelExtdataEntity(
  public val TitreEmission: String,
  public val Presentateur: String,
  public val VisuelChaine: String,
  public val NomChaine: String,
  public val SloganChaine: String,
  public val HeureDebut: String,
  public val HeureFin: String,
  public val VisuelEmission: String,
)

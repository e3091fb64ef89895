/*
 * Holds three required image entries, large, medium and small, all of one shared type.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class LiveChannelImagesEntity(
  public val large: LiveChannelImagesUrlEntity,
  public val medium: LiveChannelImagesUrlEntity,
  public val small: LiveChannelImagesUrlEntity,
)

/*
 * Minimal page content implementing IPageContentEntity; every field is nullable, so absent JSON
 * keys become null.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SimplePageContentEntity(
    override val title: String?,
    override val id: String?,
    override val pageType: String?
) : IPageContentEntity

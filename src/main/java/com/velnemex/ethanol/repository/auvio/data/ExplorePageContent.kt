/*
 * Page content with a nullable title and background, plus a required query path and placeholder.
 */
package com.velnemex.ethanol.repository.auvio.data

data class ExplorePageContent(

    override val title: String?,
    override val background: Image?,
    val queryPath: String,
    val placeholder: String

) : IPageContent

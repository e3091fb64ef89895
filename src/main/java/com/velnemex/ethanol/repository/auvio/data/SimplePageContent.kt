/*
 * Page content that carries only the two nullable fields IPageContent requires.
 */
package com.velnemex.ethanol.repository.auvio.data

data class SimplePageContent(
    override val title: String?,
    override val background: Image?,
) : IPageContent

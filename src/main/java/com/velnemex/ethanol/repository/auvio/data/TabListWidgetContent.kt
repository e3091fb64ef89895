/*
 * Immutable widget content whose items are a list of WidgetSeasonItem.
 */
package com.velnemex.ethanol.repository.auvio.data

data class TabListWidgetContent(
    val id: String,
    val type: String,
    val title: String,
    val content: List<WidgetSeasonItem>
) : IWidgetContent

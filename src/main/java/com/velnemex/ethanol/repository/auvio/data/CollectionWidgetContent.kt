/*
 * Widget content grouping typed items under an id, with an optional call-to-action.
 */
package com.velnemex.ethanol.repository.auvio.data

data class CollectionWidgetContent(
    val id: String,
    val title: String,
    val type: String,
    val items: List<IWidgetItem>,
    val cta: WidgetCTA?
) : IWidgetContent

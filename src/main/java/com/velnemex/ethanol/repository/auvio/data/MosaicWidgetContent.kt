/*
 * Widget content that wraps a non-null list of widget items, which may be empty.
 */
package com.velnemex.ethanol.repository.auvio.data

data class MosaicWidgetContent(
    val items: List<IWidgetItem>,
) : IWidgetContent

/*
 * Widget content made of a type string and a list of widget items that can be replaced after
 * construction.
 */
package com.velnemex.ethanol.repository.auvio.data

data class HeroCollectionWidgetContent(val type: String, var items: List<IWidgetItem>) : IWidgetContent

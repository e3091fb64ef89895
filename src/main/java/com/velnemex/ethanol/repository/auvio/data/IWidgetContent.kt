/*
 * Marker type with no members, implemented by widget content such as HeroCollectionWidgetContent.
 */
package com.velnemex.ethanol.repository.auvio.data

interface IWidgetContent

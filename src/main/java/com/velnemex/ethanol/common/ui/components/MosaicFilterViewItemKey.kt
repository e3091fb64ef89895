/*
 * Returns the key function's result for items[index]; an out-of-range index throws.
 */
package com.velnemex.ethanol.common.ui.components

internal fun MosaicFilterViewItemKey(key: (Any?) -> Any?, items: List<Any?>, index: Int) = key(items[index])

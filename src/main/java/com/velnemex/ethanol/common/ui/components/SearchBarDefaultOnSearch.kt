/*
 * A search callback that ignores the query string and does nothing.
 */
package com.velnemex.ethanol.common.ui.components

internal fun SearchBarDefaultOnSearch(it: String) = Unit

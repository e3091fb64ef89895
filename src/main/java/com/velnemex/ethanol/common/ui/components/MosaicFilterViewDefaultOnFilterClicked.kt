/*
 * A filter-click handler that ignores the clicked item and returns Unit.
 */
package com.velnemex.ethanol.common.ui.components

import com.velnemex.ethanol.repository.auvio.data.MosaicFilterItem

internal fun MosaicFilterViewDefaultOnFilterClicked(it: MosaicFilterItem) = Unit

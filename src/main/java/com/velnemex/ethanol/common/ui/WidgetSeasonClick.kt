/*
 * Click callback for a season widget item; invoking it has no effect.
 */
package com.velnemex.ethanol.common.ui

import com.velnemex.ethanol.repository.auvio.data.WidgetSeasonItem

private object WidgetSeasonClick : (WidgetSeasonItem) -> Unit {
    override fun invoke(it: WidgetSeasonItem) {
    }
}

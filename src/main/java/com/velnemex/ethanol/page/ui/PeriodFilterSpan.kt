package com.velnemex.ethanol.page.ui

import androidx.compose.foundation.lazy.GridItemSpan
import androidx.compose.foundation.lazy.LazyGridItemSpanScope

/**
 * Makes the period filter item span all the cells still available on the current grid line.
 **/
private val PeriodFilterSpan: LazyGridItemSpanScope.() -> GridItemSpan = {
    GridItemSpan(maxCurrentLineSpan)
}

package com.velnemex.ethanol.page.ui

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

/**
 * Makes the period filter item span all the cells still available on the current grid line.
 **/
internal val PeriodFilterSpan: LazyGridItemSpanScope.() -> GridItemSpan = {
    GridItemSpan(maxCurrentLineSpan)
}

package com.velnemex.ethanol.page.ui

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

/**
 * Makes the item take the entire remaining line of the grid, as [PeriodFilterSpan] and [CategoryFilterSpan] do.
 * **/
internal val FullLineSpan: LazyGridItemSpanScope.() -> GridItemSpan = {
    GridItemSpan(maxCurrentLineSpan)
}

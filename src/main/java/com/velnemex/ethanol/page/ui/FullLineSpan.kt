package com.velnemex.ethanol.page.ui

import androidx.compose.foundation.lazy.GridItemSpan
import androidx.compose.foundation.lazy.LazyGridItemSpanScope

/**
 * Makes the item take the entire remaining line of the grid, as [PeriodFilterSpan] and [CategoryFilterSpan] do.
 * **/
private val FullLineSpan: LazyGridItemSpanScope.() -> GridItemSpan = {
    GridItemSpan(maxCurrentLineSpan)
}

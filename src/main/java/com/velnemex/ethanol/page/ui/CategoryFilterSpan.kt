package com.velnemex.ethanol.page.ui

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

/**
 * See [PeriodFilterSpan], applies the same.
 **/
internal val CategoryFilterSpan: LazyGridItemSpanScope.() -> GridItemSpan = {
    GridItemSpan(maxCurrentLineSpan)
}

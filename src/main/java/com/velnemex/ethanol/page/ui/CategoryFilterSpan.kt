package com.velnemex.ethanol.page.ui

import androidx.compose.foundation.lazy.GridItemSpan
import androidx.compose.foundation.lazy.LazyGridItemSpanScope

/**
 * See [PeriodFilterSpan], applies the same.
 **/
private val CategoryFilterSpan: LazyGridItemSpanScope.() -> GridItemSpan = {
    GridItemSpan(maxCurrentLineSpan)
}

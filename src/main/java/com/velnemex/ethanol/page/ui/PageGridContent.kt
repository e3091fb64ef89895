/*
 * Builds the content of a lazy grid: filter items first, then one card per paged widget item. The
 * class implements (LazyGridScope) -> Unit, so an instance can be passed wherever grid content is
 * expected. invoke reads the filter State values each time it runs, so which filter items appear
 * depends on their values at that moment. On tab or landscape layouts both filters go into one
 * full-line item. Otherwise each filter gets its own item, added only when its selected value is
 * non-null.
 */
package com.velnemex.ethanol.page.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.velnemex.ethanol.common.ui.WidgetItemCard
import androidx.paging.compose.LazyPagingItems
import com.velnemex.ethanol.common.viewmodel.PageViewModel
import com.velnemex.ethanol.repository.auvio.data.IWidgetItem
import com.velnemex.ethanol.repository.auvio.data.MosaicFilterItem

internal class PageGridContent(
    private val tabLayout: Boolean,
    private val landscapeLayout: Boolean,
    private val lazyItems: LazyPagingItems<IWidgetItem>?,
    private val mosaicFilterPeriodSelectedItem: State<MosaicFilterItem?>,
    private val pageViewModel: PageViewModel,
    private val mosaicFilterCategorySelectedItem: State<MosaicFilterItem?>,
    private val cellWidth: Int,
    private val onItemClick: (IWidgetItem) -> Unit,
) : (LazyGridScope) -> Unit {

    /**
     * Grid items are laid out in the order they are added, so the filters always come before the
     * cards.
     */
    override fun invoke(it: LazyGridScope) {
        // On a tab layout or in landscape, both filters share a single grid item
        if (tabLayout || landscapeLayout) {
            it.item(span = FullLineSpan, content = {
                mosaicFilterContent(
                mosaicFilterPeriodSelectedItem,
                mosaicFilterCategorySelectedItem,
                pageViewModel
            ) })
        } else {
            // We have the filter on two lines
            if (mosaicFilterPeriodSelectedItem.value != null) {
                it.item(
                    span = PeriodFilterSpan,
                    content = { periodFilterDropdownItem(
                        mosaicFilterPeriodSelectedItem,
                        pageViewModel
                    ) }
                )
            }
            // This is checked independently of the period filter, so either, both or neither
            // filter item may be present on the two-line layout.
            if (mosaicFilterCategorySelectedItem.value != null) {
                it.item(
                    span = CategoryFilterSpan,
                    content = { categoryFilterDropdownItem(
                        mosaicFilterCategorySelectedItem,
                        pageViewModel
                    ) }
                )
            }

        }
        // When lazyItems is null, the grid holds only the filter items and no cards.
        if (lazyItems != null) {
            // Each card is wrapped in padding of 15 dp on tab layouts and 10 dp otherwise.
            it.items(lazyItems) { item ->
                val padding = if (tabLayout) 15.dp else 10.dp
                Box(
                    modifier = Modifier.padding(padding),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Cells narrower than 182 select the resize variant: a cellWidth of 150 gives
                    // mosaicResizeLayout true, while 182 or more gives false.
                    WidgetItemCard(
                        tvLayout = false,
                        mosaicLayout = true,
                        mosaicResizeLayout = cellWidth < 182,
                        item = item,
                        focused = false,
                        pageViewModel = pageViewModel,
                        onClick = ItemClickAction(onItemClick, item)
                    )
                }
            }
        }
    }
}

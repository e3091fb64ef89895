/*
 * Renders the selected category filter as a 40 dp dropdown in a lazy grid cell, and a tap asks the
 * page view model to open the category filter.
 */
package com.velnemex.ethanol.page.ui

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.velnemex.ethanol.common.viewmodel.PageViewModel
import com.velnemex.ethanol.page.ui.contents.MosaicFilterDropDown
import com.velnemex.ethanol.repository.auvio.data.MosaicFilterItem

@Composable
internal fun LazyGridItemScope.categoryFilterDropdownItem(
    selectedItem: State<MosaicFilterItem?>,
    pageViewModel: PageViewModel,
) {
    // Compose this only once a category is selected, because a null value throws here.
    val selected = selectedItem.value!!

    MosaicFilterDropDown(
        modifier = Modifier.height(height = 40.dp),
        text = selected.label,
        onAction = OpenCategoryFilterAction(pageViewModel),
    )
}

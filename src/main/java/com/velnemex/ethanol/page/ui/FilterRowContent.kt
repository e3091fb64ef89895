/*
 * Lays out the period and category filter dropdowns side by side in one grid cell. Each shows its
 * selected label and opens its own filter through the page view model, and a dropdown is left out
 * while its selection is null.
 */
package com.velnemex.ethanol.page.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.velnemex.ethanol.common.viewmodel.PageViewModel
import com.velnemex.ethanol.page.ui.contents.MosaicFilterDropDown
import com.velnemex.ethanol.repository.auvio.data.MosaicFilterItem

@Composable
internal fun LazyGridItemScope.mosaicFilterContent(
    periodSelectedItem: State<MosaicFilterItem?>,
    categorySelectedItem: State<MosaicFilterItem?>,
    pageViewModel: PageViewModel,
) {
    Row(
        modifier = Modifier.padding(bottom = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The spacer sits inside the period branch, so with no period selected the category
        // dropdown starts at the left edge and not after an empty gap.
        periodSelectedItem.value?.let { selected ->
            MosaicFilterDropDown(
                modifier = Modifier.height(40.dp),
                text = selected.label,
                onAction = OpenPeriodFilterInRowAction(pageViewModel),
            )

            Spacer(modifier = Modifier.width(16.dp))
        }

        // Reading both states here subscribes the row to each, so a change to either selection
        // recomposes it.
        categorySelectedItem.value?.let { selected ->
            MosaicFilterDropDown(
                modifier = Modifier.height(40.dp),
                text = selected.label,
                onAction = OpenCategoryFilterInRowAction(pageViewModel),
            )
        }
    }
}

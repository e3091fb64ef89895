/*
 * Adds a mosaic filter menu to a lazy list: one heading row with the title, then one full-width,
 * centred, clickable row per filter item. The row whose key equals the current selection's key is
 * drawn in yellow500 and the others in grey. A click first calls onFilterClicked and then, if a
 * view model is present, records the item as selected there.
 */
package com.velnemex.ethanol.common.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velnemex.ethanol.common.ui.montserratFonts
import com.velnemex.ethanol.common.ui.theme.yellow500
import com.velnemex.ethanol.common.viewmodel.PageViewModel
import com.velnemex.ethanol.repository.auvio.data.MosaicFilterItem

internal fun LazyListScope.MosaicFilterViewList(
    mosaicFilterItemList: List<MosaicFilterItem>,
    mosaicFilterTitle: String,
    mosaicFilterCurrentSelectedItem: MosaicFilterItem?,
    onFilterClicked: (MosaicFilterItem) -> Unit,
    pageViewModel: PageViewModel?,
) {
    item {
        Text(
            text = mosaicFilterTitle,
            modifier = Modifier.padding(bottom = 24.dp),
            fontWeight = FontWeight.SemiBold,
            color = Color.White,
            fontFamily = montserratFonts,
            fontSize = 36.sp,
        )
    }
    // Rows are built by index and read their item from the list when composed; with an empty list
    // only the heading shows.
    items(mosaicFilterItemList.size) { index ->
        val item = mosaicFilterItemList[index]
        // With no current selection, a row is highlighted only if its own key is null.
        Text(
            text = item.label,
            fontWeight = FontWeight.SemiBold,
            color = if (item.key == mosaicFilterCurrentSelectedItem?.key) yellow500 else Color(0xFF999999),
            fontFamily = montserratFonts,
            fontSize = 16.sp,
            modifier = Modifier
                .fillMaxWidth()
                .height(40.dp)
                .clickable {
                    onFilterClicked.invoke(item)
                    pageViewModel?.selectMosaicFilterItem(item)
                },
            textAlign = TextAlign.Center,
        )
    }
}

/*
 * Shows a fixed 240 by 200 dp column of two white texts: a constant placeholder and the runtime
 * class name of the item.
 */
package com.velnemex.ethanol.common.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.velnemex.ethanol.repository.auvio.data.IWidgetItem

@Suppress("FunctionNaming")
internal class WidgetItemClassNameContent(
    private val tvLayout: Boolean,
    private val item: IWidgetItem?,
) {
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier
                .width(240.dp)
                .height(200.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The first line is always the literal text Unknown, whatever the item is.
            Text(
                "Unknown",
                color = Color.White
            )
            // Reflection gives the simple name of the item's concrete class, for example
            // QuickLinkWidgetItem, and a null item shows the text null.
            Text(
                item?.let { it::class.java.simpleName } ?: "null",
                color = Color.White
            )
        }
    }
}

/*
 * Placeholder composable for a page widget, showing a centred text that names the runtime class of
 * the widget's content inside a full-width column with 10dp padding and a height of 220dp.
 */
package com.velnemex.ethanol.page.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.velnemex.ethanol.common.viewmodel.PageViewModel

class UnknownWidgetContent(private val widget: PageViewModel.PageWidget) {
    @Composable
    operator fun invoke() {
        Column (
            modifier = Modifier
                .padding(10.dp)
                .fillMaxWidth()
                .height(220.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // With null content the ?. chain yields null and the template prints it, giving
            // "Unknown widget (null)".
            Text("Unknown widget (${widget.content?.javaClass?.simpleName})")
        }
    }
}

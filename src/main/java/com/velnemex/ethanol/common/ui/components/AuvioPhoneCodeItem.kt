/*
 * Draws one phone-code menu entry as white text that joins the dialling code and the country's
 * name, so code "+32" with name "Belgium" shows "+32 (Belgium)".
 */
package com.velnemex.ethanol.common.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.velnemex.ethanol.repository.auvio.data.Country

internal class AuvioPhoneCodeItem(
    private val code: String,
    private val country: Country
) {
    /**
     * Extension on RowScope, so it can only be called inside row-based composable content.
     */
    @Composable
    operator fun RowScope.invoke() {
        Text(
            text = "$code (${country.name})",
            color = Color.White
        )
    }
}

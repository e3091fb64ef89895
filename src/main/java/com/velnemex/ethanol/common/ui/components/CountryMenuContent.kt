/*
 * Fills the country dropdown with one white-text item per country, in list order, and an empty
 * list gives an empty menu. Clicking an item closes the menu and stores the country's ISO code in
 * the edit-account data. It then sets the shown name from CommonTools' lookup for that code with
 * the held Context, not from the list's own name. The expanded and countryName states are shared
 * with whatever built this content.
 */
package com.velnemex.ethanol.common.ui.components

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import com.velnemex.ethanol.common.tools.CommonTools
import com.velnemex.ethanol.common.viewmodel.EditAccountInputData
import com.velnemex.ethanol.repository.auvio.data.Country

internal class CountryMenuContent(
    private val countries: List<Country>,
    private val editAccountData: EditAccountInputData,
    private val context: Context,
    private val expanded: MutableState<Boolean>,
    private val countryName: MutableState<String>
) {
    /**
     * Extension on ColumnScope, so it runs only inside column-based dropdown menu content.
     */
    @Composable
    operator fun ColumnScope.invoke() {
        countries.forEach { country ->
            DropdownMenuItem(
                onClick = {
                    expanded.value = false
                    editAccountData.countryIsoCode.value = country.isoCode
                    countryName.value = CommonTools.getCountryFromIsoCode(context, country.isoCode)
                }
            ) {
                Text(
                    text = country.name,
                    color = Color.White
                )
            }
        }
    }
}

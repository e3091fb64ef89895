/*
 * Stores a picked birth date and also builds its day/month/year display text.
 */
package com.velnemex.ethanol.common.ui.components

import com.velnemex.ethanol.common.tools.CommonTools
import com.velnemex.ethanol.common.viewmodel.EditAccountInputData
import java.util.Date

internal class BirthDateChangeHandler(
    private val editAccountData: EditAccountInputData
) : (Date) -> Unit {
    override fun invoke(date: Date) {
        editAccountData.birthDate.value = date
        val (day, month, year) = CommonTools.dateToDayMonthYear(date)
        // Month is zero-based
        month?.let {
            // If month is null, the display text keeps its old value; day 5, month 0, year 1990
            // gives "5/1/1990".
            editAccountData.birthDateStr.value = "$day/${it + 1}/$year"
        }
    }
}

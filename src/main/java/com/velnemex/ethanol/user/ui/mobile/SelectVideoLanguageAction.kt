/*
 * Turns a LanguageItem click into a video language selection by posting that item's label to the
 * view model.
 */
package com.velnemex.ethanol.user.ui.mobile

import com.velnemex.ethanol.common.ui.LanguageHelper
import com.velnemex.ethanol.common.viewmodel.LanguagesViewModel

internal class SelectVideoLanguageAction(
    private val languagesViewModel: LanguagesViewModel,
) : Function1<LanguageHelper.LanguageItem, Unit> {
    override fun invoke(it: LanguageHelper.LanguageItem) {
        languagesViewModel.selectedVideoLanguage.postValue(it.label)
    }
}

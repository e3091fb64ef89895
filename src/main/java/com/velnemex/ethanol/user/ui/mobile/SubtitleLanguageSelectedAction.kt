/*
 * Builds one selection handler per language, and each invoke posts the language fixed at
 * construction to selectedSubtitlesLanguge.
 */
package com.velnemex.ethanol.user.ui.mobile

import com.velnemex.ethanol.common.ui.LanguageHelper
import com.velnemex.ethanol.common.viewmodel.LanguagesViewModel

class SubtitleLanguageSelectedAction(
    private val languagesViewModel: LanguagesViewModel,
    private val language: String,
) : (LanguageHelper.LanguageItem) -> Unit {
    override fun invoke(item: LanguageHelper.LanguageItem) {
        // The item argument is ignored, and the constructor's language is posted instead.
        languagesViewModel.selectedSubtitlesLanguge.postValue(language)
    }
}

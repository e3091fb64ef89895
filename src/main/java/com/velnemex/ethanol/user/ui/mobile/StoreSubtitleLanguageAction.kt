/*
 * Adapts storeSubtitleLanguage on the held LanguagesViewModel to a () -> Unit handler, calling it
 * on each invoke.
 */
package com.velnemex.ethanol.user.ui.mobile

import com.velnemex.ethanol.common.viewmodel.LanguagesViewModel

class StoreSubtitleLanguageAction(
    private val languagesViewModel: LanguagesViewModel,
) : () -> Unit {
    override fun invoke() {
        languagesViewModel.storeSubtitleLanguage()
    }
}

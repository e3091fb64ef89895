/*
 * Wraps the view model's storeVideoLanguage call as a no-argument function object for use as a
 * callback.
 */
package com.velnemex.ethanol.user.ui.mobile

import com.velnemex.ethanol.common.viewmodel.LanguagesViewModel

internal class StoreVideoLanguageAction(
    private val languagesViewModel: LanguagesViewModel,
) : Function0<Unit> {
    override operator fun invoke() {
        languagesViewModel.storeVideoLanguage()
    }
}

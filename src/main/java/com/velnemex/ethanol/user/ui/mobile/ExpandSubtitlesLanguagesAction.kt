/*
 * Turns updateSubtileSectionExpand on the held LanguagesViewModel into a () -> Unit handler,
 * calling it once per invoke.
 */
package com.velnemex.ethanol.user.ui.mobile

import com.velnemex.ethanol.common.viewmodel.LanguagesViewModel

class ExpandSubtitlesLanguagesAction(
    private val languagesViewModel: LanguagesViewModel,
) : () -> Unit {
    override fun invoke() {
        languagesViewModel.updateSubtileSectionExpand()
    }
}

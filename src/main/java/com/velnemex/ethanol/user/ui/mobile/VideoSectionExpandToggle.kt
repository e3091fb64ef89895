/*
 * Wraps updateVideoSectionExpand as a no-argument function object, so it can be passed as a toggle
 * callback.
 */
package com.velnemex.ethanol.user.ui.mobile

import com.velnemex.ethanol.common.viewmodel.LanguagesViewModel

internal class VideoSectionExpandToggle(
    private val languagesViewModel: LanguagesViewModel,
) : Function0<Unit> {
    override operator fun invoke() {
        languagesViewModel.updateVideoSectionExpand()
    }
}

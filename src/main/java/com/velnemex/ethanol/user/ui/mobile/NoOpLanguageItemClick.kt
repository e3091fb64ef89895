package com.velnemex.ethanol.user.ui.mobile

import com.velnemex.ethanol.common.ui.LanguageHelper

// Default click handler of LanguageItemView; ignores the clicked item.
private object NoOpLanguageItemClick : (LanguageHelper.LanguageItem) -> Unit {
    /**
     * Does nothing, so rows without a supplied handler ignore taps.
     */
    override fun invoke(it: LanguageHelper.LanguageItem) {
    }
}

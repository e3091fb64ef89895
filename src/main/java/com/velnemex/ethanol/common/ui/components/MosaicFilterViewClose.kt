/*
 * Closes the mosaic filter through the view model, or does nothing when pageViewModel is null.
 */
package com.velnemex.ethanol.common.ui.components

import com.velnemex.ethanol.common.viewmodel.PageViewModel

internal fun MosaicFilterViewClose(pageViewModel: PageViewModel?) {
    pageViewModel?.closeMosaicFilter()
}

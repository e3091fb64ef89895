/*
 * Supplies sample banners to Compose previews through the preview parameter provider interface.
 */
package com.velnemex.ethanol.page.ui.widgets

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.velnemex.ethanol.repository.auvio.data.BannerWidgetContent

class FakeBannerProvider : PreviewParameterProvider<BannerWidgetContent> {
    override val values: Sequence<BannerWidgetContent> = fakeBanners.asSequence()
    /**
     * Counted once at construction by walking the sequence built from fakeBanners.
     */
    override val count: Int = values.count()
}

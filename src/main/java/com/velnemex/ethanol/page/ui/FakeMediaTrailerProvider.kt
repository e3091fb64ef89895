/*
 * Supplies sample media trailer content to Compose previews by exposing fakeMediaTrailers as a
 * sequence, with its size counted once at construction.
 */
package com.velnemex.ethanol.page.ui

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.velnemex.ethanol.repository.auvio.data.MediaTrailerWidgetContent

class FakeMediaTrailerProvider : PreviewParameterProvider<MediaTrailerWidgetContent> {
    override val values: Sequence<MediaTrailerWidgetContent> =
        fakeMediaTrailers.asSequence()
    override val count: Int = values.count()
}
